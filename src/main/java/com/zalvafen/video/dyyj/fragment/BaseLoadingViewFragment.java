/*
 * Applies the shared refresh style to every subclass of the list refresh fragment, after the
 * parent finishes its own activity-created setup.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;

import com.app.fragment.refresh.ListRefreshFragment;
import com.zalvafen.video.dyyj.common.DataViewUtil;

public abstract class BaseLoadingViewFragment extends ListRefreshFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DataViewUtil.setRefreshStyle(this);
	}
}
