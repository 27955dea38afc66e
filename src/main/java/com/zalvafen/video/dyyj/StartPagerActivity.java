package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.widget.ImageView;

import com.zalvafen.video.dyyj.entity.StartImgEntity;

public class StartPagerActivity extends AppBaseActivity {

	private int pushType;

	private ImageView ivStartImg;

	private boolean hasGoing = true;

	private StartImgEntity sie;
	private long startTime, endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the base class setup runs here; no content view is set.
		super.onCreate(savedInstanceState);

	}

}
