/*
 * Page title bar that inflates base_title_bar_layout into itself and keeps references to its left
 * and right containers, both buttons and the title TextView. Left clicks first go to the
 * IButtonClickListener; when there is no listener, or left returns false, the hosting activity is
 * finished through BaseActivity.finishActivity. Right clicks only reach the listener. The
 * remaining methods restyle these views or swap a container's contents for caller views. The
 * listener field is read at click time, so setButtonClickListener may be called before or after
 * the views are set up.
 */
package com.app.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.frame.R;

/**
 * UITitleBarView <br>
 * <p>
 * 页面抬头<br>
 * <p>
 */
public class UITitleBarView extends FrameLayout {

    private RelativeLayout rlayLeftLayout;
    private LinearLayout flayTitleLayout;
    private RelativeLayout rlayRightLayout;
    private Button buttonLeft;
    private Button buttonRight;
    private TextView tvTitleView;
    /**
     * Set only by setRightView when it is given a non-null click view; until then getRightView
     * returns null.
     */
    private View rightClickView;

    private IButtonClickListener buttonClickListener;

    /**
     * 初始化
     *
     * @param context
     */
    public UITitleBarView(final Context context) {
        super(context);
        this.initView();
    }

    public UITitleBarView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The context is cast to Activity, so constructing this view with any other context throws
        // ClassCastException.
        final LayoutInflater inflater = ((Activity) this.getContext()).getLayoutInflater();
        // Inflating with a null root drops the layout root's own layout_ attributes, so the
        // MATCH_PARENT params below decide its size.
        final View view = inflater.inflate(R.layout.base_title_bar_layout, null);
        final LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(view, lparams);

        // Each lookup returns null if the inflated layout lacks that id; the title setters check
        // tvTitleView for null before using it.
        this.rlayRightLayout = (RelativeLayout) this.findViewById(R.id.rlayRightLayout);
        this.rlayLeftLayout = (RelativeLayout) this.findViewById(R.id.rlayLeftLayout);
        this.flayTitleLayout = (LinearLayout) this.findViewById(R.id.flayTitleLayout);

        this.buttonLeft = (Button) this.findViewById(R.id.btnTitleLeft);
        this.buttonRight = (Button) this.findViewById(R.id.btnTitleRight);
        this.tvTitleView = (TextView) this.findViewById(R.id.tvTitleName);

