/*
 * Process-wide singleton that remembers each activity registered through addActivity, and in exit
 * finishes every one of them and then forgets them. It also exposes a static pd field shared by
 * callers.
 */
package com.solrelio.www.net;

import android.app.Activity;

import com.solrelio.www.tools.MyLoadingDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理打开过的 Activity，退出程序时全部关闭；pd 是各页面共用的加载框
 */
public class SysApplication {

	private static SysApplication instance;

	private List<Activity> mList = new LinkedList<Activity>();

	// 当前的加载框，请求前创建，请求结束后在 Handler 中关闭
	public static MyLoadingDialog pd;

	private SysApplication() {
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	// 添加 Activity
	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	// 关闭所有 Activity，退出程序
	public void exit() {
		for (Activity activity : mList) {
			activity.finish();
		}
		// Clearing the list after finishing lets later addActivity calls start from an empty list.
		mList.clear();
	}
}
