/*
 * Fragment that shows an ad ViewPager with a position counter and a title. setListData builds a
 * fresh adapter and uses ImgFieldHelper to map annotation simple names to field names on the
 * element class: ImgListUrl gives the image field and ImgListTitle gives the title field. Each
 * page selection updates the counter and title and tells the listener. Subclasses can hook in
 * through the no-arg onCreateView() and can replace the number area through addNumView().
 */
package com.app.fragment.advert;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.AppReflectUtil;
import com.app.frame.R;
import com.app.view.imglist.annotation.ImgFieldHelper;
import com.app.view.imglist.annotation.ImgListTitle;
import com.app.view.imglist.annotation.ImgListUrl;

import java.util.HashMap;
import java.util.List;

public class BaseAdvertFragment extends Fragment {

	/**
	 * Keyed by annotation simple name and built from the first element's class. It stays null
	 * until setListData succeeds.
	 */
	private HashMap<String, String>					fieldMap;
	private List<?>									alPhotos;

	/** 图片 */
	private ViewPager								viewPager;
	/** 广告 */
	private LinearLayout							advertLayout;
	private TextView								tvCurrNum, tvTitle;
	private RelativeLayout							rlTitleLayout;

	private AdvertImgListAdapter<Object>			imageAdapter;
	private AdvertImgListAdapter.IAdvertListener	advertListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.advert_page_layout, null);

		rlTitleLayout = (RelativeLayout) view.findViewById(R.id.rlTitleLayout);

		tvCurrNum = (TextView) view.findViewById(R.id.tvCurrNum);
		// The counter and title stay hidden until setShowNum fills them.
		tvCurrNum.setVisibility(View.INVISIBLE);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setVisibility(View.INVISIBLE);

		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		advertLayout = (LinearLayout) view.findViewById(R.id.advertLayout);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				setShowNum(arg0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Called after every view is found, so overrides can use them.
		onCreateView();
		return view;
	}

	/**
	 * 设置显示当前图片序号
	 */
	private void setShowNum(int position) {
		if (imageAdapter != null) {
			int total = imageAdapter.getCount();
			if (total > 0) {
				rlTitleLayout.setVisibility(View.VISIBLE);
				try {
					// For example, position 2 of 5 items shows "3/5".
					tvCurrNum.setText((position + 1) + "/" + total);
					Object object = imageAdapter.getItem(position);
					String title = AppReflectUtil.invokeFieldGetMethod(object, fieldMap.get(ImgListTitle.class.getSimpleName()));
					tvTitle.setText(title);

					tvCurrNum.setVisibility(View.VISIBLE);
					tvTitle.setVisibility(View.VISIBLE);

					if (advertListener != null)
						advertListener.setSliding(position, title);

				} catch (Exception e) {
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void setListData(List<?> alPhotos) {
		this.alPhotos = alPhotos;

		// A null or empty list leaves the current adapter as it is. Call this only after
		// onCreateView, because viewPager must exist, and while the fragment is attached.
		if (alPhotos != null && alPhotos.size() > 0) {
			Activity activity = getActivity();
			if (activity != null) {
				// A new adapter is built on each call, so data is replaced here rather than
				// appended as in the adapter's setData.
				imageAdapter = new AdvertImgListAdapter<Object>(activity);
				viewPager.setAdapter(imageAdapter);
				// The listener is copied in now, so a later setAdvertListener does not reach this
				// adapter.
				imageAdapter.setAdvertListener(advertListener);
				imageAdapter.setData((List<Object>) alPhotos);

				// Every element is read with the field names found on the first element's class.
				fieldMap = ImgFieldHelper.getFieldByAnnotation(alPhotos.get(0).getClass());
				imageAdapter.setFieldKey(fieldMap.get(ImgListUrl.class.getSimpleName()));
				// Shows the counter and title for the first page without waiting for a page
				// change.
				setShowNum(0);
			}
		}
	}

	public void setAdvertListener(AdvertImgListAdapter.IAdvertListener advertListener) {
		this.advertListener = advertListener;
	}

	public void onCreateView() {
	}

	public void addNumView(View view) {
		// Only one view is kept in the number area, and each call replaces it.
		advertLayout.removeAllViews();
		advertLayout.addView(view);
	}

}
