/*
 * Checks that lives opened and then left appear in the play history, that a long press deletes one
 * row after the dialog is confirmed, and that edit mode's select all, per-row toggles and delete
 * act on the right rows. watch opens each live page and leaves it, and openAfterWatchingThree
 * builds the history screen afterwards. PlayVideoHistoryDbImpl is read at the end to see that
 * deletions reach storage.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.db.dao.PlayVideoHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;

/** Lives watched and left show in the play history; delete one, select and delete. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

	private static void watch(int liveId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoPlayActivity.class).putExtra("id", liveId);
		LiveVideoPlayActivity live = Robolectric.buildActivity(LiveVideoPlayActivity.class, intent).setup().get();
		TextView title = live.findViewById(R.id.videdoTitle);
		// Waiting for the title means the live's detail has arrived before the page is left.
		waitFor(() -> title.length() > 0);
		live.findViewById(R.id.btn_Back).performClick();
	}

	/** Watches three lives and opens the history. */
	private static PlayHistoryActivity openAfterWatchingThree() {
		Backend.start();
		watch(1);
		watch(2);
		watch(4);
		// Lives 1, 2 and 4 give three history rows.
		return Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
	}

	private static Set<String> titles(ListView list) {
		Set<String> titles = new HashSet<>();
		// Titles are gathered into a set because row order is not asserted.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((PlayVideoDbEntity) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	@Test
	public void listsWhatWasPlayedDeletesOneAndTheSelected() {
		PlayHistoryActivity screen = openAfterWatchingThree();
		ListView list = screen.findViewById(R.id.listView);
		assertEquals(Set.of("音乐现场直播", "城市马拉松", "星空夜话"), titles(list));

		// Row 0 is long-pressed; the dialog's confirm then deletes it, leaving 2 of 3.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
		assertEquals(2, list.getAdapter().getCount());

		screen.findViewById(R.id.btnTitleRight).performClick();
		TextView all = screen.findViewById(R.id.tvAllSelect), delete = screen.findViewById(R.id.tvDelete);
		all.performClick();
		assertEquals("删除(2)", delete.getText().toString());
		// After select all, tapping row 0 clears its mark, so row 0 is the one that survives the
		// delete.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		String kept = ((PlayVideoDbEntity) list.getAdapter().getItem(0)).getTitle();
		delete.performClick();
		assertEquals(Set.of(kept), titles(list));
		assertEquals(1, new PlayVideoHistoryDbImpl(screen).getAll().size());
		all.performClick();
		// Select all counts the rows now present, 1, not the earlier 2.
		assertEquals("删除(1)", delete.getText().toString());
	}

	@Test
	public void selectionFollowsItsRowWhenAnUpperOneIsDeleted() {
		PlayHistoryActivity screen = openAfterWatchingThree();
		ListView list = screen.findViewById(R.id.listView);
		screen.findViewById(R.id.btnTitleRight).performClick();
		// Worked case: rows A, B, C with C selected; deleting A by long press leaves B, C, and the
		// delete must still remove C, now at index 1, so only B, read here as item 1, remains.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		String kept = ((PlayVideoDbEntity) list.getAdapter().getItem(1)).getTitle();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
		screen.findViewById(R.id.tvDelete).performClick();
		assertEquals(Set.of(kept), titles(list));
		assertEquals(1, new PlayVideoHistoryDbImpl(screen).getAll().size());
	}
}
