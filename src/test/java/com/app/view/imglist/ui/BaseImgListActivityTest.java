/*
 * Drives BaseImgListActivity through a small subclass whose items hold their image URL, title and
 * intro in annotated fields. onCreateView supplies three items, and loadImageBitmap only records
 * the requested URLs. The test reads the page-number, title and intro views on the first page, and
 * again after the pager jumps to the third page.
 */
package com.app.view.imglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.frame.R;
import com.app.view.imglist.annotation.ImgListIntro;
import com.app.view.imglist.annotation.ImgListTitle;
import com.app.view.imglist.annotation.ImgListUrl;
import com.app.view.photoview.EventViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseImgListActivityTest {

	/**
	 * Each field carries one of the three ImgList annotations, marking it as the item's image URL,
	 * title or intro.
	 */
	public static class Photo {
		@ImgListUrl
		private String url;
		@ImgListTitle
		private String title;
		@ImgListIntro
		private String intro;

		Photo(String url, String title, String intro) {
			this.url = url;
			this.title = title;
			this.intro = intro;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getIntro() {
			return intro;
		}
	}

	public static class PhotoListActivity extends BaseImgListActivity<Photo> {
		final List<String> loaded = new ArrayList<String>();

		@Override
		protected void onCreateView() {
			// The third intro contains HTML markup. The test later expects the shown text to end
			// with the inner words, so the tags are not expected to appear literally.
			setListData(Arrays.asList(new Photo("http://img/1.png", "第一张", "海边"),
					new Photo("http://img/2.png", "第二张", "山顶"), new Photo("http://img/3.png", "第三张", "<b>夜景</b>")));
		}

		@Override
		protected void loadImageBitmap(String imageUrl, ImageView imageView) {
			loaded.add(imageUrl);
		}
	}

	@Test
	public void browsesPagesWithNumberTitleAndIntro() {
		PhotoListActivity activity = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
		// Lets posted work run so the first page's texts and image request are in place before
		// reading them.
		shadowOf(Looper.getMainLooper()).idle();
		TextView num = (TextView) activity.findViewById(R.id.tvPageNum);
		TextView title = (TextView) activity.findViewById(R.id.tvPagetitle);
		TextView intro = (TextView) activity.findViewById(R.id.tvPageContent);
		// The page number is the one-based current page over the total: index 0 of three items
		// shows "1/3".
		assertEquals("1/3", num.getText().toString());
		assertEquals("第一张", title.getText().toString());
		// endsWith rather than equals, since the intro view may show more text before the intro
		// itself.
		assertTrue(intro.getText().toString().endsWith("海边"));
		assertTrue(activity.loaded.contains("http://img/1.png"));

		EventViewPager pager = (EventViewPager) activity.findViewById(R.id.prictureBrowseViewPager);
		// Index 2 is the third page, expected to show "3/3" and request the third URL.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3/3", num.getText().toString());
		assertEquals("第三张", title.getText().toString());
		assertTrue(intro.getText().toString().endsWith("夜景"));
		assertTrue(activity.loaded.contains("http://img/3.png"));
	}
}
