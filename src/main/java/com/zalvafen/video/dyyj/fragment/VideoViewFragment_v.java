/*
 * Shows a ranked list of videos for one sort id and drives its own UIListRefreshView rather than a
 * base loading fragment. onCreateView inflates the layout, then initView wires the adapter, the
 * refresh/load-more listener and row clicks, and initData sends the first rankList request. Every
 * response goes through postListener, which reads isRefreshing to decide whether to replace or
 * extend datas before notifying the adapter. Tapping a row opens VideoPlayActivity with that
 * video's id.
 */
package com.zalvafen.video.dyyj.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.view.refresh.IOnLoadDataListener;
import com.app.view.refresh.UIListRefreshView;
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

public class VideoViewFragment_v extends Fragment {
	private int sortId;
	private UIListRefreshView listView;
	private View view;
	private List<RangeVideoEntity> datas;
	private int pageSize;
	private AbsAdapter<RangeVideoEntity> adapter;

	/**
	 * Starts true, so the first response, from initData, replaces datas. The load listener sets
	 * the flag before each request, and postListener reads it to choose between clear-then-append
	 * and plain append.
	 */
	private boolean isRefreshing = true;

	private HomeActionImpl homeActionImpl;

	public static VideoViewFragment_v getInstance(int sort) {
		VideoViewFragment_v fragment = new VideoViewFragment_v();
		Bundle bundle = new Bundle();
		bundle.putInt("sort", sort);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sortId = getArguments().getInt("sort");
		view = inflater.inflate(R.layout.fragment_video_view, null);
		// datas must exist before initView hands it to the adapter. initData runs last and is what
		// creates homeActionImpl, so the load listener set up in initView relies on it having run
		// before any refresh or load-more fires.
		datas = new ArrayList<>();
		pageSize = 10;
		initView();
		initData();
		return view;
	}

	private void initView() {
		listView = (UIListRefreshView) view.findViewById(R.id.listView);
		listView.setEnableLoadMore(true);
		adapter = new AbsAdapter<RangeVideoEntity>(getActivity(),
				R.layout.item_list_video, datas) {

			@Override
			public void showData(ViewHolder vHolder, RangeVideoEntity data) {
				ImageView ivVideo = vHolder.getView(R.id.ivVideo);
				TextView tvTitle = vHolder.getView(R.id.tvTitle);
				TextView tvTime = vHolder.getView(R.id.tvTime);
				Button range = vHolder.getView(R.id.btnRange);
				// Rank badges are drawn only when sortId is 1: ranks 1 to 3 get their own
				// drawables, and higher ranks get rank_d with the number as text. Otherwise the
				// button is left as it is.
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
				// createTime is shown exactly as returned, with no date formatting.
				tvTime.setText(data.getVideo().getCreateTime());
				tvIntro.setText("简介 : " + data.getVideo().getIntro());
				SpannableStringBuilder builder = new SpannableStringBuilder(
						tvIntro.getText().toString());
				ForegroundColorSpan black = new ForegroundColorSpan(
						Color.parseColor("#3c3c3c"));
				ForegroundColorSpan gray = new ForegroundColorSpan(
						Color.parseColor("#787878"));
				// The first 3 of the 5 prefix characters are dark; the rest of the prefix and the
				// intro are gray. For intro "abc" the text is 8 long, giving spans [0,3) and
				// [3,8).
				builder.setSpan(black, 0, 3,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(gray, 3, builder.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvIntro.setText(builder);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnLoadDataListener(new IOnLoadDataListener() {

			@Override
			public void onLoadData(boolean isRefresh) {
				if (isRefresh) {
					((AppBaseActivity) getActivity()).showToast("刷新数据");
					isRefreshing = true;
					// A refresh always requests page 1 with 10 items. A load-more requests the list's
					// current page, with pageSize as the item count, which onCreateView sets to 10.
					RangeVideoWebEntity rangeWebEntity = new RangeVideoWebEntity(1, 10,
							sortId);
					homeActionImpl.rankList(rangeWebEntity, postListener);
				} else {
					isRefreshing = false;
					RangeVideoWebEntity rangeWebEntity = new RangeVideoWebEntity(listView.getCurrentPage(), pageSize,
							sortId);
					((AppBaseActivity) getActivity()).showToast("加载更多");
					homeActionImpl.rankList(rangeWebEntity, postListener);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle extra = new Bundle();
				// position is used directly as an index into datas.
				extra.putInt("id", datas.get(position).getVideo().getVideoId());
				AppBaseActivity.launcher(getActivity(), VideoPlayActivity.class,
						extra);
			}
		});
	}

	private void initData() {
		homeActionImpl = new HomeActionImpl();
		Log.i("tag", "获取第" + sortId + "个数据");
		// The first request always asks for page 1 with 10 items, whatever the list's page counter
		// says.
		RangeVideoWebEntity rangeWebEntity = new RangeVideoWebEntity(1, 10, sortId);
		homeActionImpl.rankList(rangeWebEntity, postListener);
	}

	BaseActionImpl.IPostListener<List<RangeVideoEntity>> postListener = new BaseActionImpl.IPostListener<List<RangeVideoEntity>>() {

		@Override
		public void post(List<RangeVideoEntity> t) {
			// stopRefresh runs for every response, null included. A null or empty list then
			// changes nothing else, so datas and the adapter keep their old rows and no empty view
			// is shown.
			listView.stopRefresh(t);
			if (t != null && t.size() > 0) {
				if (isRefreshing) {
					datas.clear();
				}
				// Only the new page is sorted with SortRange before it is appended, so a load-more
				// adds its own sorted block after the existing rows.
				Collections.sort(t, new SortRange());
				for (RangeVideoEntity entity : t) {
					Log.i("tag",
							entity.getRank() + " / "
									+ entity.getVideo().getTitle());
				}
				datas.addAll(t);
				adapter.notifyDataSetChanged();
			}

		}
	};
}
