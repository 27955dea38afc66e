/*
 * Pull-to-refresh header that inflates its layout once, records its full measured height and shows
 * one of three states through an arrow, a loading area and a hint text. In list mode callers
 * resize the inflated content with setVisiableHeight starting from 0; otherwise they shift the
 * whole header with setTopMargin. In both modes they call setState as the pull crosses thresholds.
 */
package com.app.view.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.frame.R;
import com.app.view.UILoadingBar;

/**
 * 下拉刷新头部：状态 0 下拉刷新，1 松开刷新，2 刷新中。
 * 列表模式（isList）用可见高度伸缩，ScrollView 模式用上边距伸缩。
 */
public class PullViewHeader extends LinearLayout {

	private View mContainer;
	private ImageView mArrowImageView;
	private UILoadingBar mProgressBar;
	private FrameLayout flyLoadingLayout;
	private TextView mHintTextView;
	/**
	 * Starts at -1 so the constructor's setState(0) is not skipped by the same-state check.
	 */
	private int mState = -1;
	private int initHeight;
	private String header_hint_normal;
	private String header_hint_ready;
	private String header_hint_loading;

	public PullViewHeader(Context context, boolean isList) {
		super(context);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.pull_header_view, null);
		mContainer = view;
		mArrowImageView = (ImageView) view.findViewById(R.id.pull_listview_header_arrow);
		mProgressBar = (UILoadingBar) view.findViewById(R.id.pull_listview_header_progressbar);
		flyLoadingLayout = (FrameLayout) view.findViewById(R.id.flyLoadingLayout);
		mHintTextView = (TextView) view.findViewById(R.id.pull_listview_header_hint_textview);
		// Measuring with unspecified specs gives the content's natural height before any layout;
		// it becomes initHeight.
		view.measure(0, 0);
		initHeight = view.getMeasuredHeight();
		if (isList) {
			// 列表模式：初始不可见，高度为0
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		} else {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		setState(0);
	}

	/** 刷新头完整高度 */
	public int getInitHeight() {
		return initHeight;
	}

	public int getHeaderHeight() {
		return initHeight;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0, so the content is hidden rather than given an invalid
		// size.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return mContainer.getLayoutParams().height;
	}

	public void setTopMargin(int topMargin) {
		// Works only once the header has been added to a LinearLayout, since it edits the layout
		// params that parent supplied.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		lp.topMargin = topMargin;
		setLayoutParams(lp);
	}

	public int getTopMargin() {
		return ((LinearLayout.LayoutParams) getLayoutParams()).topMargin;
	}

	public void setState(int state) {
		// Repeating the current state does nothing, so callers can call this on every move event.
		if (state == mState)
			return;
		if (state == 2) {
			mArrowImageView.setVisibility(View.INVISIBLE);
			flyLoadingLayout.setVisibility(View.VISIBLE);
			// A hint falls back to its string resource only while no custom text is set; a custom
			// text set while its state is shown appears the next time that state is entered.
			if (TextUtils.isEmpty(header_hint_loading))
				header_hint_loading = getContext().getString(R.string.xlistview_header_hint_loading);
			mHintTextView.setText(header_hint_loading);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			flyLoadingLayout.setVisibility(View.INVISIBLE);
			// The arrow is turned 180 degrees in the ready state and back to 0 in the normal
			// state.
			mArrowImageView.setRotation(state == 1 ? 180 : 0);
			if (state == 1) {
				if (TextUtils.isEmpty(header_hint_ready))
					header_hint_ready = getContext().getString(R.string.xlistview_header_hint_ready);
				mHintTextView.setText(header_hint_ready);
			} else {
				if (TextUtils.isEmpty(header_hint_normal))
					header_hint_normal = getContext().getString(R.string.xlistview_header_hint_normal);
				mHintTextView.setText(header_hint_normal);
			}
		}
		mState = state;
	}

	public void setArrowDrawable(int drawableId) {
		mArrowImageView.setImageResource(drawableId);
	}

	public void setArrowDrawable(Drawable drawable) {
		mArrowImageView.setImageDrawable(drawable);
	}

	public void setRefreshLoadingColor(int[] colors) {
		mProgressBar.setColors(colors);
	}

	public void setRefreshLoadingView(View loadingView) {
		flyLoadingLayout.removeAllViews();
		flyLoadingLayout.addView(loadingView);
	}

	/**
	 * Setting null or an empty string restores the resource text at the next change into that
	 * state.
	 */
	public void setHeader_hint_normal(String header_hint_normal) {
		this.header_hint_normal = header_hint_normal;
	}

	public void setHeader_hint_ready(String header_hint_ready) {
		this.header_hint_ready = header_hint_ready;
	}

	public void setHeader_hint_loading(String header_hint_loading) {
		this.header_hint_loading = header_hint_loading;
	}
}
