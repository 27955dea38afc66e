/*
 * Drives the feedback, message, update-check and about screens against the backend, with a fresh
 * login before each test. The same token is used for direct calls to the action classes. Those
 * calls prepare server state: a refused comment and a report that produce messages, or an emptied
 * inbox. Each screen is then opened, and its rows or dialogs are compared with the backend's data.
 * Robolectric does not start activities, so each one is built from the intent the previous screen
 * recorded.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.toast;
import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.media.FakeMediaStore;
import com.app.view.pullrefreshview.PullListView;
import com.zalvafen.video.dyyj.action.CommentAction;
import com.zalvafen.video.dyyj.action.MessageAction;
import com.zalvafen.video.dyyj.action.SystemSetAction;
import com.zalvafen.video.dyyj.action.impl.HttpRunner;
import com.zalvafen.video.dyyj.entity.MessageListEntity;
import com.zalvafen.video.dyyj.web.entity.AddCommentWebEntity;
import com.zalvafen.video.dyyj.web.entity.DelMessageWebEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.SendReportEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Feedback, messages, update check and about: each from its screen, against the backend. */
@RunWith(HttpRunner.class) // feedback posts over https with DefaultHttpClient
public class MessagesFeedbackUpdateTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by logIn before each test and used for the direct action calls.
	 */
	private String token;

	@Before
	public void logIn() {
		token = Screens.logIn();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks list row index (after the pull header) of the message list. */
	private static void clickRow(SystemMessageActivity list, int index) {
		ListView listView = list.findViewById(R.id.listView);
		// Adapter position 0 is the pull header, so row index sits at index + 1. The clicked view
		// is looked up among the visible children, so the row must be on screen.
		int position = index + 1;
		listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()), position, position);
	}

	/**
	 * The message titles, in the order the seeded messages appear in the list.
	 */
	private static final List<String> TITLES = Arrays.asList("举报处理结果", "评论被删除", "评论审核结果", "欢迎使用");

	private static List<String> titles(Activity list) {
		// Keeps only the known titles, in screen order, so the result can be compared with TITLES
		// or a subset of it.
		List<String> titles = new ArrayList<>(Screens.texts(list));
		titles.retainAll(TITLES);
		return titles;
	}

	private static SystemMessageActivity messages(int rows) {
		SystemMessageActivity list = open(SystemMessageActivity.class, null);
		ListView listView = list.findViewById(R.id.listView);
		// The child views include the pull header, so more than rows children means at least rows
		// message rows are laid out.
		waitFor("messages", () -> listView.getChildCount() > rows);
		return list;
	}

	private static void pickImage(FeedBackActivity feedBack, int view, Uri picked) {
		feedBack.findViewById(view).performClick();
		// The first item of the source chooser is the gallery. The for-result intent it starts is
		// answered with RESULT_OK and the picked Uri as data.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 从相册选择
		IntentForResult gallery = shadowOf(feedBack).getNextStartedActivityForResult();
		shadowOf(feedBack).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void feedbackWithImagesIsRepliedInTheMessages() throws IOException {
		// The picture must exist as a real file on mounted external storage and be registered in
		// the media store with its DATA path, so the Uri handed back from the gallery leads to an
		// actual image.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/feedback.jpg");
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Uri picked = FakeMediaStore.install().add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, picture);
		FeedBackActivity feedBack = open(FeedBackActivity.class, null);
		pickImage(feedBack, R.id.ivAddImage1, picked);
		// Filling slot one reveals slot two, and filling slot two reveals slot three. A filled
		// slot has no click listener, which the waits below use as the sign that it holds an
		// image.
		waitFor("first image", () -> feedBack.findViewById(R.id.ivAddImage2).getVisibility() == View.VISIBLE);
		pickImage(feedBack, R.id.ivAddImage2, picked);
		waitFor("second image", () -> feedBack.findViewById(R.id.ivAddImage3).getVisibility() == View.VISIBLE);
		feedBack.findViewById(R.id.ivAddImage2).performLongClick(); // removes the second image
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.btnDialogConfirm).performClick();
		pickImage(feedBack, R.id.ivAddImage2, picked); // again; then the first and the second are removed, one more picked
		waitFor("second image again", () -> !feedBack.findViewById(R.id.ivAddImage2).hasOnClickListeners());
		for (int view : new int[] { R.id.ivAddImage1, R.id.ivAddImage2 }) {
			feedBack.findViewById(view).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
		}
		pickImage(feedBack, R.id.ivAddImage2, picked);
		waitFor("one image", () -> !feedBack.findViewById(R.id.ivAddImage2).hasOnClickListeners());
		((TextView) feedBack.findViewById(R.id.etxtFeedback)).setText("播放时偶尔卡顿");
		// 993 is 1000 minus the seven characters typed.
		assertEquals("993", text(feedBack, R.id.tvSYFontNum));
		feedBack.findViewById(R.id.btnTitleRight).performClick();
		// The activity finishes once the upload succeeds; after that the success toast is checked.
		waitFor("upload", feedBack::isFinishing);
		assertEquals("反馈成功", toast());

		// The backend answers feedback with a reply message, which becomes the first row of the
		// list.
		SystemMessageActivity list = messages(2);
		assertTrue(Screens.texts(list).contains("意见反馈回复"));
		clickRow(list, 0);
		SystFeedBackActivity detail = open(SystFeedBackActivity.class, shadowOf(list).getNextStartedActivity());
		waitFor("feedback", () -> "播放时偶尔卡顿".equals(text(detail, R.id.tvContent)));
		assertEquals(1, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals("感谢您的反馈，我们会尽快处理。", text(detail, R.id.tvReplyContent));
	}

	@Test
	public void messagesOpenTheirDetailsAndAreSelectedAndDeleted() {
		// A comment with the advert text is refused and produces a check message whose item id is
		// the comment's id. Reporting that comment gets it deleted and adds two more messages,
		// which makes four with the welcome message.
		new CommentAction().AddComment(token, new AddCommentWebEntity(1, 1, "这里有广告")); // refused: check message
		int commentId = new MessageAction().getMessageList(token, new PageSizeWebEntity(1, 20)).get(0).getItemId();
		new SystemSetAction().sendReport(token, new SendReportEntity(1, commentId, "含有广告")); // deleted: two messages
		SystemMessageActivity list = messages(4);
		assertEquals(TITLES, titles(list));

		// Each row type opens its own detail activity: the report result, the deletion notice
		// carrying the comment id as its extra, the check result, and a system message shown in a
		// WebView.
		clickRow(list, 0);
		OffenseDetailActivity offense = open(OffenseDetailActivity.class, shadowOf(list).getNextStartedActivity());
		waitFor("report", () -> "含有广告".equals(text(offense, R.id.tvjbContent)));
		assertEquals("该评论已被删除", text(offense, R.id.tvCLResult));
		assertEquals("这里有广告", text(offense, R.id.txtComment));
		clickRow(list, 1);
		Intent deleted = shadowOf(list).getNextStartedActivity();
		assertEquals(commentId, deleted.getIntExtra("id", 0));
		CommentDeleteActivity delete = open(CommentDeleteActivity.class, deleted);
		waitFor("deletion", () -> "被举报并核实含有违规内容".equals(text(delete, R.id.tvCLReasonContent)));
		clickRow(list, 2);
		CommentResultActivity check = open(CommentResultActivity.class, shadowOf(list).getNextStartedActivity());
		waitFor("check", () -> "已被删除".equals(text(check, R.id.tvCLResult)));
		clickRow(list, 3);
		SysDetailActivity info = open(SysDetailActivity.class, shadowOf(list).getNextStartedActivity());
		waitFor("info", () -> "欢迎使用".equals(text(info, R.id.tvTi)));
		assertTrue(shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadData().data.contains("欢迎注册"));

		// In selection mode the same row clicks toggle selection instead of opening rows. Rows 1
		// and 3 are picked, so two titles remain after the delete.
		list.findViewById(R.id.btnTitleRight).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.layCheck).getVisibility());
		clickRow(list, 1);
		clickRow(list, 3);
		assertEquals("删除(2)", text(list, R.id.tvDelete));
		list.findViewById(R.id.tvDelete).performClick();
		ListView listView = list.findViewById(R.id.listView);
		// The adapter count includes the pull header, so 1 + 2 means two rows are left. The button
		// drops its count once the selection is cleared.
		waitFor("deleted", () -> listView.getAdapter().getCount() == 1 + 2 && "删除".equals(text(list, R.id.tvDelete)));
		assertEquals("删除成功", toast());
		assertEquals(Arrays.asList("举报处理结果", "评论审核结果"), titles(list));
	}

	@Test
	public void refreshOfAnEmptyInboxStops() throws Exception {
		// Empties the inbox through the API first, so the refresh returns no messages at all.
		MessageAction messages = new MessageAction();
		List<Integer> ids = new ArrayList<>();
		for (MessageListEntity m : messages.getMessageList(token, new PageSizeWebEntity(1, 20)))
			ids.add(m.getMessageId());
		DelMessageWebEntity all = new DelMessageWebEntity();
		all.setMessageIds(ids);
		assertTrue(messages.deleteMessageList(token, all).isSuccess());
		SystemMessageActivity list = open(SystemMessageActivity.class, null);
		PullListView listView = list.findViewById(R.id.listView);
		Field refreshing = PullListView.class.getDeclaredField("mPullRefreshing");
		refreshing.setAccessible(true);
		listView.startRefresh();
		// The flag is set as soon as the refresh starts, and it must clear even though no data
		// arrives.
		assertTrue(refreshing.getBoolean(listView));
		waitFor("the refresh to stop", () -> {
			try {
				return !refreshing.getBoolean(listView);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void updateCheckSaysLatestOrOffersOptionalAndForcedUpdate() throws Exception {
		open(CheckUpdateActivity.class, null); // installed 1, backend 2
		waitFor("optional dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("修复已知问题，提升播放流畅度", ((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString());
		// The optional dialog keeps its cancel button layout visible.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlCancelBtnLayout).getVisibility());
		dialog.dismiss();

		// Raising the installed versionCode to the backend's 2 makes the screen report the current
		// version instead of offering an update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		CheckUpdateActivity latest = open(CheckUpdateActivity.class, null);
		waitFor("latest", () -> text(latest, R.id.tvCheckUpdate).startsWith("当前已经是最新版本"));
		assertEquals("当前已经是最新版本2.0", text(latest, R.id.tvCheckUpdate));

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		Object version = backendVersion();
		// Switches the backend's version entry to forced. The finally block restores force 0 so
		// later tests see the optional update.
		version.getClass().getMethod("addProperty", String.class, Number.class).invoke(version, "force", 1);
		try {
			// Clearing the dialogs makes getLatestDialog return only a dialog shown by this third
			// screen, not the earlier optional one.
			ShadowDialog.reset();
			open(CheckUpdateActivity.class, null);
			waitFor("forced dialog", () -> ShadowDialog.getLatestDialog() != null);
			assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rlCancelBtnLayout).getVisibility());
		} finally {
			version.getClass().getMethod("addProperty", String.class, Number.class).invoke(version, "force", 0);
		}
	}

	/** The catalogue entry "version" of the backend running in this JVM (a JsonObject of the system class loader). */
	private static Object backendVersion() throws Exception {
		Object catalog = Screens.backend("catalog");
		assertNotNull(catalog);
		// The object's class is not visible to the test's class loader, so it is reached by method
		// lookup instead of a cast.
		return catalog.getClass().getMethod("getAsJsonObject", String.class).invoke(catalog, "version");
	}

	@Test
	public void aboutPageShowsTheBackendsHtml() {
		AboutActivity about = open(AboutActivity.class, null);
		WebView webView = about.findViewById(R.id.webView);
		// The about HTML is loaded with loadData only once the backend answers, so the last loaded
		// data is polled.
		waitFor("about", () -> shadowOf(webView).getLastLoadData() != null);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("<h3>关于我们</h3>"));
		assertTrue(Screens.texts(about).contains("关于我们"));
	}
}
