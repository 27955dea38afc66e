/*
 * Plays one live broadcast, picked by the "id" intent extra, together with a detail header,
 * recommended lives, comments, a favourite toggle and sharing. onCreate binds the views and sets
 * up the accelerometer listener, gesture detectors and share targets, then initData requests the
 * live detail. The detail's status decides what happens next: the stream starts, a cover with a
 * state label is shown, or a VideoPlayActivity replaces this page. During live playback a
 * one-second runnable advances the clock and a seconds counter; finish stops it, uploads a play
 * log with that counter and the traffic received, and writes the local play history. stretch_flag
 * holds the shared portrait/landscape state that the back key, clicks, the controller callback and
 * layout changes all read.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.BaseActionImpl.IPostListener;
import com.app.common.AppDateUtil;
import com.app.common.AppUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.app.view.pullrefreshview.PullListView;
import com.app.view.refresh.OnRefreshListener;
import com.example.umshare.ShareImpl;
import com.zalvafen.video.dyyj.action.impl.CollectionActionImpl;
import com.zalvafen.video.dyyj.action.impl.CommentActionImpl;
import com.zalvafen.video.dyyj.action.impl.CommonActionImpl;
import com.zalvafen.video.dyyj.action.impl.VideoActionImpl;
import com.zalvafen.video.dyyj.adapter.CommentAdapter;
import com.zalvafen.video.dyyj.adapter.LiveRecoAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.common.ShareUtil;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.db.dao.PlayVideoHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;
import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.LiveDetailEntity;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.PlayObjectEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.DateTool;
import com.zalvafen.video.dyyj.tool.DrawCover;
import com.zalvafen.video.dyyj.tool.LocUtil;
import com.zalvafen.video.dyyj.tool.NetWorkReceiver;
import com.zalvafen.video.dyyj.tool.ScreenBean;
import com.zalvafen.video.dyyj.tool.ShowJianJie;
import com.zalvafen.video.dyyj.tool.TimeTool;
import com.zalvafen.video.dyyj.web.entity.CommentListWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveRecoWebEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.PlayLogUpWebEntity;
import com.zalvafen.video.dyyj.web.entity.ShareWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.sso.UMSsoHandler;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.MediaController.OnFullScreenListener;
import io.vov.vitamio.widget.ShowMediaController;
import io.vov.vitamio.widget.VideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 直播播放页面
 * 
 */
public class LiveVideoPlayActivity extends AppBaseActivity implements OnClickListener, OnFullScreenListener {

	/**
	 * Accelerometer listener created in onCreate. It is unregistered by the back key, by the
	 * small-screen back button, by the orientation-toggle click and in onDestroy.
	 */
	private OrientationSensorListener listener;
	/** 直播id */
	private int videoId;
	/** 视频播放控制 */
	private MediaController mc;
	/**
	 * Used only to record a completed share through shareInsert, from the three share rows of the
	 * popup.
	 */
	private CommonActionImpl commonActionImpl;
	/** 动态计算屏幕宽度 */
	private int screenWidth;
	/** 动态计算屏幕高度 */
	private int screenHeight;
	/** 播放控制布局 */
	private FrameLayout llVideo;
	/** 收藏按钮 */
	private Button btnFork, btn_down, btn_share, btnSave, btn_fork, btnBack;
	/** 返回按钮 */
	private Button btn_Back;
	/** 分享按钮 */
	private Button btnShare;
	/** 评论框 */
	private EditText editText;
	/** 评论列表布局 */
	private PullListView commentLv;
	/** 评论列表数据源 */
	private List<CommentListEntity> cDatas;
	/** 评论适配器 */
	private CommentAdapter cAdapter;
	/** 播放按钮 */
	private Button btnPlay;
	/** 参与评论和最新评论 */
	private TextView tvTimeCurrent, tvCommentCount, commentNum, tvIntro, liveStateTv, videdoTitle;
	/** 展开按钮 */
	private TextView tvMore;
	private LinearLayout title;
	/**
	 * 播放助手
	 */
	private VideoActionImpl videoActionImpl;
	private CommentActionImpl commentActionImpl;
	// =视频推荐相关====
	private LiveDetailEntity liveDetailEntity;
	/** 视频推荐gridView */
	private GridView gvReco;
	/** 视频推荐布局 */
	private RelativeLayout rlReco;
	/** 视频推荐数据源 */
	private List<LiveListEntity> vDatas;
	/** 视频推荐适配器 */
	private LiveRecoAdapter vAdapter;
	/** 封面视图 */
	private ImageView cover;
	private GestureDetector gestDetector;
	private ScaleGestureDetector scaleDetector;
	/** 触控手指数 */
	private int finNum;
	private VideoView surface_view;
	private ProgressBar loadingImageView;
	/**
	 * Set when buffering pauses a playing stream, so that the end of buffering knows it should
	 * restart playback.
	 */
	protected boolean needResume;
	/** 标头播放时间 */
	private long playTime;
	/** 上传时间 */
	private long sendPlayTime = 0;
	/** 播放暂停 */
	private ImageButton mediacontroller_play_pause;
	/**
	 * Main-thread handler. It drives the one-second play clock runnable and receives the
	 * orientation messages posted by OrientationSensorListener.
	 */
	Handler handler = new Handler();

	/** 展开上下中对象 */
	private ShowJianJie showJianJie;
	/** 屏幕工具类 */
	private ScreenBean screenBean;
	private PlayVideoHistoryDbImpl playVideoHistoryDbImpl;
	private Sensor sensor;
	/**
	 * Only restored from the saved "percent" value and logged in finish; it does not decide where
	 * playback starts.
	 */
	private long currentPosition;
	/**
	 * token 用户令牌
	 */
	private String token;
	private CollectionActionImpl collectionActionImpl;
	/**
	 * Login state read once in onCreate. Favourite lookups and the favourite buttons check this
	 * snapshot rather than re-reading the config.
	 */
	private boolean loginState = false;
	/**
	 * Share popup, built on the first showShare call and reused after that.
	 */
	private PopupWindow shareWindow;

