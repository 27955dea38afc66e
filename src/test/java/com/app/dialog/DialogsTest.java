/*
 * Exercises three dialog helpers on a Robolectric activity. A progress dialog shows its message
 * and, with cancel turned off, ignores the back key until dimiss closes it. A list dialog shows a
 * title and items, reports the tapped position to its callback and closes itself. A popup
 * wrapper's dismiss returns false before any popup exists and true once it has closed one. Each
 * dialog test finds the dialog the helper built through ShadowDialog.getLatestDialog.
 */
package com.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Button;

import com.app.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void progressDialogShowsTheMessageAndHonoursHasCancel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomProgressDialog progress = new CustomProgressDialog(activity);
		progress.setHasCancel(false);
		progress.show("加载中");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("加载中", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
		// The back key goes straight to the dialog. Because setHasCancel(false) came before show,
		// the dialog must still be showing afterwards.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		progress.dimiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listDialogReportsTheClickedItemAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous callback store the position for the test to read
		// back.
		final int[] clicked = { -1 };
		new UIListDialogView(activity).showDialog("清晰度", new String[] { "标清", "高清" },
				new UIListDialogView.OnDialogItemClick() {
					@Override
					public void OnItemClick(int position) {
						clicked[0] = position;
					}
				});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("清晰度", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
		ListView list = (ListView) dialog.findViewById(R.id.lvSelect);
		assertEquals("高清", list.getAdapter().getItem(1));
		// Position 1 with id 1 is a tap on the second item, 高清. The callback then receives 1 and
		// the dialog dismisses itself.
		list.performItemClick(null, 1, 1);
		assertEquals(1, clicked[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void popupWindowShowsOnceBuiltAndDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Button anchor = new Button(activity);
		activity.setContentView(anchor);
		// Idling the main looper attaches and lays out the anchor button before the popup is
		// placed against it.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindowView popup = new PopupWindowView();
		// No popup has been built yet, so there is nothing to close and false comes back.
		assertFalse(popup.dismiss());
		popup.showPopup(new TextView(activity), anchor, 200);
		assertTrue(popup.isShowing());
		assertTrue(popup.dismiss());
		assertFalse(popup.isShowing());
	}
}
