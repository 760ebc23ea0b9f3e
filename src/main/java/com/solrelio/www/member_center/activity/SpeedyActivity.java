/*
 * Logs a user in with a phone number and an SMS code. getCodeResult posts the mobile number and
 * the stored push registration id with act "send_code". When that succeeds, TimeCount locks the
 * button for 60 seconds. getResult posts the code and the mobile number with act "phone_login".
 * When that succeeds, it parses "data" into Datas, saves the username and opens a screen chosen by
 * user type and profile state. Both callbacks report through myHandler: what 2 for errors, 3 for
 * code sent and 4 for login. They share the errormsg field and the static SysApplication.pd
 * dialog, which the handler dismisses.
 */
package com.solrelio.www.member_center.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.bean.Datas;
import com.solrelio.www.company_center.activity.CompanyCenterActivity;
import com.solrelio.www.company_center.activity.CreateCompanyCenterActivity;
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
 * 极速登陆
 * */
public class SpeedyActivity extends Activity implements View.OnClickListener {
	private EditText center_edt_mobile, center_import_code;
	private TextView center_gain_code, center_submit;
	private ImageView center_btn_del;
	private TimeCount time;
	private JSONObject jsonObject;
	private String errormsg;
	SharedPreferences preferences;
	private SharedPreferences userInfo;
	private String usernames, userpwds, reg_id;
	private TextView title_txt;
	private ImageView title_img;
	private MyLoadingDialog pd;
	private Datas datas;
	private LinearLayout titlebar;
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apeedy_log);
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		// The registration id lives in a separate "user_info_id" preferences file and is "" if it
		// was never saved. It is sent as "imei" when requesting a code.
		preferences = this.getSharedPreferences("user_info_id", Context.MODE_PRIVATE);
		reg_id = preferences.getString("reg_id", "");
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	public void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_img = (ImageView) findViewById(R.id.back);
		center_edt_mobile = (EditText) findViewById(R.id.center_edt_mobile);
		center_import_code = (EditText) findViewById(R.id.center_import_code);
		center_gain_code = (TextView) findViewById(R.id.center_gain_code);
		center_submit = (TextView) findViewById(R.id.center_submit);
		center_btn_del = (ImageView) findViewById(R.id.center_btn_del);
		ChangeEditImg.editimg(center_import_code,center_btn_del);
		title_img.setVisibility(View.VISIBLE);
		center_gain_code.setOnClickListener(this);
		center_submit.setOnClickListener(this);
		center_btn_del.setOnClickListener(this);
		// 60000 ms in total with a tick every 1000 ms, so the button counts down from about 59
		// seconds to 0 before onFinish.
		time = new TimeCount(60000, 1000);
		title_txt.setText("快捷登录");
		title_img.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.center_gain_code :
				// Only the length is tested here. Exactly 11 characters passes; 10 or 12 shows the
				// toast.
				if (center_edt_mobile.getText().toString().length() == 11) {// 判断是否是手机号
					getCodeResult();
				} else {
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.center_btn_del :
				center_import_code.setText("");
				center_btn_del.setVisibility(View.INVISIBLE);
				break;
			case R.id.center_submit :
				// Any non-empty code is submitted; the server decides whether it is valid.
				if (center_import_code.getText().toString().length() == 0) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					getResult();
				}
				break;
			case R.id.back :
				finish();
				break;
			default :
				break;
		}
	}

	// 设置物理返回键功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	public void getResult() {
		// The dialog goes into the shared static slot so that myHandler can dismiss it for
		// whichever request finishes.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "login"));
		params.add(new BasicNameValuePair("act", "phone_login"));
		params.add(new BasicNameValuePair("verifycode", center_import_code.getText().toString().trim()));
		params.add(new BasicNameValuePair("mobile", center_edt_mobile.getText().toString().trim()));
		HttpUtil.doPostAsyn2(SpeedyActivity.this, "https://www.jobs.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if (status.equals("1")) {
						String data = jsonObject.getString("data");
						// datas is set before message 4 is sent, because the handler reads the
						// user type, profile and username from it.
						datas = JSON.parseObject(data, Datas.class);
						Message msg = new Message();
						msg.what = 4;
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("-----" + e.toString());
					// A parse failure becomes an ordinary what-2 error with a fixed text. The
					// dialog is still dismissed and the user sees a toast.
					errormsg = "数据解析失败，请稍后重试";
					myHandler.sendEmptyMessage(2);
				}
			}
		});
	}

	public void getCodeResult() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "login"));
		params.add(new BasicNameValuePair("imei", reg_id));
		// reg_type "3" and the registration id are sent with the send_code action.
		params.add(new BasicNameValuePair("reg_type", "3"));
		params.add(new BasicNameValuePair("act", "send_code"));
		params.add(new BasicNameValuePair("mobile", center_edt_mobile.getText().toString().trim()));
		HttpUtil.doPostAsyn2(SpeedyActivity.this, "https://www.jobs.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if (status.equals("1")) {
						Message msg = new Message();
						msg.what = 3;
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("-----" + e.toString());
					errormsg = "数据解析失败，请稍后重试";
					myHandler.sendEmptyMessage(2);
				}
			}
		});
	}

	/**
	 * Runs on the main thread. Each handled case dismisses the shared dialog before showing its
	 * result.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2 :
					SysApplication.pd.dismiss();
					Toast.makeText(SpeedyActivity.this, errormsg, Toast.LENGTH_SHORT).show();
					break;
				case 3 :
					SysApplication.pd.dismiss();
					// The countdown starts only after the server confirms that the code was sent.
					// A failed send leaves the button usable.
					time.start();
					Toast.makeText(SpeedyActivity.this, "验证码发送成功，请输入验证码", Toast.LENGTH_SHORT).show();
					break;
				case 4 :
					SysApplication.pd.dismiss();
					Toast.makeText(SpeedyActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
					userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
					// commit() writes synchronously. Only the username is replaced, and the stored
					// "userpwd" entry is left as it was.
					userInfo.edit().putString("username", datas.getUsername()).commit();
					// Utype "1" is a company: profile "1" opens CompanyCenterActivity and "0"
					// opens CreateCompanyCenterActivity. Utype "2" is a member: profile "1" opens
					// MemberCenterActivity and "0" opens CurriculumCenterActivity. Any other
					// combination starts nothing, and this screen is not finished in any branch.
					if ("1".equals(datas.getUtype()) || datas.getUtype() == "1") {// 企业
						if ("1".equals(datas.getProfile()) || datas.getProfile() == "1") {// 已建立
							Intent intent = new Intent(SpeedyActivity.this,
									CompanyCenterActivity.class);
							startActivity(intent);
						} else if ("0".equals(datas.getProfile())
								|| datas.getProfile() == "0") {// 未建立
							Intent intent = new Intent(SpeedyActivity.this,
									CreateCompanyCenterActivity.class);
							startActivity(intent);
						}
					} else if ("2".equals(datas.getUtype()) || datas.getUtype() == "2") {// 会员
						if ("1".equals(datas.getProfile()) || datas.getProfile() == "1") {// 已建立
							Intent intent = new Intent(SpeedyActivity.this,
									MemberCenterActivity.class);
							startActivity(intent);
						} else if ("0".equals(datas.getProfile())
								|| datas.getProfile() == "0") {// 未建立
							Intent intent = new Intent(SpeedyActivity.this,
									CurriculumCenterActivity.class);
							startActivity(intent);
						}
					}
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Drives the get-code button: it stays disabled while the timer runs and is enabled again when
	 * the timer ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// After the full minute the button becomes clickable again with a resend label.
			center_gain_code.setText("重新验证");
			center_gain_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the button disabled and shows whole seconds left. For example, 42700
			// ms / 1000 gives "42秒" by integer division.
			center_gain_code.setClickable(false);
			center_gain_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
