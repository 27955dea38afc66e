/*
 * Shows the first page of search results for a keyword and sort id that arrive through the
 * fragment arguments. getInstance packs both values into a Bundle, and onCreateView reads them
 * back along with the stored token, inflates the layout, then calls initView and initData in that
 * order. initView binds an adapter to the shared datas list, and initData sends a single search
 * request whose callback appends into that same list and refreshes the adapter. Tapping a row
 * opens the video player with that row's video id.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppDateUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.refresh.UIListRefreshView;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.VideoPlayActivity;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;
import com.zalvafen.video.dyyj.tool.ShowJianJie;
import com.zalvafen.video.dyyj.web.entity.RangeVideoWebEntity;
import com.zalvafen.video.dyyj.web.entity.SearchVideoWebEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 结果 页面
 */
public class SearchVideoFragment extends Fragment {
	private int sortId;
	private String word;
	private View view;
	private List<VideoCategoryListEntity> datas;
	private UIListRefreshView listView;
	private AbsAdapter<VideoCategoryListEntity> adapter;
	private HomeActionImpl homeActionImpl;
	private String token;

	/**
	 * The keys "sort" and "search" must match the ones read in onCreateView. Passing the values as
	 * arguments rather than fields lets them survive the fragment being re-created by the system.
	 */
	public static SearchVideoFragment getInstance(int sortId, String word) {
		SearchVideoFragment fragment = new SearchVideoFragment();
		Bundle args = new Bundle();
		args.putInt("sort", sortId);
		args.putString("search", word);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The token, sortId and word are all read before initData, because the search request needs
	 * all three. datas must be created before initView, because the adapter is built over this
	 * exact list instance and the search callback fills it in place.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		token = AppConfigFileImpl.getStringParams(getActivity(), "token");
		sortId = getArguments().getInt("sort");
		word = getArguments().getString("search");
		view = inflater.inflate(R.layout.fragment_video_view, null);
		datas = new ArrayList<VideoCategoryListEntity>();
		initView();
		initData();
		return view;
	}

	/**
	 * 搜索结果 页面 填充数据
	 */
	private void initView() {
		listView = (UIListRefreshView) view.findViewById(R.id.listView);
		adapter = new AbsAdapter<VideoCategoryListEntity>(getActivity(),
				R.layout.item_list_video, datas) {
			// Fills one row from an entity. For example, a play count of 12 and a comment count of
			// 3 produce "12次播放 3条评论", and the create time is formatted with the year-month-day
			// pattern.
			@Override
			public void showData(ViewHolder vHolder,
								 VideoCategoryListEntity data) {
				ImageView ivVideo = (ImageView) vHolder.getView(R.id.ivVideo);
				TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
				TextView tvTime = (TextView) vHolder.getView(R.id.tvTime);
				TextView tvPlayTimes = (TextView) vHolder
						.getView(R.id.tvPlayTimes);
				TextView tvIntro = (TextView) vHolder.getView(R.id.tvIntro);
				UIApplication.imageLoader.display(ivVideo, data.getCover(),
						R.drawable.img_loading);
				tvTitle.setText(data.getTitle());
				tvTime.setText(AppDateUtil.getStringByFormat(
						data.getCreateTime(), AppDateUtil.dateFormatYMD));
				tvPlayTimes.setText(data.getPlayCount() + "次播放" + " "
						+ data.getCommentCount() + "条评论");
				ShowJianJie.showJianJie("简介:", tvIntro, data.getIntro());

			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position is used directly as an index into datas, the same list the adapter
				// renders in order, so the id sent as "id" belongs to the tapped row.
				Bundle args = new Bundle();
				args.putInt("id", datas.get(position).getVideoId());
				AppBaseActivity.launcher(getActivity(), VideoPlayActivity.class,
						args);
			}
		});
	}

	private void initData() {
		homeActionImpl = new HomeActionImpl();
		Log.i("tag", "获取第" + sortId + "个数据");
		Log.i("tag", word + "===========");
		// Requests page 1 with 10 items for the keyword and sort id, sending the token alongside.
		SearchVideoWebEntity searchWebEntity = new SearchVideoWebEntity(1, 10, word, sortId);
		RangeVideoWebEntity rv = new RangeVideoWebEntity(1, 10, sortId);
		homeActionImpl.searchVideo(token, searchWebEntity,
				new BaseActionImpl.IPostListener<List<VideoCategoryListEntity>>() {
					@Override
					public void post(List<VideoCategoryListEntity> t) {
						// A null or empty result leaves datas untouched, so the list simply stays
						// blank. A non-empty result is appended and the adapter is notified so the
						// rows appear.
						if (t != null && t.size() > 0) {
							datas.addAll(t);
							adapter.notifyDataSetChanged();
							Log.i("tag", t.size() + "++=========");
						}
					}
				});

	}
}
