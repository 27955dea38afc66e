package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActionImpl.IPostListener;
import com.app.download.DownFile;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.app.view.pullrefreshview.PullListView;
import com.app.view.refresh.OnRefreshListener;
import com.zalvafen.video.dyyj.action.impl.CollectionActionImpl;
import com.zalvafen.video.dyyj.action.impl.CommentActionImpl;
import com.zalvafen.video.dyyj.action.impl.ParseM3U8Impl;
import com.zalvafen.video.dyyj.action.impl.VideoActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.adapter.CommentAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.common.ShareUtil;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.db.dao.PlayVideoHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;
import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.entity.VideoListEntity;
import com.zalvafen.video.dyyj.tool.ShowJianJie;
import com.zalvafen.video.dyyj.tool.TimeTool;
import com.zalvafen.video.dyyj.web.entity.CommentListWebEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.PlayLogUpWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoIdWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoRecWebEntity;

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
 * 视频播放页面：详情、播放、评论、收藏、分享、推荐、全屏、离线下载，离开时上传播放记录并存入播放历史
 */
public class VideoPlayActivity extends AppBaseActivity implements OnClickListener, OnFullScreenListener {

	/** 写评论的请求码 */
	private static final int ADD_COMMENT = 1000;
	/** 全屏播放的请求码 */
	private static final int FULL_SCREEN = 2000;
	/** 视频id */
	private int videoId;
	/** 评论、收藏、分享、播放记录的类型：视频 */
	private int typeId = 1;
	/** 播放历史里视频的类型 */
	private static final int HISTORY_VIDEO = 2;
	private MediaController mc;
	private VideoView surface_view;
	private FrameLayout llVideo;
	private ProgressBar loadingImageView;
	private Button btnPlay, btn_Back, btnFork, btnShare, btnSave;
	private PullListView commentLv;
	private View headView;
	private TextView videdoTitle, tvPlayTimes, tvIntro, tvMore, tvCommentCount, commentNum;
	private EditText editText;
	private GridView gvReco;
	private RelativeLayout rlReco;
	private List<CommentListEntity> cDatas;
	private CommentAdapter cAdapter;
	private List<VideoListEntity> vDatas;
	private AbsAdapter<VideoListEntity> vAdapter;
	private VideoDetailEntity videoDetailEntity;
	private VideoActionImpl videoActionImpl;
	private CommentActionImpl commentActionImpl;
	private CollectionActionImpl collectionActionImpl;
	private ParseM3U8Impl parseM3U8Impl;
	private PlayVideoHistoryDbImpl playVideoHistoryDbImpl;
	private String token;
	private boolean loginState;
	private boolean forkState = false;
	private int page = 1;
	/** 开始播放时本应用已收到的字节数，离开时减去它就是这次的流量 */
	private long rxBytes;

