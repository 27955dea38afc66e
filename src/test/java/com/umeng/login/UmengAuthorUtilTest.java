/*
 * Drives the Sina sign-in of UmengAuthorUtil under Robolectric, records which WeiboListener
 * callbacks fire and in what order, then checks the user handed to finishGetUserInfo. Each
 * callback only appends to one shared StringBuilder, so the first assertion pins both the set of
 * callbacks and their sequence.
 */
package com.umeng.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmengAuthorUtilTest {

	@Test
	public void sinaSignInHandsTheUserToTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final StringBuilder calls = new StringBuilder();
		final UserAuthEntity[] user = new UserAuthEntity[1];
		UmengAuthorUtil.getInstance(activity).sinaAuthor(new WeiboListener() {
			public void error() {
				calls.append("error ");
			}

			public void author(boolean success) {
				calls.append("author:" + success + " ");
			}

			public void cancel() {
				calls.append("cancel ");
			}

			public void startGetUserinfo() {
				calls.append("start ");
			}

			public void finishGetUserInfo(UserAuthEntity userAuthEntity) {
				calls.append("finish");
				user[0] = userAuthEntity;
			}
		});
		// The sign-in result arrives through main-looper messages, so the queue is drained before
		// anything is checked. The one-element array lets the anonymous listener pass the user out
		// of the callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("author:true start finish", calls.toString());
		assertEquals("sina-uid", user[0].getId());
		assertEquals("sina用户", user[0].getNickName());
		assertEquals("男", user[0].getGender()); // the sign-in SDK's gender 1
	}
}
