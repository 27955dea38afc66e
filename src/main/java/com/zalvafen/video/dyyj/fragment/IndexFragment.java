/*
 * Builds the home screen: a title bar with history and search buttons, a rotating banner of
 * recommended videos, a grid of live streams, and a list of categories that each hold their own
 * grid of videos. onCreateView binds the views and wires pull-to-refresh. onViewCreated styles the
 * title bar and calls initData, which creates the adapters over the fragment's lists and then
 * calls refresh for the first load. refresh fetches one HomeDataEntity and copies its three lists
 * into the banner, datas and list, which the adapters and click handlers read by position. The
 * same refresh runs again on each pull.
 */
package com.zalvafen.video.dyyj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.view.UIAdvertView;
import com.app.view.ioc.UIIocView;
import com.app.view.pullrefreshview.PullRefreshScrollView;
import com.app.view.refresh.OnRefreshListener;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.LiveVideoPlayActivity;
import com.zalvafen.video.dyyj.MoreVideoActivity;
import com.zalvafen.video.dyyj.PlayHistoryActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.SearchActivity;
import com.zalvafen.video.dyyj.VideoPlayActivity;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.CategoryListEntity;
import com.zalvafen.video.dyyj.entity.HomeDataEntity;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.RecommendListEntity;
import com.zalvafen.video.dyyj.entity.VideoListEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment implements View.OnClickListener {
	private UITitleBarView titleBarView;
	private RelativeLayout rlLivelay;
	private UIAdvertView advertView;
	private HomeActionImpl homeActionImpl;
	private ImageView ivTest;
	// 直播列表
	private List<LiveListEntity> datas;
	/**
	 * Adapter for the live grid, built over datas, so refresh changes that list in place instead
	 * of replacing it.
	 */
	private AbsAdapter<LiveListEntity> adapter;
	private GridView gvOnline;

	// 分类列表
	private List<CategoryListEntity> list;
	private AbsAdapter<CategoryListEntity> absAdapter;
	private ListView lvCategory;

	private GridView gvOnline2;

	private List<VideoListEntity> list2;
	private AbsAdapter<VideoListEntity> adapter2;

	/*
	 * 刷新
	 */
	private PullRefreshScrollView scrollview;
	private TextView tvLiveMore;

	@Override
	public View onCreateView(LayoutInflater inflater, 
	        ViewGroup container, Bundle savedInstanceState) {
		View view = 
		    LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index, null);
		// tvLiveMore and scrollview are used right after this call and are set nowhere else, so
		// the names in this array must match the fields this call fills. gvOnline2 is not listed
		// because it is taken from each category row instead.
		UIIocView.findView(this, new String[] { "lvCategory","advertView", 
			"rlLivelay","scrollview","gvOnline","titleBarView","ivTest","tvLiveMore"},view);
		
		tvLiveMore.setOnClickListener(this);
		// Load-more is switched off, so only onRefresh below does any work.
		scrollview.setPullLoadEnable(false);
		scrollview.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				IndexFragment.this.refresh();
			}
			
			@Override
			public void onLoadMore() {
			}
		});
		return view;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBarView.setVisibility(View.VISIBLE);
		titleBarView.setTitleText("首页");
		titleBarView.setLeftMargin(25);
		titleBarView.setRightMargin(25);
		titleBarView.setTitleTextColor(R.color.white);
		titleBarView.setBackgroundResource(R.color.title_color);
		// initData must run here, after onCreateView has bound the views, because it sets adapters
		// and listeners on them and starts the first load.
		initData();

		titleBarView.setLeftBtnBackground(R.drawable.btn_history);
		titleBarView.setRightBackground(R.drawable.btn_search);
		titleBarView.setButtonClickListener(new IButtonClickListener() {

			@Override
			public void right(View view) {
				AppBaseActivity.launcher(IndexFragment.this.getActivity(), SearchActivity.class);
			}

			@Override
			public boolean left(View view) {
	            AppBaseActivity.launcher(IndexFragment.this.getActivity(), PlayHistoryActivity.class);
				return true;
			}
		});

	}
	
	
	/**
	 * Sends one home-data request. The callback updates each section on its own, so a missing
	 * banner or live list hides only that block.
	 */
	private void refresh(){
		homeActionImpl.getHomeData(new BaseActionImpl.IPostListener<HomeDataEntity>() {

			@Override
			public void post(HomeDataEntity t) {
				if (t != null) {
					if (t.getRecommendList() != null && t.getRecommendList().size() > 0) {
						advertView.setVisibility(View.VISIBLE);
						advertView.setData(t.getRecommendList());
						// Kept for onPageClick, which maps a banner position back to a video id.
						// It is replaced only when a non-empty list arrives.
						IndexFragment.this.recommendListEntities=t.getRecommendList();
					}else {
						advertView.setVisibility(View.GONE);
					}
					if (t.getLiveList() != null && t.getLiveList().size() > 0) {
						rlLivelay.setVisibility(View.VISIBLE);
						// Clearing and refilling keeps the same list object that the live adapter
						// and the grid click handler both read.
						datas.clear();
						datas.addAll(t.getLiveList());
						adapter.notifyDataSetChanged();
					}else {
						rlLivelay.setVisibility(View.GONE);
					}
					// A null or empty category list changes nothing, so rows from an earlier load
					// stay on screen.
					if (t.getCategoryList()!=null&&t.getCategoryList().size()>0) {
						list.clear();
						list.addAll(t.getCategoryList());
						absAdapter.notifyDataSetChanged();
					}
					
				}
				// Runs for every response, null included, so the pull indicator always stops.
				scrollview.stopRefresh();
			}
		});
	}
	/**
	 * Banner entries from the latest non-empty recommend list. It is null until the first such
	 * list arrives.
	 */
	private List<RecommendListEntity> recommendListEntities;
	@SuppressLint("ResourceAsColor")
	private void initData() {
		Log.i("tag", "请求数据");
		homeActionImpl = new HomeActionImpl();
		datas = new ArrayList<LiveListEntity>();
		list = new ArrayList<CategoryListEntity>();
		list2=new ArrayList<VideoListEntity>();
		// Each category row shows its icon, its name, a more link and a nested grid of that
		// category's videos. For example, a category with 3 videos shows a grid of 3 items, and
		// tapping item 1 opens VideoPlayActivity with the id of getVideoList().get(1).
		absAdapter=new AbsAdapter<CategoryListEntity>(getActivity(), R.layout.item_grid, list) {
			
			@Override
			public void showData(ViewHolder vHolder, final CategoryListEntity data) {
				TextView tvMore=(TextView) vHolder.getView(R.id.tvMore);
				final TextView tvTitle=(TextView) vHolder.getView(R.id.tvTitle);
				ImageView ivIcon=(ImageView) vHolder.getView(R.id.ivIcon);
				gvOnline2=(GridView) vHolder.getView(R.id.gvOnline2);
				
				// A fresh inner adapter is built each time the row is bound, over the category's
				// own video list.
				AbsAdapter<VideoListEntity> adapter2 = new AbsAdapter<VideoListEntity>(IndexFragment.this.getActivity(), R.layout.item_list_home_grid, data.getVideoList()) {
					@Override
					public void showData(ViewHolder vHolder, VideoListEntity data) {
						ImageView ivItem=(ImageView) vHolder.getView(R.id.ivItem);
						TextView tvTitle=(TextView) vHolder.getView(R.id.tvTitle);
						UIApplication.imageLoader.display(ivItem, data.getCover(), R.drawable.img_loading);
						tvTitle.setText(data.getTitle());
					}
				};
				gvOnline2.setAdapter(adapter2);
				
				gvOnline2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Bundle args = new Bundle();
						args.putInt("id", data.getVideoList().get(position).getVideoId());
						AppBaseActivity.launcher(IndexFragment.this.getActivity(), VideoPlayActivity.class, args);
					}
				});
				UIApplication.imageLoader.display(ivIcon, data.getIconPath(), R.drawable.img_loading);
				tvTitle.setText(data.getCategoryName());
				tvMore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle bundle=new Bundle();
						bundle.putInt("categoryId", data.getCategoryId());
						// The title is read from tvTitle, which already holds the category name
						// set below by the time a tap can happen.
						bundle.putString("title", tvTitle.getText().toString());
						// The type value "id" travels with categoryId, while onClick sends "live"
						// and no id.
						bundle.putString("type", "id");
						AppBaseActivity.launcher(IndexFragment.this.getActivity(), MoreVideoActivity.class, bundle);
					}
				});
				// Categories with no videos collapse the whole row. Both branches set all four
				// views, so a row's look depends only on its current entry.
				if(data.getVideoList()==null||data.getVideoList().size()==0){
					gvOnline2.setVisibility(View.GONE);
					ivIcon.setVisibility(View.GONE);
					tvTitle.setVisibility(View.GONE);
					tvMore.setVisibility(View.GONE);
				}else{
					ivIcon.setVisibility(View.VISIBLE);
					tvTitle.setVisibility(View.VISIBLE);
					tvMore.setVisibility(View.VISIBLE);
					gvOnline2.setVisibility(View.VISIBLE);
					
				}
			}
		
		};
		lvCategory.setAdapter(absAdapter);
		adapter = new AbsAdapter<LiveListEntity>(getActivity(),
				R.layout.list_item_online, datas) {

			@Override
			public void showData(ViewHolder vHolder, LiveListEntity data) {
				ImageView ivOnline = (ImageView) vHolder.getView(R.id.ivOnline);
				TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
				TextView tvStartTime = (TextView) vHolder
						.getView(R.id.tvStartTime);
				// tvState gets text only for statuses 1 to 4. Any other value leaves the text the
				// view already had.
				TextView tvState = (TextView) vHolder.getView(R.id.tvState);
				UIApplication.imageLoader.display(ivOnline, data.getCover(),
						R.drawable.img_loading);
				tvTitle.setText(data.getTitle());
				tvStartTime.setText("开始时间:" + data.getStartTime());
				// 1 未开始,2直播中,3已结束,4 剪辑中
				if (data.getStatus() == 1) {
					tvState.setText("未开始");
				} else if (data.getStatus() == 2) {
					tvState.setText("直播中");
				} else if (data.getStatus() == 3) {
					tvState.setText("已结束");
				} else if (data.getStatus() == 4) {
					tvState.setText("剪辑中");
				}
			}

		};
		gvOnline.setAdapter(adapter);
		gvOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle args = new Bundle();
				// position indexes datas, the same list the grid's adapter shows.
				args.putInt("id", datas.get(position).getLiveId());
				AppBaseActivity.launcher(
						(AppBaseActivity) IndexFragment.this.getActivity(),
						LiveVideoPlayActivity.class, args);
			}
		});
		
		// Banner setup: the advert title is styled through the TextView the banner exposes. Page
		// images, indicator dots and the default background come from the listener below.
		advertView.setLoopTime(5000);
		advertView.setAdvertTitleBackground(R.color.back_color);
		TextView tvAdvertTitle = advertView.getAdvertTitleTextView();
		tvAdvertTitle.setPadding(25, 0, 0, 0);
		tvAdvertTitle.setTextSize(14);
		tvAdvertTitle.setTextColor(getResources().getColor(R.color.white));
		tvAdvertTitle.setHeight(88);
		
		advertView.setOnPageListener(new UIAdvertView.IOnPageListener() {
			@Override
			public void onPageImageLoad(ImageView ivPage, String picUrl) {
				
				UIApplication.imageLoader.display(ivPage, picUrl, R.drawable.img_loading);
	            
			}
			@Override
			public void onPageClick(int position) {
				// Taps made before any recommend data has loaded are ignored. After that, position
				// indexes recommendListEntities, the list last passed to setData.
				if (recommendListEntities!=null&&recommendListEntities.size()>0) {
					Log.i("tag", position+"-==========");
					Bundle args = new Bundle();
					args.putInt("id", recommendListEntities.get(position).getVideoId());
					AppBaseActivity.launcher(
							(AppBaseActivity) IndexFragment.this.getActivity(),
							VideoPlayActivity.class, args);
				}
			}
			@Override
			public int getPointSelectBg() {
				return R.drawable.page_select;
			}
			@Override
			public int getPointNormalBg() {
				return R.drawable.page_unselect;
			}
			@Override
	        public int getDefaultBg() {
	            return R.drawable.img_loading;
	        }
		});
		// The first load runs only after the adapters and the banner listener exist, because the
		// callback writes into them.
		refresh();
		
	}

	@Override
	public void onClick(View v) {
		Bundle bundle =null;
		switch (v.getId()) {
		// Only tvLiveMore registers this listener. It opens MoreVideoActivity with a title and the
		// type "live".
		case R.id.tvLiveMore:
			bundle=new Bundle();
			bundle.putString("title", "全部直播");
			bundle.putString("type", "live");
			AppBaseActivity.launcher(
					IndexFragment.this.getActivity(),
					MoreVideoActivity.class, bundle);
			break;

		default:
			break;
		}
		
		
	}

}
