/*
 * Shows the profile page for a logged-in user. onCreateView inflates the layout, binds the three
 * header views through UIIocView, takes the parent fragment as its IsLogin callback and loads the
 * user info. onResume loads the user info again, so the header updates whenever the page returns
 * to the foreground. onViewCreated wires the menu rows to onClick, which opens the matching
 * activity. For the exit row, onClick sends a logout request and, on success, tells the parent to
 * swap in the logged-out page. The token is read from config storage on each request.
 */
package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.app.view.CircleImageView;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.AboutActivity;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.CheckUpdateActivity;
import com.zalvafen.video.dyyj.CollectionListActivity;
import com.zalvafen.video.dyyj.FeedBackActivity;
import com.zalvafen.video.dyyj.OffLineActivity;
import com.zalvafen.video.dyyj.PlayHistoryActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.SystemMessageActivity;
import com.zalvafen.video.dyyj.UserDetailActivity;
import com.zalvafen.video.dyyj.UserManagerActivity;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.common.UserInfoUtil;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.tool.IsLogin;

/**
 * 登录后页面
 */
public class UserLoginFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView tvLargePhone;
    private TextView tvSmallPhone;

    private UserActionImpl userActionImpl;
    private UserEntity userEntity;
    private CircleImageView ivUserHeader;

    private IsLogin isLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_login, null);
        // These strings name the fields declared above, so keep them in step if a field is
        // renamed.
        UIIocView.findView(this, new String[]{"tvLargePhone", "tvSmallPhone", "ivUserHeader"},
                view);
        // The parent fragment must implement IsLogin, as UserManageFragment does. A parent of any
        // other type throws ClassCastException here.
        isLogin = (IsLogin) getParentFragment();
        userActionImpl = new UserActionImpl();
        initData();
        return view;
    }

    /**
     * On first display both onCreateView and onResume run, so two user-info requests go out.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * A null user changes nothing. Otherwise the avatar is loaded and the user is saved locally.
     * The large text prefers the nickname over the phone. For example, with no nickname and a
     * phone set, both text views show the phone, and the small one is prefixed with "手机:". If both
     * are null, the views keep their layout text.
     */
    private void initData() {
        String token = AppConfigFileImpl.getStringParams(getActivity(), "token");
        userActionImpl.getUserInfo(token, new BaseActionImpl.IPostListener<UserEntity>() {
            @Override
            public void post(UserEntity t) {
                if (t != null) {
                    UIApplication.imageLoader.display(ivUserHeader, t.getHeadUrl());
                    UserInfoUtil.saveUserinfo(getActivity(), t);
                    if (t.getNickname() != null) {
                        tvLargePhone.setText(t.getNickname());
                    } else if (t.getPhone() != null) {
                        tvLargePhone.setText(t.getPhone());
                    }
                    if (t.getPhone() != null) {
                        tvSmallPhone.setText("手机:" + t.getPhone());
                    }
                }
            }
        });
    }

    /**
     * All ten rows route to onClick. They are wired here because the inflated view exists by this
     * point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rlPlayHistory).setOnClickListener(this);
        view.findViewById(R.id.rlOffline).setOnClickListener(this);
        view.findViewById(R.id.rlCheckUpdate).setOnClickListener(this);
        view.findViewById(R.id.rlAboutUs).setOnClickListener(this);
        view.findViewById(R.id.rlFeedBack).setOnClickListener(this);
        view.findViewById(R.id.to_center_userdetail_layout).setOnClickListener(this);
        view.findViewById(R.id.rlSystemMsg).setOnClickListener(this);
        view.findViewById(R.id.rlAccount).setOnClickListener(this);
        view.findViewById(R.id.rlExit).setOnClickListener(this);
        view.findViewById(R.id.rlCollect).setOnClickListener(this);
    }

    /**
     * Each row id maps to one activity launch. Only the exit row does more than start a screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_center_userdetail_layout:
                AppBaseActivity.launcher(getActivity(), UserDetailActivity.class);
                break;
            case R.id.rlAccount:
                AppBaseActivity.launcher(getActivity(), UserManagerActivity.class);
                break;
            case R.id.rlSystemMsg:
                AppBaseActivity.launcher(getActivity(), SystemMessageActivity.class);
                break;

            case R.id.rlPlayHistory:
                AppBaseActivity.launcher(getActivity(), PlayHistoryActivity.class);
                break;
            case R.id.rlCollect:
                AppBaseActivity.launcher(getActivity(), CollectionListActivity.class);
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
            case R.id.rlExit:
                // 点击退出
                userActionImpl.quitLogin(AppConfigFileImpl.getStringParams(getActivity(), "token"), new BaseActionImpl.IPostListener<ResponseEntity>() {
                    @Override
                    public void post(ResponseEntity t) {
                        // On logout the stored token and user are cleared, then the parent swaps to the
                        // logged-out page. LOGIN_STATE is saved as false so UserManageFragment
                        // picks the logged-out page the next time it is created. If the server
                        // reports failure, nothing changes.
                        if (t.isSuccess()) {
                            AppConfigFileImpl.saveParams(getActivity(), "token", null);
                            UserInfoUtil.saveUserinfo(getActivity(), null);
                            isLogin.Login(false);
                            AppConfigFileImpl.saveParams(getActivity(),
                                    DataContants.LOGIN_STATE, false);
                        }
                    }
                });

                break;
            default:
                break;
        }
    }
}
