package com.zalvafen.video.dyyj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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

import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;

/** Backend, sign-in and waiting for the app's background calls, for the live, comment, favourite and history tests. */
final class LiveSupport {
	/** Idles the main looper until the condition holds (background calls run on real threads). */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets late background replies arrive (for checks that something happened only once). */
	static void settle() {
		long end = System.currentTimeMillis() + 500;
		until(() -> System.currentTimeMillis() > end);
	}

	@SuppressWarnings("unchecked")
	static <T> T await(Consumer<IPostListener<T>> call) {
		Object[] result = new Object[2];
		call.accept(t -> {
			result[0] = t;
			result[1] = true;
		});
		until(() -> result[1] != null);
		return (T) result[0];
	}

	/** Registers a new user, logs in and keeps the token as LoginActivity does; returns the token. */
	static String login() {
		Backend.start();
		String phone = "138" + String.format("%08d", new Random().nextInt(100000000)), password = MD5.encryptMD5(AppDES.password + "pw1234");
		UserActionImpl user = new UserActionImpl();
		CodeWebEntity code = new CodeWebEntity();
		code.setTarget(phone);
		code.setType(1);
		code.setFunType(1);
		LiveSupport.<ResponseEntity>await(l -> user.getCode(l, code));
		RegisterWebEntity reg = new RegisterWebEntity();
		reg.setTarget(phone);
		reg.setType(1);
		reg.setCode(Backend.code(phone, 1));
		reg.setPassword(password);
		reg.setPlatform(1);
		reg.setAgreement(1);
		LiveSupport.<ResponseEntity>await(l -> user.register(l, reg));
		LoginWebEntity web = new LoginWebEntity();
		web.setAccount(phone);
		web.setPassword(password);
		String token = LiveSupport.<ResponseEntity>await(l -> user.login(l, web)).getData(LoginEntity.class).getToken();
		Context context = RuntimeEnvironment.getApplication();
		AppConfigFileImpl.saveParams(context, DataContants.LOGIN_STATE, true);
		AppConfigFileImpl.saveParams(context, "token", token);
		return token;
	}
}
