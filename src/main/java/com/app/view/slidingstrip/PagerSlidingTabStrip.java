/*
 * Horizontal tab strip tied to a ViewPager. setViewPager registers a page listener and builds one
 * TextView per adapter page, and tapping a tab selects its page. The listener records the scroll
 * position and offset that onDraw uses to slide the indicator between tabs, recolours tabs on
 * selection and forwards every event to an optional delegate. Styling comes from styled attributes
 * at construction and from setters later; hasWeight and the tab background apply only when
 * notifyDataSetChanged rebuilds the tabs.
 */
package com.app.view.slidingstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.frame.R;

/**
 * 与ViewPager联动的标签条：每页一个标签（取自适配器的页标题），点击切换页面，选中页下方画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * Shared by the underline and the indicator; its colour is set before each rect is drawn.
	 */
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int tabCount;
	private int currentPosition;
	/**
	 * Fraction from 0 up to 1 that the pager has scrolled from currentPosition toward the next
	 * page.
	 */
	private float currentPositionOffset;
	/**
	 * Tab that gets the selected text colour; unlike currentPosition it changes only on selection,
	 * not while scrolling.
	 */
	private int selectedPosition;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	private int tabBackgroundResId;
	private boolean shouldExpand;
	private boolean hasWeight;
	private boolean showBigLine;
	/**
	 * In sp; setTextSize stores its argument here, so it is applied as sp too.
	 */
	private int tabTextSize = 12;
	private int tabTextColor = 0xFF666666;
	private int tabSelectedTxtColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport makes the tab container at least as wide as the strip, so weighted
		// tabs share the full width.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; this enables it so the lines are painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Defaults in dp converted to pixels, replaced below by attribute values when they are
		// given.
		indicatorHeight = dp(8);
		underlineHeight = dp(2);
		tabPadding = dp(24);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
		a.recycle();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any listener already on the pager; page events reach other code only through
		// setOnPageChangeListener on this strip.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Needs the pager to have an adapter; tabs are rebuilt from scratch, so call this again
		// after the page count or titles change.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackgroundResId != 0) {
				tab.setBackgroundResource(tabBackgroundResId);
			}
			// Expanded or weighted tabs get width 0 and weight 1 and share the width equally;
			// otherwise each is as wide as its text plus padding.
			LinearLayout.LayoutParams lp = (shouldExpand || hasWeight)
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, position, lp);
		}
		// Syncs with the pager's current page, since no scroll event may arrive before the first
		// draw.
		selectedPosition = pager.getCurrentItem();
		currentPosition = selectedPosition;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
			tab.setTextColor(i == selectedPosition ? tabSelectedTxtColor : tabTextColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before tabs exist, which keeps getChildAt below from returning null.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();
		rectPaint.setColor(underlineColor);
		// The underline spans the whole tab container, which may be wider than the visible strip.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear interpolation between the two tabs; e.g. offset 0.25 from a tab at 0..100
			// toward one at 100..300 gives 25..150.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		if (!showBigLine) {
			// 指示线只在文字下方
			float inset = Math.min(tabPadding, (lineRight - lineLeft) / 4);
			lineLeft += inset;
			lineRight -= inset;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Only moves the indicator; text colours change only on selection.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Clearing the offset snaps the indicator onto the selected tab.
			selectedPosition = position;
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		setIndicatorColor(getResources().getColor(resId));
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTabSelectedTxtColor(int tabSelectedTxtColor) {
		this.tabSelectedTxtColor = tabSelectedTxtColor;
		updateTabStyles();
	}

	/**
	 * Takes effect only when notifyDataSetChanged next builds the tabs.
	 */
	public void setHasWeight(boolean hasWeight) {
		this.hasWeight = hasWeight;
	}

	public void setShowBigLine(boolean showBigLine) {
		this.showBigLine = showBigLine;
		invalidate();
	}

	/**
	 * Applies to existing tabs at once and to tabs built later; it also changes the indicator
	 * inset in onDraw.
	 */
	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		for (int i = 0; i < tabCount; i++) {
			tabsContainer.getChildAt(i).setPadding(paddingPx, 0, paddingPx, 0);
		}
	}
}
