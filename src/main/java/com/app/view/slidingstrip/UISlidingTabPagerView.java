/*
 * Inflates a tab strip, a bottom line and a ViewPager from one layout into this frame, and
 * forwards most styling and paging calls to the strip or the pager. Both constructors run init, so
 * the child references exist before any setter is called. setAdapter gives the pager its adapter
 * first and only then hands the pager to the strip. The strip gets default text and indicator
 * sizes in init, and later setters override them.
 */
package com.app.view.slidingstrip;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.frame.R;

public class UISlidingTabPagerView extends FrameLayout{
	private PagerSlidingTabStrip tabs;
	private View bottomLine;
	private ViewPager pager;
	
	public UISlidingTabPagerView(Context context) {
		super(context);
		init();
	}
	
	public UISlidingTabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_tab_strip_layout, null);
		addView(view);
		// Lookups run on this frame after addView, so they find views inside the inflated layout.
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
		bottomLine = findViewById(R.id.bottomLine);
		// These defaults apply to every instance; setTitleTxtSize replaces the text size
		// afterwards.
		tabs.setTextSize(16);
		tabs.setIndicatorHeight(4);
		pager = (ViewPager) view.findViewById(R.id.pager);
	}
	
	public void setAdapter(PagerAdapter pagerAdapter){
		pager.setAdapter(pagerAdapter);
		// The pager needs its adapter before it is handed to the strip, so this order must be
		// kept.
		tabs.setViewPager(pager);
	}
	
	public void setIndicatorColor(int indicatorColor){
		tabs.setIndicatorColor(indicatorColor);
	}
	
	public void setIndicatorColorResource(int resId){
		tabs.setIndicatorColorResource(resId);
	}

	public void setTabBackgroundColor(int color){
	    tabs.setBackgroundColor(color);
    }
	
	/**
	 * The same resource is set on the strip and on this frame, so both share one background.
	 */
	public void setTabBackgroundResource(int resId){
		tabs.setBackgroundResource(resId);
        setBackgroundResource(resId);
	}
	
	public void setHasWeight(boolean hasWeight){
		tabs.setHasWeight(hasWeight);
	}
	
	public void setTitleTxtSize(int textSize){
		tabs.setTextSize(textSize);
	}
	
	public void setBottomLineByRes(int lineResid){
		bottomLine.setBackgroundResource(lineResid);
		// The line is made visible only once a background resource is supplied here.
		bottomLine.setVisibility(View.VISIBLE);
	}
	
	public void setTabSelectedTxtColor(int tabSelectedTxtColor){
		tabs.setTabSelectedTxtColor(tabSelectedTxtColor);
	}
	
	public void setTabSelectedTxtResColor(int tabSelectedResColor){
		// The argument is a color resource id, resolved to a color value before it reaches the
		// strip.
		tabs.setTabSelectedTxtColor(getResources().getColor(tabSelectedResColor));
	}
	
	public void setShowBigLine(boolean showBigLine){

		tabs.setShowBigLine(showBigLine);
	}
	
	public void setTabPaddingLeftRight(int paddingPx){
		tabs.setTabPaddingLeftRight(paddingPx);
	}
	
	public int getCurrentItem(){
		return pager.getCurrentItem();
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
		// The listener is given to the strip, not set directly on the pager.
		tabs.setOnPageChangeListener(listener);
	}
	
	public void setOffscreenPageLimit(int limit){
		pager.setOffscreenPageLimit(limit);
	}
	
	/**
	 * Takes the gap in dp and converts it to pixels for the display, e.g. 8 dp at density 2.0
	 * becomes 16 px.
	 */
	public void pageMargin(int margin){
		// 两侧间隔
	    final int pageMarginPx = (int)TypedValue.applyDimension(
	        TypedValue.COMPLEX_UNIT_DIP,
	        margin,
	        getResources().getDisplayMetrics());
	    pager.setPageMargin(pageMarginPx);
	}
	
	public void setSlidingLineColor(int newColor) {
		tabs.setIndicatorColor(newColor);
	}
}
