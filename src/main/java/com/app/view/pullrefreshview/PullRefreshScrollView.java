/*
 * A scroll view with pull-to-refresh and load-more around a single content child. onFinishInflate
 * moves the inflated child into a vertical column of header, content frame and footer frame. The
 * header is hidden by a negative top margin equal to its measured height. Downward drags at the
 * top raise that margin, and releasing with the header fully shown starts a refresh.
 * resetHeaderHeight and stopRefresh animate the margin through mScroller, and computeScroll
 * applies each step. After every ACTION_UP, a Handler re-checks every 5 ms until the view is
 * scrolled within 50 px of the bottom, then starts load-more.
 */
package com.app.view.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.frame.R;
import com.app.view.UIScrollViewNestHorizontalScrollView;
import com.app.view.refresh.OnRefreshListener;
import com.app.view.refresh.PullViewFooter;

/****
 * 下拉刷新 scrollview
 * 
 * 
 */
public class PullRefreshScrollView extends UIScrollViewNestHorizontalScrollView {

	/** 获取更多后回滚到HEADER */
	private final static int SCROLLBACK_HEADER = 0;
	/**
	 * Defined alongside SCROLLBACK_HEADER; computeScroll moves the header only when mScrollBack
	 * equals SCROLLBACK_HEADER.
	 */
	private final static int SCROLLBACK_FOOTER = 1;

	/** 回滚动作持续时间 */
	private static final int SCROLL_DURATION = 400;

	/**
	 * Start point of the gesture, in view coordinates, used by onInterceptTouchEvent to tell
	 * horizontal swipes from vertical pulls.
	 */
	private float mLastMotionY;
	private float mLastMotionX;

	/** scroller */
	private LinearLayout mScrollLayout;
	/** 头 */
	private PullViewHeader mHeaderView;
	private TextView mHeaderTimeView;
	/** 头 总高度 z */
	private int mHeaderViewHeight; // header view's height

	/** 加载更多view */
	private PullViewFooter mFooterView;

	/** 刷新内容布局 */
	private FrameLayout contentLayout;
	/**
	 * Holds the load-more footer once addLoadMore creates it.
	 */
	private FrameLayout footViewLayout;

	private Scroller mScroller; // used for scroll back

	/** 比率 */
	private static final float OFFSET_RATIO = 1.8f; // support iOS like pull

	private float mLastY = -1; // save event y

	/**
	 * Raw Y change of the latest move event, before it is divided by OFFSET_RATIO.
	 */
	private float deltaY;

	/** 是否启用下拉刷新 */
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // isRefreshing or not

	/** 布尔是否启用上拉加载 */
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;

	private int mScrollBack;

	private String dateKey;
	/**
	 * Set while dragging the header; computeScroll uses it to scroll back to the top once the
	 * header animation ends, then clears it.
	 */
	private boolean hasHeaderToTop;

	public PullRefreshScrollView(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Only the scroller is made here; the header and layout are built in onFinishInflate, so those
	 * views exist only after inflation.
	 */
	private void initView(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child declared in XML is taken out and re-added inside contentLayout, so the header
		// and footer frames wrap it.
		View view = getChildAt(0);
		removeAllViews();
		LinearLayout.LayoutParams layoutParamsFW = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		mScrollLayout = new LinearLayout(getContext());
		mScrollLayout.setLayoutParams(layoutParamsFW);
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		// header
		mHeaderView = new PullViewHeader(getContext(), false);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// 设置文本的 头高度
		mHeaderViewHeight = mHeaderView.getHeaderHeight();
		mHeaderView.setGravity(Gravity.BOTTOM);
		mScrollLayout.addView(mHeaderView, layoutParamsFW);
		// 设置 添加 view内容布局
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		contentLayout = new FrameLayout(getContext());
		mScrollLayout.addView(contentLayout, contentLayoutParams);
		// 刷新view 接口缓冲区
		LinearLayout.LayoutParams footLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		footViewLayout = new FrameLayout(getContext());
		mScrollLayout.addView(footViewLayout, footLayoutParams);
		addView(mScrollLayout);
		// 设置不可见头
		mHeaderView.measure(0, 0);
		// Replaces the value taken at 710 with the negative measured height. If the header
		// measures 120 px, this is -120: the top margin that keeps it hidden and the floor that
		// updateHeaderHeight clamps to.
		mHeaderViewHeight = -mHeaderView.getMeasuredHeight();
		mHeaderView.setTopMargin(mHeaderViewHeight);

		if (view != null) {
			// 设置 传入的 view
			addChildView(view);
		}
	}

	/** 复位头 */
	public void stopRefresh() {
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			mScrollBack = SCROLLBACK_HEADER;
			// Animates the top margin from its current value back to the hidden margin. A header
			// shown at 0 with a height of 120 moves by -120.
			mScroller.startScroll(0, mHeaderView.getTopMargin(), 0, mHeaderViewHeight - mHeaderView.getTopMargin(), SCROLL_DURATION);
			invalidate();
		}
	}

