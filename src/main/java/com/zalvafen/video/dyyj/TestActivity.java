/*
 * Runs one video full screen with the Vitamio player, using the play entity and the detail entity
 * passed in the launching intent, and starts at the position given by the "posi" extra. The media
 * controller's visibility callback shows or hides the title bar and the play button, and the
 * buffering callbacks pause and resume playback. Every click, including those on views inside the
 * two popups built on first use (quality picker and share panel), goes through the one onClick
 * switch on the view id. Favorite state lives in forkState: getFavo sets it at start, and the
 * submit and cancel callbacks flip it. The network receiver is registered in onResume and
 * unregistered in onPause, so those two calls must stay paired.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.download.DownFile;
import com.app.download.DownFileDao;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.example.umshare.ShareImpl;
import com.zalvafen.video.dyyj.action.impl.CollectionActionImpl;
import com.zalvafen.video.dyyj.action.impl.CommonActionImpl;
import com.zalvafen.video.dyyj.action.impl.ParseM3U8Impl;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.db.dao.GetLengthDbImpl;
import com.zalvafen.video.dyyj.db.entity.DownloadVideoDbEntity;
import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.PlayObjectEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.tool.DrawCover;
import com.zalvafen.video.dyyj.tool.LocUtil;
import com.zalvafen.video.dyyj.tool.NetWorkReceiver;
import com.zalvafen.video.dyyj.tool.ScreenBean;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.ShareWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.ShowMediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnSelectVideoListener so that the controller built in onCreate, which receives this
 * activity as its context, can call selectVideo.
 */
