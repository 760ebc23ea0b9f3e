package com.alibaba.sdk.android.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.User;

/**
 * Stand-in for the Alibaba/Taobao SDK's LoginService: no network. showLogin completes, on the main
 * thread, with the account in system property stub.taobao.account = "id,nick,token", or reports
 * onFailure(10003, "用户取消登录") when it is unset; logout ends the session and reports onSuccess.
 */
public class LoginService {

	private static final int USER_CANCEL = 10003;

	private Session session;

	public void showLogin(Activity activity, final LoginCallback callback) {
		String setting = System.getProperty("stub.taobao.account", "");
		Handler handler = new Handler(Looper.getMainLooper());
		if (setting.trim().length() == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(USER_CANCEL, "用户取消登录");
				}
			});
			return;
		}
		String[] account = setting.split(",", 3);
		if (account.length != 3) {
			throw new IllegalArgumentException("stub.taobao.account must be id,nick,token: " + setting);
		}
		final Session current = new Session(new User(account[0], account[1]), account[2]);
		session = current;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(current);
			}
		});
	}

	public void logout(Activity activity, final LogoutCallback callback) {
		session = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}
}
