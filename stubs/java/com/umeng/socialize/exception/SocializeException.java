// Stand-in for the Umeng share SDK's SocializeException (not served by any registry).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	public SocializeException(String msg) {
		super(msg);
	}
}
