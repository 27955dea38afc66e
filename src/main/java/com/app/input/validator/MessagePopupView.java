/*
 * Shows one PopupWindow at absolute window coordinates, with an optional background drawable
 * resource. The window is created on the first showPopup call from that call's content view and
 * width. Later calls reuse it and only move it to the new position.
 */
package com.app.input.validator;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * popup操作类
 */
public class MessagePopupView {
    private PopupWindow popupwindow;
    /**
     * -1 means no resource was chosen; in that case showPopup sets an empty ColorDrawable as the
     * background.
     */
    private int backgroundRes=-1;
    /**
     * popup是否在显示
     * */
    public boolean isShowing(){
        return popupwindow!=null&&popupwindow.isShowing();
    }

    /**
     * 显示相对于view的popup
     * @param contentView
     * @param clickView
     * @param contentWidth
     * @param x
     * @param y
     */
    public void showPopup( View contentView, View clickView, int contentWidth, int x, int y){
        initPopupWindowView(contentView,clickView,contentWidth);
        if(-1!=backgroundRes){
            // The resource is loaded from the content view's context each time the popup is shown.
            popupwindow.setBackgroundDrawable(contentView.getContext().getResources().getDrawable(backgroundRes));
        }else{
            popupwindow.setBackgroundDrawable(new ColorDrawable());
        }
        // 显示paoupWindow
        popupwindow.showAtLocation(clickView, Gravity.NO_GRAVITY,x, y);
    }

    /**
     * 关闭popup
     * @return 已经打开的popup 关闭时返回true
     */
    public boolean dismiss(){
        if(isShowing()){
            popupwindow.dismiss();
            // Returns true only when a visible popup was actually closed.
            return true;
        }
        return false;
    }
    private void initPopupWindowView(View showView, View clickView, int width) {
        if(popupwindow==null){
            // Height wraps the content. The last argument makes the window non-focusable, so the
            // view underneath keeps input focus while the message is shown.
            popupwindow = new PopupWindow(showView,width,LayoutParams.WRAP_CONTENT,false);
            popupwindow.setOutsideTouchable(true);
        }
    }
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
