/*
 * Plays a downloaded video from external storage in a Vitamio VideoView, and lets the user share
 * it or, when logged in, add it to or remove it from their collection. onCreate binds the views,
 * starts playback and fires two async requests: getData fills videoDetailEntity for sharing, and
 * getFav scans the user's collection to set forkState and the fork icon. showShare builds the
 * share popup once and refreshes umVideo and shareWebEntity on every open. The popup's three rows
 * call back into onClick, so the share cases there rely on showShare having run first.
 */
package com.zalvafen.video.dyyj;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.example.umshare.ShareImpl;
import com.zalvafen.video.dyyj.action.impl.CollectionActionImpl;
import com.zalvafen.video.dyyj.action.impl.CommonActionImpl;
import com.zalvafen.video.dyyj.action.impl.VideoActionImpl;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.ShareWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoDetailWebEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.ShowMediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public class LocalPlayActivity extends AppBaseActivity implements View.OnClickListener {

    private String path;
    private VideoView surface_view;
    private FrameLayout llVideo;
    /**
     * Layout mode passed to setVideoLayout in onCreate before the video path is set.
     */
    private int mLayout = 2;
    /**
     * Controller visibility callback that keeps the title bar in step with the playback controls;
     * GONE removes the bar from layout while the controls are hidden.
     */
    private ShowMediaController shController = new ShowMediaController() {
        @Override
        public void isShown(boolean isShown) {
            if (isShown) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }
    };
    private MediaController mc;
    private LinearLayout title;
    private TextView tvTitle;
    private Button btnBack;
    private Button btn_share;
    private Button btn_down;
    private Button btn_fork;
    /**
     * True when this video is in the user's collection. getFav sets it on load, and only a
     * successful submit or cancel response changes it; it decides which request the fork button
     * sends.
     */
    private boolean forkState;
    private CollectionActionImpl collectionActionImpl;
    /**
     * Assigned only inside getFav when logged in, so it stays null for a logged-out user.
     */
    private String token;
    /**
     * Read once in onCreate from the config file and not refreshed while this screen stays open.
     */
    private boolean isLogin;
    private ShareImpl shareImpl;
    private PopupWindow shareWindow;
    private View viewforpop;
    private View view;
    /**
     * Null until getData's callback delivers a non-null detail; the share button does nothing
     * before then.
     */
    private VideoDetailEntity videoDetailEntity;
    /**
     * Video id from the intent, 0 when the extra is absent; used for the detail lookup and for
     * matching collection entries.
     */
    private int id;
    private VideoActionImpl videoActionImpl;
    private CommonActionImpl commonActionImpl;
    /**
     * Share payloads rebuilt on each showShare and read by the share cases in onClick.
     */
    private UMVideo umVideo;
    private ShareWebEntity shareWebEntity;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_localplay);
        path = getIntent().getStringExtra("path");
        id = getIntent().getIntExtra("id",0);
        // Binds the listed views to the same-named fields; every listener call below depends on
        // this running first.
        UIIocView.findView(this, "llVideo", "btnBack", "tvTitle", "btn_fork", "btn_down", "btn_share", "viewforpop", "title", "surface_view");
        isLogin = AppConfigFileImpl.getBooleanParams(this, DataContants.LOGIN_STATE);
        btnBack.setOnClickListener(this);
        collectionActionImpl = new CollectionActionImpl();
        videoActionImpl = new VideoActionImpl();
        shareImpl = new ShareImpl();
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Registers the three share targets that the popup's rows offer.
        shareImpl = ShareImpl.getInstance(
                this,
                new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA});
        shareImpl.addWXSupport("YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET");
        shareImpl.addWXCircleSupport("YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET");
        commonActionImpl = new CommonActionImpl();
        // Async: the detail arrives later through the callback, while playback setup continues at
        // once.
        getData();
        surface_view.setVideoLayout(mLayout, 0);
        // Downloads sit under Mydyyj in the external storage root, so for example path "a.mp4"
        // plays <storage>/Mydyyj/a.mp4.
        String downloadDir = Environment.getExternalStorageDirectory()+"/Mydyyj/";
        surface_view.setVideoPath(downloadDir+path);
        // Controller drawn inside llVideo and reporting visibility to shController; it is hidden
        // right after start, so playback begins without controls on screen.
        mc = new MediaController(this, true, llVideo, 2, shController, false, false, surface_view);
        surface_view.setMediaController(mc);
        surface_view.start();
        mc.setVisibility(View.GONE);
        btnBack.setOnClickListener(this);
        btn_fork.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_down.setOnClickListener(this);
        // Runs last, after the fork listener is set, so a late callback can still update the icon.
        getFav();
    }

    /**
     * Fetches the detail record for id; a null result is ignored, so sharing stays unavailable
     * until a real detail arrives.
     */
    private void getData() {
        VideoDetailWebEntity vdw = new VideoDetailWebEntity();
        vdw.setVideoId(id);
        videoActionImpl.getDetail(vdw, token, new BaseActionImpl.IPostListener<VideoDetailEntity>() {
            @Override
            public void post(VideoDetailEntity t) {
                if (t != null) {
                    videoDetailEntity = t;
                }
            }
        });
    }

    /**
     * Does nothing when logged out. Otherwise it reads the saved token and checks only page 1 with
     * 20 entries, so an entry beyond them leaves forkState false.
     */
    private void getFav() {
        if (isLogin == true) {
            token = AppConfigFileImpl.getStringParams(this, "token");
            PageSizeWebEntity pageSizeWebEntity = new PageSizeWebEntity(1, 20);
            collectionActionImpl.getCollectionList(token, pageSizeWebEntity,
                    new BaseActionImpl.IPostListener<List<CollectionEntity>>() {

                        @Override
                        public void post(List<CollectionEntity> t) {
                            if (t != null && t.size() > 0) {
                                for (int i = 0; i < t.size(); i++) {
                                    // A match needs the same object id and object type 1, the same
                                    // type used when submitting; the first match ends the scan.
                                    if (t.get(i).getObjectId() == id && t.get(i).getObjectType() == 1) {
                                        btn_fork.setBackgroundResource(R.drawable.icon_fork_n);
                                        forkState = true;
                                        break;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the screen's buttons and the popup's share rows, which showShare registers with
        // this same listener.
        switch (v.getId()) {
            case R.id.btnBack:
                finishActivity();
                break;
            // These rows exist only once showShare has inflated the popup, and showShare fills
            // videoDetailEntity, umVideo and shareWebEntity before showing it, so all three are
            // set here.
            case R.id.linearWeixin:
                shareImpl.share(SHARE_MEDIA.WEIXIN,
                        videoDetailEntity.getTitle(),
                        videoDetailEntity.getIntro(),
                        videoDetailEntity.getShareUrl(), umVideo);
                // After handing off to the share SDK, the share is recorded on the server with
                // share type 1.
                shareWebEntity.setShareType(1);
                commonActionImpl.shareInsert(shareWebEntity);
                break;
            case R.id.linearPengyou:
                shareImpl.share(SHARE_MEDIA.WEIXIN_CIRCLE,
                        videoDetailEntity.getTitle(),
                        videoDetailEntity.getIntro(),
                        videoDetailEntity.getShareUrl(), umVideo);
                shareWebEntity.setShareType(1);
                commonActionImpl.shareInsert(shareWebEntity);
                break;
            case R.id.linearSina:
                shareImpl.share(SHARE_MEDIA.SINA,
                        videoDetailEntity.getTitle(),
                        videoDetailEntity.getIntro(),
                        videoDetailEntity.getShareUrl(), umVideo);
                shareWebEntity.setShareType(1);
                commonActionImpl.shareInsert(shareWebEntity);
                break;
            // Toggle: when not collected it submits, otherwise it cancels. The icon and forkState
            // change only on a successful response; a failure shows the server's message.
            case R.id.btn_fork:
                if (isLogin) {
                    final TypeWebEntity typeWebEntity = new TypeWebEntity(1, id);
                    if (!forkState) {
                        collectionActionImpl.submitCollection(token, typeWebEntity, new BaseActionImpl.IPostListener<ResponseEntity>() {
                            @Override
                            public void post(ResponseEntity t) {
                                if (t.isSuccess()) {
                                    btn_fork.setBackgroundResource(R.drawable.icon_fork_n);
                                    showToast("收藏视频成功!");
                                    forkState = true;
                                } else {
                                    showToast(t.getRespMsg());
                                }
                            }
                        });
                    } else {
                        collectionActionImpl.cancelCollection(token, typeWebEntity, new BaseActionImpl.IPostListener<ResponseEntity>() {
                            @Override
                            public void post(ResponseEntity t) {
                                if (t.isSuccess()) {
                                    btn_fork.setBackgroundResource(R.drawable.icon_fork);
                                    showToast("取消收藏视频成功!");
                                    forkState = false;
                                } else {
                                    showToast(t.getRespMsg());
                                }
                            }
                        });
                    }
                } else {
                    showToast("未登录");
                }
                break;
            case R.id.btn_down:
                // The video is already stored locally, so this button only shows a message.
                showToast("已缓存");
                break;
            case R.id.btn_share:
                // Ignored until the detail has loaded, since the popup's payload is built from it.
                if (videoDetailEntity != null) {
                    showShare(viewforpop);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the popup once, 835 px wide and the full display height, then reuses it. Each call
     * rebuilds the share payload from the current detail before showing the popup beside the
     * anchor.
     */
    private void showShare(View parent) {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        if (shareWindow == null) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_share_land, null);
            int height = windowManager.getDefaultDisplay().getHeight();
            shareWindow = new PopupWindow(view, 835, height);
            final LinearLayout llWeixin = (LinearLayout) view.findViewById(R.id.linearWeixin);
            LinearLayout llPengyou = (LinearLayout) view.findViewById(R.id.linearPengyou);
            LinearLayout llSina = (LinearLayout) view.findViewById(R.id.linearSina);
            llWeixin.setOnClickListener(LocalPlayActivity.this);
            llPengyou.setOnClickListener(LocalPlayActivity.this);
            llSina.setOnClickListener(LocalPlayActivity.this);
        }
        // The video's share URL, cover and title become the media attached to every share target.
        umVideo = new UMVideo(videoDetailEntity.getShareUrl());
        umVideo.setThumb(videoDetailEntity.getCover());
        umVideo.setTitle(videoDetailEntity.getTitle());
        shareWebEntity = new ShareWebEntity();
        shareWebEntity.setType(1);
        shareWebEntity.setItemId(videoDetailEntity.getVideoId());
        shareWebEntity.setPlatform(1);
        // Focusable, outside-touchable and given a background, the popup closes when the user
        // touches outside it.
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2
                - shareWindow.getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);

        // Place the popup directly to the left of the anchor view
        int[] location = new int[2];
        // x is the anchor's left edge minus the popup width; for example an anchor at x=1200 puts
        // the popup at x=365, top aligned with the anchor.
        parent.getLocationOnScreen(location);
        shareWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - shareWindow.getWidth(), location[1]);
    }
}
