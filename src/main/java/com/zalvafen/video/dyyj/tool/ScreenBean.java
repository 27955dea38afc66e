/*
 * Immutable pixel width and height pair, set once by the constructor, as LocUtil.getScreenPix
 * does.
 */
package com.zalvafen.video.dyyj.tool;

/**
 * 屏幕宽高(像素)
 */
public class ScreenBean {

	private int sWidth;
	private int sHeight;

	public ScreenBean(int sWidth, int sHeight) {
		this.sWidth = sWidth;
		this.sHeight = sHeight;
	}

	public int getsWidth() {
		return sWidth;
	}

	public int getsHeight() {
		return sHeight;
	}
}
