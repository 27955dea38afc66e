/*
 * Hosts either the logged-in or the logged-out user page in R.id.frameUser. onCreateView picks one
 * from the saved LOGIN_STATE flag. Child pages later call Login through IsLogin to swap pages in
 * place.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.file.AppConfigFileImpl;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.tool.IsLogin;

public class UserManageFragment extends Fragment implements IsLogin {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_user_manage, null);
		// The logged-out branch commits allowing state loss. The logged-in branch uses plain
		// commit, which throws if the fragment state has already been saved.
		if (!AppConfigFileImpl.getBooleanParams(getActivity(),
				DataContants.LOGIN_STATE)) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.frameUser, new UserUnLoginFragment())
					.commitAllowingStateLoss();
		} else {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.frameUser, new UserLoginFragment()).commit();
		}
		return view;
	}

	@Override
	public void Login(boolean loginState) {
		if (loginState) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.frameUser, new UserLoginFragment())
					.commitAllowingStateLoss();
		} else if (!loginState) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.frameUser, new UserUnLoginFragment())
					.commitAllowingStateLoss();
		}
	}
}