	/**
	 * Connectivity receiver registered in onResume and unregistered in onPause, so it exists only
	 * while the page is in front.
	 */
	private NetWorkReceiver myReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything below runs only when the Vitamio native libraries are reported ready.
		// Otherwise onCreate ends after super.onCreate without setting a content view or binding
		// any field.
		if (LibsChecker.checkVitamioLibs(this)) {
			videoId = getIntent().getIntExtra("id", 0);// 获取传值

			// Passed to DrawCover in initData along with the surface holder and the cover URL.
			imageView = new ImageView(LiveVideoPlayActivity.this);
			commentActionImpl = new CommentActionImpl();
			setContentView(R.layout.activity_livevideo_play);

			// The header is inflated without a parent, so it is not shown until it is added to
			// commentLv as a list header further down.
			headView = LayoutInflater.from(this).inflate(R.layout.layout_live_head, null);

			// None of the fields named here are assigned anywhere else in this class, so this
			// call, and the one below with no root view, are what fill them. This first call
			// resolves the names against headView.
			UIIocView.findView(this, new String[] { "videdoTitle", "tvAbout", "cover", "tvStartTime", "tvJiShu", "tvCommentCount",

					"tvIntro", "tvMore", "gvReco", "commentNum", "rlReco", "editText" }, headView);

			// 获取屏幕宽度和高度
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			// Size of the display as reported at creation, normally portrait.
			// onConfigurationChanged swaps these two values to size the landscape layout, so they
			// are never measured again.
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();

			// 获取传感器管理器
			sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			// 获取一个重力传感器
			sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			listener = new OrientationSensorListener(handler);

			// Three share targets are set up: WEIXIN, WEIXIN_CIRCLE and SINA. The two calls below
			// add app credentials for the two WEIXIN targets only.
			shareImpl = ShareImpl.getInstance(this, new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA });

