/*
 * Shows a screen titled "近期关注" that hosts a VideoViewFragment, created with getInstance(1), inside
 * frameMain. onCreateView binds the title bar and places the child fragment. It then styles the
 * title bar and hides both of its buttons.
 */
package com.zalvafen.video.dyyj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.R;

/**
 * @近期关注
 */

public class RangeFragment extends Fragment {
	private UITitleBarView titleBarView;

	
	@Override
	public View onCreateView(LayoutInflater inflater, 
	        ViewGroup container, Bundle savedInstanceState) {
		View view =
		    LayoutInflater.from(getActivity()).inflate(R.layout.fragment_range, null);
		UIIocView.findView(this, new String[] { "titleBarView" }, view);
		// The child fragment is managed by this fragment's own child manager, so it lives and ends
		// with this fragment.
		getChildFragmentManager().beginTransaction()
    		.replace(R.id.frameMain, VideoViewFragment.getInstance(1))
    		.commit();
		// Must follow findView, because initView uses titleBarView.
		initView();
		return view;
	}
	
	@SuppressLint("ResourceAsColor")
	private void initView(){
		titleBarView.setTitleText("近期关注");
		titleBarView.setTitleTextColor(R.color.white);
		titleBarView.setBackgroundResource(R.color.title_color);
		titleBarView.hidenLeftButton();
		titleBarView.hidenRightButton();
	}

}
