/*
 * Fills the live page's recommendation grid. Each cell uses the shared grid item layout, loads the
 * cover through the app-wide image loader and shows the title.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.LiveListEntity;

import java.util.List;

/**
 * 直播页的推荐直播格子:封面和标题
 */
public class LiveRecoAdapter extends AbsAdapter<LiveListEntity> {

	public LiveRecoAdapter(List<LiveListEntity> datas, Context context) {
		super(context, R.layout.item_list_home_grid, datas);
	}

	@Override
	public void showData(ViewHolder vHolder, LiveListEntity data) {
		ImageView ivItem = vHolder.getView(R.id.ivItem);
		TextView tvTitle = vHolder.getView(R.id.tvTitle);
		// The loading drawable shows until the cover image is ready.
		UIApplication.imageLoader.display(ivItem, data.getCover(), R.drawable.img_loading);
		tvTitle.setText(data.getTitle());
	}
}
