/*
 * Drives the search screen against the backend from Backend.start() and checks it end to end in
 * one test. It waits for the hot words to load, then checks four things: a search is saved and
 * starts MoreVideoActivity with type "search" and the word as title; Enter searches once; a tapped
 * history item searches its own word; and long-press delete and btnDel remove entries from both
 * the grid and SearchHistoryDbImpl. The steps run in order and each relies on the history left by
 * the ones before it.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvafen.video.dyyj.db.dao.SearchHistoryDbImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchActivityTest.TypingInputMethodManager.class)
public class SearchActivityTest {

	/** The input method serves the edit box, as while typing on a device (Robolectric's says it is never active). */
	@Implements(InputMethodManager.class)
	public static class TypingInputMethodManager extends ShadowInputMethodManager {
		@Implementation
		@Override
		protected boolean isActive() {
			// Reports active no matter which view asks, for every test in the class through
			// @Config.
			return true;
		}
	}

	/**
	 * Polls until the activity has started another one and returns that intent. The one-element
	 * array lets the lambda keep the intent it took, since getNextStartedActivity removes it from
	 * the shadow's list.
	 */
	private static Intent nextStarted(SearchActivity activity) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void hotWordsHistorySearchDeleteAndClear() {
		Backend.start();
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView hotWords = (ListView) activity.findViewById(R.id.search_lv);
		GridView history = (GridView) activity.findViewById(R.id.searchGrid);
		View historyBox = activity.findViewById(R.id.RlSearch);
		EditText editText = (EditText) activity.findViewById(R.id.editText);
		// A second handle on the same store, so the test checks what was persisted and not only
		// what the grid shows.
		SearchHistoryDbImpl db = new SearchHistoryDbImpl(activity);
		// Hot words arrive asynchronously. The history box must still be hidden, because no search
		// has been made yet.
		waitFor(() -> hotWords.getAdapter().getCount() > 0);
		assertEquals(View.GONE, historyBox.getVisibility());

		// a typed search is saved, shown at once, and opens the results for its word
		editText.setText("城市");
		activity.findViewById(R.id.btnSearch).performClick();
		assertEquals(View.VISIBLE, historyBox.getVisibility());
		assertEquals(1, history.getAdapter().getCount());
		Intent results = nextStarted(activity);
		assertEquals(MoreVideoActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("search", results.getStringExtra("type"));
		assertEquals("城市", results.getStringExtra("title"));

		// Enter in the edit box searches once, on its key-down, not again on its key-up
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Exactly one start for the key-down and key-up pair. After settling, the null check
		// proves the key-up started nothing more.
		assertEquals("城市", nextStarted(activity).getStringExtra("title"));
		Screens.settle(500);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// a tapped history word searches that word, not the edit box's text
		editText.setText("森林");
		activity.findViewById(R.id.btnSearch).performClick();
		nextStarted(activity);
		editText.setText("别的");
		// The grid now holds 森林 and 城市. Getting 城市 at position 1 means the newest entry sits
		// first, and the item's word wins over the edit box's 别的.
		history.performItemClick(null, 1, 1);
		assertEquals("城市", nextStarted(activity).getStringExtra("title"));
		// Still two rows after 城市 was searched twice, so a repeated word adds no duplicate.
		assertEquals(2, db.getAll().size());

		// long press, confirm: that one is deleted
		history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("城市", db.getAll().get(0).getSearchText());

		// btnDel clears all
		activity.findViewById(R.id.btnDel).performClick();
		assertTrue(db.getAll().isEmpty());
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(View.GONE, historyBox.getVisibility());
	}
}
