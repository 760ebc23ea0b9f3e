/*
 * Toast and dialog helpers for callbacks that may run off the UI thread. toastMessage posts its
 * toast through runOnUiThread, and dismissDialog closes the shared SysApplication.pd only when it
 * exists and is showing.
 */
package com.solrelio.www.utils;

import android.app.Activity;
import android.widget.Toast;

import com.solrelio.www.net.SysApplication;

/**
 * QQ 登录回调用到的小工具：提示消息、关闭加载框
 */
public class Util {

	/**
	 * 在界面线程中弹出提示
	 */
	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 关闭正在显示的加载框
	 */
	public static void dismissDialog() {
		if (SysApplication.pd != null && SysApplication.pd.isShowing()) {
			SysApplication.pd.dismiss();
		}
	}
}
