/*
 * Shows the videos of one category, with the category and sort ids taken from the fragment
 * arguments, on top of BaseLoadingViewFragment's refresh and paging. onActivityCreated builds the
 * row adapter over datas and starts a refresh. Each onLoadData call sends a getCategoryList
 * request, and postListener replaces datas on a refresh or appends to it on a load-more. Rows show
 * the cover, title, creation time, play count and intro, and tapping one opens VideoPlayActivity
 * with its video id.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.VideoPlayActivity;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;
import com.zalvafen.video.dyyj.tool.ShowJianJie;
import com.zalvafen.video.dyyj.web.entity.CategoryListWebEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewMoreFragment extends BaseLoadingViewFragment {
	private int sortId;
	private int categoryId;

	private List<VideoCategoryListEntity> datas;
	private AbsAdapter<VideoCategoryListEntity> adapter;
	private HomeActionImpl homeActionImpl;

	/**
	 * The category id is stored under the key "caterogyId", spelled the same way in
	 * onActivityCreated. If only one side changed, getInt would return 0 for the category.
	 */
	public static ViewMoreFragment getInstance(int sort, int categoryId) {
		ViewMoreFragment fragment = new ViewMoreFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("sort", sort);
		bundle.putInt("caterogyId", categoryId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sortId = getArguments().getInt("sort");
		categoryId = getArguments().getInt("caterogyId");
		datas = new ArrayList<VideoCategoryListEntity>();
		adapter = new AbsAdapter<VideoCategoryListEntity>(getActivity(),
				R.layout.item_list_video, datas) {

			@Override
			public void showData(ViewHolder vHolder,
					VideoCategoryListEntity data) {
				ImageView ivVideo = vHolder.getView(R.id.ivVideo);
				TextView tvTitle = vHolder.getView(R.id.tvTitle);
				TextView tvTime = vHolder.getView(R.id.tvTime);
				TextView tvPlayTimes = vHolder.getView(R.id.tvPlayTimes);
				TextView tvIntro = vHolder.getView(R.id.tvIntro);
				UIApplication.imageLoader.display(ivVideo, data.getCover(),
						R.drawable.img_loading);
				tvTitle.setText(data.getTitle());
				tvTime.setText(data.getCreateTime());
				tvPlayTimes.setText(data.getPlayCount() + "次播放");
				ShowJianJie.showJianJie("简介:", tvIntro, data.getIntro());
			}
		};
		super.setAdapter(adapter);
		super.startRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position) {
		Bundle extra = new Bundle();
		// position is used directly as an index into datas.
		extra.putInt("id", datas.get(position).getVideoId());
		AppBaseActivity.launcher(getActivity(), VideoPlayActivity.class, extra);
	}

	private BaseActionImpl.IPostListener<List<VideoCategoryListEntity>> postListener = new BaseActionImpl.IPostListener<List<VideoCategoryListEntity>>() {

		@Override
		public void post(List<VideoCategoryListEntity> t) {
			if (t != null) {
				stopRefresh(t);
				// A non-null but empty page only ends the refresh: datas stays as it was and no
				// empty view is shown.
				if (t.size() > 0) {
					if (isRefresh) {
						datas.clear();
					}
					datas.addAll(t);
					adapter.notifyDataSetChanged();
				}
			} else {
				stopRefresh(t);
				showEmptyView();
			}
		}
	};

	@Override
	public void onLoadData(boolean isRefresh) {
		// A new HomeActionImpl is made for each load, and the field keeps only the latest one.
		homeActionImpl = new HomeActionImpl();
		// Requests the base class's current page at 20 items per page, passing categoryId and
		// sortId.
		CategoryListWebEntity cListWebEntity = new CategoryListWebEntity(
				super.getCurrentPage(), 20, categoryId, sortId);
		homeActionImpl.getCategoryList(cListWebEntity, postListener);
	}
}