	/** 更新头高度 */
	private void updateHeaderHeight(float delta) {
		// The margin changes only while refresh is enabled and not running. The state becomes 1
		// once the margin reaches 0, otherwise 0. The margin is never allowed below the hidden
		// value. For example, at -120, a drag of 54 px adds 30, giving -90 and state 0.
		int newHeight = (int) delta + mHeaderView.getTopMargin();
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			hasHeaderToTop = true;
			if (newHeight >= 0) {
				mHeaderView.setState(1);
			} else {
				mHeaderView.setState(0);
			}
			if (newHeight < mHeaderViewHeight) {
				newHeight = mHeaderViewHeight;
			}
			mHeaderView.setTopMargin(newHeight);
		}
	}

	/** 重置头高度 */
	private void resetHeaderHeight() {
		// Three cases. Above 0 while refreshing, the margin eases to 0 and the view jumps to the
		// top. Above 0 while not refreshing, it eases back to the hidden margin. Between hidden
		// and 0, it also eases to the hidden margin: -40 with a height of 120 moves by -(120-40) =
		// -80, ending at -120.
		int height = mHeaderView.getTopMargin();
		// 刷新处于
		if (height > 0) {
			if (mPullRefreshing) {
				mScrollBack = SCROLLBACK_HEADER;
				mScroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
				scrollTo(0, 0);
			} else {
				mScrollBack = SCROLLBACK_HEADER;
				mScroller.startScroll(0, height, 0, mHeaderViewHeight - height, SCROLL_DURATION);
			}
		} else if (height > mHeaderViewHeight) {
			mScrollBack = SCROLLBACK_HEADER;
			mScroller.startScroll(0, height, 0, -(Math.abs(mHeaderViewHeight) - Math.abs(height)), SCROLL_DURATION);
		}

		// trigger computeScroll
		invalidate();
	}

	/***
	 * 拦截事件 用以解决和父类的滑冲突 主要解决与 横向的滑动冲突 ， 以及 下拉 与上拉 加载的 冲突
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			float xDiff_move = Math.abs(x - mLastMotionX);
			float yDiff_move = Math.abs(y - mLastMotionY);
			// Swipes that are more horizontal than vertical are left to child views. Vertical
			// moves of 8 px or less are also not intercepted.
			if (xDiff_move > yDiff_move) {
				return false;
			}
			if (xDiff_move < yDiff_move) {
				if (yDiff_move <= 8) {
					return false;
				}
				// A downward move while scrolled to the very top is intercepted, as long as the
				// content frame has a height, so onTouchEvent receives the pull.
				if (getScrollY() == 0 && y - mLastMotionY > 0) {
					// 需要在下拉加载情况下做判断 以来与contentLayout 布局 因为刷新是contentLayout 触发
					int height = contentLayout.getHeight();
					if (height > 0) {
						return true;
					}
				}
			}
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getScrollY() == 0 && !mPullRefreshing && mEnablePullRefresh) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			}
			break;
		case MotionEvent.ACTION_UP:
			mLastY = -1; // reset
			if (!mPullRefreshing && mEnablePullRefresh) {
				// Zero or more means the header's top margin has reached the scroll position, so
				// the whole header is visible; the refresh fires then.
				int updateHeight = mHeaderView.getTopMargin() - getScrollY();
				if (updateHeight >= 0) {
					// invoke refresh 需要更新刷新 回调
					mPullRefreshing = true;
					mHeaderView.setState(2);
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}

				}
				if (mEnablePullRefresh)
					resetHeaderHeight(); // 更新刷新状态 帮 回滚状态
			}

			// Each ACTION_UP starts the bottom check, even when this gesture did not scroll.
			if (mEnablePullLoad) {
				handler.sendEmptyMessage(0);
			}
			break;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Runs scrollStop on the main thread; the immediate message from onTouchEvent and the delayed
	 * retries both end up here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			scrollStop();
		}
	};

	/**
	 * 停止 滚动 调用判断是否到底 任务 延迟5ms 判断再次是否停止
	 */
	private void scrollStop() {
		// Polls until a stop: while load-more is enabled and idle, it either starts loading or
		// reposts itself with a 5 ms delay. Loading starts when scrollY + height reaches the
		// child's height minus 50. For example, with a child 2000 px tall and a view 800 px tall,
		// it fires at scrollY 1150.
		if (mEnablePullLoad && !mPullLoading) {
			int scrollViewMeasuredHeight = getChildAt(0).getMeasuredHeight();
			if (getScrollY() + getHeight() >= scrollViewMeasuredHeight - 50) {
				startLoadMore();// 加载更多
			} else {
				//防止 停止滑动的判断
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
		}
	}

	/**
	 * 启动加载更多
	 */
	private void startLoadMore() {
		// 显示加载更多View
		addLoadMore();
		showLoadMore();
		// The flag is set before onLoadMore is called, so a synchronous stopLoadMore in the
		// listener clears it.
		mPullLoading = true;
		mFooterView.setState(PullViewFooter.STATE_LOADING);
		if (onRefreshListener != null) {
			onRefreshListener.onLoadMore();
		}
	}

	/**
	 * 创建加载更多
	 */
	private void addLoadMore() {
		// The footer is created lazily, by setPullLoadEnable, the first load-more, or the footer
		// text and colour setters.
		if (mFooterView == null) {
			// Created at most once; later calls reuse the same footer.
			mFooterView = new PullViewFooter(getContext());
			footViewLayout.addView(mFooterView);
		}
	}

	@Override
	public void computeScroll() {
		// When an animation ends after a drag, the view is scrolled back to 0 so the content
		// starts at the top.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setTopMargin(mScroller.getCurrY());
			}
			invalidate();
		} else {
			if (hasHeaderToTop && mScrollBack == SCROLLBACK_HEADER) {
				scrollTo(0, 0);
				hasHeaderToTop = false;
			}
		}
		super.computeScroll();
	}

	private OnRefreshListener onRefreshListener = null;

	/**
	 * 监听 加载更多 刷新大事件
	 * 
	 * @param onRefreshScrollListener
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshScrollListener) {
		this.onRefreshListener = onRefreshScrollListener;
	}

	/**
	 * Any view already in the content frame is removed first, so the frame always holds just the
	 * latest child.
	 */
	public void addChildView(View child, int index) {
		contentLayout.removeAllViews();
		contentLayout.addView(child, index);
	}

	public void addChildView(View child) {
		contentLayout.removeAllViews();
		contentLayout.addView(child);
	}

	/**
	 * 设置 添加 上拉加载更多
	 * 
	 * @param enable
	 *            上拉是否释放
	 */
	public void setPullLoadEnable(boolean enable) {
		// Creates the footer if needed, so it exists for both values of enable.
		mEnablePullLoad = enable;
		addLoadMore();
		if (mFooterView != null) {

			if (!mEnablePullLoad) {
				mFooterView.hide();
				mFooterView.setOnClickListener(null);
			} else {
				mPullLoading = false;
				mFooterView.show();
				mFooterView.setState(PullViewFooter.STATE_NULL);
				mFooterView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}

	}

	/**
	 * 设置 下拉刷新开关
	 * 
	 * @param enable
	 *            开关
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/**
	 * 设置 加载更多隐藏
	 */
	public void hideLoadMore() {
		if (mFooterView != null) {
			mFooterView.hide();
		}
	}

	/**
	 * 设置 显示加载更多
	 */
	public void showLoadMore() {
		if (mFooterView != null) {
			mFooterView.show();
		}
	}

	/***
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		// Only acts while a load is running; it resets the footer state and lets scrollStop start
		// the next load.
		if (mFooterView != null && mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(PullViewFooter.STATE_NULL);
		}
	}

	/***
	 * 启动 下拉 刷新
	 */
	public void startRefresh() {
		mPullRefreshing = true;
		// A margin of 0 shows the whole header at once, with no animation; stopRefresh later
		// animates it back to hidden.
		mHeaderView.setTopMargin(0);
		mHeaderView.setState(2);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void setDateKey(String dateKey) {
		this.dateKey = dateKey;
	}

	/***
	 * 加载更多项文本
	 * 
	 * @param footer_hint_normal
	 *            detail text
	 */
	public void setFooter_hint_normal(String footer_hint_normal) {
		// The footer may not exist yet, so each footer setter creates it first.
		addLoadMore();
		mFooterView.setFooter_hint_normal(footer_hint_normal);
	}

	/***
	 * 加载更多项文本
	 * 
	 * @param footer_hint_ready
	 *            detail text
	 */
	public void setFooter_hint_ready(String footer_hint_ready) {
		addLoadMore();
		mFooterView.setFooter_hint_ready(footer_hint_ready);
	}

	/***
	 * 加载更多项文本
	 * 
	 * @param footer_hint_loading
	 *            detail text
	 */
	public void setFooter_hint_loading(String footer_hint_loading) {
		addLoadMore();
		mFooterView.setFooter_hint_loading(footer_hint_loading);
	}

	/***
	 * 刷新头项文本
	 * 
	 * @param header_hint_normal
	 *            detail text
	 */
	public void setHeader_hint_normal(String header_hint_normal) {
		mHeaderView.setHeader_hint_normal(header_hint_normal);
	}

	/***
	 * 刷新头项文本
	 * 
	 * @param header_hint_ready
	 *            detail text
	 */
	public void setHeader_hint_ready(String header_hint_ready) {
		mHeaderView.setHeader_hint_ready(header_hint_ready);
	}

	/***
	 * 刷新头项文本
	 * 
	 * @param header_hint_loading
	 *            detail text
	 */
	public void setHeader_hint_loading(String header_hint_loading) {
		mHeaderView.setHeader_hint_loading(header_hint_loading);
	}

	/***
	 * 设置头部view 拉动下拉的箭头
	 * 
	 * @param drawableId
	 *            背景资源
	 */
	public void setArrowDrawable(int drawableId) {
		if (drawableId != 0) {
			mHeaderView.setArrowDrawable(drawableId);
		}
	}

	/***
	 * 设置下拉头view 刷新的箭头
	 * 
	 * @param drawable
	 *            background source
	 */
	public void setArrowDrawable(Drawable drawable) {
		if (drawable != null) {
			mHeaderView.setArrowDrawable(drawable);
		}
	}

	/***
	 * 设置 下拉头view 刷新时 旋转的颜色(如果设置了 loadingView，颜色值无效)
	 * 
	 * @param colors
	 *            loading color
	 */
	public void setRefreshLoadingColor(int[] colors) {
		// A null array is ignored. Otherwise the footer is created if needed and gets the same
		// colours as the header.
		if (colors != null) {
			mHeaderView.setRefreshLoadingColor(colors);
			addLoadMore();
			mFooterView.setRefreshLoadingColor(colors);
		}
	}

	/***
	 * 设置loading view
	 * 
	 * @param loadingView
	 *            loading view
	 */
	public void setRefreshLoadingView(View loadingView) {
		if (loadingView != null) {
			mHeaderView.setRefreshLoadingView(loadingView);
			mHeaderView.setRefreshLoadingView(loadingView);
		}
	}
}
