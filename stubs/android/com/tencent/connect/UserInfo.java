package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's UserInfo: no network. For a valid token whose openid is the account in
 * system property stub.qq.account = "openid,nickname,token", getUserInfo answers a JSONObject with
 * that nickname; otherwise onError. Answers come on the main thread.
 */
public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		String[] account = System.getProperty("stub.qq.account", "").split(",", 3);
		Handler handler = new Handler(Looper.getMainLooper());
		if (!token.isSessionValid() || account.length != 3 || !account[0].equals(token.getOpenId())
				|| !account[2].equals(token.getAccessToken())) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(new UiError(100030, "token invalid", "用户未登录或授权已失效"));
				}
			});
			return;
		}
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("msg", "");
			response.put("nickname", account[1]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
