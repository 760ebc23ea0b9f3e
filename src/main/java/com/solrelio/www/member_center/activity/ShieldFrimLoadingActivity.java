/*
 * Lets a logged-in member add a company keyword to the block list of one resume. onCreate reads
 * the saved username and password from the "user_info" preferences and the resume id from the
 * "resume" intent extra. Tapping the confirm button with a non-empty field sends these with the
 * keyword to the server through getdata. The callback reads the JSON "status" and passes the
 * outcome to myHandler. Status "1" opens ShieldFrimActivity for the same resume and closes this
 * screen; status "0" shows the server's errormsg.
 */
package com.solrelio.www.member_center.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.ChangeEditImg;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 屏蔽企业
 *
 * */
public class ShieldFrimLoadingActivity extends Activity implements View.OnClickListener {
	private LinearLayout titlebar;
	private TextView titlebar_txt, titlebar_save;
	private EditText edit_name;
	private ImageView back, img_close;
	private MyLoadingDialog pd;
	/**
	 * Credentials and the resume id are read once in onCreate. pid is sent to the server and also
	 * handed on to the next screen.
	 */
	private String usernames, userpwds, pid, errormsg;
	private JSONObject jsonObject;
	private SharedPreferences userInfo;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread. Messages sent from the request callback are therefore handled on the UI thread.
	 */
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shield_frim_loding);
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		// getStringExtra returns null when the caller did not put a "resume" extra.
		pid = getIntent().getStringExtra("resume");
		init();
		SysApplication.getInstance().addActivity(this);
	}

	@SuppressLint("NewApi")
	public void init() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		edit_name = (EditText) findViewById(R.id.edit_name);
		img_close = (ImageView) findViewById(R.id.img_close);
		ChangeEditImg.editimg(edit_name, img_close);
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		titlebar_save.setOnClickListener(this);
		back.setOnClickListener(this);
		img_close.setOnClickListener(this);
		titlebar_txt.setText("屏蔽企业");
		titlebar_save.setText("确定");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The title colour comes from SetTitleBackground. onResume applies it again, so a colour
		// changed elsewhere shows when the user returns.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back :
				finish();
				break;
			case R.id.img_close :
				edit_name.setText("");
				// Clearing the text also hides the clear icon.
				img_close.setVisibility(View.INVISIBLE);
				break;
			case R.id.titlebar_save :
				// An empty field only shows a toast and sends nothing.
				if (edit_name.getText().toString().length() == 0) {
					Toast.makeText(this, "请输入你要屏蔽的企业名称。。。", Toast.LENGTH_SHORT).show();
				} else {
					getdata();
				}
				break;
			default :
				break;
		}
	}

	// 设置物理返回键功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event is still passed to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	private void getdata() {
		// The loading dialog is kept in the shared static SysApplication.pd so the callback can
		// dismiss it.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("mact", "shield_company"));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("act", "add"));
		// The keyword is trimmed before sending, and act "add" with mact "shield_company" selects
		// the add operation on the server.
		params.add(new BasicNameValuePair("comkeyword", edit_name.getText().toString().trim()));

		Log.d("test", "pid====" + pid + "\n" + edit_name.getText().toString() + "\n" + usernames);
		HttpUtil.doPostAsyn2(this, "https://www.jobs.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					// The dialog is dismissed only after "status" is read. A body that is not
					// JSON, or has no status, throws before this line, and the dialog stays open.
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
						// errormsg is stored in the field before the message is sent, because the
						// handler reads it from there.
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

	/**
	 * what 1 means the keyword was added, and what 2 means the server refused it with errormsg.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1 :
					Toast.makeText(ShieldFrimLoadingActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ShieldFrimLoadingActivity.this,
							ShieldFrimActivity.class);
					// The same resume id is forwarded. finish() removes this screen, so going back
					// from the list does not return to the input form.
					intent.putExtra("resume", pid);
					startActivity(intent);
					finish();
					break;
				case 2 :
					Toast.makeText(ShieldFrimLoadingActivity.this, errormsg, Toast.LENGTH_SHORT).show();
					break;
				default :
					break;
			}
		}
	}
}
