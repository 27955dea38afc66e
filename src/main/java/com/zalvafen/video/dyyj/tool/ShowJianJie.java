/*
 * Sets a TextView to an introduction followed by extra text, with the introduction in dark grey
 * and the extra text in a lighter grey.
 */
package com.zalvafen.video.dyyj.tool;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 详细页文字设置的工具
 * 
 * 
 */
public class ShowJianJie {

	/**
	 * 封装了分别设计简介和文字
	 * 
	 * @param introduce
	 *            简介
	 * @param view
	 *            显示文字的TextView
	 * @param text
	 *            多出来的文字
	 */
	public static void showJianJie(String introduce, TextView view,
			String text) {
		view.setText(introduce + text);
		// The spans are built on the joined string, so their ranges index into it. For an
		// introduction of 4 characters and extra text of 6, the dark span covers 0–4 and the grey
		// span covers 4–10.
		SpannableStringBuilder ssb = new SpannableStringBuilder(view.getText()
				.toString());

		ForegroundColorSpan darkSpan = new ForegroundColorSpan(
				Color.parseColor("#3c3c3c")); // 颜色
		ForegroundColorSpan grey = new ForegroundColorSpan(
				Color.parseColor("#787878"));

		// 设置SPAN
		ssb.setSpan(darkSpan, 0, introduce.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(grey, introduce.length(), text.length()
				+ introduce.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(ssb);

	}

}
