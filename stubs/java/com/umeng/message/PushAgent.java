// Stand-in for the Umeng push SDK's PushAgent (not served by any registry): enable() registers
// this device, keeping a generated device token, and hands it to the IUmengRegisterCallback on the
// main thread; no push service is reached.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	private final SharedPreferences prefs;
	private IUmengRegisterCallback callback;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent(context);
		return instance;
	}

	public void onAppStart() {
	}

	public void enable() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String token = getRegistrationId();
				if (token.length() == 0) {
					token = UUID.randomUUID().toString().replace("-", "");
					prefs.edit().putString("device_token", token).commit();
				}
				if (callback != null)
					callback.onRegistered(token);
			}
		});
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		this.callback = callback;
	}

	public String getRegistrationId() {
		return prefs.getString("device_token", "");
	}
}
