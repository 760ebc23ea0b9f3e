/*
 * Startup screen that routes by network state and a first-launch flag. It registers itself with
 * SysApplication, checks connectivity, and reads the "isFirstIn" preference, which defaults to
 * true when unset. Online, that flag picks StartActivity or WelcomeActivity; offline, it shows a
 * message dialog. Back exits the whole app through SysApplication.
 */
package com.solrelio.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.NetUtils;

/**
 * 启动页
 */
public class FirstActivity extends Activity {
	private static final String SHAREDPREFERENCES_NAME ="first_pref";
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		SharedPreferences preferences =getSharedPreferences(SHAREDPREFERENCES_NAME,MODE_PRIVATE);  
		// Routing happens only while a network is available.
		Boolean test=NetUtils.CheckNetwork(FirstActivity.this);
		if(test){
			Boolean user_first = preferences.getBoolean("isFirstIn",true);  
			if(!user_first){//如果不是第一次启动
				startActivity(new Intent(FirstActivity.this, WelcomeActivity.class));
			}
			else{
				//引导页
				startActivity(new Intent(FirstActivity.this, StartActivity.class));
			}
		}else if (!NetUtils.CheckNetwork(FirstActivity.this)) {
			// Outside touches cannot close this dialog, so the back key is the way out.
			dialog=new AlertDialog.Builder(FirstActivity.this).setMessage("请先确认网络是否打开").create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		  }
	}
	
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回键退出程序
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// dialog stays null when the network was available, so the check prevents a null
			// dereference.
			if (dialog != null) {
				dialog.dismiss();
			}
			SysApplication.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}
}
