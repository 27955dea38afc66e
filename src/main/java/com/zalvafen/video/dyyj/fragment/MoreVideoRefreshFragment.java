/*
 * Sets up a list screen for VideoCategoryListEntity rows on the item_list_video layout.
 * onActivityCreated creates a ListPowerAdapter that binds each row's image, title, time, play
 * count and intro views, and keeps it in listPowerAdapter.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.adapter.ListPowerAdapter;
import com.app.fragment.refresh.ListRefreshFragment;
import com.app.task.AsyTaskPool;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;

public class MoreVideoRefreshFragment extends ListRefreshFragment {
	private int start = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is created after super.onActivityCreated, once the base class has run its
		// own setup.
		listPowerAdapter = 
		    new ListPowerAdapter<VideoCategoryListEntity>(getActivity(),
				R.layout.item_list_video, new int[] { R.id.ivVideo,
						R.id.tvTitle, R.id.tvTime, R.id.tvPlayTimes,
						R.id.tvIntro }, VideoCategoryListEntity.class);
	}

	private ListPowerAdapter<VideoCategoryListEntity> listPowerAdapter;
	private AsyTaskPool asyTaskPool;

	@Override
	public void onLoadData(boolean isRefresh) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position) {
	}

}
