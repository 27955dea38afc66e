/*
 * Exercises the account screens end to end against the backend. Each step opens activities with
 * Robolectric, types into fields and clicks. Results pass from child to parent by hand, because
 * Robolectric only records started activities. Verification codes are read back with Backend.code
 * by account and a flow number: 1 to register, 2 to recover, 3 to bind, 4 to unbind. Random
 * accounts keep each registration new. Step helpers chain the flows (register, recover, log in),
 * and low-level helpers idle the main looper after every open and click so posted work runs before
 * the next check.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.toast;
import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.file.AppConfigFileImpl;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.UserInfoUtil;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.fragment.EmailRegisterFragment;

import java.time.Duration;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Login, logout, registration, password recovery, account and profile, each from its screen. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
	/**
	 * Shared by all tests; accounts only need to differ, and a collision is possible but unlikely.
	 */
	private static final Random RANDOM = new Random();

	@Before
	public void setUp() {
		Backend.start();
		// Granted before each test so screens asking for READ_PHONE_STATE run as if the user
		// allowed it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void phoneRegistrationLoginAndLogout() {
		HomeActivity home = open(HomeActivity.class, null);
		click(home, R.id.rbUser);
		click(home, R.id.to_center_userdetail_layout);
		// Not logged in, the user header must open LoginActivity.
		LoginActivity login = open(LoginActivity.class, started(home, LoginActivity.class));
		click(login, R.id.btnTitleRight);
		// Registration is started for a result, so returnTo can later hand its account and
		// password to login.
		IntentForResult toRegister = startedForResult(login, PhoneRegisterActivity.class);
		PhoneRegisterActivity register = open(PhoneRegisterActivity.class, toRegister.intent);
		String phone = newPhone();
		type(register, R.id.fPetUserName, phone);
		click(register, R.id.fPbtnSendCode);
		TextView send = register.findViewById(R.id.fPbtnSendCode);
		// Sending a code disables the button and starts a 60-second countdown. Idling 61 seconds
		// of looper time runs it out and restores the button's label.
		waitFor(() -> !send.isEnabled());
		assertEquals("60秒后重发", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(send.isEnabled());
		assertEquals("获取验证码", send.getText().toString());
		click(register, R.id.fPbtnSkipAgreement);
		YongHuActivity agreement = open(YongHuActivity.class, started(register, YongHuActivity.class));
		// The agreement screen puts its text into a WebView as data; waiting for that shows the
		// page opened.
		waitFor(() -> shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadData() != null);
		((CheckBox) register.findViewById(R.id.check_user)).setChecked(true);
		type(register, R.id.fPetCheckCode, Backend.code(phone, 1));
		type(register, R.id.fPetPassword, "secret1");
		type(register, R.id.fPetRePassword, "secret1");
		click(register, R.id.fPbtnRegister);
		// The registration result fills login's account and password. A wrong password then keeps
		// login open with an error toast.
		returnTo(login, toRegister, register);
		assertEquals(phone, text(login, R.id.etUserName));
		assertEquals("secret1", text(login, R.id.etPassword));
		type(login, R.id.etPassword, "secret9");
		click(login, R.id.btnLogin);
		waitFor(() -> "账号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		type(login, R.id.etPassword, "secret1");

		// After login the account is remembered but the saved password is not: a fresh login
		// screen shows the name with an empty password.
		home = open(HomeActivity.class, logIn(login));
		LoginActivity again = open(LoginActivity.class, null); // the account is remembered, the password is not
		assertEquals(phone, text(again, R.id.etUserName));
		assertEquals("", text(again, R.id.etPassword));
		assertNull(AppConfigFileImpl.getStringParams(again, DataContants.USERPASSWORD));
		click(home, R.id.rbUser);
		HomeActivity loggedIn = home;
		waitFor(() -> phone.equals(text(loggedIn, R.id.tvLargePhone)));
		assertEquals("手机:" + phone, text(home, R.id.tvSmallPhone));
		Screens.settle(500); // the page asks for the user twice; let the second reply come before it goes
		// The token is kept before logout so the backend can be asked afterwards; a null user
		// shows the server dropped the session.
		String token = AppConfigFileImpl.getStringParams(home, "token");
		click(home, R.id.rlExit);
		waitFor(() -> !AppConfigFileImpl.getBooleanParams(loggedIn, DataContants.LOGIN_STATE));
		assertNull(UserInfoUtil.getUserinfo(home));
		assertNull(info(token));
	}

	@Test
	public void emailRegistrationAndPasswordRecovery() {
		String email = newEmail();
		registerByEmail(email, "secret1");
		recover(email, "secret2");
		String phone = newPhone();
		// A phone registration on RegisterActivity must refuse twice before it succeeds: first for
		// the unticked agreement, then for a wrong code.
		RegisterActivity register = open(RegisterActivity.class, null);
		type(register, R.id.fPetUserName, phone);
		click(register, R.id.fPbtnSendCode);
		waitFor(() -> "验证码已发送".equals(toast())); // its reply's toast comes before the next step's
		String code = Backend.code(phone, 1);
		// Whatever the real code is, one of these two differs from it.
		type(register, R.id.fPetCheckCode, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.fPetPassword, "secret1");
		type(register, R.id.fPetRePassword, "secret1");
		click(register, R.id.fPbtnRegister); // the agreement box is not ticked
		// Read at once without waiting, so the unticked agreement is refused before any request.
		assertEquals("请勾选用户协议!", toast());
		((CheckBox) register.findViewById(R.id.check_user)).setChecked(true);
		click(register, R.id.fPbtnRegister); // a wrong code
		waitFor(() -> "验证码错误".equals(toast()));
		type(register, R.id.fPetCheckCode, code);
		click(register, R.id.fPbtnRegister);
		waitFor(register::isFinishing);
		assertEquals("secret1", shadowOf(register).getResultIntent().getStringExtra("passWord"));
		recover(phone, "secret3");
	}

	@Test
	public void hostedEmailFormReturnsTheAccountAndOutlivesAHostLeftEarly() {
		String early = newEmail(), email = newEmail();
		ActivityController<RegisterActivity> left = hostEmailForm(early);
		// The first form's host is torn down right after submitting; its success toast must still
		// come.
		assertTrue(left.get().findViewById(R.id.btnRegister).performClick());
		left.pause().stop().destroy(); // gone before the answer comes
		waitFor(() -> "注册成功请登录".equals(toast()));
		RegisterActivity register = hostEmailForm(email).get();
		click(register, R.id.btnRegister);
		waitFor(register::isFinishing);
		// The fragment sets its request code as the host's result code, with the account and
		// password in the result.
		assertEquals(EmailRegisterFragment.REGISTER_REQUESTCODE, shadowOf(register).getResultCode());
		assertEquals(email, shadowOf(register).getResultIntent().getStringExtra("userName"));
		assertEquals("secret1", shadowOf(register).getResultIntent().getStringExtra("passWord"));
	}

	@Test
	public void bindPhoneChangeItBindEmailChangePassword() {
		// Fresh accounts: the email to register, the first phone, its replacement, and the email
		// to bind.
		String email = newEmail(), phone = newPhone(), phone2 = newPhone(), email2 = newEmail();
		registerByEmail(email, "secret1");
		logIn(email, "secret1");
		UserManagerActivity manager = open(UserManagerActivity.class, null);
		click(manager, R.id.layPhone);
		IntentForResult toBind = startedForResult(manager, BindPhoneActivity.class);
		// bindPhone fills and submits; returnTo then hands its result back so the manager shows
		// the phone.
		returnTo(manager, toBind, bindPhone(open(BindPhoneActivity.class, toBind.intent), phone));
		assertEquals(phone, text(manager, R.id.tvPhone));
		assertEquals(phone, UserInfoUtil.getUserinfo(manager).getPhone());

		// With a phone bound, the same row now opens unbinding, filled in with the current phone.
		click(manager, R.id.layPhone);
		IntentForResult toUnbind = startedForResult(manager, UnBindPhoneActivity.class);
		UnBindPhoneActivity unbind = open(UnBindPhoneActivity.class, toUnbind.intent);
		assertEquals(phone, text(unbind, R.id.etUserName));
		click(unbind, R.id.btnSendCode);
		waitFor(() -> Backend.code(phone, 4) != null);
		type(unbind, R.id.etCheckCode, Backend.code(phone, 4));
		click(unbind, R.id.btnCommit);
		// A correct unbind code leads on to binding the new phone. Results then go back innermost
		// first, bind to unbind, then unbind to manager.
		toBind = startedForResult(unbind, BindPhoneActivity.class);
		returnTo(unbind, toBind, bindPhone(open(BindPhoneActivity.class, toBind.intent), phone2));
		returnTo(manager, toUnbind, unbind);
		assertEquals(phone2, text(manager, R.id.tvPhone));

		BindEmailActivity bindEmail = open(BindEmailActivity.class, null);
		type(bindEmail, R.id.etUserName, email2);
		click(bindEmail, R.id.btnSendCode);
		waitFor(() -> Backend.code(email2, 3) != null);
		type(bindEmail, R.id.etCheckCode, Backend.code(email2, 3));
		type(bindEmail, R.id.etPass, "secret1");
		type(bindEmail, R.id.etCheckCode, "x" + Backend.code(email2, 3)); // a wrong code: told, the dialog goes
		click(bindEmail, R.id.btnCommit);
		waitFor(() -> "验证码错误".equals(toast()));
		// The wrong code must close the progress dialog, not leave it spinning.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(bindEmail, R.id.etCheckCode, Backend.code(email2, 3));
		click(bindEmail, R.id.btnCommit);
		waitFor(bindEmail::isFinishing);
		// Asks the backend directly with the session token to confirm the bound email.
		assertEquals(email2, info(AppConfigFileImpl.getStringParams(manager, "token")).getEmail());

		EditPassWordActivity edit = open(EditPassWordActivity.class, null);
		type(edit, R.id.etOldPass, "secret1");
		type(edit, R.id.etNewPass, "secret2");
		type(edit, R.id.etReNewPass, "secret2");
		click(edit, R.id.btnCommit);
		waitFor(edit::isFinishing);
		// The saved password is cleared after a change. Logging in with phone2 and secret2 shows
		// the phone and the new password belong to the same account.
		assertNull(AppConfigFileImpl.getStringParams(edit, DataContants.USERPASSWORD));
		logIn(phone2, "secret2");
	}

	@Test
	public void profileEditsShownOnReturn() {
		String email = newEmail();
		registerByEmail(email, "secret1");
		HomeActivity home = open(HomeActivity.class, logIn(email, "secret1"));
		click(home, R.id.rbUser);
		// Waits for the user info to be stored before opening the screen that shows it.
		waitFor(() -> UserInfoUtil.getUserinfo(home) != null);
		click(home, R.id.to_center_userdetail_layout);
		UserDetailActivity detail = open(UserDetailActivity.class, started(home, UserDetailActivity.class));
		// Rows and editor classes are paired as the screens are wired: the nickname row opens
		// EditRealNameActivity and the real-name row EditUserNameActivity.
		edit(detail, R.id.layUNickName, EditRealNameActivity.class, "小明");
		assertEquals("小明", text(detail, R.id.tvNickName));
		edit(detail, R.id.layRealName, EditUserNameActivity.class, "张三");
		assertEquals("张三", text(detail, R.id.tvRealName));
		edit(detail, R.id.layBirth, EditUserAgeActivity.class, "30");
		assertEquals("30", text(detail, R.id.tvBirth));
		// The server copy must match too, so the edits were saved and not only shown.
		UserEntity user = info(AppConfigFileImpl.getStringParams(detail, "token"));
		assertEquals("小明", user.getNickname());
		assertEquals("张三", user.getRealName());
		assertEquals(30, user.getAge());
	}

	@Test
	public void failedRequestsCloseTheDialogAndSaySo() {
		// Both editors are driven through the same field and save-button ids.
		for (Class<? extends BaseUserEditActivity> cls : List.of(EditRealNameActivity.class, EditUserNameActivity.class)) {
			BaseUserEditActivity editor = open(cls, null); // no session: the server gives no user back
			type(editor, R.id.etNikeName, "小明");
			click(editor, R.id.btnTitleRight);
			failed();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(editor.isFinishing());
		}
		// The login, forgotten-password and bind screens are filled while online but submitted
		// only offline, so each failure comes from the missing network, not from a bad field.
		String phone = newPhone();
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.etUserName, phone);
		type(login, R.id.etPassword, "secret1");
		ForgetPassWordActivity forget = open(ForgetPassWordActivity.class, null);
		type(forget, R.id.etUserName, phone);
		type(forget, R.id.etCheckCode, "123456");
		BindPhoneActivity bind = open(BindPhoneActivity.class, null);
		type(bind, R.id.etUserName, phone);
		type(bind, R.id.etCheckCode, "123456");
		type(bind, R.id.etPass, "secret1");
		Screens.offline(() -> { // no answer at all
			click(login, R.id.btnLogin);
			failed();
			click(forget, R.id.btnCommit);
			failed();
			for (int loginType : new int[] { 2, 1 }) { // an account's bind, then a one-key account's
				// The stored login_type decides which bind request is sent; each one must fail the
				// same way.
				AppConfigFileImpl.saveParams(bind, "login_type", loginType);
				click(bind, R.id.btnCommit);
				failed();
			}
		});
		// A failure leaves every screen open for another try.
		assertFalse(login.isFinishing() || forget.isFinishing() || bind.isFinishing());
	}

	// ------------------------------------------------------------ steps

	/** Waits for the toast a failed request gives. */
	private static void failed() {
		// Resetting after each match keeps the next failed() from matching the same toast again.
		waitFor(() -> "提交失败，请重试".equals(toast()));
		ShadowToast.reset();
	}

	/**
	 * Opens the editor from a detail row, saves the value, and hands its result back so the row's
	 * text updates.
	 */
	private static void edit(UserDetailActivity detail, int row, Class<? extends BaseUserEditActivity> cls, String value) {
		click(detail, row);
		IntentForResult toEdit = startedForResult(detail, cls);
		BaseUserEditActivity editor = open(cls, toEdit.intent);
		type(editor, R.id.etNikeName, value);
		click(editor, R.id.btnTitleRight);
		returnTo(detail, toEdit, editor);
	}

	/**
	 * Returns the screen without waiting; callers pass it to returnTo, which waits for it to
	 * finish.
	 */
	private static BindPhoneActivity bindPhone(BindPhoneActivity bind, String phone) {
		type(bind, R.id.etUserName, phone);
		click(bind, R.id.btnSendCode);
		waitFor(() -> Backend.code(phone, 3) != null);
		type(bind, R.id.etCheckCode, Backend.code(phone, 3));
		type(bind, R.id.etPass, "secret1");
		click(bind, R.id.btnCommit);
		return bind;
	}

	/** RegisterActivity holding the e-mail form in its frame, filled in with the code sent. */
	private static ActivityController<RegisterActivity> hostEmailForm(String email) {
		// The fragment is swapped in by hand and the looper idled so its views exist before
		// typing. The controller is returned so a caller can destroy the host.
		ActivityController<RegisterActivity> host = Robolectric.buildActivity(RegisterActivity.class).setup();
		RegisterActivity activity = host.get();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameMain, new EmailRegisterFragment()).commit();
		idle();
		type(activity, R.id.etUserName, email);
		click(activity, R.id.btnSendCode);
		waitFor(() -> Backend.code(email, 1) != null);
		type(activity, R.id.etCheckCode, Backend.code(email, 1));
		type(activity, R.id.etPassword, "secret1");
		type(activity, R.id.etRePassword, "secret1");
		return host;
	}

	private static void registerByEmail(String email, String password) {
		EmailRegisterActivity register = open(EmailRegisterActivity.class, null);
		click(register, R.id.btnSkipAgreement);
		// Consumes the agreement's start so it does not stay in the started list.
		started(register, YongHuActivity.class);
		type(register, R.id.etUserName, email);
		click(register, R.id.btnSendCode);
		waitFor(() -> Backend.code(email, 1) != null);
		type(register, R.id.etCheckCode, Backend.code(email, 1));
		type(register, R.id.etPassword, password);
		type(register, R.id.etRePassword, password);
		click(register, R.id.btnRegister);
		waitFor(register::isFinishing);
		// The result carries the password so the login screen can fill it in.
		assertEquals(password, shadowOf(register).getResultIntent().getStringExtra("passWord"));
	}

	/** Login, forgotten password by code, new password, back to login with it filled in, log in. */
	private static void recover(String account, String password) {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.tvForgetPw);
		IntentForResult toForget = startedForResult(login, ForgetPassWordActivity.class);
		ForgetPassWordActivity forget = open(ForgetPassWordActivity.class, toForget.intent);
		type(forget, R.id.etUserName, account);
		click(forget, R.id.btnSendCode);
		// Recovery codes are flow 2, and the account may be an email or a phone.
		waitFor(() -> Backend.code(account, 2) != null);
		type(forget, R.id.etCheckCode, Backend.code(account, 2));
		click(forget, R.id.btnCommit);
		IntentForResult toFind = startedForResult(forget, FindBackPassWordActivity.class);
		FindBackPassWordActivity find = open(FindBackPassWordActivity.class, toFind.intent);
		type(find, R.id.etPassword, password);
		type(find, R.id.etRePassword, password);
		click(find, R.id.btnCommit);
		// Results go back innermost first: find to forget, then forget to login, which fills in
		// the account.
		returnTo(forget, toFind, find);
		returnTo(login, toForget, forget);
		assertEquals(account, text(login, R.id.etUserName));
		logIn(login);
	}

	private static Intent logIn(String account, String password) {
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.etUserName, account);
		type(login, R.id.etPassword, password);
		return logIn(login);
	}

	/** Logs in with the filled-in fields; returns the intent to the home page. */
	private static Intent logIn(LoginActivity login) {
		// Login must finish itself and then start HomeActivity; the intent to it is returned for
		// callers to open.
		click(login, R.id.btnLogin);
		waitFor(login::isFinishing);
		return started(login, HomeActivity.class);
	}

	// ------------------------------------------------------------ helpers

	private static UserEntity info(String token) {
		// Screens.await turns the callback-based getUserInfo into a return value; for a dropped
		// token it is null.
		return Screens.await(l -> new UserActionImpl().getUserInfo(token, l));
	}

	/** The child finished with a result; hand it to the activity that started it. */
	private static void returnTo(Activity parent, IntentForResult started, Activity child) {
		waitFor(child::isFinishing);
		// Delivers the child's result code and data to the parent as its result, then idles so the
		// parent's handling runs.
		shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** Waits until from starts cls (Robolectric keeps one list of started activities, the latest last). */
	private static Intent started(Activity from, Class<?> cls) {
		// Peeks so starts of other classes are not taken while waiting; only the matching one is
		// then removed.
		waitFor(() -> isFor(shadowOf(from).peekNextStartedActivity(), cls));
		return shadowOf(from).getNextStartedActivity();
	}

	private static IntentForResult startedForResult(Activity from, Class<?> cls) {
		waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
				&& isFor(shadowOf(from).peekNextStartedActivityForResult().intent, cls));
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		// A positive request code proves the start was really for a result.
		assertTrue(started.requestCode > 0);
		return started;
	}

	private static boolean isFor(Intent intent, Class<?> cls) {
		// A null intent means nothing has been started yet; otherwise the explicit component's
		// class name must match.
		return intent != null && cls.getName().equals(intent.getComponent().getClassName());
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup runs the activity up to resumed; the idle then runs what it posted while starting.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	private static void click(Activity activity, int id) {
		// Fails the test if the view has no click listener, since performClick then returns false.
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String newPhone() {
		// 138 plus eight zero-padded digits makes 11 digits: nextInt giving 4217 yields
		// 13800004217.
		return "138" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	private static String newEmail() {
		return "u" + RANDOM.nextInt(1000000000) + "@mail.example";
	}
}
