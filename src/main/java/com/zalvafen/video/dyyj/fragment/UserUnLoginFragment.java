/*
 * Shows the user page for a visitor who is not logged in. It offers the play history, offline,
 * update check, about and feedback rows, and each one opens its activity. The header row leads to
 * the login screen instead.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvafen.video.dyyj.AboutActivity;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.CheckUpdateActivity;
import com.zalvafen.video.dyyj.FeedBackActivity;
import com.zalvafen.video.dyyj.LoginActivity;
import com.zalvafen.video.dyyj.OffLineActivity;
import com.zalvafen.video.dyyj.PlayHistoryActivity;
import com.zalvafen.video.dyyj.R;

/*
 * 未登录页面
 * */
public class UserUnLoginFragment extends Fragment implements View.OnClickListener {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_user_unlogin, null);
		return view;
	}

	/**
	 * Only six rows are wired here. Each of these ids must exist in fragment_user_unlogin, or
	 * findViewById returns null and setting the listener fails.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.rlPlayHistory).setOnClickListener(this);
		view.findViewById(R.id.rlOffline).setOnClickListener(this);
		view.findViewById(R.id.rlCheckUpdate).setOnClickListener(this);
		view.findViewById(R.id.rlAboutUs).setOnClickListener(this);
		view.findViewById(R.id.rlFeedBack).setOnClickListener(this);
		view.findViewById(R.id.to_center_userdetail_layout)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Unlike the other rows, this one also passes the hosting activity to finishActivity after
		// starting the login screen.
		case R.id.to_center_userdetail_layout:
			AppBaseActivity.launcher(getActivity(), LoginActivity.class);
			AppBaseActivity.finishActivity(getActivity());
			break;

		case R.id.rlPlayHistory:
			AppBaseActivity.launcher(getActivity(), PlayHistoryActivity.class);
			break;
		case R.id.rlOffline:
			AppBaseActivity.launcher(getActivity(), OffLineActivity.class);
			break;
		case R.id.rlCheckUpdate:
			AppBaseActivity.launcher(getActivity(), CheckUpdateActivity.class);
			break;
		case R.id.rlAboutUs:
			AppBaseActivity.launcher(getActivity(), AboutActivity.class);
			break;
		case R.id.rlFeedBack:
			AppBaseActivity.launcher(getActivity(), FeedBackActivity.class);
			break;

		default:
			break;
		}
	}

}
