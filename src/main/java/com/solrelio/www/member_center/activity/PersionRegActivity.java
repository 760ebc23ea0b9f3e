/*
 * Shows a sign-up form with username, password and confirm-password fields, each paired with a
 * clear icon that empties it and hides the icon. The register button only checks the input
 * locally: all three trimmed fields must be filled and the two passwords must match. It then opens
 * LoginActivity with the same fixed extras used by the title-bar button and the back key. The
 * entered values are not put into that intent.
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

public class PersionRegActivity extends Activity implements View.OnClickListener{
	private LinearLayout titlebar;
	private EditText edt_username,edt_password,edt_confirm_password;
	private ImageView img_close_name,img_close_password,titlebar_back,img_close_confirm;
	private TextView txt_reg,titlebar_txt,titlebar_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_reg);
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		edt_confirm_password=(EditText) findViewById(R.id.edt_confirm_password);
		img_close_confirm=(ImageView) findViewById(R.id.img_close_confirm);
		img_close_password=(ImageView) findViewById(R.id.img_close_password);
		img_close_name=(ImageView) findViewById(R.id.img_close_username);
		titlebar_save=(TextView) findViewById(R.id.titlebar_save);
		titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
		edt_username=(EditText) findViewById(R.id.edt_username);
		edt_password=(EditText) findViewById(R.id.edt_password);
		txt_reg=(TextView) findViewById(R.id.reg);
		titlebar_back=(ImageView) findViewById(R.id.back);
		// The title-bar action button is relabeled as a login shortcut.
		titlebar_save.setText("登录");
		titlebar_txt.setText("注册");
		ChangeEditImg.editimg(edt_username,img_close_name);
		ChangeEditImg.editimg(edt_password,img_close_password);
		ChangeEditImg.editimg(edt_confirm_password,img_close_confirm);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_back.setOnClickListener(this);
		img_close_password.setOnClickListener(this);
		img_close_name.setOnClickListener(this);
		img_close_confirm.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		txt_reg.setOnClickListener(this);
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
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
		case R.id.img_close_confirm:
			edt_confirm_password.setText("");
			img_close_confirm.setVisibility(View.INVISIBLE);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.reg:
			// Values are trimmed before checking, so a field holding only spaces, such as "  ",
			// counts as empty and brings up the fill-everything toast.
			if (edt_username.getText().toString().trim().equals("")||edt_password.getText().toString().trim().equals("")||edt_confirm_password.getText().toString().trim().equals("")) {
				Toast.makeText(PersionRegActivity.this, "请将资料填写完整。。。", Toast.LENGTH_SHORT).show();
			}else{
				// Both passwords are compared after trimming, so "abc " and "abc" count as equal.
				if (!edt_password.getText().toString().trim().equals(edt_confirm_password.getText().toString().trim())) {
					Toast.makeText(PersionRegActivity.this, "两次密码输入不一样。。。", Toast.LENGTH_SHORT).show();
				}else {
					// The extras apply_for="yes_no", resume="0" and id="nos" match those sent by
					// the title-bar button and the back key, so LoginActivity is opened the same
					// way from all three paths.
					Intent intent2=new Intent(PersionRegActivity.this,LoginActivity.class);
					Bundle bundle2=new Bundle();
					bundle2.putString("apply_for","yes_no");
					bundle2.putString("resume","0");
					bundle2.putString("id","nos");
					intent2.putExtras(bundle2);
					startActivity(intent2);
				}
			}
			break;
		case R.id.titlebar_save:
			Intent intent=new Intent(PersionRegActivity.this,LoginActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("apply_for","yes_no");
			bundle.putString("resume","0");
			bundle.putString("id", "nos");
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens LoginActivity before the default back handling in super still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent(PersionRegActivity.this,LoginActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("apply_for","yes_no" );
			bundle.putString("resume","0");
			bundle.putString("id", "nos");
			intent.putExtras(bundle);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title color is looked up again each time the screen comes to the foreground, so a
		// color changed elsewhere is picked up here too.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