			shareImpl.addWXSupport("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			shareImpl.addWXCircleSupport("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

			// SENSOR_DELAY_UI sets how often readings arrive. Each reading passes through
			// onSensorChanged, which returns early whenever sensor_flag equals stretch_flag.
			sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
			// 重力对象结束

			if (savedInstanceState != null) {
				// The float stored under "percent" is truncated to a whole number, so 1234.9
				// becomes 1234.
				Float f = savedInstanceState.getFloat("percent");
				currentPosition = (long) f.floatValue();

			}

			commonActionImpl = new CommonActionImpl();

			UIIocView.findView(this, new String[] { "surface_view", "llVideo", "scrollview", "rlReco", "btnBack",
					"mOperationPercent", "tvTitle", "btn_Back", "loadingImageView", "liveStateTv", "mediacontroller_time_current", "title",
					"mediacontroller_play_pause", "mediacontroller_time_total", "mVolumeBrightnessLayout", "btnPlay", "commentNum",
					"mOperationBg", "mediaController", "tvPlayTimes", "btnFork", "btnSave", "btnShare", "videdoTitle", "btnFullScreen",
					"btn_fork", "btnPlay", "btn_down", "btn_share", "viewforpop", "tvStartTime", "tvCommentCount", "tvIntro", "tvMore",
					"gvReco", "editText", "commentLv" });
			// ISSHARE set to 2 hides both share buttons and 1 shows them. Any other value leaves
			// whatever visibility the layout already gives them.
			if (AppConfigFileImpl.getIntParams(LiveVideoPlayActivity.this, DataContants.ISSHARE) == 2) {
				btnShare.setVisibility(View.GONE);
				btn_share.setVisibility(View.GONE);
			} else if (AppConfigFileImpl.getIntParams(LiveVideoPlayActivity.this, DataContants.ISSHARE) == 1) {
				btn_share.setVisibility(View.VISIBLE);
				btnShare.setVisibility(View.VISIBLE);
			}

			// The header has to be attached before the adapter is set in initData, so it scrolls
			// as the first row of the comment list.
			commentLv.addHeaderView(headView);
			// ISCOMMENT set to 1 shows the comment area and allows pull-to-load-more while
			// pull-to-refresh stays off. Any other value hides the area and turns both pulls off.
			if (AppConfigFileImpl.getIntParams(LiveVideoPlayActivity.this, DataContants.ISCOMMENT) == 1) {
				headView.findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
				commentLv.setPullLoadEnable(true);
				commentLv.setPullRefreshEnable(false);
				commentLv.hideLoadMore();
			} else {
				headView.findViewById(R.id.rlComment).setVisibility(View.GONE);
				commentLv.hideLoadMore();
				commentLv.setPullLoadEnable(false);
				commentLv.setPullRefreshEnable(false);
			}

			// The portrait player box is full width and 30% of the screen height. On a 1080x1920
			// screen that gives 1080x576 pixels. onConfigurationChanged applies the same size on
			// the way back to portrait.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (0.3 * screenHeight));
			llVideo.setLayoutParams(params);
			title.findViewById(R.id.btn_down).setVisibility(View.GONE);
			loginState = AppConfigFileImpl.getBooleanParams(LiveVideoPlayActivity.this, DataContants.LOGIN_STATE);
			Log.i("islogin", loginState + "======");

			btn_fork.setOnClickListener(this);
			btn_down.setOnClickListener(this);
			btn_share.setOnClickListener(this);
			btn_Back.setOnClickListener(this);

			showJianJie = new ShowJianJie();

			mediacontroller_play_pause.setOnClickListener(this);
			mediacontroller_play_pause.setVisibility(View.GONE);
			tvMore.setOnClickListener(this);
			btnFullScreen.setOnClickListener(this);

			// Buffering is handled here: when it starts during playback the video is paused and
			// the spinner shown, and when it ends playback resumes only if this handler paused it.
			// Returning true marks the info event as handled.
			surface_view.setOnInfoListener(new OnInfoListener() {
				private Dialog dialog;

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					// 开始缓存
						case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							if (surface_view.isPlaying()) {

								surface_view.pause();
								needResume = true;
								loadingImageView.setVisibility(View.VISIBLE);
							}
							break;

						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							if (needResume) {
								surface_view.start();
								loadingImageView.setVisibility(View.GONE);
							}
							break;
					}
					return true;

				}
			});

			// Buffer size handed to Vitamio before any video path is set; the path itself is only
			// set in initData.
			surface_view.setBufferSize(1024);
			mMaxVolume = LocUtil.getMaxVolume(this);

			commentNum.setOnClickListener(this);

			btnPlay.setOnClickListener(this);

			// Single-finger scrolls go to SingleGestureListener and two-finger pinches to
			// MultiGestureListener. onTouchEvent chooses between them by pointer count.
			gestDetector = new GestureDetector(this, new SingleGestureListener());
			scaleDetector = new ScaleGestureDetector(this, new MultiGestureListener());

			screenBean = LocUtil.getScreenPix(LiveVideoPlayActivity.this);
			playVideoHistoryDbImpl = new PlayVideoHistoryDbImpl(LiveVideoPlayActivity.this);

			mediacontroller_play_pause.setBackgroundResource(R.drawable.mediacontroller_pause);

			btnBack.setOnClickListener(this);

			videoActionImpl = new VideoActionImpl();

			// The stored user token is sent with the detail, favourite and comment requests.
			token = AppConfigFileImpl.getStringParams(this, "token");

			commentActionImpl = new CommentActionImpl();
			collectionActionImpl = new CollectionActionImpl();

			editText.setOnClickListener(this);
			btnFork.setOnClickListener(this);
			btnSave.setVisibility(View.INVISIBLE);
			btnSave.setOnClickListener(this);

			btn_Back.setOnClickListener(this);

			btnShare.setOnClickListener(this);

			btnFork.setBackgroundResource(R.drawable.icon_fork);
			btn_fork.setBackgroundResource(R.drawable.icon_fork);

			// With TYPE_NULL the comment box opens no soft keyboard. A tap reaches onClick
			// instead, which opens AddCommentActivity.
			editText.setInputType(InputType.TYPE_NULL);
			initData();

		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (stretch_flag != true) {
			sm.unregisterListener(listener);
			// mc exists only after the detail response has arrived in initData. The same steps are
			// repeated for the btnBack click.
			mc.findViewById(R.id.tvSelect).setVisibility(View.GONE);
			mc.findViewById(R.id.btnFullScreen).setVisibility(View.VISIBLE);
			stretch_flag = true;
			title.setVisibility(View.GONE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			handled = super.onKeyBack(keyCode, event);
		}
		return handled;

	}

	/**
	 * True when the current live is known to be in the user's favourites. It decides whether the
	 * favourite button adds or removes the item.
	 */
	private boolean forkState = false;

	/**
	 * Does nothing when logged out. Otherwise it fetches page 1 of the favourites, 20 entries, and
	 * marks the buttons as favourited when an entry matches this videoId with object type 2.
	 * Entries past the first page are never checked.
	 */
	public void getFavo() {
		if (loginState) {
			PageSizeWebEntity pageSizeWebEntity = new PageSizeWebEntity(1, 20);
			collectionActionImpl.getCollectionList(token, pageSizeWebEntity, new IPostListener<List<CollectionEntity>>() {

				@Override
				public void post(List<CollectionEntity> t) {
					if (t != null && t.size() > 0) {
						for (int i = 0; i < t.size(); i++) {
							if (t.get(i).getObjectId() == videoId && t.get(i).getObjectType() == 2) {
								btnFork.setBackgroundResource(R.drawable.icon_fork_n);
								btn_fork.setBackgroundResource(R.drawable.icon_fork_n);
								forkState = true;
								return;
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Object type 2 tags this live in comment, favourite, share and play-log requests. Play
	 * history is the exception and stores type 1.
	 */
	private int typeId = 2;

	/**
	 * Also called again when a recommendation is picked. It creates a new recommendation list and
	 * adapter and a new comment list and adapter, then issues the detail, recommendation, comment
	 * and favourite requests, whose callbacks fill the UI later.
	 */
	private void initData() {
		LiveDetailWebEntity ldw = new LiveDetailWebEntity();
		ldw.setLiveId(videoId);
		vDatas = new ArrayList<LiveListEntity>();
		videoActionImpl.getLiveDetail(token, ldw, new IPostListener<LiveDetailEntity>() {

			@Override
			public void post(LiveDetailEntity t) {
				if (t != null) {
					liveDetailEntity = t;
					videdoTitle.setText(t.getTitle());
					tvCommentCount.setText(t.getCommentCount() + "条评论");
					tvTitle.setText(t.getTitle());
					commentNum.setText(t.getCommentCount() + "条评论");
					ShowJianJie.showJianJie("简介:", tvIntro, t.getDescription());
					// The play-count line shows today's date rather than a date taken from the
					// detail.
					tvPlayTimes.setText(AppDateUtil.getCurrentDate(AppDateUtil.dateFormatYMD) + "· " + t.getPlayCount() + "次播放");

					// A new MediaController is built inside every detail response and attached to
					// llVideo. shController reports its show and hide events, which this page uses
					// to toggle the title bar, back button and play button.
					mc = new MediaController(LiveVideoPlayActivity.this, true, llVideo, 1, shController, true, true, surface_view);

					TextView tvTimeTotal = (TextView) mc.findViewById(R.id.mediacontroller_time_total);
					tvTimeCurrent = (TextView) mc.findViewById(R.id.mediacontroller_time_current);
					tvStartTime.setText("开始时间:" + t.getStartTime());

					SurfaceHolder holder = surface_view.getHolder();
					DrawCover drawCover = new DrawCover();
					drawCover.drawImg(LiveVideoPlayActivity.this, holder, surface_view, imageView, t.getCover());

					// The clock starts from the progress time given by the server, and the
					// runnable adds one to it each second.
					playTime = t.getProgressTime();

					mediacontroller_time_total.setText(TimeTool.getTime(t.getTotalTime()));
					tvTimeTotal.setText(TimeTool.getTime(t.getTotalTime()));
					// Status codes: 1 not started, 2 live, 3 ended, 4 being edited. Only status 2
					// sets a video path and starts the clock; the other states show the cover and
					// a text label.
					if (t.getStatus() == 1) {// 未开始
						UIApplication.imageLoader.display(cover, t.getCover());
						liveStateTv.setText("未开始");
						mc.setVisibility(View.GONE);
						liveStateTv.setVisibility(View.VISIBLE);
					} else if (t.getStatus() == 2) {// 正在直播
						mc.setVisibility(View.VISIBLE);
						surface_view.setVideoPath(t.getLiveUrl());
						// Baseline count of bytes received, taken as playback starts. finish
						// subtracts it to report the traffic used.
						lastTxBytes = getUpStreamRate(LiveVideoPlayActivity.this);
						// Removing the runnable before posting it again keeps only one copy
						// running, even if initData runs again for another live.
						handler.removeCallbacks(runnable);
						handler.postDelayed(runnable, 1000);
						surface_view.setMediaController(mc);
						surface_view.requestFocus();
						surface_view.start();
					} else if (t.getStatus() == 3) {// 已结束
						UIApplication.imageLoader.display(cover, t.getCover());
						liveStateTv.setVisibility(View.VISIBLE);
						liveStateTv.setText("已结束");
						mc.setVisibility(View.GONE);
					} else if (t.getStatus() == 4) {// 剪辑中

						// A nonzero video id means the edited recording is ready. This page then
						// hands off to VideoPlayActivity with that id and finishes, which also
						// triggers the log and history steps in finish.
						if (t.getVideoId() != 0) {
							Bundle args = new Bundle();
							args.putInt("id", t.getVideoId());
							launcher(LiveVideoPlayActivity.this, VideoPlayActivity.class, args);
							finishActivity(LiveVideoPlayActivity.this);
						} else {
							UIApplication.imageLoader.display(cover, t.getCover());
							mc.setVisibility(View.GONE);
							liveStateTv.setVisibility(View.VISIBLE);
							liveStateTv.setText("剪辑中");
						}

					}
				}
			}
		});

		vAdapter = new LiveRecoAdapter(vDatas, LiveVideoPlayActivity.this);
		gvReco.setAdapter(vAdapter);

		cDatas = new ArrayList<CommentListEntity>();
		cAdapter = new CommentAdapter(LiveVideoPlayActivity.this, cDatas, this);
		commentLv.setAdapter(cAdapter);

		// onRefresh is left empty because pull-to-refresh is disabled in onCreate. Loading more
		// fetches the next comment page.
		commentLv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				getComment();
				commentLv.hideLoadMore();
			}
		});

		// Requests the recommended lives for this videoId. An empty or null result hides the
		// recommendation block.
		LiveRecoWebEntity lRecoWebEntity = new LiveRecoWebEntity(1, 4, videoId);
		videoActionImpl.getLiveRecommand(lRecoWebEntity, new IPostListener<List<LiveListEntity>>() {

			@Override
			public void post(List<LiveListEntity> t) {
				if (t != null && t.size() > 0) {
					rlReco.setVisibility(View.VISIBLE);
					vDatas.addAll(t);
					vAdapter.notifyDataSetChanged();
				} else {
					rlReco.setVisibility(View.GONE);
				}
			}
		});
		gvReco.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a recommendation reuses this page: videoId is swapped, paging is reset
				// to 1, the favourite button is cleared, and initData loads detail, favourite
				// state and comments again.
				videoId = vDatas.get(position).getLiveId();
				// Paging starts again at 1 for the new live's comments.
				page = 1;
				forkState = false;
				btnFork.setBackgroundResource(R.drawable.icon_fork);
				btn_fork.setBackgroundResource(R.drawable.icon_fork);
				initData();
			}
		});
		CommentListWebEntity commentListWebEntity = new CommentListWebEntity(1, 10, typeId, videoId);
		// getComment uses the shared page counter, which is 1 on the first load and after a
		// recommendation is picked.
		getComment();
		getFavo();

	}

	/**
	 * Only onScroll does anything. Every callback returns false.
	 */
	private class SingleGestureListener implements OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		/**
		 * velocityX水平 velocityY竖直
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			io.vov.vitamio.utils.Log.d("Fling", velocityY);
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		/**
		 * distanceX 水平 distanceY 竖直
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Scrolls are ignored while two fingers are down. A drag starting in the rightmost
			// tenth of the screen changes volume and one in the leftmost tenth changes brightness.
			// The fraction is the upward distance over screen height: on a 1920-pixel-high screen,
			// dragging up 192 pixels gives +0.1.
			if (FINGER_NUM != finNum) {
				float moldX = e1.getX();
				float moldY = e1.getY();
				float y = e2.getY();
				// 右侧
				if (moldX > screenBean.getsWidth() * 9.0 / 10.0) {
					changeVolume((moldY - y) / screenBean.getsHeight());
				} else if (moldX < screenBean.getsWidth() / 10.0) {
					// 左侧
					changeBrightness((moldY - y) / screenBean.getsHeight());
				}
			}
			return false;
		}

	}

	/**
	 * Pinches are judged only when they end. The span must shrink or grow by more than 50 pixels
	 * to switch the video layout.
	 */
	private class MultiGestureListener implements OnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			float oldDis = detector.getPreviousSpan();
			float curDis = detector.getCurrentSpan();
			// For example, a span going from 400 to 300 pixels differs by 100, which is more than
			// 50, so layout 0 is applied. Going from 300 to 400 applies layout 1.
			if (oldDis - curDis > 50) {
				changeLayout(0);
				Toast.makeText(LiveVideoPlayActivity.this, "缩小", Toast.LENGTH_SHORT).show();
			} else if (oldDis - curDis < -50) {
				changeLayout(1);
				Toast.makeText(LiveVideoPlayActivity.this, "放大", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 注册广播
	private void registerReceiver() {

		// The receiver gets the video view and play button, so it can act on playback when
		// connectivity changes. Calls are paired: onResume registers and onPause unregisters.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new NetWorkReceiver(surface_view, btnPlay, LiveVideoPlayActivity.this);
		registerReceiver(myReceiver, filter);

	}

	/** 分享 */
	private ShareImpl shareImpl;
	private UMVideo umVideo;

	/**
	 * Created in showShare and then updated by the three share rows. Those rows can only be
	 * clicked once showShare has built the popup.
	 */
	private ShareWebEntity shareWebEntity;

	// 重力开启
	public class OrientationSensorListener implements SensorEventListener {
		private Handler rotateHandler;

		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;

		public static final int ORIENTATION_UNKNOWN = -1;

		public OrientationSensorListener(Handler handler) {
			rotateHandler = handler;
		}

		public void onAccuracyChanged(Sensor arg0, int arg1) {

		}

		/**
		 * Works out the device tilt in degrees, in the range 0 to 359, and posts it as message 888
		 * with the angle in arg1. For an upright phone, values (0, 9.8, 0) give X=0 and Y=-9.8,
		 * atan2 gives 90, and the result is 0. Lying on its side, (9.8, 0, 0) gives 180 and then
		 * -90, which becomes 270.
		 */
		public void onSensorChanged(SensorEvent event) {
			if (sensor_flag == stretch_flag) {
				return;
			}

			float[] values = event.values;
			int orientation = ORIENTATION_UNKNOWN;
			float X = -values[_DATA_X];
			float Y = -values[_DATA_Y];
			float Z = -values[_DATA_Z];
			// Squared tilt in the screen plane. When Z dominates (phone lying flat), the
			// orientation stays ORIENTATION_UNKNOWN, -1.
			float magnitude = X * X + Y * Y;
			// Don't trust the angle if the magnitude is small compared to the z
			// value
			if (magnitude * 4 >= Z * Z) {
				// Degrees per radian, used to turn the atan2 result into degrees.
				float OneEightyOverPi = 57.29577957855f;
				float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
				orientation = 90 - Math.round(angle);
				// normalize to 0 - 359 range
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
			}

			if (rotateHandler != null) {
				rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
			}
		}
	}

	// 重力结束

	private int mLayout = 2;
	private SensorManager sm;

	/** 展开和关闭flag */
	private boolean stretch_flag = true;
	/** 控制重力的flag */
	private boolean sensor_flag = true;

	/** 控件更改对象 */
	private ShowMediaController shController = new ShowMediaController() {

		@Override
		public void isShown(boolean isShown) {
			if (isShown) {
				if (!surface_view.isPlaying()) {
					btnPlay.setVisibility(View.VISIBLE);
				} else {
					btnPlay.setVisibility(View.GONE);
				}
				if (stretch_flag) {
					title.setVisibility(View.GONE);
					btn_Back.setVisibility(View.VISIBLE);
				} else {

					title.setVisibility(View.VISIBLE);
					btn_Back.setVisibility(View.GONE);
				}
			} else {
				if (!surface_view.isPlaying()) {
					btnPlay.setVisibility(View.VISIBLE);
				} else {
					btnPlay.setVisibility(View.GONE);
				}
				if (stretch_flag) {
					title.setVisibility(View.GONE);
					btn_Back.setVisibility(View.VISIBLE);

				} else {
					title.setVisibility(View.GONE);
					btn_Back.setVisibility(View.GONE);

				}
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Only the sensor listener is released here. The play clock is stopped in finish.
		super.onDestroy();
		if (sm != null) {
			sm.unregisterListener(listener);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	// 循环，并时刻更新播放时间
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			playTime++;
			Log.i("time", new StringBuilder(String.valueOf(playTime)).append("===").toString());
			sendPlayTime++;

			tvTimeCurrent.setText(TimeTool.getTime(playTime));
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused whenever the page leaves the foreground. Nothing here restarts it on
		// resume.
		surface_view.pause();
		unregisterReceiver(myReceiver);
	}

	// 气泡
	private View viewforpop;

	/**
	 * Anchored to the given view, the popup is 835 pixels wide and as tall as the display. Its
	 * right edge sits at the anchor's left edge: an anchor at x=1800 puts the popup at x=965. Each
	 * call rebuilds shareWebEntity and a UMVideo from the current detail, so liveDetailEntity must
	 * already be loaded.
	 */
	private void showShare(View v) {

		final WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		if (shareWindow == null) {

			view = LayoutInflater.from(this).inflate(R.layout.layout_share_land, null);

			int height = windowManager.getDefaultDisplay().getHeight();
			shareWindow = new PopupWindow(view, 835, height);
			LinearLayout llWeixin = (LinearLayout) view.findViewById(R.id.linearWeixin);
			LinearLayout llPengyou = (LinearLayout) view.findViewById(R.id.linearPengyou);
			LinearLayout llSina = (LinearLayout) view.findViewById(R.id.linearSina);
			llWeixin.setOnClickListener(this);
			llPengyou.setOnClickListener(this);
			llSina.setOnClickListener(this);

		}

		umVideo = new UMVideo(liveDetailEntity.getLiveUrl());
		umVideo.setThumb(liveDetailEntity.getCover());
		umVideo.setTitle(liveDetailEntity.getTitle());
		shareWebEntity = new ShareWebEntity();
		shareWebEntity.setType(typeId);
		shareWebEntity.setItemId(liveDetailEntity.getLiveId());
		shareWebEntity.setPlatform(1);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can close it, together
		// with the focusable and outside-touchable flags.
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		// Centered x position, written only to the log; the popup is placed from the anchor
		// location below.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2 - shareWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		shareWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] - shareWindow.getWidth()), location[1]);

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.editText:
				Bundle args = new Bundle();
				args.putInt("type", typeId);
				args.putInt("id", videoId);
				// Request code 1000 comes back to onActivityResult, which raises the comment count
				// and reloads the comments.
				launcherResult(1000, this, AddCommentActivity.class, args);

				break;
			case R.id.btnBack:
				sm.unregisterListener(listener);
				mc.findViewById(R.id.tvSelect).setVisibility(View.GONE);
				mc.findViewById(R.id.btnFullScreen).setVisibility(View.VISIBLE);
				stretch_flag = true;
				title.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case R.id.btnPlay:
				surface_view.start();
				btnPlay.setVisibility(View.GONE);
				// Clears any cover drawn as the surface background so the video frames can be
				// seen.
				surface_view.setBackground(null);
				break;
			case R.id.mediacontroller_play_pause:
				if (surface_view.isPlaying()) {
					surface_view.pause();
					mediacontroller_play_pause.setBackgroundResource(R.drawable.mediacontroller_play);
				} else {
					surface_view.start();
					mediacontroller_play_pause.setBackgroundResource(R.drawable.mediacontroller_pause);

				}
				break;
			case R.id.btnFork:
			case R.id.btn_fork:
				// Adds the favourite when forkState is false and removes it when true. The buttons
				// and forkState change only after the server reports success.
				if (loginState) {
					TypeWebEntity typeWebEntity = new TypeWebEntity(typeId, videoId);
					if (!forkState) {
						collectionActionImpl.submitCollection(token, typeWebEntity, new IPostListener<ResponseEntity>() {

							@Override
							public void post(ResponseEntity t) {
								if (t.isSuccess()) {
									btnFork.setBackgroundResource(R.drawable.icon_fork_n);
									btn_fork.setBackgroundResource(R.drawable.icon_fork_n);
									showToast("收藏视频成功!");
									forkState = true;
								} else {
									showToast(t.getRespMsg());
								}
							}
						});

					} else {
						collectionActionImpl.cancelCollection(token, typeWebEntity, new IPostListener<ResponseEntity>() {

							@Override
							public void post(ResponseEntity t) {
								if (t.isSuccess()) {
									btnFork.setBackgroundResource(R.drawable.icon_fork);
									btn_fork.setBackgroundResource(R.drawable.icon_fork);
									showToast("取消收藏视频成功!");
									forkState = false;
								} else {
									showToast("网络连接错误!");
								}
							}
						});

					}

				} else {

					showToast("未登录");

				}
				break;
			case R.id.btnSave:

				break;
			case R.id.btnJB:
				launcher(LiveVideoPlayActivity.this, JuBaoActivity.class);
				break;
			case R.id.commentNum:
				CommentListActivity.launcher(LiveVideoPlayActivity.this, videoId, typeId);
				break;
			case R.id.btn_Back:
				finish();
				break;
			case R.id.btnShare:
				ShareUtil shareUtil = new ShareUtil(this);
				if (liveDetailEntity != null) {
					shareUtil.shareVideo(typeId, videoId, liveDetailEntity.getTitle(), liveDetailEntity.getDescription(),
							liveDetailEntity.getCover(), liveDetailEntity.getShareUrl());
				}
				break;
			case R.id.tvMore:

				if (liveDetailEntity != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("id", liveDetailEntity.getLiveId());
					bundle.putString("type", "live");
					launcher(LiveVideoPlayActivity.this, RecomandListActivity.class, bundle);
				}
				break;
			default:
				// Any later accelerometer readings are no longer received. From portrait this
				// switches to landscape and hides the full-screen button; from landscape it goes
				// back to portrait. onConfigurationChanged then resizes the player.
				sm.unregisterListener(listener);
				if (stretch_flag) {
					stretch_flag = false;
					mc.findViewById(R.id.btnFullScreen).setVisibility(View.GONE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					stretch_flag = true;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.linearWeixin:
				// These three share rows differ only in the SHARE_MEDIA target. Each shares the
				// share URL, cover and title, then records the share through shareInsert with
				// share type 1.
				umVideo = new UMVideo(liveDetailEntity.getShareUrl());
				umVideo.setThumb(liveDetailEntity.getCover());
				umVideo.setTitle(liveDetailEntity.getTitle());
				shareWebEntity.setType(typeId);
				shareWebEntity.setItemId(videoId);
				shareWebEntity.setPlatform(1);
				shareImpl.share(SHARE_MEDIA.WEIXIN, liveDetailEntity.getTitle(), liveDetailEntity.getShareContent(), liveDetailEntity.getShareUrl(),
						umVideo);
				shareWebEntity.setShareType(1);
				commonActionImpl.shareInsert(shareWebEntity);

				break;
			case R.id.linearPengyou:
				umVideo = new UMVideo(liveDetailEntity.getShareUrl());
				umVideo.setThumb(liveDetailEntity.getCover());
				umVideo.setTitle(liveDetailEntity.getTitle());
				shareWebEntity.setType(typeId);
				shareWebEntity.setItemId(videoId);
				shareWebEntity.setPlatform(1);
				shareImpl.share(SHARE_MEDIA.WEIXIN_CIRCLE, liveDetailEntity.getTitle(), liveDetailEntity.getShareContent(),
						liveDetailEntity.getShareUrl(), umVideo);
				shareWebEntity.setShareType(1);
				commonActionImpl.shareInsert(shareWebEntity);

				break;
			case R.id.linearSina:
				umVideo = new UMVideo(liveDetailEntity.getShareUrl());
				umVideo.setThumb(liveDetailEntity.getCover());
				umVideo.setTitle(liveDetailEntity.getTitle());
				shareWebEntity.setType(typeId);
				shareWebEntity.setItemId(videoId);
				shareWebEntity.setPlatform(1);
				shareImpl.share(SHARE_MEDIA.SINA, liveDetailEntity.getTitle(), liveDetailEntity.getShareContent(), liveDetailEntity.getShareUrl(),
						umVideo);
				shareWebEntity.setShareType(1);
				commonActionImpl.shareInsert(shareWebEntity);

				break;
			case R.id.btn_share:
				if (liveDetailEntity != null) {
					// viewforpop is bound in onCreate by name and serves as the popup's anchor.
					showShare(viewforpop);
				}
				break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Chooses the layout from stretch_flag, not from newConfig. Landscape swaps the width and
		// height captured at creation: 1080x1920 becomes a 1920x1080 box with layout 2 and full
		// screen.
		if (stretch_flag) {
			// 设置竖屏
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (0.3 * screenHeight));

			llVideo.setLayoutParams(params);
			mLayout = 1;
			if (surface_view != null) {
				surface_view.setVideoLayout(mLayout, 0);
			}
			AppUtil.full(this, false);

		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
			mLayout = 2;
			llVideo.setLayoutParams(params);
			if (surface_view != null) {
				surface_view.setVideoLayout(mLayout, 0);
			}
			AppUtil.full(this, true);
		}

	}

	/**
	 * 该函数为手势触控结束后的调度函数，用于隐藏音量和亮度的提示框。屏幕触控结束时调用。
	 */
	private void endGesture() {
		mVolume = -1;
		mBrightness = -1f;

		mDismissHandler.removeMessages(0);
		mDismissHandler.sendEmptyMessageDelayed(0, 500);
	}

	public void changeLayout(int size) {
		surface_view.setVideoLayout(size, 0);
	}

	private Handler mDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message hides the volume/brightness overlay; the message code is not checked.
			if (msg != null) {
				mVolumeBrightnessLayout.setVisibility(View.GONE);
			}
		}
	};
	private ImageView mOperationBg;
	private ImageView mOperationPercent;
	/**
	 * Pointer count treated as a pinch; SingleGestureListener ignores scrolls at this count.
	 */
	private static final int FINGER_NUM = 2;
	private int mMaxVolume;
	private int mVolume = -1;
	private float mBrightness = -1f;
	private View mVolumeBrightnessLayout;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While popWindow is showing, a touch only closes it and is not passed to the gestures.
		// One finger goes to the gesture detector, and a finger lift ends the gesture. Two fingers
		// go to the scale detector, and any other count is ignored. The event is always consumed.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
			popWindow = null;
		} else {
			finNum = event.getPointerCount();
			if (1 == finNum) {
				gestDetector.onTouchEvent(event);
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						endGesture();
				}

			} else if (2 == finNum) {
				scaleDetector.onTouchEvent(event);
			}
		}
		return true;
	}

	/**
	 * The delta is applied to the volume cached when the gesture started, not to the current one,
	 * so each step is cumulative from the start. With max 15, start 5 and percent 0.2, index is 3
	 * + 5 = 8, clamped to 0..max, and the bar width becomes 8/15 of the full width.
	 */
	public void changeVolume(float percent) {
		if (mVolume == -1) {
			mVolume = LocUtil.getCurVolume(LiveVideoPlayActivity.this);
			if (mVolume < 0) {
				mVolume = 0;
			}

			mOperationBg.setImageResource(R.drawable.video_volumn_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}

		int index = (int) (mMaxVolume * percent) + mVolume;
		if (index > mMaxVolume) {
			index = mMaxVolume;
		} else if (index < 0) {
			index = 0;
		}

		LocUtil.setCurVolume(LiveVideoPlayActivity.this, index);
		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		lp.width = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
		mOperationPercent.setLayoutParams(lp);
	}

	public void changeBrightness(float percent) {
		// Runs only on the first step of a gesture. A window brightness of zero or below, such as
		// the unset default, is taken as 0.5, and 0.01 is the lowest value used.
		if (mBrightness < 0) {
			mBrightness = getWindow().getAttributes().screenBrightness;
			if (mBrightness <= 0.00f) {
				mBrightness = 0.50f;
			}
			if (mBrightness < 0.01f) {
				mBrightness = 0.01f;
			}

			mOperationBg.setImageResource(R.drawable.video_brightness_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams lpa = getWindow().getAttributes();
		// Like volume, this adds to the starting value: 0.5 + 0.1 gives 0.6. The result is clamped
		// to 0.01..1.0 so the screen never goes fully dark, and the bar width follows the same
		// fraction.
		lpa.screenBrightness = mBrightness + percent;
		if (lpa.screenBrightness > 1.0f) {
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {
			lpa.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(lpa);

		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
		mOperationPercent.setLayoutParams(lp);
	}

	private long lastTxBytes;

	/**
	 * Despite the name, this returns the total bytes received by this app's uid, not a rate. It
	 * returns 0 if the package lookup fails.
	 */
	public long getUpStreamRate(Context context) {
		try {

			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).applicationInfo;
			return TrafficStats.getUidRxBytes(ai.uid);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return 0;
	}

	private long nowTxBytes;

	@Override
	public void finish() {
		// The base finish runs first. After that, the current received-byte count is sampled and
		// the clock stopped before the play log and history are written.
		super.finish();
		nowTxBytes = getUpStreamRate(LiveVideoPlayActivity.this);
		handler.removeCallbacks(runnable);
		// Any exception from the log or history steps below is caught and dropped, so finish
		// always completes.
		try {

			if (surface_view != null) {

				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Duration and position are milliseconds from the player wrapped in Date objects.
				// DateTool turns them into the text stored in the history.
				Date duration = new Date(surface_view.getDuration());
				// 当前播放时间
				Date position = new Date(surface_view.getCurrentPosition());
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

				Date todayDate = new Date();
				String today = DateTool.subEight(todayDate);
				String playPosition = DateTool.playsubEight(position);
				String durationText = DateTool.subEight(duration);

				Log.i("json=======================", "视频时长" + sendPlayTime);
				Log.i("json=======================", "视频时长" + TimeTool.getTime(sendPlayTime));
				Log.i("json============", "播放位置" + playPosition);
				PlayLogUpWebEntity playLogUpWebEntity = new PlayLogUpWebEntity(typeId, videoId);
				// Reports sendPlayTime, the seconds the clock ran since playback began, as the
				// duration.
				playLogUpWebEntity.setDuration(sendPlayTime);

				TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
				playLogUpWebEntity.setDeviceId(tm.getDeviceId());
				playLogUpWebEntity.setPlayTime(sdf.format(new Date()));
				Log.i("json============", "播放位置" + currentPosition);
				long flowKb = (nowTxBytes - lastTxBytes) / 1024;
				// Flow size is the bytes this app received since live playback started, in KB, for
				// example 5,242,880 bytes becomes 5120.
				playLogUpWebEntity.setFlowSize(flowKb);
				playLogUpWebEntity.setPlatform(1);
				videoActionImpl.upLogData(playLogUpWebEntity, new IPostListener<ResponseEntity>() {

					@Override
					public void post(ResponseEntity t) {

					}
				});

				// 更新本地数据=====================
				PlayVideoDbEntity playVideoDbEntity = new PlayVideoDbEntity();
				// Updates only the position when a history row for this id exists. Otherwise it
				// inserts a full row with the cover, duration and title from the detail and type
				// 1.
				if (playVideoHistoryDbImpl.isExistPlayHistory(videoId)) {
					playVideoHistoryDbImpl.updatePlayHistory(playPosition, videoId);
				} else {
					playVideoDbEntity.setVideoId(videoId);
					playVideoDbEntity.setCover(liveDetailEntity.getCover());
					playVideoDbEntity.setDuration(durationText);
					playVideoDbEntity.setPlayTime(playPosition);
					playVideoDbEntity.setTypeId(1);
					playVideoDbEntity.setTitle(liveDetailEntity.getTitle());
					playVideoHistoryDbImpl.addPlayHistory(playVideoDbEntity);

				}
				// 更新本地数据结束===================
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onFull() {
		// 全屏页按视频详情播放直播地址，返回时带回播放位置
		PlayObjectEntity playObjectEntity = new PlayObjectEntity();
		playObjectEntity.setUrl1(liveDetailEntity.getLiveUrl());
		VideoDetailEntity videoDetailEntity = new VideoDetailEntity();
		videoDetailEntity.setVideoId(videoId);
		videoDetailEntity.setTitle(liveDetailEntity.getTitle());
		videoDetailEntity.setCover(liveDetailEntity.getCover());
		videoDetailEntity.setPlayObject(playObjectEntity);
		Bundle args = new Bundle();
		args.putParcelable("urlVideo", playObjectEntity);
		args.putParcelable("dataVideo", videoDetailEntity);
		// Position passed on in milliseconds. The result for request 2000 sends back "posi", which
		// onActivityResult seeks to.
		args.putLong("posi", surface_view.getCurrentPosition());
		launcherResult(2000, this, TestActivity.class, args);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1000:
				// Request 1000 is the comment screen opened from editText. Only a saved comment,
				// once the detail has loaded, raises the count by one locally and reloads.
				if (resultCode == AddCommentActivity.ADD_Comment && liveDetailEntity != null) {
					liveDetailEntity.setCommentCount(liveDetailEntity.getCommentCount() + 1);
					refresh();
				}
				break;
			// Returning from the full-screen page seeks to the position it returns, or 0 if none,
			// and resumes. A null intent leaves playback as it was.
			case 2000:
				if (data != null) {
					surface_view.seekTo(data.getLongExtra("posi", 0));
					surface_view.start();
				}
				break;
			default:
				// Other request codes go to the share library's SSO handler for that code, when
				// one exists, to finish the login used by sharing.
				UMSsoHandler sinHandler = ShareImpl.getController().getConfig().getSsoHandler(requestCode);
				if (sinHandler != null) {
					sinHandler.authorizeCallBack(requestCode, resultCode, data);
				}
		}

	}

	/**
	 * Reloads page 1 of the comments and updates both comment-count labels from the detail. page
	 * is set to 2 before the response arrives, and the list is replaced only when the response is
	 * non-empty.
	 */
	public void refresh() {
		page = 1;
		tvCommentCount.setText(liveDetailEntity.getCommentCount() + "条评论");
		commentNum.setText(liveDetailEntity.getCommentCount() + "条评论");
		CommentListWebEntity cl = new CommentListWebEntity(page, 10, typeId, videoId);
		page++;
		commentActionImpl.getCommentList(token, cl, new IPostListener<List<CommentListEntity>>() {

			@Override
			public void post(List<CommentListEntity> t) {
				if (t != null && t.size() > 0) {
					cDatas.clear();
					cDatas.addAll(t);
					cAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Next comment page to request. getComment advances it only after a non-empty result, and
	 * refresh and picking a recommendation reset it.
	 */
	private int page = 1;
	private ImageView imageView;
	private PopupWindow popWindow;
	private View view;
	private TextView tvStartTime;
	private TextView tvPlayTimes;
	private TextView mediacontroller_time_total;
	private TextView mediacontroller_time_current;
	private View headView;
	private TextView tvTitle;
	private Button btnFullScreen;

	/**
	 * Requests 10 comments at the current page for this live and appends them. An empty or null
	 * result leaves both the list and the page counter unchanged.
	 */
	public void getComment() {
		CommentListWebEntity cl = new CommentListWebEntity(page, 10, typeId, videoId);
		commentActionImpl.getCommentList(token, cl, new IPostListener<List<CommentListEntity>>() {

			@Override
			public void post(List<CommentListEntity> t) {
				if (t != null && t.size() > 0) {
					page++;
					cDatas.addAll(t);

					cAdapter.notifyDataSetChanged();
				}
			}
		});
	}
}
