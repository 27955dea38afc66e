/*
 * Robolectric tests for BaseActivity helpers: launching with extras and results, the progress
 * dialog, back-key handling, UIIocView binding of fields by name for activities and fragments, and
 * the error overlay icon. HostActivity builds its views in code so each id used exists without a
 * layout file, and records its onActivityResult arguments for the assertions.
 */
package com.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	public static class HostActivity extends BaseActivity {
		TextView tvTitle;
		Button btnLogin;
		EditText editText; // field without a view in this layout
		View notAnId; // field without an R.id
		/**
		 * Set by onActivityResult so the test can compare the delivered request code, result code
		 * and intent.
		 */
		int requestCode, resultCode;
		Intent data;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Views are created in code with ids tvTitle, btnLogin and frameMain; frameMain later
			// hosts the fragment and the empty-view overlay.
			LinearLayout root = new LinearLayout(this);
			TextView title = new TextView(this);
			title.setId(R.id.tvTitle);
			root.addView(title);
			Button login = new Button(this);
			login.setId(R.id.btnLogin);
			root.addView(login);
			FrameLayout frame = new FrameLayout(this);
			frame.setId(R.id.frameMain);
			root.addView(frame);
			setContentView(root);
			// Binds fields to views whose id has the same name; tvLargePhone has no field in
			// HostActivity, yet setup still completes.
			UIIocView.findView(this, "tvTitle", "btnLogin", "editText", "notAnId", "tvLargePhone");
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	/**
	 * Empty target; only its launch intent and the result it sets matter.
	 */
	public static class TargetActivity extends BaseActivity {
	}

	public static class LoginFragment extends Fragment {
		TextView tvSmallPhone;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView phone = new TextView(getActivity());
			phone.setId(R.id.tvSmallPhone);
			FrameLayout root = new FrameLayout(getActivity());
			root.addView(phone);
			return root;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// Runs in onViewCreated because the fragment's view exists only after onCreateView has
			// returned.
			UIIocView.findView(this, new String[] { "tvSmallPhone" });
		}
	}

	@Test
	public void launchWithExtrasAndReceiveResult() {
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		Bundle args = new Bundle();
		args.putInt("id", 42);
		// Request code 1000 and the args bundle must both reach the started intent.
		BaseActivity.launcherResult(1000, host, TargetActivity.class, args);
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(1000, started.requestCode);
		assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(42, started.intent.getIntExtra("id", 0));

		// The target is started with the recorded intent so it sees the same extras.
		TargetActivity target = Robolectric.buildActivity(TargetActivity.class, started.intent).setup().get();
		Intent back = new Intent().putExtra("posi", 7L);
		BaseActivity.finishActivityResult(target, 1001, back);
		assertTrue(target.isFinishing());
		// Robolectric does not route the result on its own, so receiveResult replays the target's
		// code and intent into the host.
		shadowOf(host).receiveResult(started.intent, shadowOf(target).getResultCode(), shadowOf(target).getResultIntent());
		assertEquals(1000, host.requestCode);
		assertEquals(1001, host.resultCode);
		assertEquals(7L, host.data.getLongExtra("posi", 0));

		// The plain launcher carries the same extras without a request code.
		BaseActivity.launcher(host, TargetActivity.class, args);
		assertEquals(42, shadowOf(host).getNextStartedActivity().getIntExtra("id", 0));

		// The dialog is found through ShadowDialog.getLatestDialog, so no other dialog may be
		// shown between these lines.
		host.showProgressDialog("提交评论中...");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		host.cancelProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the back key goes through onKeyBack and finishes
		assertFalse(host.isFinishing());
		assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(host.isFinishing());
	}

	@Test
	public void bindsFieldsOfActivityAndFragmentByName() {
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// assertSame proves the field is the very view in the hierarchy, found by matching name to
		// id.
		assertSame(host.findViewById(R.id.tvTitle), host.tvTitle);
		assertSame(host.findViewById(R.id.btnLogin), host.btnLogin);
		assertNull(host.editText);
		assertNull(host.notAnId);

		LoginFragment fragment = new LoginFragment();
		host.getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragment).commit();
		// commit is asynchronous, so the main looper is idled before the fragment's view and field
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(fragment.getView().findViewById(R.id.tvSmallPhone), fragment.tvSmallPhone);
	}

	@Test
	public void errorIconGoesToTheErrorView() {
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		host.setErrorDrawableId(R.drawable.ic_launcher);
		// The overlay is attached to frameMain's parent, which is why the test reads that parent's
		// last child.
		host.initEmptyView(host.findViewById(R.id.frameMain));
		host.showErrorView();
		ViewGroup root = (ViewGroup) host.findViewById(R.id.frameMain).getParent();
		// the overlay holds the loading, error and empty views in this order
		View error = ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1);
		assertEquals(View.VISIBLE, error.getVisibility());
		TextView message = (TextView) error.findViewById(R.id.textViewMessage);
		// Compound drawable index 1 is the top slot, so the icon is expected above the message
		// text.
		assertEquals(R.drawable.ic_launcher, shadowOf(message.getCompoundDrawables()[1]).getCreatedFromResId());
	}
}
