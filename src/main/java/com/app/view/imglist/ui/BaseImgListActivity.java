/*
 * Abstract activity that shows a list of items as swipeable image pages, with a page counter, a
 * title and a scrollable intro. setListData builds the annotation field map from the first item's
 * class and passes the URL field name and the items to an ImgListAdapter. Subclasses load each
 * image through loadImageBitmap. Tapping an image flips isShowTitle and plays slide animations on
 * the header and bottom bars, and AnimListener sets their visibility at the start or end of each
 * animation. Subclasses hook in through onCreateView, the page callbacks and the add*view methods.
 */
package com.app.view.imglist.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.common.AppReflectUtil;
import com.app.frame.R;
import com.app.view.imglist.annotation.ImgFieldHelper;
import com.app.view.imglist.annotation.ImgListIntro;
import com.app.view.imglist.annotation.ImgListTitle;
import com.app.view.imglist.annotation.ImgListUrl;
import com.app.view.photoview.EventViewPager;

import java.util.HashMap;
import java.util.List;

public abstract class BaseImgListActivity<T> extends BaseActivity {
	protected LinearLayout llbottominfo;
	protected LinearLayout llheadcontrol;
	protected LinearLayout llbottomcontrol;
	protected RelativeLayout onTouchLayout;
	protected LinearLayout llBottomLayout;
	protected RelativeLayout rlCententContent;
	// 是否显示头部和底部控件
	private boolean isShowTitle = true;
	// 滑动的动画
	private Animation animBottomOut;
	private Animation animTopOut;
	private Animation animTopIn;
	private Animation animBottomIn;
	// 图片轮播viewPager
	protected EventViewPager prictureBrowseViewPager;
	private TextView tvPageContent;
	private TextView tvPageNum;
	private TextView tvPagetitle;
	private Scroller scroller;
	/**
	 * Keys are annotation simple names and values are field names. It stays null until setListData
	 * receives a non-empty list.
	 */
	private HashMap<String, String> fieldMap;

	private ImgListAdapter pictureBrowserAdapter;

