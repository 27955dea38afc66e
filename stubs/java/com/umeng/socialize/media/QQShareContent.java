// Stand-in for the Umeng share SDK's QQShareContent (not served by any registry).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
