/*
 * Tests the looping banner UIAdvertLoopView and the timed UIAdvertView with Advert items. It
 * checks titles, indicator dots, drag reports, clicks and the auto-advance timer. The assertions
 * rely on the banners taking each item's image URL and title from Advert's annotated fields. URLs
 * therefore reach onPageImageLoad and titles appear in the title view. Dot state is read back as
 * the drawable resource each dot was built from: ic_error for the selected dot and ic_empty for
 * the others, as the listeners here set them. A looping pager can hold several page views at once,
 * so pages are found by their index tag rather than by child position.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.frame.R;
import com.app.view.imglist.annotation.ImgListTitle;
import com.app.view.imglist.annotation.ImgListUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIAdvertLoopViewTest {

	public static class Advert {
		@ImgListUrl
		private String picUrl;
		@ImgListTitle
		private String title;

		Advert(String picUrl, String title) {
			this.picUrl = picUrl;
			this.title = title;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Returns the child whose tag equals the Integer index, and fails the test if no child carries
	 * it.
	 */
	private static View pageWithTag(ViewPager pager, int tag) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Integer.valueOf(tag).equals(pager.getChildAt(i).getTag())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + tag);
	}

	/**
	 * Asks the dot adapter for the view at position and returns the resource id its drawable was
	 * created from.
	 */
	private static int dotRes(GridView grid, int position) {
		ImageView dot = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.ivPointImg);
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Puts a new banner into the activity with a listener that records every loaded URL, every
	 * clicked index, and each scroll as two entries: position, then pixel offset.
	 */
	private static UIAdvertLoopView banner(Activity activity, final List<String> loaded, final List<Integer> clicks,
			final List<Integer> scrolled) {
		UIAdvertLoopView banner = new UIAdvertLoopView(activity);
		activity.setContentView(banner);
		banner.setOnLoopPageListener(new UIAdvertLoopView.IOnLoopPageListener() {
			public void onPageSelected(int index) {
			}

			public int getPointNormalBg() {
				return R.drawable.ic_empty;
			}

			public int getPointSelectBg() {
				return R.drawable.ic_error;
			}

			public int getDefaultBg() {
				return R.drawable.ic_empty;
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
				scrolled.add(arg0);
				scrolled.add(arg2);
			}

			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageClick(int position) {
				clicks.add(position);
			}

			public void onPageImageLoad(ImageView mImageView, String imgUrl) {
				loaded.add(imgUrl);
			}
		});
		return banner;
	}

	@Test
	public void bannerShowsItemsAndReportsClicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> loaded = new ArrayList<String>();
		List<Integer> clicks = new ArrayList<Integer>();
		List<Integer> scrolled = new ArrayList<Integer>();
		UIAdvertLoopView banner = banner(activity, loaded, clicks, scrolled);
		banner.setData(Arrays.asList(new Advert("http://img/a.png", "第一部"), new Advert("http://img/b.png", "第二部"),
				new Advert("http://img/c.png", "第三部")));
		// Runs posted work so the pages are built and their images requested.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(loaded.containsAll(Arrays.asList("http://img/a.png", "http://img/b.png", "http://img/c.png")));
		TextView title = (TextView) banner.findViewById(R.id.tvAdvertTitle);
		assertEquals("第一部", title.getText().toString());
		GridView dots = (GridView) banner.findViewById(R.id.gridPoint);
		// The first item is selected, so dot 0 uses the selected resource and dot 1 the normal
		// one.
		assertEquals(R.drawable.ic_error, dotRes(dots, 0));
		assertEquals(R.drawable.ic_empty, dotRes(dots, 1));

		ViewPager pager = (ViewPager) banner.findViewById(R.id.viewPager);
		// a drag of 50 px on the first advert reports its index and the pixel offset
		int first = pager.getCurrentItem();
		// The pager's own item number is kept in first so the drag can be undone. A drag of -50
		// moves content left, and the last report must be position 0 with a positive offset of 50.
		pager.beginFakeDrag();
		pager.fakeDragBy(-50);
		pager.endFakeDrag();
		assertEquals(Arrays.asList(0, 50), scrolled.subList(scrolled.size() - 2, scrolled.size()));
		// Goes back to the starting item without animation, then moves one item forward with
		// animation; idling lets it settle before the second title and the swapped dots are
		// checked.
		pager.setCurrentItem(first, false);
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第二部", title.getText().toString());
		assertEquals(R.drawable.ic_empty, dotRes(dots, 0));
		assertEquals(R.drawable.ic_error, dotRes(dots, 1));

		// The page tagged 1 is the second item; clicking it reports index 1 and nothing else.
		pageWithTag(pager, 1).performClick();
		assertEquals(Arrays.asList(1), clicks);
	}

	@Test
	public void singleItemBannerShowsItsPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> clicks = new ArrayList<Integer>();
		UIAdvertLoopView banner = banner(activity, new ArrayList<String>(), clicks, new ArrayList<Integer>());
		banner.setData(Arrays.asList(new Advert("http://img/a.png", "唯一")));
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) banner.findViewById(R.id.viewPager);
		// With a single item the page is still tagged 0 and reports its click.
		pageWithTag(pager, 0).performClick();
		assertEquals(Arrays.asList(0), clicks);
	}

	@Test
	public void advertViewLoopsOnlyWhileAttachedAndTakesAnEmptyList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIAdvertView banner = new UIAdvertView(activity);
		activity.setContentView(banner);
		banner.setOnPageListener(new UIAdvertView.IOnPageListener() {
			public int getPointNormalBg() {
				return R.drawable.ic_empty;
			}

			public int getPointSelectBg() {
				return R.drawable.ic_error;
			}

			public int getDefaultBg() {
				return R.drawable.ic_empty;
			}

			public void onPageClick(int position) {
			}

			public void onPageImageLoad(ImageView mImageView, String imgUrl) {
			}
		});
		banner.setData(Arrays.asList(new Advert("http://img/a.png", "第一部"), new Advert("http://img/b.png", "第二部"),
				new Advert("http://img/c.png", "第三部")));
		// Advances every 3000 ms, so 3100 ms of looper time allows exactly one step, from item 0
		// to 1.
		banner.setLoopTime(3000);
		ViewPager pager = banner.getAdverViewPager();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(1, pager.getCurrentItem());

		// taken off the window: nothing stays queued; put back: the loop goes on
		activity.setContentView(new View(activity));
		// Replacing the content view detaches the banner, and message 0, the pending step, must no
		// longer be queued on its handler.
		assertFalse(banner.handler.hasMessages(0));
		activity.setContentView(banner);
		// Once reattached, one more period moves it on to item 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(2, pager.getCurrentItem());

		// An empty list must leave the adapter with zero pages rather than the previous three.
		banner.setData(new ArrayList<Advert>());
		assertEquals(0, pager.getAdapter().getCount());
	}
}
