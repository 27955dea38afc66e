// Stand-in for the Umeng share SDK's UMediaObject (not served by any registry).
package com.umeng.socialize.media;

public interface UMediaObject {
}
