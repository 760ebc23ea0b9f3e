/*
 * Registration screen that checks the entered username, password and confirmation and then opens
 * LoginActivity. onCreate inflates the layout and calls initview, which binds the views and routes
 * the clear icons, the title-bar button and the register text to this activity's onClick, which
 * dispatches on view id. Successful registration and the back key both start LoginActivity with
 * the same three extras. The title-bar colour is applied in initview and re-applied on every
 * resume, and the JPush resume and pause hooks follow the activity lifecycle.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.ChangeEditImg;
import com.solrelio.www.utils.SetTitleBackground;

/**
 * 个人注册
 * 
 */

public class BusinessRegActivity extends Activity implements View.OnClickListener {
	private ImageView img_close_password, img_close_name;
	private TextView titlebar_txt, titlebar_save, txt_reg;
	private EditText edt_username; // 用户名
	private EditText edt_password; // 密码
	private EditText edt_confirm_password; // 确认密码
	private LinearLayout titlebar;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_reg);
		initview();
		// Registers this activity with the shared SysApplication instance after the views are set
		// up.
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		img_close_password = (ImageView) findViewById(R.id.img_close_password);
		img_close_name = (ImageView) findViewById(R.id.img_close_username);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_confirm_password = (EditText) findViewById(R.id.edt_confirm_password);
		txt_reg = (TextView) findViewById(R.id.reg);
		titlebar_save.setText("登录");
		titlebar_txt.setText("注册");
		// Only the username and password fields get a clear icon, and each icon is tied to its own
		// field here.
		ChangeEditImg.editimg(edt_username, img_close_name);// 设置这个输入框每次获取焦点时，末尾添加关闭输入的图标
		ChangeEditImg.editimg(edt_password, img_close_password);// 设置这个输入框每次获取焦点时，末尾添加关闭输入的图标
		titlebar_save.setVisibility(View.VISIBLE);
		img_close_password.setOnClickListener(this);
		img_close_name.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		txt_reg.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The colour resource comes from SetTitleBackground, which is given this context.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_close_username:
			edt_username.setText("");
			img_close_name.setVisibility(View.INVISIBLE);
			break;

		case R.id.img_close_password:
			edt_password.setText("");
			img_close_password.setVisibility(View.INVISIBLE);
			break;
		case R.id.titlebar_save:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.reg:
			// Every field is trimmed before checking, so input of only spaces counts as empty.
			if (edt_username.getText().toString().trim().equals("")
					|| edt_password.getText().toString().trim().equals("")
					|| edt_confirm_password.getText().toString().trim()
							.equals("")) {
				Toast.makeText(BusinessRegActivity.this, "请将资料填写完整。。。",
						Toast.LENGTH_SHORT).show();
			} else if (!edt_password.getText().toString().trim()
					.equals(edt_confirm_password.getText().toString().trim())) {
				// The match also uses trimmed values, so " 123 " and "123" are accepted as equal.
				Toast.makeText(BusinessRegActivity.this, "两次密码输入不一样。。。",
						Toast.LENGTH_SHORT).show();
			} else {
				// Nothing is submitted here. Passing both checks only opens LoginActivity with the
				// fixed extras apply_for, resume and id.
				Intent intent2 = new Intent(this, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("apply_for", "yes_no");
				bundle.putString("resume", "0");
				bundle.putString("id", "nos");
				intent2.putExtras(bundle);
				startActivity(intent2);
			}
			break;
		default:
			break;
		}

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted. It opens LoginActivity with the same extras as a
		// successful registration.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("apply_for", "yes_no");
			bundle.putString("resume", "0");
			bundle.putString("id", "nos");
			intent.putExtras(bundle);
			startActivity(intent);
		}
		// The super call still runs for every key, including back, so the default key handling
		// continues after LoginActivity is started.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Re-applied here so the title bar reflects the current result of SetTitleBackground when
		// the screen comes back into view.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
