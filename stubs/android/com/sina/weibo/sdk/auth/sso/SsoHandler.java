package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's SsoHandler: no Weibo app and no network. authorizeClientSso
 * completes, on the main thread, with the account in system property stub.weibo.account =
 * "uid,screen_name,token" (a Bundle with uid, access_token, expires_in), or reports onCancel when
 * it is unset.
 */
public class SsoHandler {

	private static final String EXPIRES_IN = "157679999";

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorizeClientSso(final WeiboAuthListener listener) {
		String setting = System.getProperty("stub.weibo.account", "");
		Handler handler = new Handler(Looper.getMainLooper());
		if (setting.trim().length() == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onCancel();
				}
			});
			return;
		}
		String[] account = setting.split(",", 3);
		if (account.length != 3) {
			throw new IllegalArgumentException("stub.weibo.account must be uid,screen_name,token: " + setting);
		}
		final Bundle values = new Bundle();
		values.putString("uid", account[0]);
		values.putString("access_token", account[2]);
		values.putString("expires_in", EXPIRES_IN);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	// 授权不经过其它 Activity，这里没有待处理的结果
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
