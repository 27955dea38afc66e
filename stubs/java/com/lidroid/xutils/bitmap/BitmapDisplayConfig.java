// Small working replacement for xUtils' BitmapDisplayConfig (not served by Maven Central): the
// display settings handed to a BitmapLoadCallBack (none are set here).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
