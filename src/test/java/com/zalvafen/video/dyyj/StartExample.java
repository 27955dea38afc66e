/*
 * Walks the app's launch path for screenshots, not assertions: the launcher, the HomeActivity it
 * starts, any update dialog, the category list, then the ranking and user tabs. Each stop goes
 * through show, which saves a PNG with Screens.shot and prints its path and the visible texts.
 * HttpRunner, native graphics and a fixed 360x640dp screen let the views be drawn to images.
 */
package com.zalvafen.video.dyyj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalvafen.video.dyyj.action.impl.HttpRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

/**
 * The start: runs the launcher with the replacement backend up, follows it to the home screen and
 * its tabs, writes a PNG of each screen under target/screens/ and prints the visible texts.
 */
@RunWith(HttpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

	@Test
	public void start() throws Exception {
		Backend.start();
		StartPagerActivity start = Robolectric.buildActivity(StartPagerActivity.class).setup().get();
		show(start, "1-start");
		// Advances the main looper two seconds so the launcher's delayed start fires. The intent
		// it started then builds HomeActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(start).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		Screens.waitFor("home data", () -> home.findViewById(R.id.lvCategory) != null
				&& ((ListView) home.findViewById(R.id.lvCategory)).getCount() > 0);
		Screens.settle(1500);
		// The update dialog may not appear, so it is shot and dismissed only if one is showing;
		// otherwise it would cover the home shots.
		Dialog update = ShadowDialog.getLatestDialog();
		if (update != null && update.isShowing()) {
			show(update.getWindow().getDecorView(), "2-update");
			update.dismiss();
		}
		show(home, "3-home");
		// Scrolls the category list's top to the top of the scroll view for the second home shot.
		home.findViewById(R.id.scrollview).scrollTo(0, home.findViewById(R.id.lvCategory).getTop());
		Screens.settle(300);
		show(home, "3-home-categories");
		home.findViewById(R.id.rbRange).performClick();
		Screens.settle(2500);
		show(home, "4-ranking");
		home.findViewById(R.id.rbUser).performClick();
		Screens.settle(500);
		show(home, "5-user");
	}

	private static void show(Activity activity, String name) throws Exception {
		show(activity.getWindow().getDecorView(), name);
	}

	/**
	 * Takes any view, so a dialog's decor view is shot the same way as an activity's window.
	 */
	private static void show(View window, String name) throws Exception {
		System.out.println("screen " + name + ": " + Screens.shot(window, name));
		System.out.println("  texts: " + Screens.texts(window));
	}
}