	/**
	 * When false, taps on an image no longer toggle the bars.
	 */
	private boolean hasAnimTitle = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_list_activity);
		// initWidget runs before onCreateView, so subclasses can already use the widgets and the
		// add*view methods there.
		initWidget();
		onCreateView();
	}

	/**
	 * 初始化
	 */
	private void initWidget() {
		llbottominfo = (LinearLayout) findViewById(R.id.llbottominfo);
		llheadcontrol = (LinearLayout) findViewById(R.id.llheadcontrol);
		llbottomcontrol = (LinearLayout) findViewById(R.id.llbottomcontrol);
		onTouchLayout = (RelativeLayout) findViewById(R.id.onTouchLayout);
		llBottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
		rlCententContent = (RelativeLayout) findViewById(R.id.rlCententContent);

		prictureBrowseViewPager = (EventViewPager) findViewById(R.id.prictureBrowseViewPager);

		onTouchLayout.setVisibility(View.VISIBLE);

		// Each pager callback shows the touch layout again and then forwards to the overridable
		// hook of the same name.
		prictureBrowseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setShowNum(arg0);
				onTouchLayout.setVisibility(View.VISIBLE);
				BaseImgListActivity.this.onPageSelected(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				onTouchLayout.setVisibility(View.VISIBLE);
				BaseImgListActivity.this.onPageScrolled(arg0, arg1, arg2);

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				onTouchLayout.setVisibility(View.VISIBLE);
				BaseImgListActivity.this.onPageScrollStateChanged(arg0);
			}
		});

		pictureBrowserAdapter = new ImgListAdapter<T>(this);

		pictureBrowserAdapter.setTouchImageViewListener(new ImgListAdapter.TouchImageViewListener() {

			@Override
			public void onTouchLisener() {
				if (hasAnimTitle) {
					isShowTitle = !isShowTitle;
					// isShowTitle is flipped first, so AnimListener sees the new state. Hiding
					// plays the out animations and the bars are set GONE when they end. Showing
					// plays the in animations and the bars are set VISIBLE when they start.
					if (!isShowTitle) {
						if (null != llheadcontrol) {
							llheadcontrol.startAnimation(animTopOut);
						}
						llBottomLayout.startAnimation(animBottomOut);
					} else {
						if (null != llheadcontrol) {
							llheadcontrol.startAnimation(animTopIn);
						}
						llBottomLayout.startAnimation(animBottomIn);
					}
				}
			}
		});
		pictureBrowserAdapter.setLifecycleListener(new ImgListAdapter.ILifecycleListener() {

			@Override
			public void loadImage(String imageUrl, ImageView imageView) {
				loadImageBitmap(imageUrl,imageView);
			}

			@Override
			public void cycleBitmap(String imageUrl) {
				
			}
		});
		prictureBrowseViewPager.setAdapter(pictureBrowserAdapter);

		// Each animation gets its own AnimListener. All of them read the shared isShowTitle flag
		// rather than per-animation state.
		animTopOut = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
		animTopOut.setAnimationListener(new AnimListener());

		animBottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
		animBottomOut.setAnimationListener(new AnimListener());

		animTopIn = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		animTopIn.setAnimationListener(new AnimListener());

		animBottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		animBottomIn.setAnimationListener(new AnimListener());
		tvPageContent = (TextView) findViewById(R.id.tvPageContent);
		// The scrolling movement method lets a long intro scroll. The explicit Scroller is kept so
		// setShowNum can reset the scroll position.
		tvPageContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		scroller = new Scroller(this);
		tvPageContent.setScroller(scroller);
		tvPageNum = (TextView) findViewById(R.id.tvPageNum);
		tvPagetitle = (TextView) findViewById(R.id.tvPagetitle);
	}

	/**
	 * Shows the 1-based position over the count, e.g. position 0 of 5 items gives "1/5". It then
	 * sets the title and intro from strings returned by AppReflectUtil, using field names taken
	 * from fieldMap. Nothing happens when the adapter is empty, and any exception stops the update
	 * and is swallowed.
	 */
	private void setShowNum(int position) {
		int count = pictureBrowserAdapter.getCount();
		if (count > 0) {
			try {
				tvPageNum.setText((position + 1) + "/" + count);
				Object item = pictureBrowserAdapter.getItem(position);
				if (null != item) {
					tvPagetitle.setText(AppReflectUtil.invokeFieldGetMethod(item, fieldMap.get(ImgListTitle.class.getSimpleName())));
					String intro = AppReflectUtil.invokeFieldGetMethod(item,
							fieldMap.get(ImgListIntro.class.getSimpleName()));
					// The eight &nbsp; entities indent the first line, since fromHtml keeps them
					// as non-collapsing spaces. The intro itself is parsed as HTML.
					tvPageContent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + intro));
					// Posting defers the reset until the new text has been applied. startScroll
					// with dy = -currY returns to the top, e.g. currY 120 scrolls by -120 to 0.
					tvPageContent.post(new Runnable() {

						@Override
						public void run() {
							scroller.startScroll(0, scroller.getCurrY(), 0, -scroller.getCurrY());
						}
					});
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Null or empty lists are ignored. The field map comes from the first item's class only, so
	 * every item is expected to share those annotated fields. Items are appended to the adapter,
	 * so repeated calls accumulate.
	 */
	protected void setListData(List<T> alPhotos) {
		if (null != alPhotos && alPhotos.size() > 0) {
			onTouchLayout.setVisibility(View.VISIBLE);
			prictureBrowseViewPager.setVisibility(View.VISIBLE);
			fieldMap = ImgFieldHelper.getFieldByAnnotation(alPhotos.get(0).getClass());
			// The URL field name must reach the adapter before setData, because setData notifies
			// the pager and instantiateItem reads fieldKey.
			pictureBrowserAdapter.setFieldKey(fieldMap.get(ImgListUrl.class.getSimpleName()));
			pictureBrowserAdapter.setData(alPhotos);
			// Called directly because the page-change listener does not fire for the initial page.
			setShowNum(0);
			llBottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 抽象方法，由子类通过imageLoader加载图片
	 */
	protected abstract void loadImageBitmap(String imageUrl, ImageView imageView);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands every item's image path to the lifecycle listener's cycleBitmap.
		pictureBrowserAdapter.recycleAdapterBitmap();
	}

	/**
	 * Adds the view at full width and wrap-content height.
	 */
	protected void addHeadview(View view) {
		llheadcontrol.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected void addFootview(View view) {
		llbottomcontrol.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The content overlay stays hidden until a view is added here.
	 */
	protected void addContentExternalView(View view) {
		rlCententContent.setVisibility(View.VISIBLE);
		rlCententContent.addView(view);
	}

	/**
	 * 控制图片标题的显示
	 */
	public void setHasAnimTitle(boolean hasAnimTitle) {
		this.hasAnimTitle = hasAnimTitle;
	}

	/**
	 * Visibility is switched at opposite ends: VISIBLE at the start of a show, GONE at the end of
	 * a hide.
	 */
	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if (isShowTitle) {
				if (null != llheadcontrol) {
					llheadcontrol.setVisibility(View.VISIBLE);
				}
				llBottomLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!isShowTitle) {
				if (null != llheadcontrol) {
					llheadcontrol.setVisibility(View.GONE);
				}
				llBottomLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Overridable hooks that do nothing by default. The page hooks receive the pager's own
	 * arguments.
	 */
	protected void onCreateView() {
	};

	protected void onPageSelected(int arg0) {
	};

	protected void onPageScrolled(int arg0, float arg1, int arg2) {

	};

	protected void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Matches the tags set in ImgListAdapter.instantiateItem: it hides the placeholder and shows
	 * the image. Pages that are not currently instantiated are not found, and then nothing
	 * changes.
	 */
	public void showImage(String imgPath) {
		View ivImgDefault = (ImageView) prictureBrowseViewPager.findViewWithTag(imgPath + "_default");
		View ivPicBrowser = prictureBrowseViewPager.findViewWithTag(imgPath + "_img");
		if (null != ivImgDefault) {
			ivImgDefault.setVisibility(View.GONE);
		}
		if (null != ivPicBrowser) {
			ivPicBrowser.setVisibility(View.VISIBLE);
		}
	}
}
