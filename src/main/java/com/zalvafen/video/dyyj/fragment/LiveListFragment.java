/*
 * Shows a paged list of live streams for one sort value; each row has a cover, title, status, play
 * count, publish time and intro. getInstance stores the sort in the arguments. onActivityCreated
 * reads it back, builds the adapter over datas, hands the adapter to the base class and starts a
 * refresh. onLoadData fetches the current page and fills datas, and onItemClick opens the tapped
 * stream by its live id.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppDateUtil;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.LiveVideoPlayActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.tool.ShowJianJie;
import com.zalvafen.video.dyyj.web.entity.LiveListWebEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseLoadingViewFragment {

	private HomeActionImpl homeActionImpl;
	private AbsAdapter<LiveListEntity> adapter;
	private List<LiveListEntity> datas;
	private int sortId;


	/**
	 * Use this factory so the sort value survives in the arguments. onActivityCreated reads it
	 * back, with 0 as the default.
	 */
	public static LiveListFragment getInstance(int sortId) {
		LiveListFragment fragment = new LiveListFragment();
		Bundle args = new Bundle();
		args.putInt("sort", sortId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sortId = getArguments().getInt("sort", 0);
		datas = new ArrayList<LiveListEntity>();

		adapter = new AbsAdapter<LiveListEntity>(
				getActivity(), R.layout.item_list_video, datas) {

			@Override
			public void showData(ViewHolder vHolder, LiveListEntity data) {
				ImageView ivVideo = (ImageView) vHolder.getView(R.id.ivVideo);
				TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
				TextView tvTime = (TextView) vHolder.getView(R.id.tvTime);
				TextView tvPlayTimes = (TextView) vHolder.getView(R.id.tvPlayTimes);
				TextView tvIntro = (TextView) vHolder.getView(R.id.tvIntro);
				TextView tvState=(TextView) vHolder.getView(R.id.tvState);
				// tvState is made visible on every bind because this list always shows a status.
				// Values outside 1 to 4 leave its earlier text in place.
				tvState.setVisibility(View.VISIBLE);
				UIApplication.imageLoader.display(ivVideo, data.getCover(),
						R.drawable.img_loading);
				tvTitle.setText(data.getTitle());
				// 状态： 1:未开始，2:直播中,3: 已结束4：剪辑中
				if (data.getStatus() == 1) {
					tvState.setText("未开始");
				}else if (data.getStatus() == 2) {
					tvState.setText("直播中");
				}else if (data.getStatus() == 3) {
					tvState.setText("已结束");
				}else if (data.getStatus() == 4) {
					tvState.setText("剪辑中");
				}
				tvPlayTimes.setText(data.getPlayCount() + "次播放");
				// With no publish time, tvTime keeps whatever text it had.
				if (data.getPublishTime() != null) {
					tvTime.setText(AppDateUtil.getStringByFormat(data
							.getPublishTime(), AppDateUtil.dateFormatYMDHM));
				}
				ShowJianJie.showJianJie("简介 : ",tvIntro, data.getIntro());
			}
		};
		super.setAdapter(adapter);
		super.startRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position) {
		Bundle args = new Bundle();
		// position indexes datas, the list the adapter shows.
		args.putInt("id", datas.get(position).getLiveId());
		AppBaseActivity.launcher(getActivity(),
				LiveVideoPlayActivity.class, args);
	}

	@Override
	public void onLoadData(final boolean isRefresh) {
		homeActionImpl = new HomeActionImpl();
		// Requests page getCurrentPage() with 20 as the second argument, filtered by the sort
		// value from the arguments.
		LiveListWebEntity listWebEntity = new LiveListWebEntity(getCurrentPage(),20);
		listWebEntity.setSort(sortId);
		homeActionImpl.getLiveList(listWebEntity,
				new BaseActionImpl.IPostListener<List<LiveListEntity>>() {

					@Override
					public void post(List<LiveListEntity> t) {
						// A null result shows the empty view. An empty non-null list only ends
						// the refresh.
						if (t != null) {
							LiveListFragment.this.stopRefresh(t);
							if (t.size()>0) {
								// A refresh replaces the rows; otherwise the new page is appended.
								// For example, on load-more with 20 rows shown and 20 returned,
								// datas holds 40.
								if (isRefresh) {
									datas.clear();
								}
								datas.addAll(t);
								adapter.notifyDataSetChanged();
							}
						}else {
							LiveListFragment.this.showEmptyView();
							
						}
					}
				});
	}

}
