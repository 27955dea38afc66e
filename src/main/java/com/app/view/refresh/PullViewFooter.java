/*
 * Footer row for a list that shows either a hint text or a loading spinner for the load-more
 * gesture. setState moves between the normal, ready, loading and null states, and the null state
 * shows no hint. Hint text comes from a caller-set string, or from a string resource when that
 * string is empty. The footer's height follows the bottom margin of the inner content view, and
 * hide and show collapse or restore that view. Callers can also set the hints, the spinner colours
 * or a replacement loader view.
 */
package com.app.view.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.frame.R;
import com.app.view.UILoadingBar;

/**
 * 列表底部加载更多的View
 */
public  class PullViewFooter extends LinearLayout {
	
	/**滑动在底部还未触发加载*/
	public final static int STATE_NORMAL = 0;
	/**滑动在底部并快要触发加载*/
	public final static int STATE_READY = 1;
	/**滑动在底部已经触发加载的显示界面*/
	public final static int STATE_LOADING = 2;
	/**手指离开内容已经加载*/
	public final static int STATE_NULL = 3;
	
	private Context mContext;
	private View mContentView; //实际加载提示布局
	private UILoadingBar mProgressBar; //底部加载圆圈进度显示
	private FrameLayout flyLoadingLayout;
	private TextView mHintView;
	private Animation mRotateUpAnim = null; //向上旋转动画
	private Animation mRotateDownAnim = null; //向下旋转动画
    private final int ROTATE_ANIM_DURATION= 180; //动画执行时间
    /**
     * -1 matches none of the state constants, so the first setState call always takes effect.
     */
    private int mState = -1; //当前底部的状态
    
    private String footer_hint_normal = null; //底部偏移还未加载时提示信息
	private String footer_hint_ready = null; //准备加载但没有释放的时候提示信息
	private String footer_hint_loading = null;//加载数据过程提示信息
    
	public PullViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public PullViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
    
	public void setState(int state) {
		// Repeated calls with the same state return at once, so the hint and spinner are not reset
		// on every scroll event.
		if (state == mState) return ;
		if (state == STATE_LOADING) {
			mProgressBar.requestFocus();
			mProgressBar.setVisibility(View.VISIBLE);	    
		} else if(state == STATE_NULL){
			mProgressBar.setVisibility(View.INVISIBLE);
		}else {
			mProgressBar.setVisibility(View.INVISIBLE);
		}

		// The hint is hidden first and each case shows it again. STATE_NULL, and any value with no
		// case, therefore ends with both the hint and the spinner hidden.
		mHintView.setVisibility(View.GONE);
		switch(state){
		case STATE_NORMAL:
			if(TextUtils.isEmpty(footer_hint_normal)){
				// The resource string is stored in the field, so later calls reuse it instead of
				// loading it again.
				footer_hint_normal = getContext().getString(R.string.xlistview_footer_hint_normal);
			}
			mHintView.setText(footer_hint_normal);
			mHintView.setVisibility(View.VISIBLE);
		break;
		case STATE_READY:
			if (mState != STATE_READY) {
				if(TextUtils.isEmpty(footer_hint_ready)){
					footer_hint_ready = getContext().getString(R.string.xlistview_footer_hint_ready);
				}
				mHintView.setText(footer_hint_ready);
				mHintView.setVisibility(View.VISIBLE);
			}
		break;
		case STATE_LOADING:
			if(TextUtils.isEmpty(footer_hint_loading)){
				footer_hint_loading = getContext().getString(R.string.xlistview_header_hint_loading);
			}
			mHintView.setText(footer_hint_loading);
			mHintView.setVisibility(View.VISIBLE);
		break;
		}
		// Recorded only after the views are updated; the early return above compares against this
		// value.
		mState = state;
	}
	
	public void setBottomMargin(int height) {
		// The content view's bottom margin is how the footer's pulled height is expressed, and
		// getBottomMargin reads the same value back.
		LayoutParams lp=(LayoutParams)mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}
	
	/**查询当前Footer的底部高度*/
	public int getBottomMargin() {
		LayoutParams lp=(LayoutParams)mContentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**提示出来，加载动画隐藏*/
	public void normal() {
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
	}
	
	/**加载动画*/
	public void loading() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * hide footer when disable pull load more
	 * 设置当前Footer布局为0
	 */
	public void hide() {
		// Setting the view to GONE and its height to 0 keeps the hidden footer from taking any
		// room in the list.
		mContentView.setVisibility(View.GONE);
		LayoutParams lp = (LayoutParams) mContentView
				.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}
	
	/**显示Footer布局*/
	public void show() {
		LayoutParams lp = (LayoutParams) mContentView
				.getLayoutParams();
		// Restores the natural height; the spinner stays hidden until a loading state shows it.
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
		mContentView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
	}
    
	private void initView(Context context) {
		mContext = context;
		
		// Inflated with no parent, so its layout params are set explicitly right after it is
		// added.
		View moreView = LayoutInflater.from(mContext).inflate(R.layout.pull_footer_view, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// The lookups only work after addView, because these views live inside the inflated
		// layout.
		mContentView = findViewById(R.id.pull_listview_footer_content);
		mProgressBar = (UILoadingBar) findViewById(R.id.pull_listview_footer_progressbar);
		mProgressBar.setColors(new int[]{getResources().getColor(R.color.pg_black)});
		flyLoadingLayout = (FrameLayout) findViewById(R.id.flyLoadingLayout);
		mHintView = (TextView)findViewById(R.id.pull_listview_footer_hint_textview);
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,  //旋转动画
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
		// The starting look is spinner visible and hint gone, while mState is still -1.
		mProgressBar.setVisibility(View.VISIBLE);
		mHintView.setVisibility(View.GONE); //控制是不是要显示
	}

	/**设置Footer下拉提示内容*/
	public void setFooter_hint_normal(String footer_hint_normal) {
		// Only text shown later picks this up. The current hint stays, because setState ignores a
		// call that repeats the current state.
		this.footer_hint_normal = footer_hint_normal;
	}

	/**设置Footer滑动触发提示内容*/
	public void setFooter_hint_ready(String footer_hint_ready) {
		this.footer_hint_ready = footer_hint_ready;
	}

	/**设置Footer加载提示内容*/
	public void setFooter_hint_loading(String footer_hint_loading) {
		this.footer_hint_loading = footer_hint_loading;
	}
	
	/**
	 * 设置底部加载元素颜色
	 * @param colors 颜色数组
	 */
	public void setRefreshLoadingColor(int[] colors){
		mProgressBar.setColors(colors);
	}
	
	public void setRefreshLoadingView(View loaderView){
		// A null loader is ignored and the current one is kept; otherwise every child of the frame
		// is replaced by the new view.
		if(loaderView != null){
			flyLoadingLayout.removeAllViews();
			flyLoadingLayout.addView(loaderView);
		}
	}
}
