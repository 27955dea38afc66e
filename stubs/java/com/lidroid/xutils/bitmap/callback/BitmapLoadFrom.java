// Small working replacement for xUtils' BitmapLoadFrom (not served by Maven Central).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI
}