public class TestActivity extends AppBaseActivity implements View.OnClickListener,
		MediaController.OnSelectVideoListener {

	private ScreenBean screenBean;
	private GetLengthDbImpl getLengthDbImpl;
	private NetWorkReceiver myReceiver;
	private VideoDetailEntity videoDetailEntity;
	private PlayObjectEntity playObjectEntity;
	private PopupWindow popupWindow;
	private DownFileDao mDownFileDao;
	private View view;
	private View viewforpop;
	private UMVideo umVideo;
	private CommonActionImpl commonActionImpl;
	private PopupWindow shareWindow;
	private VideoView surface_view;
	private LinearLayout title;
	private ImageView imageView;
	private ParseM3U8Impl parseM3U8Impl;
	private Button btnBack;
	private Button btnPlay;
	private Button btn_down;
	private Button btn_fork;
	private Button btn_share;
	private FrameLayout llVideo;
	private ProgressBar loadingImageView;

	private TextView tvTitle;
	private TextView tvGaoqing;
	private TextView tvChaoqing;
	private TextView tvJisu;
	private TextView tvLiuChang;
	private CollectionActionImpl collectionActionImpl;
	private String token;
	/**
	 * Both are read once in onCreate; when isLogin is false, the favorite lookup and the favorite
	 * button do nothing but show a toast.
	 */
	private boolean isLogin;
	private ShareImpl shareImpl;
	private ShareWebEntity shareWebEntity;
	/** 当前播放位置 */
	private long currentPosition = 0;
	private StringBuffer stringBuffer;
	private DownloadVideoDbEntity download;
	private DownFile downFile;
	private long total;
	private List<String> downList;
	private String url;
	/**
	 * typeId is sent as the item type both in TypeWebEntity for favorites and in ShareWebEntity
	 * for shares.
	 */
	private int mLayout = 1;
	private int typeId = 1;
	/**
	 * True means the current video is a favorite. It decides whether a click on btn_fork submits
	 * or cancels, and it changes only inside server callbacks.
	 */
	private boolean forkState = false;
	boolean state = true;
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * isShown reports whether the controller is visible, and the title bar follows it. The play button
	 * shows whenever the video is not playing, whatever the value of isShown.
	 */
	private ShowMediaController shController = new ShowMediaController() {
		@Override
		public void isShown(boolean isShown) {
			if (!surface_view.isPlaying()) {
				btnPlay.setVisibility(View.VISIBLE);

			} else {
				btnPlay.setVisibility(View.GONE);
			}
			if (isShown) {
				title.setVisibility(View.VISIBLE);
			} else {
				title.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Written by onSaveInstanceState and stored in the bundle under "percent".
	 */
	private float curPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// When the check fails, only a log line is written. None of the setup below runs, so
			// no layout or views are set.
			if (!LibsChecker.checkVitamioLibs(this)){
				Log.i("tag", "没有数据");
				
			}else{
				// requestWindowFeature must come before setContentView, which the Android
				// framework requires.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
				Window myWindow = this.getWindow();
				myWindow.setFlags(flag, flag);
				setContentView(R.layout.test);
				Intent intent = getIntent();
				// Both extras are needed: a missing one makes getUrl1 or getTitle throw a
				// NullPointerException, which the catch below turns into finish().
				playObjectEntity =  (PlayObjectEntity) intent.getParcelableExtra("urlVideo");
				
				Log.i("url", "====================");
				Log.i("info", playObjectEntity.getUrl1());
				videoDetailEntity = (VideoDetailEntity) intent.getParcelableExtra("dataVideo");
				// Defaults to 0 when the caller gives no "posi". finishActivity writes the same
				// key back, so a caller can resume where the user left off.
				posi=intent.getLongExtra("posi",0);
				Log.i("info", videoDetailEntity.getTitle());
				videoId = videoDetailEntity.getVideoId();
				url = playObjectEntity.getUrl1();
				Log.i("url", url);
				Log.i("url", "====================");
		
				// The listed names match the view fields used below, which get no other assignment
				// in this class. The quality picker's TextViews are not listed because showWindow
				// fills them from its own layout.
				UIIocView.findView(this, new String[] {"btnPlay", "llVideo", "loadingImageView", "surface_view","btnBack", "tvTitle", "btn_fork", "btnPlay", "btn_down", "btn_share", "viewforpop", "title" });
				mDownFileDao = new DownFileDao(this);
				btnPlay.setOnClickListener(this);
				btnBack.setOnClickListener(this);
				collectionActionImpl = new CollectionActionImpl();
				btn_fork.setOnClickListener(this);
				btn_down.setOnClickListener(this);
				btn_share.setOnClickListener(this);
				token = AppConfigFileImpl.getStringParams(this, "token");
				isLogin = AppConfigFileImpl.getBooleanParams(this, DataContants.LOGIN_STATE);
		
			
				
				surface_view.setVideoPath(url, posi);
				// The controller gets llVideo as its container and shController as its visibility
				// callback. It is hidden right away, so the first state change comes from that
				// callback.
				mc = new MediaController(this, true, llVideo, 2, shController,true, true, surface_view);
				surface_view.setMediaController(mc);
				mc.setVisibility(View.GONE);
				surface_view.requestFocus();
				surface_view.start();
				
				// needResume belongs to this listener instance and remembers that buffering paused
				// the video. Playback resumes at buffering end only if it was playing when
				// buffering started.
				surface_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
		
					private Dialog dialog;
					private boolean needResume;
		
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						switch (what) {
						 	case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							if(surface_view.isPlaying()){
								surface_view.pause();
								needResume=true;
								loadingImageView.setVisibility(View.VISIBLE);
								showToast("加载中");
							}
							break;
						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							if(needResume)
								surface_view.start();
							btnPlay.setVisibility(View.GONE);
							surface_view.setBackground(null);
							loadingImageView.setVisibility(View.GONE);
							break;
						}
						// Returning true tells the player that the info event was handled.
						return true;
					}
				});
				// 512 * 1024 = 524288 bytes.
				surface_view.setBufferSize(512 * 1024);
				tvTitle.setText(videoDetailEntity.getTitle());
				initView();
				getFavo();
			}
			
			
		} catch (Exception e) {
			// 初始化出错(如缺少播放数据)时关闭页面，不留下半初始化的页面
			e.printStackTrace();
			finish();
		}
		
		

	}

	private int videoId;

	private MediaController mc;

	/**
	 * 是否正在播放true:播放暂停//false:暂停直播
	 */
	private boolean isPlay = true;

	/**
	 * Called from each onResume, it creates a new receiver every time, so myReceiver always holds
	 * the one registered last, which onPause unregisters.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new NetWorkReceiver(surface_view, btnPlay, TestActivity.this);
		registerReceiver(myReceiver, filter);
	};

	private long posi;

	/**
	 * 点击返回按钮
	 * */
	@Override
	public void finishActivity() {
		// The current position goes back to the caller under "posi", the key onCreate reads, and
		// the result code is 0.
		Intent intent = new Intent();
		Log.i("intent", surface_view.getCurrentPosition() + "=========");
		intent.putExtra("posi", surface_view.getCurrentPosition());
		finishActivityResult(TestActivity.this, 0, intent);
	}

	/**
	 * 判断是否收藏过
	 */
	public void getFavo() {
		// Sends one request built from PageSizeWebEntity(1, 20). The loop stops at the first entry
		// whose objectId equals videoId and whose objectType is 1. A null or empty list leaves
		// forkState false and the button icon unchanged.
		if (isLogin) {
			PageSizeWebEntity pageSizeWebEntity = new PageSizeWebEntity(1, 20);
			collectionActionImpl.getCollectionList(token, pageSizeWebEntity,
					new BaseActionImpl.IPostListener<List<CollectionEntity>>() {

						@Override
						public void post(List<CollectionEntity> t) {
							if (t != null && t.size() >0) {
								for (int i = 0; i < t.size(); i++) {
									if (t.get(i).getObjectId() == videoId&&t.get(i).getObjectType()==1) {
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

	private void initView() {
		surface_view.setOnClickListener(this);
		screenBean = LocUtil.getScreenPix(this);
		getLengthDbImpl = new GetLengthDbImpl();

		stringBuffer = new StringBuffer();
		// The share helper is set up for three targets. The same three are the only share options
		// onClick handles.
		shareImpl = ShareImpl.getInstance(TestActivity.this, new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, });
		shareImpl.addWXSupport("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_KEY");
		shareImpl.addWXCircleSupport("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_KEY");
		commonActionImpl = new CommonActionImpl();
		imageView=new ImageView(this);
		DrawCover drawCover=new DrawCover();
		// Hands the view's surface holder, the view itself, a new ImageView and the video's cover
		// to DrawCover.
		drawCover.drawImg(this, surface_view.getHolder(), surface_view, imageView, videoDetailEntity.getCover());
		if (url == "") {
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The long position from the player becomes a float before it is put in the bundle.
		curPos = surface_view.getCurrentPosition();
		outState.putFloat("percent", curPos);
	}

	@Override
	protected void onResume() {
		super.onResume();
			// currentPosition becomes non-zero only after a quality switch in onClick. Before any
			// switch, returning to the screen leaves the video paused from onPause. The first
			// start happens in onCreate instead.
			if (currentPosition != 0)
				surface_view.start();
		registerReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
			surface_view.pause();
		// Unregisters the receiver that onResume registered. Removing either side of the pair
		// would leak a receiver or fail on an unregistered one.
		unregisterReceiver(myReceiver);
	}

	/**
	 * When pause is true, playback pauses and the play button shows. When pause is false, playback resumes
	 * and the button is hidden.
	 */
	public void show(boolean pause) {
		if (pause) {
			surface_view.pause();
			btnPlay.setVisibility(View.VISIBLE);

		} else {
			surface_view.start();
			btnPlay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnBack:// 后退--暂停的时候,退的时候,记录当前的时间点
			finishActivity();
			break;
		case R.id.surface_view:
			// isPlay starts true and is flipped before show, where true means pause. The first tap
			// sets false and calls start, and the second sets true and pauses.
			if (isPlay) {
				isPlay = false;
			} else {
				isPlay = true;
			}
			show(isPlay);
			break;
		// Resumes playback without touching isPlay, so the next tap on the video follows the
		// flag's last value rather than the real play state.
		case R.id.btnPlay:
			surface_view.start();
			btnPlay.setVisibility(View.GONE);
			surface_view.setBackground(null);
			break;
		case R.id.btnSelect:
			showWindow(viewforpop);
			break;
		// Each quality option saves the current position, reloads the stream from its URL at that
		// position, marks itself in the picker, renames the controller label and closes the
		// picker. tvChaoqing uses getUrl1, tvGaoqing getUrl2, tvLiuChang getUrl3 and tvJisu
		// getUrl4, and the number passed to setSelection matches. popupWindow is not null here
		// because these views exist only inside it.
		case R.id.tvChaoqing:
			// 记录当前位置
			currentPosition = surface_view.getCurrentPosition();
			surface_view.setVideoPath(playObjectEntity.getUrl1(), currentPosition);
			setSelection(1);
			showToast("切换超清720P成功!");
			mc.setSelect("超清720P");
			popupWindow.dismiss();
			break;
		case R.id.tvGaoqing:
			// 记录当前位置
			currentPosition = surface_view.getCurrentPosition();
			surface_view.setVideoPath(playObjectEntity.getUrl2(), currentPosition);
			setSelection(2);
			showToast("切换高清成功!");
			mc.setSelect("高清");
			popupWindow.dismiss();
			break;
		case R.id.tvLiuChang:
			// 记录当前位置
			currentPosition = surface_view.getCurrentPosition();
			surface_view.setVideoPath(playObjectEntity.getUrl3(), currentPosition);
			setSelection(3);
			showToast("切换流畅成功!");
			mc.setSelect("流畅");
			popupWindow.dismiss();
			break;
		case R.id.tvJisu:
			// 记录当前位置
			currentPosition = surface_view.getCurrentPosition();
			surface_view.setVideoPath(playObjectEntity.getUrl4(), currentPosition);
			setSelection(4);
			showToast("切换极速成功!");
			mc.setSelect("极速");
			popupWindow.dismiss();
			break;
		// These ids belong to the share panel, and showShare rebuilds umVideo and shareWebEntity
		// each time it opens, so both are set before any of these cases runs. After sharing, the
		// share type is set to 1 and the share is recorded through commonActionImpl.
		case R.id.linearWeixin:
			shareImpl.share(SHARE_MEDIA.WEIXIN, videoDetailEntity.getTitle(),
					videoDetailEntity.getIntro(),
					videoDetailEntity.getShareUrl(), umVideo);
			shareWebEntity.setShareType(1);
			commonActionImpl.shareInsert(shareWebEntity);
			break;
		case R.id.linearPengyou:
			shareImpl.share(SHARE_MEDIA.WEIXIN_CIRCLE,
					videoDetailEntity.getTitle(), videoDetailEntity.getIntro(),
					videoDetailEntity.getShareUrl(), umVideo);
			shareWebEntity.setShareType(1);
			commonActionImpl.shareInsert(shareWebEntity);
			break;
		case R.id.linearSina:
			shareImpl.share(SHARE_MEDIA.SINA, videoDetailEntity.getTitle(),
					videoDetailEntity.getIntro(),
					videoDetailEntity.getShareUrl(), umVideo);
			shareWebEntity.setShareType(1);
			commonActionImpl.shareInsert(shareWebEntity);
			break;
		// Needs a login. A failed submit shows the server's message and a null response a network
		// toast, while a cancel shows the network toast for both. Icon and forkState change only
		// on success.
		case R.id.btn_fork:
			if (isLogin) {
				TypeWebEntity typeWebEntity = new TypeWebEntity(typeId, videoId);
				if (!forkState) {
					collectionActionImpl.submitCollection(token,
							typeWebEntity, new BaseActionImpl.IPostListener<ResponseEntity>() {
								@Override
								public void post(ResponseEntity t) {
									if (t == null) {
										showToast("网络连接错误!");
									} else if (t.isSuccess()) {
										btn_fork.setBackgroundResource(R.drawable.icon_fork_n);
										showToast("收藏视频成功!");
										forkState = true;
									} else {
										showToast(t.getRespMsg());
									}
								}
							});

				} else {
					collectionActionImpl.cancelCollection(token,
							typeWebEntity, new BaseActionImpl.IPostListener<ResponseEntity>() {
								@Override
								public void post(ResponseEntity t) {
									if (t != null && t.isSuccess()) {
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
		// Shows the toast only when a DownFile already exists for url1. Either path then leaves
		// onClick, since return and break end it the same way here.
		case R.id.btn_down:// 下载功能
			downList = new ArrayList<String>();
			if (videoDetailEntity != null && mDownFileDao.getDownFile(playObjectEntity.getUrl1()) != null) {
				showToast("已缓存,个人-离线下载可观看离线视频");
				return;
			}
			break;
		case R.id.btn_share:// 分享功能
			showShare(viewforpop);
			break;

		default:
			break;

		}

	}

	/**
	 * Selects exactly one of the four picker entries for values 1 to 4. Any other value changes
	 * nothing. It assumes showWindow has already filled the four TextViews.
	 */
	public void setSelection(int selectCount) {
		if (selectCount == 1) {
			tvChaoqing.setSelected(true);
			tvGaoqing.setSelected(false);
			tvLiuChang.setSelected(false);
			tvJisu.setSelected(false);
		} else if (selectCount == 2) {
			tvChaoqing.setSelected(false);
			tvGaoqing.setSelected(true);
			tvLiuChang.setSelected(false);
			tvJisu.setSelected(false);
		} else if (selectCount == 3) {
			tvChaoqing.setSelected(false);
			tvGaoqing.setSelected(false);
			tvLiuChang.setSelected(true);
			tvJisu.setSelected(false);
		} else if (selectCount == 4) {
			tvChaoqing.setSelected(false);
			tvGaoqing.setSelected(false);
			tvLiuChang.setSelected(false);
			tvJisu.setSelected(true);
		}

	}

	@Override
	public void selectVideo() {
		showToast("选择视频清晰度");
		showWindow(viewforpop);
	}

	@Override
	public void finish() {
		super.finish();
	}

	// 判定各按钮可用性
	@SuppressLint("ResourceAsColor")
	public void checkEnable(TextView button, String videoUrl) {
		if (videoUrl == null) {
			button.setEnabled(false);
			button.setTextColor(getResources().getColor(R.color.gray));
		}

	}

	/**
	 * 展示选择清晰度的custmeopwindow
	 * 
	 * @param parent
	 */
	private void showWindow(View parent) {

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.layout_select_video, null);
			int height = windowManager.getDefaultDisplay().getHeight();
			popupWindow = new PopupWindow(view, 480, height);

			tvJisu = (TextView) view.findViewById(R.id.tvJisu);
			tvLiuChang = (TextView) view.findViewById(R.id.tvLiuChang);
			tvGaoqing = (TextView) view.findViewById(R.id.tvGaoqing);
			tvChaoqing = (TextView) view.findViewById(R.id.tvChaoqing);
			tvLiuChang.setOnClickListener(this);
			tvChaoqing.setOnClickListener(this);
			tvGaoqing.setOnClickListener(this);
			tvJisu.setOnClickListener(this);

			checkEnable(tvJisu, playObjectEntity.getUrl4());
			checkEnable(tvLiuChang, playObjectEntity.getUrl3());
			checkEnable(tvGaoqing, playObjectEntity.getUrl2());
			checkEnable(tvChaoqing, playObjectEntity.getUrl1());

		}

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		int location[] = new int[2];
		parent.getLocationOnScreen(location);

		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]
				- popupWindow.getWidth(), location[1]);
	}

	/**
	 * Same layout and placement as showWindow, at 835 px wide. The popup is built once, but the
	 * share payload is rebuilt on each open from url and the video's details, with platform 1. The
	 * view field is shared with showWindow and holds whichever layout was inflated last.
	 */
	private void showShare(View parent) {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		if (shareWindow == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.layout_share_land, null);
			int height = windowManager.getDefaultDisplay().getHeight();
			shareWindow = new PopupWindow(view, 835, height);
			LinearLayout llWeixin = (LinearLayout) view
					.findViewById(R.id.linearWeixin);
			LinearLayout llPengyou = (LinearLayout) view
					.findViewById(R.id.linearPengyou);
			LinearLayout llSina = (LinearLayout) view
					.findViewById(R.id.linearSina);
			llWeixin.setOnClickListener(this);
			llPengyou.setOnClickListener(this);
			llSina.setOnClickListener(this);
		}
		umVideo = new UMVideo(url);
		umVideo.setThumb(videoDetailEntity.getCover());
		umVideo.setTitle(videoDetailEntity.getTitle());
		shareWebEntity = new ShareWebEntity();
		shareWebEntity.setType(typeId);
		shareWebEntity.setItemId(videoDetailEntity.getVideoId());
		shareWebEntity.setPlatform(1);

		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- shareWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		int location[] = new int[2];
		parent.getLocationOnScreen(location);

		shareWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]
				- shareWindow.getWidth(), location[1]);
	}
}
