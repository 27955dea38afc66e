/*
 * Opens a live's comment list the way a user does, from the comment count on
 * LiveVideoPlayActivity. It writes comments through AddCommentActivity and reports one through
 * JuBaoActivity. Robolectric does not run started activities, so each step builds the next
 * activity from the recorded intent and feeds its result back by hand. find and write are shared
 * with LiveVideoPlayActivityTest, which writes comments on the live page itself.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.entity.CommentListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A live's comment list (opened from the live page), writing named and anonymous comments, reporting one. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

	/**
	 * Returns the first adapter position whose comment text equals text, or -1. The instanceof
	 * test skips header and other non-comment rows, so the result is an adapter position that
	 * counts any headers.
	 */
	static int find(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof CommentListEntity
					&& ((CommentListEntity) list.getAdapter().getItem(i)).getContent().equals(text))
				return i;
		return -1;
	}

	/**
	 * Runs one round trip. The tap must start AddCommentActivity for request code 1000; the form
	 * is then filled and sent. Only after the form finishes are its result code and intent
	 * delivered back to screen, which must then show the new comment.
	 */
	static void write(Activity screen, ListView list, String text, boolean anonymous) {
		screen.findViewById(R.id.editText).performClick();
		ShadowActivity.IntentForResult form = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(1000, form.requestCode);
		AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, form.intent).setup().get();
		((EditText) add.findViewById(R.id.editText)).setText(text);
		((CheckBox) add.findViewById(R.id.check_niming)).setChecked(anonymous);
		add.findViewById(R.id.btnTitleRight).performClick();
		waitFor(add::isFinishing);
		shadowOf(screen).receiveResult(form.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor(() -> find(list, text) >= 0);
	}

	@Test
	public void listWriteAnonymouslyAndReport() {
		Screens.logIn();
		Intent live = new Intent(RuntimeEnvironment.getApplication(), LiveVideoPlayActivity.class).putExtra("id", 2);
		LiveVideoPlayActivity page = Robolectric.buildActivity(LiveVideoPlayActivity.class, live).setup().get();
		page.findViewById(R.id.commentNum).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.listView);
		// The nanoTime suffixes keep the texts unique, because the backend keeps comments from
		// earlier tests and find matches the first equal text.
		String named = "开跑了" + System.nanoTime(), hidden = "加油" + System.nanoTime();
		write(screen, list, named, false);
		write(screen, list, hidden, true);
		// Newest comments come first, so the later, anonymous comment sits above the named one and
		// shows the anonymous label instead of the user's name.
		assertTrue(find(list, hidden) < find(list, named));
		TextView name = list.getAdapter().getView(find(list, hidden), null, list).findViewById(R.id.txtNikename);
		assertEquals("匿名", name.getText().toString());

		int row = find(list, named);
		list.getAdapter().getView(row, null, list).findViewById(R.id.btnJubao).performClick();
		// The report button opens a popup window rather than a dialog. Its btnJB item starts the
		// report page with the comment's id as the int extra "id".
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnJB).performClick();
		Intent report = shadowOf(screen).getNextStartedActivity();
		assertEquals(((CommentListEntity) list.getAdapter().getItem(row)).getCommentId(), report.getIntExtra("id", 0));
		JuBaoActivity jubao = Robolectric.buildActivity(JuBaoActivity.class, report).setup().get();
		((EditText) jubao.findViewById(R.id.editText)).setText("不实信息");
		jubao.findViewById(R.id.btnTitleRight).performClick();
		waitFor(jubao::isFinishing);
	}
}