        this.addLeftClick(this.buttonLeft);
        this.addRightClick(this.buttonRight);
    }

    private void addLeftClick(final View view) {
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // This reduces to "finish unless a listener exists and left returns true". For
                // example, a listener whose left returns true keeps the page open.
                if (UITitleBarView.this.buttonClickListener == null || (UITitleBarView.this.buttonClickListener != null && !UITitleBarView.this.buttonClickListener.left(v))) {
                    BaseActivity.finishActivity(UITitleBarView.this.getContext());
                }
            }
        });
    }

    private void addRightClick(final View view) {
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The right side has no default action; without a listener the click is ignored.
                if (UITitleBarView.this.buttonClickListener != null) {
                    UITitleBarView.this.buttonClickListener.right(v);
                }
            }
        });
    }


    /**
     * 设置抬头背景色
     *
     * @param res
     */
    public void setTitleBackgroundByRes(final int res) {
        this.setBackgroundResource(res);
    }

    /**
     * 设置背景色
     *
     * @param color
     */
    public void setTitleBackgroundByColor(final int color) {
        this.setBackgroundColor(color);
    }

    /**
     * 设置左级项背景色
     *
     * @param res
     */
    public void setLeftBtnBackground(final int res) {
        // Setting a background also makes a hidden left button visible again.
        this.buttonLeft.setBackgroundResource(res);
        this.buttonLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左级项背景色
     *
     * @param color
     */
    public void setLeftBtnBackgroundColor(final int color) {
        this.buttonLeft.setBackgroundColor(color);
        this.buttonLeft.setVisibility(View.VISIBLE);
    }
    
    public void setLeftDrawable(final int resId) {
        this.buttonLeft.setVisibility(View.VISIBLE);
    	Resources res = getResources();
    	Drawable icon = res.getDrawable(resId);
    	// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
    	// drawable's minimum size before the icon is placed left of the text.
    	icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
    	this.buttonLeft.setCompoundDrawables(icon,null,null,null);
    }
    
    public void setRightbtnView(final View view) {
        // Replaces the whole right container, the default buttonRight included, and wires no click
        // handler, unlike setRightView. Later buttonRight setters then change a button that is no
        // longer attached.
        rlayRightLayout.removeAllViews();
        rlayRightLayout.addView(view);
    }

    /**
     * 隐藏左级项
     */
    public void hidenLeftButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        this.buttonLeft.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏右级项
     */
    public void hidenRightButton() {
        this.buttonRight.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示左级项
     */
    public void showLeftButton() {
        this.buttonLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右级项
     */
    public void showRightButton() {
        this.buttonRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左级文本
     *
     * @param text
     */
    public void setLeftText(final String text) {
            // A leading space separates the text from any left drawable, so "Back" is shown as "
            // Back".
            this.buttonLeft.setText(" " + text);
            this.buttonLeft.setVisibility(View.VISIBLE);
    }

    public void setLeftText(final int resId) {
        // Resolves the string resource and delegates, so the leading space and the visibility
        // change still apply.
        final String text = this.getResources().getString(resId);
        this.setLeftText(text);
    }

    /**
     * 设置左级文本颜色
     * @param resColor
     */
    public void setLeftTextColor(final int resColor) {
        // Takes a color resource id, not a color value; the String overload parses text such as
        // "#FFFFFF", and Color.parseColor throws IllegalArgumentException on bad input.
        this.buttonLeft.setTextColor(this.getResources().getColor(resColor));
    }

    public void setLeftTextColor(final String color) {
        this.buttonLeft.setTextColor(Color.parseColor(color));
    }
    

    /**
     * 设置左级文本字体大小
     */
    public void setLeftTextSize(final int resSize) {
        // The size is always read as sp, whatever the caller intended.
        this.buttonLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, resSize);
    }

    /**
     * 设置右级只有背景没有文本
     *
     * @param res
     */
    public void setRightBackground(final int res) {
        this.buttonRight.setBackgroundResource(res);
        this.buttonRight.setVisibility(View.VISIBLE);
    }

    public void setRightDrawable(final int resId) {
    	Resources res = getResources();
    	Drawable icon = res.getDrawable(resId);
    	icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
    	// Places the icon to the right of the button's text, after giving it bounds as
    	// setLeftDrawable does.
    	this.buttonRight.setCompoundDrawables(null, null, icon, null);
        this.buttonRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右级项背景色
     *
     * @param color
     */
    public void setRightBackgroundColor(final int color) {
        // Unlike setRightBackground, this leaves the button's visibility unchanged.
        this.buttonRight.setBackgroundColor(color);
    }

    /**
     * 设置右级文本信息
     *
     * @param text
     */
    public void setRightText(final String text) {
        this.buttonRight.setText(text);
        this.buttonRight.setVisibility(View.VISIBLE);
    }

    public void setRightText(final int resId) {
        final String text = this.getResources().getString(resId);
        this.setRightText(text);
    }

    /**
     * 设置右级文本颜色
     * @param resColor
     */
    public void setRightTextColor(final int resColor) {
        this.buttonRight.setTextColor(this.getResources().getColor(resColor));
    }

    /**
     * 设置右级文本颜色
     * @param color
     */
    public void setRightTextColor(final String color) {
        this.buttonRight.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置右级文本字体大小
     *
     * @param resSize
     */
    public void setRightTextSize(final int resSize) {
        this.buttonRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, resSize);
    }

    /**
     * 设置抬头文本信息
     *
     * @param resString
     */
    public void setTitleText(final String resString) {
        if (this.tvTitleView != null) {
            this.tvTitleView.setText(resString);
        }
    }

    public void setTitleText(final int resId) {
        if (this.tvTitleView != null) {
            // setText(int) resolves the id as a string resource.
            this.tvTitleView.setText(resId);
        }
    }

    /**
     * 设置title Text Color
     * @param resColor
     */
    public void setTitleTextColor(final int resColor) {
        if (this.tvTitleView != null) {
            this.tvTitleView.setTextColor(this.getResources().getColor(resColor));
        }
    }

    /**
     * 设置title Text Color
     * @param color
     */
    public void setTitleTextColor(final String color) {
        if (this.tvTitleView != null) {
            this.tvTitleView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置标题的Text字体大小
     * @param resSize （sp为单位）
     */
    public void setTitleTextSize(final int resSize) {
        if (this.tvTitleView != null) {
            this.tvTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, resSize);
        }
    }

    /**
     * 设置标题TitleView
     *
     * @param view
     */
    public void setTitleView(final View view) {
        // Replaces the title container's contents; tvTitleView still points at the old view, so
        // the title setters then change a view that is no longer attached.
        this.flayTitleLayout.removeAllViews();
        this.flayTitleLayout.addView(view);
    }

    /**
     * 设置左级按钮部分的view
     *
     * @param leftButtonView 设置自已的view
     * @param backClickView  添加此按钮的点击事件
     */
    public void setLeftView(final View leftButtonView, final View backClickView) {
        // The default buttonLeft is removed here. The left-click behaviour moves to backClickView
        // only when it is non-null.
        this.rlayLeftLayout.removeAllViews();
        this.rlayLeftLayout.addView(leftButtonView);
        // With a null backClickView, no view in the left container has left-click handling after
        // this call.
        if (backClickView != null) {
            this.addLeftClick(backClickView);
        }
    }

    /**
     * 设置右边部分按钮
     * 加控件一般属于RelativeLayout
     *
     * @param rightButtonView 整个Layout(右按钮部分)
     * @param rightClickView  右按钮控件
     */
    public void setRightView(final View rightButtonView, final View rightClickView) {
        this.rlayRightLayout.removeAllViews();
        this.rlayRightLayout.addView(rightButtonView);
        // A null rightClickView leaves the previous value in place, so getRightView can still
        // return an earlier, now detached view.
        if (rightClickView != null) {
            this.addRightClick(rightClickView);
            this.rightClickView = rightClickView;
        }
    }

    // 在使用了setRightView方法下使用，如果调用rightButton属性的方法，需要同步改动Button
    public View getRightView() {
        return this.rightClickView;
    }
    /**
     * 设置标题是否粗体
     *
     * @param bold
     */
    public void setTitleTextBold(final boolean bold) {
        // Fake bold only thickens the strokes through the paint; the typeface stays the same.
        // tvTitleView is used here without a null check.
        final TextPaint tp = this.tvTitleView.getPaint();
        if (bold) {
            tp.setFakeBoldText(true);
        } else {
            tp.setFakeBoldText(false);
        }
    }


    /**
     * 设置左按钮的宽高
     * 宽或高为0时用wrap_content
     *
     * @param leftWidthSize
     * @param leftHeightSize
     */
    public void setLeftButtonSize(final int leftWidthSize, final int leftHeightSize) {
        // The cast relies on buttonLeft having a RelativeLayout parent in the inflated layout;
        // otherwise it throws ClassCastException.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.buttonLeft.getLayoutParams();
        // 0 means WRAP_CONTENT, so (0, 40) gives a wrap-content width and a height of 40 px.
        final int lHeight = (leftHeightSize == 0) ? RelativeLayout.LayoutParams.WRAP_CONTENT : leftHeightSize;
        params.width = (leftWidthSize == 0) ? RelativeLayout.LayoutParams.WRAP_CONTENT : leftWidthSize;
        params.height = lHeight;
        this.buttonLeft.setLayoutParams(params);
    }

    /**
     * 设置抬头左边距
     * @param leftMar
     */
    public void setLeftMargin(final int leftMar){
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.rlayLeftLayout.getLayoutParams();
        // The margin is in px, and adding ALIGN_PARENT_LEFT also pins the left container to the
        // parent's left edge.
        params.leftMargin=leftMar;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.rlayLeftLayout.setLayoutParams(params);
    }

    /**
     * 设置右按钮的宽高
     * 宽或高为0时用wrap_content
     *
     * @param rightWidthSize
     * @param rightHeightSize
     */
    public void setRightButtonSize(final int rightWidthSize, final int rightHeightSize) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.buttonRight.getLayoutParams();
        // Uses the same 0-means-WRAP_CONTENT rule as the left button: (48, 0) gives a width of 48
        // px and a wrap-content height.
        final int rHeight = (rightHeightSize == 0) ? RelativeLayout.LayoutParams.WRAP_CONTENT : rightHeightSize;
        params.width = (rightWidthSize == 0) ? RelativeLayout.LayoutParams.WRAP_CONTENT : rightWidthSize;
        params.height = rHeight;
        this.buttonRight.setLayoutParams(params);
    }


    /**
     * 设置右级控件边距
     * @param rightMar
     */
    public void setRightMargin(final int rightMar){
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.rlayRightLayout.getLayoutParams();
        // Unlike setLeftMargin, this adds no alignment rule, so the effect depends on the rules
        // already set in the layout.
        params.rightMargin=rightMar;
        this.rlayRightLayout.setLayoutParams(params);
    }

    /**
     * 按钮点击监听，包括右按钮和左按钮
     *
     * @param buttonClickListener
     */
    public void setButtonClickListener(final IButtonClickListener buttonClickListener) {
        // Can be replaced or set to null at any time; null restores the default of finishing the
        // activity on a left click.
        this.buttonClickListener = buttonClickListener;
    }

    public Button getButtonLeft(){
        return this.buttonLeft;
    }

    public Button getButtonRight(){
        return this.buttonRight;
    }

    public RelativeLayout getRightLayout(){
        // Returns the container, which still works after setRightView or setRightbtnView has
        // replaced its children.
        return this.rlayRightLayout;
    }
}