	/** 控制条显示或隐藏时：没在播放就显示播放按钮 */
	private ShowMediaController shController = new ShowMediaController() {
		@Override
		public void isShown(boolean isShown) {
			btnPlay.setVisibility(surface_view.isPlaying() ? View.GONE : View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LibsChecker.checkVitamioLibs(this)) {
			videoId = getIntent().getIntExtra("id", 0);
			boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			setContentView(land ? R.layout.activity_video_play_land : R.layout.activity_video_play);
			headView = LayoutInflater.from(this).inflate(R.layout.layout_comment_head, null);
			UIIocView.findView(this, new String[] { "videdoTitle", "tvPlayTimes", "tvIntro", "tvMore", "gvReco", "rlReco",
					"tvCommentCount", "commentNum", "editText" }, headView);
			UIIocView.findView(this, "surface_view", "llVideo", "loadingImageView", "btnPlay", "btn_Back", "btnFork",
					"btnShare", "btnSave", "commentLv");
			commentLv.addHeaderView(headView);
			commentLv.setPullRefreshEnable(false);
			commentLv.hideLoadMore();
			// 只有配置为1时显示评论区并可加载更多；配置为2时不能分享
			boolean comment = AppConfigFileImpl.getIntParams(this, DataContants.ISCOMMENT) == 1;
			headView.findViewById(R.id.rlComment).setVisibility(comment ? View.VISIBLE : View.GONE);
			commentLv.setPullLoadEnable(comment);
			if (AppConfigFileImpl.getIntParams(this, DataContants.ISSHARE) == 2) {
				btnShare.setVisibility(View.GONE);
			}

			token = AppConfigFileImpl.getStringParams(this, "token");
			loginState = AppConfigFileImpl.getBooleanParams(this, DataContants.LOGIN_STATE);
			videoActionImpl = new VideoActionImpl();
			commentActionImpl = new CommentActionImpl();
			collectionActionImpl = new CollectionActionImpl();
			parseM3U8Impl = new ParseM3U8Impl();
			playVideoHistoryDbImpl = new PlayVideoHistoryDbImpl(this);

			mc = new MediaController(this, true, llVideo, 2, shController, false, true, surface_view);
			surface_view.setMediaController(mc);
			surface_view.setOnInfoListener(new OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
						loadingImageView.setVisibility(View.VISIBLE);
					} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
						loadingImageView.setVisibility(View.GONE);
					}
					return true;
				}
			});

			btnPlay.setOnClickListener(this);
			btn_Back.setOnClickListener(this);
			btnFork.setOnClickListener(this);
			btnShare.setOnClickListener(this);
			btnSave.setOnClickListener(this);
			tvMore.setOnClickListener(this);
			commentNum.setOnClickListener(this);
			// 没有输入法：点评论框打开写评论页面
			editText.setInputType(InputType.TYPE_NULL);
			editText.setOnClickListener(this);
			initData();
		}
	}

	private void initData() {
		VideoDetailWebEntity vdw = new VideoDetailWebEntity();
		vdw.setVideoId(videoId);
		videoActionImpl.getDetail(vdw, token, new IPostListener<VideoDetailEntity>() {

			@Override
			public void post(VideoDetailEntity t) {
				if (t != null) {
					videoDetailEntity = t;
					videdoTitle.setText(t.getTitle());
					tvPlayTimes.setText(t.getCreateTime() + "· " + t.getPlayCount() + "次播放");
					ShowJianJie.showJianJie("简介:", tvIntro, t.getIntro());
					tvCommentCount.setText(t.getCommentCount() + "条评论");
					commentNum.setText(t.getCommentCount() + "条评论");
					surface_view.setVideoPath(t.getPlayObject().getUrl1());
					rxBytes = TrafficStats.getUidRxBytes(getApplicationInfo().uid);
					surface_view.requestFocus();
					surface_view.start();
					btnPlay.setVisibility(View.GONE);
				}
			}
		});

		cDatas = new ArrayList<CommentListEntity>();
		cAdapter = new CommentAdapter(this, cDatas, this);
		commentLv.setAdapter(cAdapter);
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

		vDatas = new ArrayList<VideoListEntity>();
		vAdapter = new AbsAdapter<VideoListEntity>(this, R.layout.item_list_home_grid, vDatas) {
			@Override
			public void showData(ViewHolder vHolder, VideoListEntity data) {
				UIApplication.imageLoader.display((ImageView) vHolder.getView(R.id.ivItem), data.getCover(), R.drawable.img_loading);
				((TextView) vHolder.getView(R.id.tvTitle)).setText(data.getTitle());
			}
		};
		gvReco.setAdapter(vAdapter);
		gvReco.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle args = new Bundle();
				args.putInt("id", vDatas.get(position).getVideoId());
				launcher(VideoPlayActivity.this, VideoPlayActivity.class, args);
			}
		});
		videoActionImpl.getVideoRecommand(new VideoRecWebEntity(1, 4, videoId), new IPostListener<List<VideoListEntity>>() {

			@Override
			public void post(List<VideoListEntity> t) {
				if (t != null && t.size() > 0) {
					rlReco.setVisibility(View.VISIBLE);
					vDatas.addAll(t);
					vAdapter.notifyDataSetChanged();
				} else {
					rlReco.setVisibility(View.GONE);
				}
			}
		});
		getComment();
		getFavo();
	}

	/** 下一页评论，有数据时页码加一 */
	public void getComment() {
		CommentListWebEntity cl = new CommentListWebEntity(page, 10, typeId, videoId);
		commentActionImpl.getCommentList(token, cl, new IPostListener<List<CommentListEntity>>() {

			@Override
			public void post(List<CommentListEntity> t) {
				if (t != null && t.size() > 0) {
					page++;
					cDatas.addAll(t);
					cAdapter.notifyDataSetChanged();
					if (t.size() == 10 && AppConfigFileImpl.getIntParams(VideoPlayActivity.this, DataContants.ISCOMMENT) == 1) {
						commentLv.showLoadMore();
					}
				}
			}
		});
	}

	/** 写评论后从第一页重新加载 */
	public void refresh() {
		page = 1;
		tvCommentCount.setText(videoDetailEntity.getCommentCount() + "条评论");
		commentNum.setText(videoDetailEntity.getCommentCount() + "条评论");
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

	/** 收藏列表第一页里有这个视频就显示已收藏 */
	public void getFavo() {
		if (loginState) {
			collectionActionImpl.getCollectionList(token, new PageSizeWebEntity(1, 20), new IPostListener<List<CollectionEntity>>() {

				@Override
				public void post(List<CollectionEntity> t) {
					if (t != null) {
						for (CollectionEntity c : t) {
							if (c.getObjectId() == videoId && c.getObjectType() == typeId) {
								btnFork.setBackgroundResource(R.drawable.icon_fork_n);
								forkState = true;
								return;
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPlay:
				surface_view.start();
				btnPlay.setVisibility(View.GONE);
				break;
			case R.id.btn_Back:
				finish();
				break;
			case R.id.editText:
				Bundle args = new Bundle();
				args.putInt("type", typeId);
				args.putInt("id", videoId);
				args.putLong("posi", surface_view.getCurrentPosition());
				launcherResult(ADD_COMMENT, this, AddCommentActivity.class, args);
				break;
			case R.id.commentNum:
				CommentListActivity.launcher(this, videoId, typeId);
				break;
			case R.id.tvMore:
				Bundle bundle = new Bundle();
				bundle.putInt("id", videoId);
				bundle.putString("type", "video");
				launcher(this, RecomandListActivity.class, bundle);
				break;
			case R.id.btnFork:
				fork();
				break;
			case R.id.btnShare:
				if (videoDetailEntity != null) {
					new ShareUtil(this).shareVideo(typeId, videoId, videoDetailEntity.getTitle(), videoDetailEntity.getIntro(),
							videoDetailEntity.getCover(), videoDetailEntity.getShareUrl());
				}
				break;
			case R.id.btnSave:
				if (videoDetailEntity != null) {
					download();
				}
				break;
			default:
				break;
		}
	}

	/** 收藏或取消收藏，成功后切换按钮 */
	private void fork() {
		if (!loginState) {
			showToast("未登录");
			return;
		}
		TypeWebEntity typeWebEntity = new TypeWebEntity(typeId, videoId);
		if (!forkState) {
			collectionActionImpl.submitCollection(token, typeWebEntity, new IPostListener<ResponseEntity>() {

				@Override
				public void post(ResponseEntity t) {
					if (t.isSuccess()) {
						btnFork.setBackgroundResource(R.drawable.icon_fork_n);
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
						showToast("取消收藏视频成功!");
						forkState = false;
					} else {
						showToast(t.getRespMsg());
					}
				}
			});
		}
	}

	/**
	 * 解析m3u8，把视频片段下载为 Mydyyj/标题.ts，加入离线下载列表
	 */
	private void download() {
		for (DownFile f : UIApplication.datas) {
			if (f.getVideoId() == videoId) {
				showToast("已缓存,个人-离线下载可观看离线视频");
				return;
			}
		}
		parseM3U8Impl.getUrl(videoDetailEntity.getPlayObject().getUrl1(), new IPostListener<List<String>>() {

			@Override
			public void post(List<String> t) {
				if (t == null || t.size() == 0) {
					showToast("下载失败");
					return;
				}
				String downUrl = t.get(0);
				UIApplication.downLoadFileMananger.startDownLoad(downUrl, videoDetailEntity.getTitle() + ".ts",
						OffLineActivity.getDownLoadListener());
				DownFile downFile = UIApplication.downLoadFileMananger.getDownFile(downUrl);
				downFile.setVideoId(videoId);
				downFile.setTitle(videoDetailEntity.getTitle());
				downFile.setCover(videoDetailEntity.getCover());
				UIApplication.datas.add(downFile);
				UIApplication.downloadVideoyDbImpl.addDownloadHistory(downFile);
				videoActionImpl.upDownloadLog(new VideoIdWebEntity(videoId), new IPostListener<ResponseEntity>() {

					@Override
					public void post(ResponseEntity t) {
					}
				});
				showToast("已加入离线下载");
			}
		});
	}

	/** 全屏：在TestActivity里从当前位置接着播放 */
	@Override
	public void onFull() {
		if (videoDetailEntity != null) {
			Bundle args = new Bundle();
			args.putParcelable("urlVideo", videoDetailEntity.getPlayObject());
			args.putParcelable("dataVideo", videoDetailEntity);
			args.putLong("posi", surface_view.getCurrentPosition());
			launcherResult(FULL_SCREEN, this, TestActivity.class, args);
		}
	}

	/** 写评论和全屏都带回播放位置 "posi" */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && (requestCode == ADD_COMMENT || requestCode == FULL_SCREEN)) {
			surface_view.seekTo(data.getLongExtra("posi", 0));
			surface_view.start();
			btnPlay.setVisibility(View.GONE);
		}
		if (requestCode == ADD_COMMENT && resultCode == AddCommentActivity.ADD_Comment && videoDetailEntity != null) {
			videoDetailEntity.setCommentCount(videoDetailEntity.getCommentCount() + 1);
			refresh();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (surface_view != null) {
			surface_view.pause();
		}
	}

	/**
	 * 离开时上传播放记录，并把播放位置存入播放历史(类型2：视频)
	 */
	@Override
	public void finish() {
		super.finish();
		if (surface_view == null || videoDetailEntity == null) {
			return;
		}
		long position = surface_view.getCurrentPosition() / 1000;
		PlayLogUpWebEntity playLogUpWebEntity = new PlayLogUpWebEntity(typeId, videoId);
		playLogUpWebEntity.setDuration(position);
		playLogUpWebEntity.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		playLogUpWebEntity.setPlayTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		playLogUpWebEntity.setFlowSize((TrafficStats.getUidRxBytes(getApplicationInfo().uid) - rxBytes) / 1024);
		playLogUpWebEntity.setPlatform(1);
		videoActionImpl.upLogData(playLogUpWebEntity, new IPostListener<ResponseEntity>() {

			@Override
			public void post(ResponseEntity t) {
			}
		});

		String playTime = TimeTool.getTime(position);
		if (playVideoHistoryDbImpl.isExistPlayHistory(videoId)) {
			playVideoHistoryDbImpl.updatePlayHistory(playTime, videoId);
		} else {
			PlayVideoDbEntity playVideoDbEntity = new PlayVideoDbEntity();
			playVideoDbEntity.setVideoId(videoId);
			playVideoDbEntity.setCover(videoDetailEntity.getCover());
			playVideoDbEntity.setTitle(videoDetailEntity.getTitle());
			playVideoDbEntity.setDuration(TimeTool.getTime(videoDetailEntity.getTotalTime()));
			playVideoDbEntity.setPlayTime(playTime);
			playVideoDbEntity.setTypeId(HISTORY_VIDEO);
			playVideoHistoryDbImpl.addPlayHistory(playVideoDbEntity);
		}
	}
}
