package com.zalvafen.video.dyyj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.BaseActionImpl.IPostListener;
import com.app.file.AppConfigFileImpl;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.LoginEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.LoginWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

import java.time.Duration;
import java.util.Random;

import org.robolectric.shadows.ShadowToast;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Waiting and signing in for the video page tests, against the replacement backend. */
final class VideoTestSupport {

	/** Runs the main looper, its clock too, until done holds (background tasks run on real threads). */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A list the backend keeps (e.g. "shareLogs"), or null when the backend runs in another JVM. */
	static java.util.List<?> backendList(String name) throws Exception {
		Class<?> backend = Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader());
		java.lang.reflect.Field running = backend.getDeclaredField("running"), list = backend.getDeclaredField(name);
		running.setAccessible(true);
		list.setAccessible(true);
		return running.get(null) == null ? null : (java.util.List<?>) list.get(running.get(null));
	}

	/** The text of the latest toast (ToastView shows it in its own view). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) ((ViewGroup) t.getView()).getChildAt(0)).getText().toString();
	}

	private static ResponseEntity await(java.util.function.Consumer<IPostListener<ResponseEntity>> call) {
		final ResponseEntity[] r = new ResponseEntity[1];
		call.accept(t -> r[0] = t);
		waitFor(() -> r[0] != null);
		return r[0];
	}

	/** A new user registered and logged in; its token and login state saved as LoginActivity saves them. */
	static void logIn(Context context) {
		Backend.start();
		String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
		String password = MD5.encryptMD5(AppDES.password + "secret1");
		CodeWebEntity code = new CodeWebEntity();
		code.setTarget(phone);
		code.setType(1);
		code.setFunType(1);
		await(l -> new UserActionImpl().getCode(l, code));
		RegisterWebEntity reg = new RegisterWebEntity();
		reg.setTarget(phone);
		reg.setType(1);
		reg.setCode(Backend.code(phone, 1));
		reg.setPassword(password);
		reg.setPlatform(1);
		reg.setAgreement(1);
		await(l -> new UserActionImpl().register(l, reg));
		LoginWebEntity login = new LoginWebEntity();
		login.setAccount(phone);
		login.setPassword(password);
		String token = await(l -> new UserActionImpl().login(l, login)).getData(LoginEntity.class).getToken();
		AppConfigFileImpl.saveParams(context, "token", token);
		AppConfigFileImpl.saveParams(context, DataContants.LOGIN_STATE, true);
	}
}
