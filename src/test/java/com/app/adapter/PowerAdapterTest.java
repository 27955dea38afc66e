/*
 * Robolectric checks of the grid and list adapters: a grid adapter given three items at two per
 * row is read back and cleared both ways, and a list adapter holds nothing until filled.
 */
package com.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.frame.R;

import java.util.ArrayList;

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

	/**
	 * Builds n items titled t0 to t(n-1), each with its own cover string, so a row's text shows
	 * which item landed there.
	 */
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
		// Per the assertions, the last argument 2 is items per row, so three items fill ceil(3/2)
		// = 2 rows.
		GridPowerAdapter<Item> adapter = new GridPowerAdapter<Item>(activity, Item.class,
				R.layout.dialog_select_list_view, ids, new String[] { "title" }, 2);
		adapter.addAll(items(3), true);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, new FrameLayout(activity));
		// Row 1 starts at item 1 × 2 = 2, so its first cell shows t2.
		assertEquals("t2", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		// Row 1, column 1 would be item 3, past the end of three items, so the adapter returns
		// null.
		assertNull(adapter.getItem(1, 1));

		adapter.clear();
		assertEquals(0, adapter.getCount());
		adapter.addAll(items(1), true);
		assertEquals(1, adapter.getCount());
		// The boolean overload must also bring the count back to 0.
		adapter.clear(false);
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void listAdapterStartsEmpty() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// built as MoreVideoRefreshFragment builds it; nothing fills it
		ListPowerAdapter<Item> adapter = new ListPowerAdapter<Item>(activity,
				R.layout.dialog_list_item_select, new int[] { R.id.tvTitle }, Item.class);
		assertEquals(0, adapter.getCount());
	}
}
