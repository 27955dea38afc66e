/*
 * Lists live broadcasts in a paged, pull-to-refresh list that BaseLoadingViewFragment drives.
 * onActivityCreated builds the adapter over datas, hands it to the base class and starts a
 * refresh. The base then calls onLoadData with isRefresh, and the callback merges the results into
 * datas and passes them to stopRefresh. onItemClick opens the live player for the tapped entry's
 * live id.
 */
package com.zalvafen.video.dyyj.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppDateUtil;
import com.app.view.refresh.UIListRefreshView;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.LiveVideoPlayActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.web.entity.LiveListWebEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播信息
 */
public class SysInfoFragment extends BaseLoadingViewFragment {
	private View view;
	private List<LiveListEntity> datas;
	private UIListRefreshView listView;
	private AbsAdapter<LiveListEntity> adapter;
	private HomeActionImpl homeActionImpl;

	public static SysInfoFragment getInstance(int sortId) {
		return new SysInfoFragment();
	}

	/**
	 * datas is created before the adapter because both share this list. setAdapter runs before
	 * startRefresh so the first load has an adapter to notify.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		datas = new ArrayList<LiveListEntity>();
		adapter = new AbsAdapter<LiveListEntity>(getActivity(),
				R.layout.item_list_video, datas) {

			@Override
			public void showData(ViewHolder vHolder, LiveListEntity data) {
				ImageView ivVideo = (ImageView) vHolder.getView(R.id.ivVideo);
				TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
				TextView tvTime = (TextView) vHolder.getView(R.id.tvTime);
				TextView tvPlayTimes = (TextView) vHolder
						.getView(R.id.tvPlayTimes);
				TextView tvIntro = (TextView) vHolder.getView(R.id.tvIntro);
				TextView tvState = (TextView) vHolder.getView(R.id.tvState);
				tvState.setVisibility(View.VISIBLE);
				UIApplication.imageLoader.display(ivVideo,data.getCover(), R.drawable.img_loading);
				tvTitle.setText(data.getTitle());
				// Status 1 shows "未开始", 2 shows "直播中" and 3 shows "已结束". Any other value leaves
				// whatever text tvState already holds.
				if (data.getStatus() == 1) {
					tvState.setText("未开始");
				} else if (data.getStatus() == 2) {
					tvState.setText("直播中");
				} else if (data.getStatus() == 3) {
					tvState.setText("已结束");
				}
				tvPlayTimes.setText(data.getPlayCount() + "次播放");
				tvTime.setText(AppDateUtil.getStringByFormat(
						data.getPublishTime(), AppDateUtil.dateFormatYMDHM));
				tvIntro.setText("简介 : " + data.getIntro());
				// Span 0 to 3 covers "简介 " (the two characters and the space) in #3c3c3c.
				// Everything from index 3 onward, including ": " and the intro text, is colored
				// #787878.
				SpannableStringBuilder style = new SpannableStringBuilder(
						tvIntro.getText().toString());
				style.setSpan(new ForegroundColorSpan(Color
						.parseColor("#3c3c3c")), 0, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color
						.parseColor("#787878")), 3,
						style.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvIntro.setText(style);
			}
		};
		super.setAdapter(adapter);
		super.startRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position) {
		Bundle args = new Bundle();
		args.putInt("id", datas.get(position).getLiveId());
		AppBaseActivity.launcher(getActivity(), LiveVideoPlayActivity.class, args);
	}

	/**
	 * The page number comes from the base class through getCurrentPage(), with 20 items per page
	 * and sort set to 1.
	 */
	@Override
	public void onLoadData(final boolean isRefresh) {
		homeActionImpl = new HomeActionImpl();
		Log.i("tag", "获取第" + "1" + "个数据");
		LiveListWebEntity listWebEntity = new LiveListWebEntity(
				getCurrentPage(), 20);
		listWebEntity.setSort(1);
		homeActionImpl.getLiveList(listWebEntity,
				new BaseActionImpl.IPostListener<List<LiveListEntity>>() {
					@Override
					public void post(List<LiveListEntity> t) {
						// A null result shows the empty view. An empty list changes nothing, even
						// on a refresh. A non-empty list replaces datas on refresh and is appended
						// otherwise. stopRefresh receives the raw result in every branch,
						// including null.
						if (t != null) {
							if (t.size() > 0) {
								if (isRefresh) {
									datas.clear();
								}
								datas.addAll(t);
								adapter.notifyDataSetChanged();
							}
						} else {
							showEmptyView();
						}
						stopRefresh(t);
					}
				});
	}

}
