/*
 * Shows one video category as a header (icon and title) above a grid of its videos, and sends taps
 * to other screens. setDatas stores the category and fills the header according to its id. It then
 * builds the grid adapter and the click handlers, so no tap handling is wired until it has run. A
 * grid tap opens the player for the video at that position. The more link opens the category
 * listing with the category id and the header's current title.
 */
package com.zalvafen.video.dyyj.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.MoreVideoActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.VideoPlayActivity;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.CategoryListEntity;
import com.zalvafen.video.dyyj.entity.VideoListEntity;

import java.util.List;

public class HomeGridView extends LinearLayout implements View.OnClickListener {

	private ImageView ivIcon;
	private TextView tvTitle, tvMore;
	private GridView gvHome;
	private AbsAdapter<VideoListEntity> adapter;
	private List<VideoListEntity> datas;
	/**
	 * Set by setDatas, and the item and more click handlers both read it, so they rely on it being
	 * the category the current adapter was built from.
	 */
	private CategoryListEntity categoryListEntity;

	public HomeGridView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_home_grid, this, true);

		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMore = (TextView) findViewById(R.id.tvMore);
		gvHome = (GridView) findViewById(R.id.gvHome);
	}

	public void setDatas(CategoryListEntity categoryListEntity) {
		this.categoryListEntity = categoryListEntity;
		// Ids 1 to 4 load the icon from the category's URL with a loading placeholder, and id 5
		// uses a bundled drawable. Any other id leaves the inflated icon and title as they are, so
		// id 7 still gets its grid but keeps the layout's default header.
		switch (categoryListEntity.getCategoryId()) {
			case 1 :
			case 2 :
			case 3 :
			case 4 :
				UIApplication.imageLoader.display(ivIcon, categoryListEntity.getIconPath(), R.drawable.img_loading);
				tvTitle.setText(categoryListEntity.getCategoryName());
				break;
			case 5 :
				ivIcon.setImageResource(R.drawable.icon_dang);
				tvTitle.setText(categoryListEntity.getCategoryName());
				break;

			default:
				break;
		}
		initViews();
	}

	private void initViews() {
		adapter = new AbsAdapter<VideoListEntity>(getContext(), R.layout.item_list_home_grid, categoryListEntity.getVideoList()) {

			@Override
			public void showData(ViewHolder vHolder, VideoListEntity data) {

				ImageView ivItem = (ImageView) vHolder.getView(R.id.ivItem);
				TextView tvTitle = (TextView) vHolder.getView(R.id.tvTitle);
				UIApplication.imageLoader.display(ivItem, data.getCover(), R.drawable.img_loading);
				tvTitle.setText(data.getTitle());

			}

		};
		gvHome.setAdapter(adapter);
		tvMore.setOnClickListener(this);
		gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The grid position indexes the same video list the adapter was built from, so
				// position 2 sends the third video's id under the key id.
				bundle.putInt("id", categoryListEntity.getVideoList().get(position).getVideoId());
				AppBaseActivity.launcher(getContext(), VideoPlayActivity.class, bundle);
			}
		});
	}

	public HomeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvMore :
				Bundle bundle = new Bundle();
				bundle.putInt("categoryId", categoryListEntity.getCategoryId());
				// The title is read back from the header text, so for ids outside 1 to 5 it is
				// whatever the layout shows by default.
				bundle.putString("title", tvTitle.getText().toString());
				bundle.putString("type", "id");
				AppBaseActivity.launcher(getContext(), MoreVideoActivity.class, bundle);
				break;

			default :
				break;
		}
	}

}
