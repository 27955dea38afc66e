/*
 * Exercises the favourites screen against the backend. Each test logs in, stores favourites
 * through CollectionActionImpl, opens CollectionListActivity and compares its rows with what
 * stored reads back from the server. Rows are listed newest first, so when 1:1, 1:2, 2:1 and 2:2
 * are submitted in that order, position 1 is 2:1. The second test checks that a row's selection
 * stays with that favourite, not with its position, after a row above it is cancelled.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.action.impl.CollectionActionImpl;
import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My favourites: the list, cancel one (long press), select and cancel several. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest {
	/**
	 * Calls the favourites API directly, bypassing the screen, both to seed data and to read it
	 * back.
	 */
	private final CollectionActionImpl collection = new CollectionActionImpl();

	/** The user's favourites on the server, as "type:id". */
	private List<String> stored(String token) {
		// Reads the single page built by PageSizeWebEntity(1, 20); the tests store at most four
		// favourites.
		List<String> ids = new ArrayList<>();
		for (CollectionEntity c : Screens.<List<CollectionEntity>>await(l -> collection.getCollectionList(token, new PageSizeWebEntity(1, 20), l)))
			ids.add(c.getObjectType() + ":" + c.getObjectId());
		return ids;
	}

	/**
	 * Builds a fresh row view with a null convertView, so the checkbox shows the adapter's current
	 * selection state rather than that of a recycled on-screen view.
	 */
	private static CheckBox check(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.btnSelect);
	}

	@Test
	public void listCancelOneAndSeveral() {
		String token = Screens.logIn();
		for (int[] item : new int[][] { { 1, 1 }, { 1, 2 }, { 2, 1 }, { 2, 2 } })
			assertTrue(Screens.<ResponseEntity>await(l -> collection.submitCollection(token, new TypeWebEntity(item[0], item[1]), l)).isSuccess());
		CollectionListActivity screen = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listView);
		// The list loads asynchronously; waiting for all four rows keeps the positions used below
		// stable.
		waitFor(() -> list.getAdapter().getCount() == 4);

		assertEquals(1, ((CollectionEntity) list.getAdapter().getItem(1)).getObjectId());
		// Long-pressing position 1 targets 2:1 and only opens a confirm dialog; the favourite is
		// cancelled once its confirm button is pressed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(List.of("2:2", "1:2", "1:1"), stored(token));

		// The title's right button switches to selection mode and shows the layCheck bar; item
		// clicks then toggle rows instead of opening them.
		screen.findViewById(R.id.btnTitleRight).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layCheck).getVisibility());
		// Selects positions 0 and 1, which hold 2:2 and 1:2, so the delete button counts two.
		for (int position = 0; position < 2; position++)
			list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertTrue(check(list, 1).isChecked());
		assertFalse(check(list, 2).isChecked());
		TextView delete = screen.findViewById(R.id.tvDelete);
		assertEquals("删除(2)", delete.getText().toString());
		delete.performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(List.of("1:1"), stored(token));
		// The batch delete clears the selection, so the remaining row is unchecked and the count
		// is dropped from the button text.
		assertFalse(check(list, 0).isChecked());
		assertEquals("删除", delete.getText().toString());
	}

	@Test
	public void selectionFollowsItsRowWhenAnUpperOneIsCancelled() {
		String token = Screens.logIn();
		for (int id = 1; id <= 3; id++) {
			int item = id;
			assertTrue(Screens.<ResponseEntity>await(l -> collection.submitCollection(token, new TypeWebEntity(1, item), l)).isSuccess());
		}
		CollectionListActivity screen = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		screen.findViewById(R.id.btnTitleRight).performClick();
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // 1:1
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0); // 1:3
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// With 1:3, 1:2 and 1:1 on screen, position 2 holds 1:1. After 1:3 is cancelled, 1:1 moves
		// up to position 1 and must still be checked, so deleting the selection leaves only 1:2.
		assertTrue(check(list, 1).isChecked());
		screen.findViewById(R.id.tvDelete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(List.of("1:2"), stored(token));
	}
}
