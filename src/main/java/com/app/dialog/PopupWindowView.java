/*
 * Wraps one lazily created PopupWindow that either drops down below an anchor view or appears at
 * absolute coordinates in a parent. The window is built on the first show call only. The content
 * view, width, background and outside-touch setting in force at that moment stay fixed, and later
 * calls just show the same window again.
 */
package com.app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupWindowView {
	private PopupWindow popupwindow;
	/**
	 * -1 means no resource was chosen, and in that case an empty ColorDrawable is used as the
	 * background.
	 */
	private int backgroundRes=-1;
	private boolean outsideTouchable=true;
	public boolean isShowing()
	{
		if(popupwindow!=null){
			return popupwindow.isShowing();
		}
		return false;
	}
	
	private void init(View contentView,View clickView,int contentWidth){
		if (popupwindow == null) {
			// Focusable, because the last argument is true, and the height wraps the content.
			popupwindow = new PopupWindow(contentView, contentWidth,
					LayoutParams.WRAP_CONTENT, true);
			popupwindow.setOutsideTouchable(outsideTouchable);
			if(-1!=backgroundRes){
				popupwindow.setBackgroundDrawable(contentView.getContext().getResources().getDrawable(backgroundRes));
			}else{
				popupwindow.setBackgroundDrawable(new ColorDrawable());
			}
		}
	}
	public void showPopup(View contentView,View clickView,int contentWidth) {
		init(contentView, clickView, contentWidth);
		popupwindow.showAsDropDown(clickView, 0, 0);
	}
	
	public void showAtLocation(View contentView,View parentView,int contentWidth,int x,int y){
		 init(contentView, null, contentWidth);
		 popupwindow.showAtLocation(parentView, Gravity.NO_GRAVITY, x, y);
	}
	
	/**
	 * Returns true only if a showing window was dismissed by this call.
	 */
	public boolean dismiss(){
		if(isShowing()){
			popupwindow.dismiss();
			return true;
		}
		return false;
	}

	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	public void setOutsideTouchable(boolean outsideTouchable) {
		this.outsideTouchable = outsideTouchable;
	}
}
