/*
 * A ListView with a pull-down refresh header and a load-more footer. Downward drags while the
 * first row is at the top grow the header's visible height. Releasing at or past the header's full
 * height sets mPullRefreshing and calls onRefresh. resetHeaderHeight then animates the header back
 * through mScroller, and computeScroll applies each animated step. Load-more starts when scrolling
 * settles on the last row or when the footer is clicked, and sets mPullLoading. The two flags
 * block repeat callbacks until the caller ends each operation with stopRefresh or stopLoadMore.
 */
package com.app.view.pullrefreshview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.common.AppViewUtil;
import com.app.frame.R;
import com.app.view.refresh.PullViewFooter;
import com.app.view.refresh.OnRefreshListener;

/**
 * Listview 下拉刷新，加载更多
 * 
 * 
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {
	/** 获取更多后回滚到HEADER */
	private final static int SCROLLBACK_HEADER = 0;

	/** 回滚动作持续时间 */
	private static final int SCROLL_DURATION = 400;

	/** 比率 */
	private static final float OFFSET_RATIO = 1.8f; // support iOS like pull

	/**
	 * Raw screen Y of the last touch event; -1 means no gesture is being tracked, so the next
	 * event starts a fresh baseline.
	 */
	private float mLastY = -1; // save event y

	private Scroller mScroller; // used for scroll back

	/** 滚动监听 */
	private OnScrollListener mScrollListener; // user's scroll listener

	/** 刷新 清洁 监听 */
	private OnRefreshListener mListViewListener;

	/** 头 */
	private PullViewHeader mHeaderView;
	/**
	 * Inner part of the header that is hidden or shown when pull-refresh is turned off or on.
	 */
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	/** 头 总高度 z */
	private int mHeaderViewHeight; // header view's height

	/** 加载更多view */
	private PullViewFooter mFooterView;
	/**
	 * True from startLoadMore until stopLoadMore; while set, neither scroll-settle nor a footer
	 * click starts another load.
	 */
	private boolean mPullLoading;// update or load

	/** 是否启用下拉刷新 */
	private boolean mEnablePullRefresh = true;
	/**
	 * True from the moment a refresh is triggered until stopRefresh; while set, drags no longer
	 * resize the header.
	 */
	private boolean mPullRefreshing = false; // isRefreshing or not

	/** 布尔是否启用上拉加载 */
	private boolean mEnablePullLoad = true;

	/**
	 * Selects which view computeScroll animates; resetHeaderHeight sets it to the header.
	 */
	private int mScrollBack;

	/**
	 * Makes the first showLoadMore call take its one-time branch.
	 */
	private boolean mIsFooterReady = false;

	/** 接口预留 */
	private View headView;
	/**
	 * Vertical wrapper registered as the list's only header: the pull header at index 0, an
	 * optional extra view at index 1.
	 */
	private LinearLayout headLayout;
	/**
	 * Computed on each ACTION_DOWN: whether the first child's top lines up with the list's top in
	 * window coordinates. Dragging resizes the header only when this is true, so drags that start
	 * with content scrolled away are not turned into pulls.
	 */
	private boolean isHeadviewTop = true;

	public interface OnXScrollListener extends OnScrollListener {
		public void onXScrolling(View view);
	}

	/***
	 * 构造器
	 * 
	 * @param context
	 */
	public PullListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	/**
	 * Runs from every constructor. It routes the list's own scroll events to this class, because
	 * setOnScrollListener is overridden to only store the caller's listener.
	 */
	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		// 创建下拉刷新或者上拉更新View
		mHeaderView = new PullViewHeader(context, true);
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mFooterView = new PullViewFooter(context);

		// init header height
		mHeaderViewHeight = mHeaderView.getInitHeight();

		headLayout = new LinearLayout(context);
		headLayout.setOrientation(LinearLayout.VERTICAL);
		headLayout.addView(mHeaderView, 0);
		// The header row is not selectable, so it cannot be focused or clicked like an adapter
		// item.
		addHeaderView(headLayout, null, false);
	}

	/***
	 * 设置下拉头的刷新背景色
	 * 
	 * @param resid
	 *            背景资源
	 */
	public void setRefreshBackgroundResource(int resid) {
		headLayout.setBackgroundResource(resid);
	}

	/***
	 * 设置下拉头的刷新背景色
	 * 
	 * @param color
	 *            背景色
	 */
	public void setRefreshBackgroundColor(int color) {
		headLayout.setBackgroundColor(color);
	}

	/**
	 * 增加HeadView
	 * 
	 * @param headView
	 *            "" headerView
	 * @param hasShow
	 *            "" 是否显示
	 */
	public void addXHeadView(View headView, boolean hasShow) {
		this.headView = headView;
		if (headView != null) {
			// Index 1 puts the extra view below the pull header, which stays at index 0.
			headLayout.addView(headView, 1);
			if (!hasShow)
				hideHeadView();
		}
	}

	/***
	 * 隐藏heaview
	 */
	public void hideHeadView() {
		if (headView != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView.getLayoutParams();
			// Collapsing to height 0 keeps the view in the layout, so showHeadView can restore it
			// by setting WRAP_CONTENT.
			lp.height = 0;
			headView.setLayoutParams(lp);
		}

	}

	/***
	 * 显示head view
	 */
	public void showHeadView() {
		if (headView != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView.getLayoutParams();
			lp.height = LayoutParams.WRAP_CONTENT;
			headView.setLayoutParams(lp);
		}

	}

	/**
	 * 打开下拉刷新
	 */
	public void startRefresh() {
		// Forces pull-refresh on and opens the header to its full height at once, with no
		// animation, before notifying the listener.
		setPullRefreshEnable(true);
		mPullRefreshing = true;
		mHeaderView.setVisiableHeight(mHeaderViewHeight);
		mHeaderView.setState(2);
		mHeaderViewContent.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/***
	 * 启用下拉刷新
	 * 
	 * @param enable
	 *            启用状态
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) { // disable, hide the content
			mHeaderViewContent.setVisibility(INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(VISIBLE);
		}
	}

	/**
	 * 启用上拉加载
	 * 
	 * @param enable
	 *            启用状态
	 */
	public void setPullLoadEnable(boolean enable) {
		// The footer is added only when the list has no footers yet, so repeated calls do not add
		// it twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooterView, null, false);
		}
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(PullViewFooter.STATE_NORMAL);
			// both "pull up" and "click" will invoke load more.
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignores clicks while a load is already running.
					if (!mPullLoading) {
						startLoadMore();
					}
				}
			});
		}
	}

	/**
	 * 显示加载更多View
	 */
	public void showLoadMore() {
		mEnablePullLoad = true;
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				mFooterView.hide();
			}
		}
		mFooterView.show();
	}

	/**
	 * 关闭加载更多
	 */
	public void hideLoadMore() {
		mEnablePullLoad = false;
		mFooterView.hide();
	}

	/***
	 * 停止刷新
	 */
	public void stopRefresh() {
		// Only acts while a refresh is running. resetHeaderHeight then sees mPullRefreshing as
		// false and animates the header closed to height 0.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/***
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(PullViewFooter.STATE_NORMAL);
		}
	}

	/***
	 * 设置刷新时间
	 * 
	 * @param time 刷新间隔 记录
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	/**
	 * Forwards scrolling progress only to listeners that implement OnXScrollListener; plain
	 * OnScrollListener instances get nothing here.
	 */
	private void invokeOnScrolling() {
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	/**
	 * delta is a pixel change already divided by OFFSET_RATIO. The header state becomes 1 once the
	 * visible height passes mHeaderViewHeight, otherwise 0. For example, with a full height of 100
	 * and a current height of 90, a drag of 36 px adds 20, giving 110 and state 1.
	 */
	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1);
			} else {
				mHeaderView.setState(0);
			}
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0); // scroll to top each time
	}

	/**
	 * 重置头高度
	 */
	private void resetHeaderHeight() {
		// Picks the animation target. If refreshing and the header is at or below full height, it
		// is left as is. If refreshing and pulled past full height, it eases back to full height:
		// from 150 with a full height of 100, it scrolls by -50. Otherwise it eases to 0. Each
		// case takes SCROLL_DURATION ms.
		int height = mHeaderView.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	/**
	 * 启动加载更多
	 */
	private void startLoadMore() {
		// 显示加载更多View
		mFooterView.show();
		// The flag is set before onLoadMore is called, so a listener that calls stopLoadMore
		// synchronously clears it again.
		mPullLoading = true;
		mFooterView.setState(PullViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/***
	 * 自定义touch 事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers the case where ACTION_DOWN never reached this view; the first event seen sets the
		// baseline so deltaY starts at 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			// 解决与父控件滑动冲突
			if (getHeaderViewsCount() > 0) {
				Rect rectListview = AppViewUtil.getViewRectInWindow(this);
				View firstChild = this.getChildAt(0);

				Rect rect = AppViewUtil.getViewRectInWindow(firstChild);
				isHeadviewTop = rect.top == rectListview.top ? true : false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down. mLastY is updated each time, so every
			// move adds only its own increment.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();

			// Pulling applies only when the list is at its top. Once the header is partly shown,
			// upward moves (negative deltaY) also pass, which lets the user shrink it again.
			if (getScrollY() == 0 && getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				if (!mPullRefreshing && mEnablePullRefresh) {
					// 增加隐藏headview 情况  判断是否自身接口 hasheador？
					if (isHeadviewTop) {
						updateHeaderHeight(deltaY / OFFSET_RATIO);
					}
					invokeOnScrolling();
				}

			}
			break;
		// Covers ACTION_UP, ACTION_CANCEL and any other action: tracking ends, and if the top row
		// is visible, the header either triggers a refresh or springs back.
		default:
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh && mHeaderView.getVisiableHeight() >= mHeaderViewHeight && !mPullRefreshing) {
					mPullRefreshing = true;
					mHeaderView.setState(2);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}

				}
				resetHeaderHeight();
			}
			break;
		}
		// If the framework's handler throws, the exception is dropped and the event is reported as
		// not consumed.
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
		}
		return false;
	}

	/***
	 * 滑动监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// getCount includes header and footer rows. Load-more fires when scrolling settles
			// with the last row, usually the footer, on screen, if enabled and none is running.
			if (mEnablePullLoad && !mPullLoading && view.getLastVisiblePosition() == view.getCount() - 1) {
				Log.i("load", "加载更多");
				startLoadMore();
			}
		}
	}

	/**
	 * The list registers itself as its own scroll listener, so the caller's listener gets onScroll
	 * only through this forward.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滑动监听
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void computeScroll() {
		// Called by the framework while drawing. Each frame applies the Scroller's current Y and
		// posts another invalidate until the animation finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	/**
	 * 设置滚动监听
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener instead of registering it, so this class stays the list's
		// real scroll listener.
		mScrollListener = l;
		Log.i("load", "到底部");
	}

	/***
	 * 设置下拉刷新 更多 监听
	 * 
	 * @param l 监听
	 */
	public void setOnRefreshListener(OnRefreshListener l) {
		mListViewListener = l;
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

	/** 设置下拉头刷新中的加载动画 */
	public void setHeaderProgressDrawable(int drawableId) {
		// The id is resolved to a drawable, wrapped in a new ImageView and installed as the
		// header's loading view.
		setHeaderProgressDrawable(getResources().getDrawable(drawableId));
	}

	public void setHeaderProgressDrawable(Drawable drawable) {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageDrawable(drawable);
		mHeaderView.setRefreshLoadingView(imageView);
	}

	/** 设置加载更多中的加载动画 */
	public void setFooterProgressDrawable(int drawableId) {
		setFooterProgressDrawable(getResources().getDrawable(drawableId));
	}

	public void setFooterProgressDrawable(Drawable drawable) {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageDrawable(drawable);
		mFooterView.setRefreshLoadingView(imageView);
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
	 * 设置 下拉头view 刷新时 旋转的颜色
	 * 
	 * @param colors
	 *            loading color
	 */
	public void setRefreshLoadingColor(int[] colors) {
		// A null array is ignored. Otherwise the same colours go to both the header and the
		// footer.
		if (colors != null) {
			mHeaderView.setRefreshLoadingColor(colors);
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

	/***
	 * 加载更多项文本
	 * 
	 * @param footer_hint_normal
	 *            detail text
	 */
	public void setFooter_hint_normal(String footer_hint_normal) {
		mFooterView.setFooter_hint_normal(footer_hint_normal);
	}

	/***
	 * 加载更多项文本
	 * 
	 * @param footer_hint_ready
	 *            detail text
	 */
	public void setFooter_hint_ready(String footer_hint_ready) {
		mFooterView.setFooter_hint_ready(footer_hint_ready);
	}

	/***
	 * 加载更多项文本
	 * 
	 * @param footer_hint_loading
	 *            detail text
	 */
	public void setFooter_hint_loading(String footer_hint_loading) {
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
	 * 刷新头项 文本
	 * 
	 * @param header_hint_loading
	 *            detail text
	 */
	public void setHeader_hint_loading(String header_hint_loading) {
		mHeaderView.setHeader_hint_loading(header_hint_loading);
	}

	/***
	 * 是否包含heard
	 * 
	 * @return boolean
	 */
	public boolean hasHeadView() {
		return headView != null ? true : false;
	}
}
