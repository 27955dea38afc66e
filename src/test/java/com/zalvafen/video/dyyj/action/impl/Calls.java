package com.zalvafen.video.dyyj.action.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.base.BaseActionImpl.IPostListener;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.entity.LoginEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.LoginWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

import java.util.Random;

import backend.Backend;

/** Runs an *ActionImpl call against the replacement backend and waits for its listener. */
final class Calls {
	interface Call<T> {
		void start(IPostListener<T> listener);
	}

	@SuppressWarnings("unchecked")
	static <T> T await(Call<T> call) {
		Backend.start();
		final Object[] result = new Object[2];
		call.start(t -> {
			result[0] = t;
			result[1] = Boolean.TRUE;
		});
		long end = System.currentTimeMillis() + 20000;
		while (result[1] == null) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end)
				fail("no answer");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return (T) result[0];
	}

	static String newPhone() {
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	static String hash(String password) {
		return MD5.encryptMD5(AppDES.password + password);
	}

	static ResponseEntity sendCode(String target, int type, int funType) {
		CodeWebEntity web = new CodeWebEntity();
		web.setTarget(target);
		web.setType(type);
		web.setFunType(funType);
		return await(l -> new UserActionImpl().getCode(l, web));
	}

	static ResponseEntity register(String phone, String code, String password) {
		RegisterWebEntity web = new RegisterWebEntity();
		web.setTarget(phone);
		web.setType(1);
		web.setCode(code);
		web.setPassword(hash(password));
		web.setPlatform(1);
		web.setAgreement(1);
		return await(l -> new UserActionImpl().register(l, web));
	}

	static ResponseEntity login(String account, String password) {
		LoginWebEntity web = new LoginWebEntity();
		web.setAccount(account);
		web.setPassword(hash(password));
		return await(l -> new UserActionImpl().login(l, web));
	}

	/** A new registered user, logged in: its token. */
	static String newUserToken() {
		String phone = newPhone();
		assertEquals("000", sendCode(phone, 1, 1).getRespCode());
		assertEquals("000", register(phone, Backend.code(phone, 1), "secret1").getRespCode());
		return login(phone, "secret1").getData(LoginEntity.class).getToken();
	}
}
