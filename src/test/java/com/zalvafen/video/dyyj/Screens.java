/*
 * Shared helpers for the screen tests: waitFor and settle drive Robolectric's main looper while
 * background threads do real work, and await turns a listener callback into a return value.
 * offline refuses HTTP connections, logIn creates a signed-in user, and backend reads fields of a
 * backend instance in this JVM. toast, shot and texts read what a screen shows. Every wait goes
 * through waitFor, so its 20-second real-time deadline bounds them all.
 */
package com.zalvafen.video.dyyj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.BaseActionImpl.IPostListener;
import com.app.file.AppConfigFileImpl;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.UserAction;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.LoginEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.LoginWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;

/** Waits for background work under Robolectric, signs a user in, reads the backend, draws screens, lists their texts. */
public final class Screens {
	/** Runs the main looper, its clock too, until done holds (background tasks run on real threads). */
	public static void waitFor(String what, BooleanSupplier done) {
		// The deadline uses wall-clock time, since background threads run in real time while the
		// looper's clock is simulated.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Each pass advances the looper clock 10 ms and runs what falls due, so posted results
			// and delayed messages are delivered before done is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				// The real sleep gives background threads time to post their results.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test as an AssertionError rather than a checked
				// exception.
				throw new AssertionError(e);
			}
		}
	}

	public static void waitFor(BooleanSupplier done) {
		waitFor("a condition", done);
	}

	/** Runs the main looper for a while (images arriving over HTTP, late replies). */
	static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition only checks the real clock, so the looper keeps running for the whole
		// span.
		waitFor("settle", () -> System.currentTimeMillis() > end);
	}

	/** Starts an *ActionImpl call and waits for what it hands its listener. */
	@SuppressWarnings("unchecked")
	public static <T> T await(Consumer<IPostListener<T>> call) {
		// Index 1 marks that an answer came, so a null answer in index 0 still ends the wait; an
		// array is used because the lambda cannot assign locals.
		Object[] result = new Object[2];
		call.accept(t -> {
			result[0] = t;
			result[1] = true;
		});
		waitFor("an answer", () -> result[1] != null);
		return (T) result[0];
	}

	/** Runs steps with every HTTP connection refused, as with the network down (requests then hand their listener null). */
	static void offline(Runnable steps) {
		ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Port 1 on the local host has nothing listening, so every connection that
				// consults the default ProxySelector is refused.
				return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			steps.run();
		} finally {
			// The previous selector is restored even if a step fails, so later tests connect
			// normally.
			ProxySelector.setDefault(old);
		}
	}

	/** Registers a new user, logs in and keeps the token and login state as LoginActivity does; returns the token. */
	static String logIn() {
		Backend.start();
		// A random number zero-padded to 8 digits gives an 11-digit phone, e.g. 42 gives
		// 13700000042, so repeated calls register different users.
		String phone = "137" + String.format("%08d", new Random().nextInt(100000000)), password = MD5.encryptMD5(AppDES.password + "secret1");
		UserAction user = new UserAction();
		CodeWebEntity code = new CodeWebEntity();
		code.setTarget(phone);
		code.setType(1);
		code.setFunType(1);
		// The code must be requested before register, which passes Backend.code(phone, 1) for the
		// same phone.
		user.getCode(code);
		RegisterWebEntity register = new RegisterWebEntity();
		register.setTarget(phone);
		register.setType(1);
		register.setCode(Backend.code(phone, 1));
		register.setPassword(password);
		register.setPlatform(1);
		register.setAgreement(1);
		user.register(register);
		LoginWebEntity login = new LoginWebEntity();
		login.setAccount(phone);
		login.setPassword(password);
		// Login uses the same hashed password that was given at registration.
		String token = user.login(login).getData(LoginEntity.class).getToken();
		Context context = RuntimeEnvironment.getApplication();
		// Saving the token and the login state in the app config lets later screens behave as
		// signed in.
		AppConfigFileImpl.saveParams(context, "token", token);
		AppConfigFileImpl.saveParams(context, DataContants.LOGIN_STATE, true);
		return token;
	}

	/** A field of the backend running in this JVM (e.g. the list "shareLogs"), or null when it runs in another JVM. */
	public static Object backend(String field) throws ReflectiveOperationException {
		// The class is looked up through the system class loader; a null static running field
		// there means no instance, and null is returned.
		Class<?> backend = Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader());
		Field running = backend.getDeclaredField("running"), value = backend.getDeclaredField(field);
		running.setAccessible(true);
		value.setAccessible(true);
		return running.get(null) == null ? null : value.get(running.get(null));
	}

	/** The text of the latest toast (ToastView shows it in its own view). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// The toast's view must be a ViewGroup whose first child is the TextView; null means no
		// toast has been shown.
		return t == null ? null : ((TextView) ((ViewGroup) t.getView()).getChildAt(0)).getText().toString();
	}

	/** Draws a window's decor view into target/screens/name.png. */
	static File shot(View root, String name) throws IOException {
		// The view must already be laid out; a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory.
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The texts of the shown text views, in layout order. */
	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not shown, or has a hidden ancestor, is skipped with its whole subtree.
		if (!view.isShown())
			return;
		// Empty texts are left out, and a parent's text comes before its children's.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
