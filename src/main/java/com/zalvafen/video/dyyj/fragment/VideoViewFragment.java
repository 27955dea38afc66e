/*
 * Shows a ranked list of videos for one sort id, taken from the fragment arguments, on top of
 * BaseLoadingViewFragment's refresh and paging. onActivityCreated builds the row adapter over
 * datas, creates homeActionImpl and starts a refresh through the base class. Each onLoadData call
 * sends a rankList request for the current page, and postListener gets the result back. It
 * replaces datas on a refresh or appends to it on a load-more, then notifies the adapter. Tapping
 * a row opens VideoPlayActivity with that video's id.
 */
package com.zalvafen.video.dyyj.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppDateUtil;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.VideoPlayActivity;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.RangeVideoEntity;
import com.zalvafen.video.dyyj.tool.SortRange;
import com.zalvafen.video.dyyj.web.entity.RangeVideoWebEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoViewFragment extends BaseLoadingViewFragment {
	private int sortId;
	private List<RangeVideoEntity> datas;
	private AbsAdapter<RangeVideoEntity> adapter;
	private HomeActionImpl homeActionImpl;

	/**
	 * The sort value travels in the arguments bundle under the key "sort", which onActivityCreated
	 * reads back, so both sides must use the same key.
	 */
	public static VideoViewFragment getInstance(int sort) {
		VideoViewFragment fragment = new VideoViewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("sort", sort);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sortId = getArguments().getInt("sort");
		datas = new ArrayList<>();
		// Binds each item_list_video row to one RangeVideoEntity. The adapter holds the same list
		// object as datas, so postListener fills datas in place and then only needs to notify.
		adapter = new AbsAdapter<RangeVideoEntity>(getActivity(), R.layout.item_list_video, datas) {

			@Override
			public void showData(ViewHolder vHolder, RangeVideoEntity data) {
				ImageView ivVideo = vHolder.getView(R.id.ivVideo);
				TextView tvTitle = vHolder.getView(R.id.tvTitle);
				TextView tvTime = vHolder.getView(R.id.tvTime);
				Button range = vHolder.getView(R.id.btnRange);
				// Rank badges are drawn only when sortId is 1: ranks 1 to 3 get the rank_a, rank_b
				// and rank_c backgrounds, and any other rank gets rank_d with its number as text.
				// For other sort ids the button is not touched here.
				if (sortId == 1) {

					if (data.getRank() == 1) {
						range.setBackgroundResource(R.drawable.rank_a);
						range.setText("1");
					} else if (data.getRank() == 2) {
						range.setBackgroundResource(R.drawable.rank_b);
						range.setText("2");
					} else if (data.getRank() == 3) {
						range.setBackgroundResource(R.drawable.rank_c);
						range.setText("3");
					} else {
						range.setBackgroundResource(R.drawable.rank_d);
						range.setText(data.getRank() + "");
					}
				}
				TextView tvIntro = vHolder.getView(R.id.tvIntro);
				UIApplication.imageLoader.display(ivVideo, data.getVideo()
						.getCover(), R.drawable.img_loading);
				tvTitle.setText(data.getVideo().getTitle());
				tvTime.setText(AppDateUtil.getStringByFormat(data.getVideo()
						.getCreateTime(), AppDateUtil.dateFormatYMDHM));
				tvIntro.setText("简介 : " + data.getVideo().getIntro());
				// The prefix is 5 characters long; its first 3 are dark and everything from index
				// 3 on is gray. For intro "abc" the text is 8 long, so the spans are [0,3) and
				// [3,8).
				SpannableStringBuilder builder = new SpannableStringBuilder(
						tvIntro.getText().toString());
				ForegroundColorSpan black = new ForegroundColorSpan(
						Color.parseColor("#3c3c3c"));
				ForegroundColorSpan gray = new ForegroundColorSpan(
						Color.parseColor("#787878"));
				builder.setSpan(black, 0, 3,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(gray, 3, builder.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvIntro.setText(builder);
			}
		};
		super.setAdapter(adapter);
		homeActionImpl = new HomeActionImpl();
		// Loading starts only after datas, adapter and homeActionImpl exist, since onLoadData and
		// postListener use all three.
		super.startRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position) {
		Bundle extra = new Bundle();
		// position is used directly as an index into datas.
		extra.putInt("id", datas.get(position).getVideo().getVideoId());
		AppBaseActivity.launcher(getActivity(), VideoPlayActivity.class, extra);
	}

	BaseActionImpl.IPostListener<List<RangeVideoEntity>> postListener = new BaseActionImpl.IPostListener<List<RangeVideoEntity>>() {

		@Override
		public void post(List<RangeVideoEntity> t) {
			// A null result ends the refresh and shows the empty view; an empty page does so only
			// on a refresh, on a load-more it just ends loading. Only a non-empty page changes datas.
			if (t != null) {
				stopRefresh(t);
				if (t.size() > 0) {
					if (isRefresh) {
						datas.clear();
					}
					// Only the incoming page is sorted with SortRange before it is appended. On a
					// load-more the earlier rows keep their order and the new sorted block follows
					// them.
					Collections.sort(t, new SortRange());
					for (RangeVideoEntity entity : t) {
						Log.i("tag",
								entity.getRank() + " / "
										+ entity.getVideo().getTitle());
					}
					datas.addAll(t);
					adapter.notifyDataSetChanged();
				}else if (isRefresh) {
					showEmptyView();
				}
			} else {
				stopRefresh(t);
				showEmptyView();
			}

		}
	};

	@Override
	public void onLoadData(boolean isRefresh) {
		if (isRefresh) {
			Log.i("tag", "刷新数据" + super.getCurrentPage());
		} else {
			Log.i("tag", "加载更多数据");
		}
		RangeVideoWebEntity rangeWebEntity = new RangeVideoWebEntity(
				super.getCurrentPage(), 20, sortId);
		homeActionImpl.rankList(rangeWebEntity, postListener);
	}
}
