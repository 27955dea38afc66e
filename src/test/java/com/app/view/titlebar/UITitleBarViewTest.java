/*
 * Checks UITitleBarView inside a BaseActivity: the title text, the left area's alignment after
 * setLeftMargin, and what the left button does. A listener whose left method returns true stops
 * the default back action. With no listener, the button goes through finishActivity, which
 * PlayerActivity overrides to finish with a result intent.
 */
package com.app.view.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UITitleBarViewTest {

	public static class TitleActivity extends BaseActivity {
		UITitleBarView titleBar;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Built in code rather than inflated, then set as the whole content view.
			titleBar = new UITitleBarView(this);
			setContentView(titleBar);
			titleBar.setTitleText("我的收藏");
		}
	}

	/** Like the full-screen player: its back returns the position. */
	public static class PlayerActivity extends TitleActivity {
		@Override
		public void finishActivity() {
			// Result code 0 with a "posi" extra of 1234L, which the test reads back from the
			// shadow activity.
			finishActivityResult(this, 0, new Intent().putExtra("posi", 1234L));
		}
	}

	@Test
	public void backFinishesItsActivity() {
		TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
		assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tvTitleName)).getText().toString());
		// After setLeftMargin, the left area is expected to align to the parent's left with no
		// right-alignment rule.
		activity.titleBar.setLeftMargin(20);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.findViewById(R.id.rlayLeftLayout)
				.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(0, lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

		// a listener returning true keeps the activity
		activity.titleBar.setButtonClickListener(new IButtonClickListener() {
			@Override
			public boolean left(View view) {
				return true;
			}
		});
		// A true return means the click is handled, so the activity stays open.
		activity.findViewById(R.id.btnTitleLeft).performClick();
		assertFalse(activity.isFinishing());

		// Clearing the listener lets the default back behaviour finish the activity.
		activity.titleBar.setButtonClickListener(null);
		activity.findViewById(R.id.btnTitleLeft).performClick();
		assertTrue(activity.isFinishing());

		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		player.findViewById(R.id.btnTitleLeft).performClick();
		assertTrue(player.isFinishing());
		assertEquals(1234L, shadowOf(player).getResultIntent().getLongExtra("posi", 0));
	}
}
