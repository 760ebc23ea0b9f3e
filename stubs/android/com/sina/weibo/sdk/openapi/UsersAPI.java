package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's UsersAPI: no network. show(uid) answers, on the main thread, the
 * user JSON (idstr, screen_name) of the account in system property stub.weibo.account =
 * "uid,screen_name,token" when uid and token match it; otherwise onWeiboException with an error
 * JSON.
 */
public class UsersAPI {

	private final Oauth2AccessToken accessToken;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, final RequestListener listener) {
		String[] account = System.getProperty("stub.weibo.account", "").split(",", 3);
		final JSONObject json = new JSONObject();
		final boolean found = account.length == 3 && account[0].equals(String.valueOf(uid))
				&& accessToken.isSessionValid() && account[2].equals(accessToken.getToken());
		try {
			if (found) {
				json.put("id", uid);
				json.put("idstr", account[0]);
				json.put("screen_name", account[1]);
				json.put("name", account[1]);
			} else {
				json.put("error", "User does not exists!");
				json.put("error_code", 20003);
				json.put("request", "/2/users/show.json");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (found) {
					listener.onComplete(json.toString());
				} else {
					listener.onWeiboException(new WeiboException(json.toString()));
				}
			}
		});
	}
}
