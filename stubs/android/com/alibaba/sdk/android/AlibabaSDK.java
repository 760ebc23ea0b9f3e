package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.login.LoginService;
import com.taobao.tae.sdk.callback.InitResultCallback;

/**
 * Stand-in for the Alibaba/Taobao (Baichuan) SDK's AlibabaSDK: nothing to load, so asyncInit
 * reports onSuccess on the main thread; getService hands out the one stand-in LoginService.
 */
public class AlibabaSDK {

	private static final LoginService LOGIN_SERVICE = new LoginService();

	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	public static <T> T getService(Class<T> type) {
		if (type == LoginService.class) {
			return type.cast(LOGIN_SERVICE);
		}
		return null;
	}
}
