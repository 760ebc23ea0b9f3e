/*
 * Lets a logged-in company user change their password. init wires the views, onClick checks the
 * three fields locally, and getdata posts the old, new and confirm passwords with the stored
 * credentials. The network callback parses the reply and forwards it as message 1 or 2 to
 * myHandler. On success the stored password is removed from user_info and the login screen is
 * started with fixed extras; on failure the server's errormsg is shown.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 修改密码
 * */
public class ComChangepasswordActivity extends Activity implements
		View.OnClickListener {
	// 顶部控件
	private ImageView back;
	private TextView titlebar_txt;
	private TextView txt_affrim;
	private EditText edit_oldpassword, edit_newpassword, edit_affirmpassword;
	// 共享
	private SharedPreferences userInfo;
	/**
	 * Read once in onCreate; they are empty strings when no login is stored.
	 */
	private String usernames, userpwds;
	// 顶部导航栏
	private LinearLayout titlebar;
	private JSONObject jsonObject;
	/**
	 * Bound to the main looper at construction, so handleMessage can update views and show toasts.
	 */
	private Handler myHandler = new myHandler();
	private String errormsg;
	private MyLoadingDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_changepassword);
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");

		init();
		SysApplication.getInstance().addActivity(this);

	}

	public void init() {
		back = (ImageView) findViewById(R.id.back);
		// 点击返回
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);

		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_txt.setText("修改密码");

		txt_affrim = (TextView) findViewById(R.id.txt_affrim);
		txt_affrim.setOnClickListener(this);

		edit_oldpassword = (EditText) findViewById(R.id.edit_oldpassword);
		edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
		edit_affirmpassword = (EditText) findViewById(R.id.edit_affirmpassword);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(this.getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	// 向服务器提交修改密码请求
	private void getdata() {
		// Sets the shared static dialog that both handler cases dismiss.
		SysApplication.pd=new MyLoadingDialog(ComChangepasswordActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("oldpassword", edit_oldpassword
				.getText().toString().trim()));
		params.add(new BasicNameValuePair("password_one", edit_newpassword
				.getText().toString().trim()));
		params.add(new BasicNameValuePair("password_two",
				edit_affirmpassword.getText().toString().trim()));
		params.add(new BasicNameValuePair("mact", "com_edit_password"));

		// Status "1" posts 1; status "0" stores errormsg and posts 2. Any other status, or a reply
		// that is not JSON, posts nothing and only prints the exception.
		HttpUtil.doPostAsyn2(ComChangepasswordActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.txt_affrim:
			// Checks run in order: a blank field, then the minimum length, then a match. The new
			// password is checked for blank without trimming, so "   " passes this test but then
			// fails the trimmed length test with the six-character toast.
			if ("".equals(edit_oldpassword.getText().toString().trim())
					|| "".equals(edit_newpassword.getText().toString())
					|| "".equals(edit_affirmpassword.getText().toString()
							.trim())) {
				Toast.makeText(ComChangepasswordActivity.this, "密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (edit_oldpassword.getText().toString().length() >= 6
					&& edit_newpassword.getText().toString().trim().length() >= 6
					&& edit_affirmpassword.getText().toString().trim()
							.length() >= 6) {
				// Compared after trimming, so " abcdef" and "abcdef" count as equal, and getdata
				// sends those trimmed values.
				if (!edit_affirmpassword.getText().toString().trim()
						.equals(edit_newpassword.getText().toString().trim())) {
					Toast.makeText(ComChangepasswordActivity.this,
							"两次密码输入的不一样", Toast.LENGTH_SHORT).show();
				} else {
					getdata();
				}
			} else {
				Toast.makeText(ComChangepasswordActivity.this, "请最少输入六位数的密码",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back only finishes this screen; unlike the certification screen it starts no other
			// activity.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
    protected void onResume() {
        super.onResume();
        // Logs 统计
        JPushInterface.onResume(this);
        titlebar.setBackgroundColor(this.getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs 统计
        JPushInterface.onPause(this);
    }
	class myHandler extends Handler{
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				Toast.makeText(ComChangepasswordActivity.this, "密码修改成功,请用新密码重新登陆。。。", Toast.LENGTH_SHORT).show();
				SharedPreferences userInfo = getSharedPreferences("user_info",
						Context.MODE_PRIVATE);
				// Removes only the saved password and writes it at once with commit; the username
				// stays in user_info.
				userInfo.edit().remove("userpwd").commit();
				Intent intent = new Intent(ComChangepasswordActivity.this,LoginActivity.class);
				// LoginActivity gets three fixed string extras, and startActivity is called
				// without finishing this screen.
				Bundle bundle = new Bundle();
				bundle.putString("apply_for", "yes_no");
				bundle.putString("resume", "0");
				bundle.putString("id", "nos");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 2:	
				SysApplication.pd.dismiss();
				Toast.makeText(ComChangepasswordActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			
			}
		}
	}
}
