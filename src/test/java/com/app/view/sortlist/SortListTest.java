/*
 * Exercises BaseSortListAdapter and BaseSortGridAdapter, which sort items by the pinyin initial of
 * a named field and group them into lettered sections. The adapters fill in asynchronously, so
 * waitFor sleeps and drains the main looper until items appear. The list test checks order,
 * section keys, header rows and section lookup. The grid tests check that each section becomes one
 * row with its items in an inner grid, that an empty name lands under "#", and that a later
 * setList replaces the old sections.
 */
package com.app.view.sortlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortListTest {

	public static class City {
		/**
		 * The field is public and named to match setFieldName("name"); toString returns the name
		 * so ArrayAdapter rows and assertions show it.
		 */
		public String name;

		City(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	static class CityAdapter extends BaseSortListAdapter<City> {
		private final Activity activity;

		CityAdapter(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		/**
		 * Each row shows the section key before the item, e.g. "A 安庆" for the first position.
		 */
		@Override
		public View getView(int position, View convertView) {
			TextView tv = new TextView(activity);
			tv.setText(getKey(position) + " " + getItem(position));
			return tv;
		}
	}

	private static List<City> cities() {
		List<City> list = new ArrayList<City>();
		for (String name : new String[] { "上海", "北京", "安庆", "Macau", "澳门", "广州" }) {
			list.add(new City(name));
		}
		return list;
	}

	private static BaseSortGridAdapter<City> gridAdapter(final Activity activity) {
		return new BaseSortGridAdapter<City>(activity) {
			@Override
			public BaseAdapter getView(GridView gridView, List<City> item) {
				return new ArrayAdapter<City>(activity, android.R.layout.simple_list_item_1, item);
			}
		};
	}

	/**
	 * Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time so anything
	 * posted to it is delivered. It returns as soon as the count is non-zero and does not fail by
	 * itself on timeout.
	 */
	private static void waitFor(BaseAdapter adapter) throws InterruptedException {
		for (int i = 0; i < 250 && adapter.getCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void listIsSortedByPinyinWithSectionsAndSideBar() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CityAdapter adapter = new CityAdapter(activity);
		adapter.setFieldName("name");
		adapter.setHotKey("热");
		SideBar sideBar = new SideBar(activity);
		// Starting GONE lets the test see that setList makes the side bar visible once sections
		// exist.
		sideBar.setVisibility(View.GONE);
		adapter.setList(cities(), sideBar);
		waitFor(adapter);
		List<String> names = new ArrayList<String>();
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).toString());
			keys.add(adapter.getKey(i));
		}
		// Order follows the pinyin initial, so the Latin name "Macau" sorts under M between G and
		// S.
		assertEquals(Arrays.asList("安庆", "澳门", "北京", "广州", "Macau", "上海"), names);
		assertEquals(Arrays.asList("A", "A", "B", "G", "M", "S"), keys);
		// hasCodeBar marks only the first row of a section: row 0 opens A, while row 1 is the
		// second A item.
		assertTrue(adapter.hasCodeBar(0));
		assertFalse(adapter.hasCodeBar(1));
		// sectionPosition gives the first row with that key (B at 2) and -1 for a key no item has.
		assertEquals(2, adapter.sectionPosition("B"));
		assertEquals(-1, adapter.sectionPosition("Z"));
		assertEquals(View.VISIBLE, sideBar.getVisibility());

		// an empty name goes under "#"
		CityAdapter withEmpty = new CityAdapter(activity);
		withEmpty.setFieldName("name");
		withEmpty.setList(new ArrayList<City>(Arrays.asList(new City("北京"), new City(""))), null);
		waitFor(withEmpty);
		// The empty item's position depends on the sort, so the test finds it rather than assuming
		// an index.
		int empty = withEmpty.getItem(0).toString().isEmpty() ? 0 : 1;
		assertEquals("#", withEmpty.getKey(empty));
		assertTrue(withEmpty.hasCodeBar(empty));
	}

	@Test
	public void gridGroupsEachSectionInARow() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseSortGridAdapter<City> adapter = gridAdapter(activity);
		adapter.setFieldName("name");
		adapter.setList(cities(), new SideBar(activity));
		waitFor(adapter);
		// The six cities form five sections (A, B, G, M, S); the grid has one row per section, and
		// getItem returns that section's list.
		assertEquals(5, adapter.getCount());
		assertEquals("[安庆, 澳门]", adapter.getItem(0).toString());
		assertEquals("[上海]", adapter.getItem(4).toString());
		// getSelection maps a key to its row: M is the fourth section, row 3.
		assertEquals(3, adapter.getSelection("M"));
		// A row holds a catalog TextView with the key and an inner GridView with that section's
		// items; B holds one city.
		View row = adapter.getView(1, null, new FrameLayout(activity));
		assertEquals("B", ((TextView) row.findViewById(com.app.frame.R.id.catalog)).getText().toString());
		assertEquals(1, ((GridView) row.findViewById(com.app.frame.R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void gridWithoutSideBarShowsEmptyNamesAndReplacesSections() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseSortGridAdapter<City> adapter = gridAdapter(activity);
		adapter.setFieldName("name");
		List<City> list = cities();
		list.add(new City(""));
		adapter.setList(list, null);
		waitFor(adapter);
		// The empty name adds a sixth section, "#", which is expected at the last row, 5.
		assertEquals(6, adapter.getCount());
		View row = adapter.getView(5, null, new FrameLayout(activity));
		assertEquals("#", ((TextView) row.findViewById(com.app.frame.R.id.catalog)).getText().toString());

		// a second list with other initials replaces the sections
		adapter.setList(new ArrayList<City>(Arrays.asList(new City("成都"), new City("天津"))), null);
		// Waits for exactly 2, because the old six rows already give a non-zero count and waitFor
		// would return at once.
		for (int i = 0; i < 250 && adapter.getCount() != 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, adapter.getCount());
		// The new cities form sections C and T, so row 1 is T.
		row = adapter.getView(1, null, new FrameLayout(activity));
		assertEquals("T", ((TextView) row.findViewById(com.app.frame.R.id.catalog)).getText().toString());
	}
}
