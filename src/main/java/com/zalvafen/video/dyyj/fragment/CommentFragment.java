/*
 * Shows a paged, refreshable list of live-list entries and opens LiveVideoPlayActivity with the
 * tapped row's live id. Each load asks for the current page of 20 rows with sort 1. A refresh
 * replaces the rows and any other load appends to them, and the adapter redraws from the same
 * datas list it was built on.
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

public class CommentFragment extends BaseLoadingViewFragment {

	private UIListRefreshView listView;
	private View view;
	private AbsAdapter<LiveListEntity> adapter;
	private List<LiveListEntity> datas;
	private HomeActionImpl homeActionImpl;

	public static CommentFragment getInstance(int sortId) {
		return new CommentFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The adapter keeps this same list, so clearing or extending datas and then calling
		// notifyDataSetChanged is how rows change; datas must exist before the adapter is built.
		datas = new ArrayList<LiveListEntity>();
		adapter = new AbsAdapter<LiveListEntity>(getActivity(),
				R.layout.item_list_video, datas) {

			@Override
			public void showData(ViewHolder vHolder, LiveListEntity data) {
				ImageView ivVideo = (ImageView) vHolder.getView(R.id.ivVideo);
				TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
				TextView tvTime = (TextView) vHolder.getView(R.id.tvTime);
				TextView tvPlayTimes = (TextView) vHolder.getView(R.id.tvPlayTimes);
				TextView tvIntro = (TextView) vHolder.getView(R.id.tvIntro);
				TextView tvState = (TextView) vHolder.getView(R.id.tvState);

				// 直播状态(1:未开始   2:直播中  3:已结束)
				tvState.setVisibility(View.VISIBLE);
				UIApplication.imageLoader.display(ivVideo, data.getCover(),
						R.drawable.img_loading);
				tvTitle.setText(data.getTitle());
				// Status 1, 2, 3 and 4 map to not started, live, ended and editing. Any other value
				// leaves the tvState text unchanged.
				if (data.getStatus() == 1) {
					tvState.setText("未开始");
				} else if (data.getStatus() == 2) {
					tvState.setText("直播中");
				} else if (data.getStatus() == 3) {
					tvState.setText("已结束");
				} else if (data.getStatus() == 4) {
					tvState.setText("剪辑中");
				}
				tvPlayTimes.setText(data.getPlayCount() + "次播放");
				tvTime.setText(AppDateUtil.getStringByFormat(
						data.getPublishTime(), AppDateUtil.dateFormatYMDHM));
				tvIntro.setText("简介 : " + data.getIntro());
				// Colours the intro by index: for an intro of abc the text is 简介 : abc, eight
				// characters, so 0 to 3 covers the label and its space in #3c3c3c and 3 to 8
				// covers the colon and intro in #787878.
				SpannableStringBuilder builder = new SpannableStringBuilder(
						tvIntro.getText().toString());
				ForegroundColorSpan blackSpan = new ForegroundColorSpan(
						Color.parseColor("#3c3c3c"));
				ForegroundColorSpan graySpan = new ForegroundColorSpan(
						Color.parseColor("#787878"));
				builder.setSpan(blackSpan, 0, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(graySpan, 3, builder.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvIntro.setText(builder);

			}

		};
		// The adapter is attached before startRefresh so loaded rows land in a list already bound
		// to the view.
		super.setAdapter(adapter);
		this.startRefresh();
	}

	/**
	 * 视图条目点击
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position) {
		Bundle args = new Bundle();
		// position indexes datas directly, which holds rows in the order the adapter shows them.
		args.putInt("id", datas.get(position).getLiveId());
		AppBaseActivity.launcher(getActivity(), LiveVideoPlayActivity.class, args);
	}

	@Override
	public void onLoadData(final boolean isRefresh) {
		homeActionImpl = new HomeActionImpl();
		Log.i("tag", "获取第" + 1 + "个数据");
		// The page number comes from the refresh fragment's own counter; the page size is fixed at
		// 20.
		LiveListWebEntity listWebEntity = new LiveListWebEntity(
				getCurrentPage(), 20);
		listWebEntity.setSort(1);
		homeActionImpl.getLiveList(listWebEntity,
				new BaseActionImpl.IPostListener<List<LiveListEntity>>() {

					@Override
					public void post(List<LiveListEntity> t) {
						// A null reply shows the empty view, an empty list leaves the current rows
						// untouched, and stopRefresh runs in every case. Example: a refresh
						// returning 20 rows replaces the list with them, and a later page of 5
						// appends to give 25.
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
