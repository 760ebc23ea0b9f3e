package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's Tencent: no network. login() completes with the account in system
 * property stub.qq.account = "openid,nickname,token" (answering a JSONObject with openid,
 * access_token, expires_in), or reports onCancel when it is unset; answers come on the main
 * thread. The session stays valid until logout.
 */
public class Tencent {

	private static final String EXPIRES_IN = "7776000";

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		String[] account = account();
		Handler handler = new Handler(Looper.getMainLooper());
		if (account == null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onCancel();
				}
			});
			return;
		}
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", account[0]);
			response.put("access_token", account[2]);
			response.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		token.setOpenId(account[0]);
		token.setAccessToken(account[2], EXPIRES_IN);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, null);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	// stub.qq.account = openid,nickname,token；未设置时返回 null
	private static String[] account() {
		String setting = System.getProperty("stub.qq.account", "");
		if (setting.trim().length() == 0) {
			return null;
		}
		String[] parts = setting.split(",", 3);
		if (parts.length != 3) {
			throw new IllegalArgumentException("stub.qq.account must be openid,nickname,token: " + setting);
		}
		return parts;
	}
}
