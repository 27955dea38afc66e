/*
 * Checks two helpers under Robolectric. The exit helper returns false on a first call and shows a
 * toast with the given text, then returns true on a quick second call. The power helper's
 * lockScreen disables a keyguard lock and its release enables that lock again. Both tests read
 * platform state through Robolectric shadows instead of real system services.
 */
package com.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppExitEventUtilTest {

	@Test
	public void secondPressWithinTheWindowExits() {
		Application app = RuntimeEnvironment.getApplication();
		// The first press only shows the hint and reports false. The second press, made right away
		// with no message, falls inside the window and reports true.
		assertFalse(AppExitEventUtil.exit(app, "再按一次退出"));
		Toast toast = ShadowToast.getLatestToast();
		TextView text = (TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(0);
		assertEquals("再按一次退出", text.getText().toString());
		assertTrue(AppExitEventUtil.exit(app));
	}

	@Test
	public void powerReleaseBringsTheLockScreenBack() {
		Application app = RuntimeEnvironment.getApplication();
		AppPowerUtil power = new AppPowerUtil(app);
		// The test creates this lock on its own and watches its shadow. It expects lockScreen to
		// clear the enabled flag and release to set it again.
		KeyguardManager.KeyguardLock lock = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("");
		power.lockScreen();
		assertFalse(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled());
		power.release();
		assertTrue(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled());
	}
}
