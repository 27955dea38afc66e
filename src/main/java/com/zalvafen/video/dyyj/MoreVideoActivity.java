/*
 * Shows a sliding tab pager whose tab count and titles come from the more_video string array,
 * under a title taken from the intent. Each tab's fragment is chosen by the intent's "type" extra
 * ("search", "id" or "live") and given a sort id based on its position.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.adapter.PagerFragmentCallbackAdapter;
import com.app.view.ioc.UIIocView;
import com.app.view.slidingstrip.UISlidingTabPagerView;
import com.zalvafen.video.dyyj.fragment.LiveListFragment;
import com.zalvafen.video.dyyj.fragment.SearchVideoFragment;
import com.zalvafen.video.dyyj.fragment.ViewMoreFragment;

public class MoreVideoActivity extends AppBaseActivity {
	private UISlidingTabPagerView tabPageView;
	private PagerFragmentCallbackAdapter pagerFragmentAdapter;
	private String title;

	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_more_video);
		UIIocView.findView(this, "tabPageView");
		title=getIntent().getStringExtra("title");
		super.initCenterTitle(title);
		tabPageView.setIndicatorColorResource(R.color.title_color);
		tabPageView.setTabBackgroundColor(getResources().getColor(R.color.bg_color));
		tabPageView.setTabSelectedTxtResColor(R.color.title_color);
		tabPageView.setHasWeight(true);
		// Up to two neighbouring tabs stay alive instead of being rebuilt on each swipe.
		tabPageView.setOffscreenPageLimit(2);
		tabPageView.setBottomLineByRes(R.drawable.bg_line_gary);
		init();
	}

	private void init() {
		final String[] titles = getResources().getStringArray(R.array.more_video);
		pagerFragmentAdapter = new PagerFragmentCallbackAdapter(getSupportFragmentManager());
		pagerFragmentAdapter.setCount(titles.length, true);
		pagerFragmentAdapter.setPageTitleListener(new PagerFragmentCallbackAdapter.IPageListener() {
			@Override
			public Fragment newInstance(int i) {
				Fragment fragment=null;
				// Tab 1 sorts by id 2 and every other tab by id 1; with two tabs, tab 0 gets 1 and
				// tab 1 gets 2.
				int sortId = 1;
				if(i == 1 ){
					sortId = 2;
				}
				if(getIntent().getStringExtra("type").equals("search")){
					fragment = SearchVideoFragment.getInstance(sortId,title);
				}else if(getIntent().getStringExtra("type").equals("id")){
					// Category defaults to 1 when the intent carries none.
					int categoryId = getIntent().getIntExtra("categoryId", 1);
					fragment=ViewMoreFragment.getInstance(sortId,categoryId);
				} else if(getIntent().getStringExtra("type").equals("live")){
					fragment = LiveListFragment.getInstance(sortId);
				}
				
				return fragment;
			}

			@Override
			public String getTitle(int i) {
				return titles[i];
			}
		});
		tabPageView.setAdapter(pagerFragmentAdapter);
	}
}
