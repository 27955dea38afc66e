/*
 * Shows a paged list of recommendations tied to one item, either videos or live streams as chosen
 * by the "type" extra, and opens the matching player when a row is tapped. onCreate reads the
 * extras and creates the two backing lists. initView then wires the adapter, the refresh/load-more
 * listener and the click handler for that type, and initData sends the first page-1 request. Every
 * response, from the first load, a refresh or a load-more, arrives in ipListener or ipListener2.
 * Those listeners read the shared isRefreshing flag to decide whether to replace the rows or
 * append to them.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.view.refresh.IOnLoadDataListener;
import com.app.view.refresh.UIListRefreshView;
import com.zalvafen.video.dyyj.action.impl.VideoActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.VideoListEntity;
import com.zalvafen.video.dyyj.web.entity.LiveRecoWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoRecWebEntity;

import java.util.ArrayList;
import java.util.List;

public class RecomandListActivity extends AppBaseActivity {

	private UIListRefreshView listView;

	private VideoActionImpl videoActionImpl;
	/**
	 * Backing rows for the video adapter; ipListener fills it in place and the video click handler
	 * reads it by position.
	 */
	private List<VideoListEntity> datas;
	/**
	 * Backing rows for the live adapter, filled by ipListener2 and read by the live click handler.
	 */
	private List<LiveListEntity> datas2;
	private AbsAdapter<VideoListEntity> adapter;
	private AbsAdapter<LiveListEntity> adapter2;
	/**
	 * Set to true by a pull-to-refresh and to false by a load-more, just before each request; the
	 * response listener reads it to decide whether old rows are cleared first. The request from
	 * initData leaves it at its default false, so the first page is appended to the still-empty
	 * list.
	 */
	private boolean isRefreshing;

	private String type;
	private int videoId; // 视频的id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recomandlist);
		initCenterTitle("推荐列表");

		// The id falls back to 0 when the extra is missing. A "type" other than "video" or "live"
		// makes initView set no adapter and initData send no request.
		videoId = getIntent().getIntExtra("id", 0);
		type = getIntent().getStringExtra("type");

		videoActionImpl = new VideoActionImpl();
		listView = (UIListRefreshView) findViewById(R.id.listView);

		datas = new ArrayList<VideoListEntity>();
		datas2 = new ArrayList<LiveListEntity>();
		listView.setEnableLoadMore(true);

		initView();
		initData();
	}

	private void initView() {
		// The page size of 10 matches the 10 rows asked for in every request below.
		listView.setPageSize(10);
		if (type.equals("video")) {
			listView.setEnableLoadMore(true);
			adapter = new AbsAdapter<VideoListEntity>(this, R.layout.item_list_video, datas) {
				@Override
				public void showData(ViewHolder vHolder, VideoListEntity data) {
					ImageView ivVideo = (ImageView) vHolder.getView(R.id.ivVideo);
					TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
					TextView tvIntro = (TextView) vHolder.getView(R.id.tvIntro);
					TextView tvPlayTimes = (TextView) vHolder.getView(R.id.tvPlayTimes);
					TextView tvTime = (TextView) vHolder.getView(R.id.tvTime);

					tvTime.setText(data.getCreateTime());
					UIApplication.imageLoader.display(ivVideo, data.getCover(), R.drawable.img_loading);

					tvTitle.setText(data.getTitle());
					tvIntro.setText(data.getIntro());
					tvPlayTimes.setText(data.getPlayCount() + "次播放");
				}

			};
			listView.setAdapter(adapter);

			listView.setOnLoadDataListener(new IOnLoadDataListener() {

				@Override
				public void onLoadData(boolean isRefresh) {
					// A refresh always restarts at page 1, while a load-more asks for
					// listView.getCurrentPage(); the page counter is kept by the refresh view, not
					// in this class.
					if (isRefresh) {
						isRefreshing = true;
						VideoRecWebEntity vRecWebEntity = new VideoRecWebEntity(1, 10, videoId);
						videoActionImpl.getVideoRecommand(vRecWebEntity, ipListener);
					} else {
						isRefreshing = false;
						VideoRecWebEntity vRecWebEntity = new VideoRecWebEntity(listView.getCurrentPage(), 10, videoId);
						videoActionImpl.getVideoRecommand(vRecWebEntity, ipListener);
					}
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle args = new Bundle();
					// The tap position indexes straight into datas, and the entry's video id is
					// passed to the player as "id".
					args.putInt("id", datas.get(position).getVideoId());
					launcher(RecomandListActivity.this, VideoPlayActivity.class, args);
				}
			});
		} else if (type.equals("live")) {
			listView.setEnableLoadMore(true);
			// Reuses the video row layout but fills only the cover and the title; the intro,
			// play-count and time views are left untouched.
			adapter2 = new AbsAdapter<LiveListEntity>(this, R.layout.item_list_video, datas2) {
				@Override
				public void showData(ViewHolder vHolder, LiveListEntity data) {
					ImageView ivVideo = (ImageView) vHolder.getView(R.id.ivVideo);
					TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
					TextView tvIntro = (TextView) vHolder.getView(R.id.tvIntro);

					UIApplication.imageLoader.display(ivVideo, data.getCover(), R.drawable.img_loading);
					tvTitle.setText(data.getTitle());
				}
			};
			listView.setAdapter(adapter2);

			listView.setOnLoadDataListener(new IOnLoadDataListener() {

				@Override
				public void onLoadData(boolean isRefresh) {
					if (isRefresh) {
						isRefreshing = true;
						// The live request sends the same "id" extra that the video branch uses.
						LiveRecoWebEntity lRecoWebEntity = new LiveRecoWebEntity(1, 10, videoId);
						videoActionImpl.getLiveRecommand(lRecoWebEntity, ipListener2);
					} else {
						isRefreshing = false;
						LiveRecoWebEntity lRecoWebEntity = new LiveRecoWebEntity(listView.getCurrentPage(), 10, videoId);
						videoActionImpl.getLiveRecommand(lRecoWebEntity, ipListener2);
					}
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle args = new Bundle();
					// Live rows open the live player with the entry's live id instead of a video
					// id.
					args.putInt("id", datas2.get(position).getLiveId());
					launcher(RecomandListActivity.this, LiveVideoPlayActivity.class, args);
				}
			});
		}

	}

	private void initData() {
		// Initial load for the chosen type. It goes through the same listeners as a refresh, but
		// isRefreshing is still false at this point.
		if (type.equals("video")) {
			VideoRecWebEntity vRecWebEntity = new VideoRecWebEntity(1, 10, videoId);
			videoActionImpl.getVideoRecommand(vRecWebEntity, ipListener);
		} else if (type.equals("live")) {
			LiveRecoWebEntity lRecoWebEntity = new LiveRecoWebEntity(1, 10, videoId);
			videoActionImpl.getLiveRecommand(lRecoWebEntity, ipListener2);
		}
	}

	/**
	 * stopRefresh receives every result, null or empty included, before any check. Only a
	 * non-empty list changes datas, so an empty page keeps the current rows. Example: a refresh
	 * returning 4 items clears 10 old rows and shows 4, while a load-more returning 4 items grows
	 * 10 rows to 14.
	 */
	BaseActionImpl.IPostListener<List<VideoListEntity>> ipListener = new BaseActionImpl.IPostListener<List<VideoListEntity>>() {

		@Override
		public void post(List<VideoListEntity> list) {
			listView.stopRefresh(list);
			if (list != null && list.size() > 0) {
				if (isRefreshing) {
					datas.clear();
				}
				datas.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}

	};
	/**
	 * Live counterpart of ipListener, writing to datas2 and adapter2; it shares the isRefreshing
	 * flag with the video listener.
	 */
	BaseActionImpl.IPostListener<List<LiveListEntity>> ipListener2 = new BaseActionImpl.IPostListener<List<LiveListEntity>>() {

		@Override
		public void post(List<LiveListEntity> list) {
			listView.stopRefresh(list);
			if (list != null && list.size() > 0) {
				if (isRefreshing) {
					datas2.clear();
				}
				datas2.addAll(list);
				adapter2.notifyDataSetChanged();
			}
		}

	};
}
