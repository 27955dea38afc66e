// Stand-in for the Umeng share SDK's SocializeEntity (not served by any registry).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
