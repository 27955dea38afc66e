/*
 * Shows a titled header over a grid of plain strings, with a more link. setDatas sets the icon
 * from a drawable resource id and sets the title. It then builds the adapter and wires the more
 * link, which opens the listing screen with just the header title.
 */
package com.zalvafen.video.dyyj.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.MoreVideoActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;

import java.util.List;

public class VideoOnView extends LinearLayout implements View.OnClickListener {

	private ImageView ivIcon;
	private TextView tvTitle, tvMore;
	private GridView gvHome;
	private AbsAdapter<String> adapter;
	/**
	 * Only handed to the adapter in initViews, so setDatas must set it before the grid is built.
	 */
	private List<String> datas;

	public VideoOnView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_video_on, this, true);

		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMore = (TextView) findViewById(R.id.tvMore);
		gvHome = (GridView) findViewById(R.id.gvHome);
	}

	public void setDatas(int imageId, String title, List<String> datas) {
		ivIcon.setImageResource(imageId);
		tvTitle.setText(title);
		this.datas = datas;
		initViews();
	}

	private void initViews() {
		// Each cell shows the launcher icon and uses the same string for both its title and its
		// time text.
		adapter = new AbsAdapter<String>(getContext(), R.layout.item_list_home_grid, datas) {

			@Override
			public void showData(ViewHolder vHolder, String data) {

				ImageView ivItem = (ImageView) vHolder.getView(R.id.ivItem);
				TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
				TextView tvTime = (TextView) vHolder.getView(R.id.tvTime);
				ivItem.setImageResource(R.drawable.ic_launcher);
				tvTitle.setText(data);
				tvTime.setText(data);

			}

		};
		gvHome.setAdapter(adapter);
		tvMore.setOnClickListener(this);
	}

	public VideoOnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvMore :
				Bundle bundle = new Bundle();
				// Unlike the category grid, only the title is passed, with no category id or type.
				bundle.putString("title", tvTitle.getText().toString());
				AppBaseActivity.launcher(getContext(), MoreVideoActivity.class, bundle);
				break;

			default :
				break;
		}
	}

}
