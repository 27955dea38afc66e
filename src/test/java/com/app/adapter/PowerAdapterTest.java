package com.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.frame.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerAdapterTest {

	public static class Item {
		private String title;
		private String cover;

		Item(String title, String cover) {
			this.title = title;
			this.cover = cover;
		}
	}

	private static ArrayList<Item> items(int n) {
		ArrayList<Item> list = new ArrayList<Item>();
		for (int i = 0; i < n; i++) {
			list.add(new Item("t" + i, "http://img/" + i + ".png"));
		}
		return list;
	}

	@Test
	public void gridAdapterRowsAndClear() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<int[]> ids = new ArrayList<int[]>();
		ids.add(new int[] { R.id.tvTitle });
		ids.add(new int[] { R.id.lvSelect });
		GridPowerAdapter<Item> adapter = new GridPowerAdapter<Item>(activity, Item.class,
				R.layout.dialog_select_list_view, ids, new String[] { "title" }, 2);
		adapter.addAll(items(3), true);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, new FrameLayout(activity));
		assertEquals("t2", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertNull(adapter.getItem(1, 1));

		adapter.clear();
		assertEquals(0, adapter.getCount());
		adapter.addAll(items(1), true);
		assertEquals(1, adapter.getCount());
		adapter.clear(false);
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void listAdapterBindsFieldsImagesAndClicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListPowerAdapter<Item> byFields = new ListPowerAdapter<Item>(activity,
				R.layout.dialog_list_item_select, new int[] { R.id.tvTitle }, Item.class);
		byFields.addAll(items(2), true);
		assertEquals(2, byFields.getCount());
		View row = byFields.getView(1, null, new FrameLayout(activity));
		assertEquals("t1", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		byFields.clear();
		assertEquals(0, byFields.getCount());

		ListPowerAdapter<Item> adapter = new ListPowerAdapter<Item>(activity, R.layout.advert_page_item_layout,
				new int[] { R.id.ivNewsImg, R.id.ibtnClick }, Item.class, new String[] { "cover" });
		final ArrayList<Object> seen = new ArrayList<Object>();
		adapter.setAdapterLoadNetWorkImgCallBack(new ListPowerAdapter.IAdapterLoadNetWorkImgCallBack() {
			@Override
			public void loadImgCallBack(String url, ImageView imageView, int position) {
				seen.add(url + "@" + position);
			}
		});
		adapter.setOnEventListenerCallBack(new ListPowerAdapter.IOnEventListenerCallBack() {
			@Override
			public void onClickListener(View view, int position, Object dataItem) {
				seen.add(dataItem);
			}
		});
		ArrayList<Item> list = items(2);
		adapter.addAll(list, true);
		row = adapter.getView(1, null, new FrameLayout(activity));
		row.findViewById(R.id.ibtnClick).performClick();
		assertEquals(Arrays.asList("http://img/1.png@1", list.get(1)), seen);
	}
}
