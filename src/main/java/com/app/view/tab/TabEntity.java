/*
 * Data holder for one tab of UITabBarView: drawable resource ids for the normal and selected
 * backgrounds, the label and its text size. UITabBarView reads these when it builds each tab and
 * again when it restyles a tab on selection.
 */
package com.app.view.tab;

public class TabEntity {
	private int defaultbg;
	private int selectbg; // 选择的背景图片
	private String itemTxt; // 选项显示的内容

	/**
	 * Passed to Button.setTextSize(float), which takes the value in sp.
	 */
	private int textSize;// Buttin的text字体大小
	private int defaultTxtColor;
	private int selectTxtColor;

	public int getDefaultbg() {
		return defaultbg;
	}

	public void setDefaultbg(int defaultbg) {
		this.defaultbg = defaultbg;
	}

	public int getSelectbg() {
		return selectbg;
	}

	public void setSelectbg(int selectbg) {
		this.selectbg = selectbg;
	}

	public String getItemTxt() {
		return itemTxt;
	}

	public void setItemTxt(String itemTxt) {
		this.itemTxt = itemTxt;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getDefaultTxtColor() {
		return defaultTxtColor;
	}

	public void setDefaultTxtColor(int defaultTxtColor) {
		this.defaultTxtColor = defaultTxtColor;
	}

	public int getSelectTxtColor() {
		return selectTxtColor;
	}

	public void setSelectTxtColor(int selectTxtColor) {
		this.selectTxtColor = selectTxtColor;
	}
}
