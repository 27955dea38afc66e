/*
 * Hosts the main screen, where three radio buttons switch between index, ranking and
 * user-management fragments inside one container. Each fragment is created on first use and
 * afterwards shown or hidden rather than replaced. On start the screen fetches app settings into
 * the config file, shows a login toast when launched with a login extra, checks for an update and
 * initialises push through UmengPush. The back key goes through an exit confirmation, and finish
 * writes each entry of the application's shared download list to the download database, inserting
 * new videos and updating existing ones.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.app.base.BaseActionImpl;
import com.app.common.AppExitEventUtil;
import com.app.common.AppUtil;
import com.app.download.DownFile;
import com.app.file.AppConfigFileImpl;
import com.app.update.IUpdateTask;
import com.app.update.UpdateVerEntity;
import com.app.update.UpdateVerImpl;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.action.impl.SystemSetActionImpl;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.db.dao.DownloadVideoyDbImpl;
import com.zalvafen.video.dyyj.entity.AppInfoEntity;
import com.zalvafen.video.dyyj.entity.UpdateVersionEntity;
import com.zalvafen.video.dyyj.fragment.IndexFragment;
import com.zalvafen.video.dyyj.fragment.RangeFragment;
import com.zalvafen.video.dyyj.fragment.UserManageFragment;
import com.zalvafen.video.dyyj.push.UmengPush;

import io.vov.vitamio.utils.Log;

import java.util.List;

public class HomeActivity extends AppBaseActivity implements View.OnClickListener {

    private RadioButton rbIndex;
    private RadioButton rbRange;
    private RadioButton rbUser;

    private FragmentManager fragmentManager;
    private IndexFragment indexFragment;
    private RangeFragment rangeFragment;
    private UserManageFragment userManageFragment;

    /**
     * Created only inside checkUpdate when a network is present, so it stays null when the device
     * is offline.
     */
    private UpdateVerImpl baseUpdateVer;

    private DownloadVideoyDbImpl downloadVideoyDbImpl;

    private SystemSetActionImpl systemSetActionImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fragmentManager = getSupportFragmentManager();
        downloadVideoyDbImpl = new DownloadVideoyDbImpl(this);
        UIIocView.findView(this, new String[] { "rbIndex", "rbRange", "rbUser" });
        findViewById(R.id.rbIndex).setOnClickListener(this);
        findViewById(R.id.rbRange).setOnClickListener(this);
        findViewById(R.id.rbUser).setOnClickListener(this);
        // Shows the index tab first; setTabSelection also checks the matching radio button.
        setTabSelection(0);

        getAppData();
        // A "login" extra of "yes" gives a plain success toast, and any other non-null value is
        // appended after it. In both cases LOGIN_STATE is saved as true, and setTabSelection reads
        // that flag for the user tab.
        if (getIntent().getStringExtra("login") != null) {
            String toast = getIntent().getStringExtra("login");
            if (toast.equals("yes")) {
                showToast("登录成功");
            } else {
                showToast("登录成功," + toast);
            }
            AppConfigFileImpl.saveParams(this, DataContants.LOGIN_STATE, true);
        }

        checkUpdate();
        UmengPush.getInstance().initByMainActivity(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.rbIndex:
            setTabSelection(0);
            break;
        case R.id.rbRange:
            setTabSelection(1);
            break;
        case R.id.rbUser:
            setTabSelection(2);
            break;

        default:
            break;
        }
    }

    /**
     * Fetches app info and stores its share and comment flags in the config file under
     * DataContants.ISSHARE and ISCOMMENT.
     */
    private void getAppData() {
        HomeActionImpl homeActionImpl = new HomeActionImpl();
        homeActionImpl.getAppInfo(new BaseActionImpl.IPostListener<AppInfoEntity>() {

            @Override
            public void post(AppInfoEntity t) {
                AppConfigFileImpl.saveParams(HomeActivity.this, DataContants.ISSHARE, t.getIsShare());
                AppConfigFileImpl.saveParams(HomeActivity.this, DataContants.ISCOMMENT, t.getIsComment());
            }
        });
    }

    /**
     * Builds one transaction: it updates the radio buttons, hides every fragment already created,
     * adds the chosen fragment on first use or shows the existing one, then commits. Index 0 is
     * the index tab, 1 ranking and 2 user; any other index only hides everything.
     */
    private void setTabSelection(int index)

    {
        clearSelection(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
        case 0:

            if (indexFragment == null) {
                indexFragment = new IndexFragment();
                transaction.add(R.id.frameMain, indexFragment);
            } else {
                transaction.show(indexFragment);
            }
            break;
        case 1:
            if (rangeFragment == null) {
                rangeFragment = new RangeFragment();
                transaction.add(R.id.frameMain, rangeFragment);
            } else {
                transaction.show(rangeFragment);
            }
            break;
        case 2:
            // While the login flag is set, each visit to tab 2 adds a new UserManageFragment and
            // stores it in the field. Otherwise the fragment is created once and reused, like the
            // other tabs.
            if (AppConfigFileImpl.getBooleanParams(this, DataContants.LOGIN_STATE)) {
                userManageFragment = new UserManageFragment();
                transaction.add(R.id.frameMain, userManageFragment);
                transaction.show(userManageFragment);

            } else {
                if (userManageFragment == null) {
                    userManageFragment = new UserManageFragment();
                    transaction.add(R.id.frameMain, userManageFragment);
                } else {
                    transaction.show(userManageFragment);
                }
            }
            break;
        default:
            break;
        }
        transaction.commit();
    }

    /**
     * Sets the radio buttons' checked states for the chosen tab; for index 1 only the other two
     * are unchecked, and rbRange is left as it was.
     */
    private void clearSelection(int index) {
        if (index == 0) {
            rbIndex.setChecked(true);
            rbRange.setChecked(false);
            rbUser.setChecked(false);
        } else if (index == 1) {
            rbIndex.setChecked(false);
            rbUser.setChecked(false);

        } else if (index == 2) {
            rbIndex.setChecked(false);
            rbRange.setChecked(false);
        }

    }

    /**
     * Only fragments that have been created are hidden; a null field means that tab was never
     * added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (rangeFragment != null) {
            transaction.hide(rangeFragment);
        }
        if (userManageFragment != null) {
            transaction.hide(userManageFragment);
        }
    }

    /**
     * Always consumes the back key. finish runs only when AppExitEventUtil.exit returns true, and
     * the message passed to it asks the user to press again.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (AppExitEventUtil.exit(this, "再按一次,退出" + getString(R.string.app_name))) {
            finish();
        }
        return true;
    }

    @Override
    public void finish() {
        // The download sync runs after super.finish, so it happens on every path that finishes
        // this activity, including the back-key exit.
        super.finish();
        List<DownFile> mDatas = UIApplication.datas;
        boolean exists;
        // Looks up each entry of UIApplication.datas by videoId. A missing row is inserted as
        // history; an existing one has its file record updated through mDownFileDao and its total
        // and downloaded lengths rewritten. An empty list writes nothing.
        for (int i = 0; i < mDatas.size(); i++) {
            exists = downloadVideoyDbImpl.isExistDownload(mDatas.get(i).getVideoId());
            if (exists == false) {
                downloadVideoyDbImpl.addDownloadHistory(mDatas.get(i));
                Log.i("sql", "插入成功!");
            } else {
                Log.i("sql", "更新成功!");
                UIApplication.mDownFileDao.updateFile(mDatas.get(i));
                downloadVideoyDbImpl.updateDownload(mDatas.get(i).getTotalLength(),
                        mDatas.get(i).getDownLength(), mDatas.get(i).getVideoId());
            }
        }
    }

    /***
     * 升级
     */
    private void checkUpdate() {
        // With no network, no update request is made.
        if (hasNetworkMsg()) {
            systemSetActionImpl = new SystemSetActionImpl();
            baseUpdateVer = new UpdateVerImpl(this, R.drawable.ic_launcher);
            baseUpdateVer.setResColor(getResources().getColor(R.color.title_color));
            final UpdateVerEntity updateVerEntity = new UpdateVerEntity();
            systemSetActionImpl.checkUpdate(this, AppUtil.getVersionCode(this),
                    new BaseActionImpl.IPostListener<UpdateVersionEntity>() {

                        @Override
                        public void post(UpdateVersionEntity t) {
                            // A null response leaves the check silent. Both version fields receive
                            // getVersionName, and the force flag becomes the update state.
                            if (t != null) {
                                updateVerEntity.setViTitle("版本更新");
                                updateVerEntity.setViContent(t.getUpdateInfo());
                                updateVerEntity.setViAppUrl(t.getDownloadPath());
                                updateVerEntity.setViUpdateState(t.getForce());
                                updateVerEntity.setViVerCode(t.getVersionName());
                                updateVerEntity.setViUpdateCode(t.getVersionName());
                                // When asked, the task rechecks the network and returns the entity
                                // filled above.
                                baseUpdateVer.setUpdateTask(new IUpdateTask() {

                                    @Override
                                    public boolean netWorkCheck() {
                                        return hasNetworkMsg();
                                    }

                                    @Override
                                    public UpdateVerEntity doUpdate() {
                                        return updateVerEntity;
                                    }
                                });
                                // Starts the check only after setUpdateTask, since the task
                                // supplies the update data.
                                baseUpdateVer.autoUpdateVerCheck();
                            }
                        }
                    });
        }
    }

}
