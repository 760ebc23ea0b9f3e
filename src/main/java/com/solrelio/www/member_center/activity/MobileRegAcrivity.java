/*
 * Registers a new account by mobile number in two steps: the user first requests an SMS code for
 * the phone number, then submits the phone number, code and password. Both requests post form
 * parameters through HttpUtil, and their callbacks store results in fields and post codes to
 * myHandler (2 server error, 3 code sent, 4 registered). The account type arrives as the "class"
 * intent extra, is sent as utype, and is handed back to RegActivity when the user leaves. On
 * success the phone number and password are saved to the "user_info" preferences, and the next
 * screen is chosen from the returned utype.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class MobileRegAcrivity extends Activity implements View.OnClickListener {

	private ImageView img_back;
	private TextView titlebar_txt;
	private TextView center_gain_code;
	private LinearLayout liner_reg;
	/**
	 * cla is the "class" intent extra, sent as utype and passed back to RegActivity; reg_id comes
	 * from the "user_info_id" preferences and is sent as imei.
	 */
	private String cla, reg_id;
	SharedPreferences preferences;
	private EditText edt_1, edt_2, edt_3;
	/**
	 * Built during field initialisation, so it uses the looper of the thread that creates the
	 * activity; the request callbacks reach the UI only through it.
	 */
	private Handler myHandler = new myHandler();
	private ImageView img_c1, img_c2;
	/**
	 * jsonObject, errormsg and datas are written by the callbacks before a message is sent, and
	 * handleMessage reads errormsg and datas when it runs.
	 */
	private JSONObject jsonObject;
	private String errormsg;
	private Datas datas;
	private SharedPreferences userInfo;
	private TimeCount time;
	private MyLoadingDialog pd;
private LinearLayout titlebar;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_reg);
		cla = getIntent().getStringExtra("class");
		Log.d("test", "cla顶顶顶顶顶顶顶顶顶==============" + cla);
		preferences = getSharedPreferences("user_info_id", Activity.MODE_PRIVATE);
		// Defaults to an empty string when no reg_id has been stored.
		reg_id = preferences.getString("reg_id", "");

		initview();

	}

	public void initview() {
		img_back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		center_gain_code = (TextView) findViewById(R.id.center_gain_code);
		liner_reg = (LinearLayout) findViewById(R.id.liner_reg);
		edt_1 = (EditText) findViewById(R.id.edt_1);
		edt_2 = (EditText) findViewById(R.id.edt_2);
		edt_3 = (EditText) findViewById(R.id.edt_3);

		// 清除当前输入文本
		img_c1 = (ImageView) findViewById(R.id.img_c1);
		img_c2 = (ImageView) findViewById(R.id.img_c2);

		// Pairs each field with its clear icon; tapping the icon is handled in onClick, which
		// empties the field and hides the icon.
		ChangeEditImg.editimg(edt_2, img_c1);

		ChangeEditImg.editimg(edt_3, img_c2);

		img_back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("手机注册");

		img_back.setOnClickListener(this);
		img_c1.setOnClickListener(this);
		img_c2.setOnClickListener(this);
		liner_reg.setOnClickListener(this);
		center_gain_code.setOnClickListener(this);

		// Runs for 60000 ms in 1000 ms ticks, so the first tick near 60000 ms shows "60秒", and the
		// code button stays unclickable until onFinish.
		time = new TimeCount(60000, 1000);// 确定间隔为1秒
		
		// 页头
				titlebar = (LinearLayout) findViewById(R.id.titlebar);
				// The title colour is applied here and again in onResume, so a colour changed on
				// another screen shows on return.
				titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back does not simply finish: it reopens RegActivity with the same class extra.
		case R.id.back:
			Intent intent = new Intent(MobileRegAcrivity.this, RegActivity.class);
			intent.putExtra("class", cla);
			startActivity(intent);
			finish();
			break;
		case R.id.liner_reg:

			// Fields are checked in order (phone, code, password); the first empty one shows a
			// toast and break leaves the switch, so getResult runs only when all three are
			// non-empty.
			if ("".equals(edt_1.getText().toString())) {
				Toast.makeText(MobileRegAcrivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				break;
			}

			if ("".equals(edt_2.getText().toString())) {
				Toast.makeText(MobileRegAcrivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
				break;
			}

			if ("".equals(edt_3.getText().toString())) {
				Toast.makeText(MobileRegAcrivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			}

			getResult();

			break;
		case R.id.img_c1:
			edt_2.setText("");
			img_c1.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_c2:
			edt_3.setText("");
			img_c2.setVisibility(View.INVISIBLE);
			break;
		case R.id.center_gain_code:
			// Only the length is checked: exactly 11 characters are required before a code is
			// requested.
			if (edt_1.getText().toString().length() != 11) {
				Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			getCodeResult();
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the title bar back button, then still passes the
		// event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(MobileRegAcrivity.this, RegActivity.class);
			intent.putExtra("class", cla);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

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
		// The dialog is kept in the static SysApplication.pd, and each handler case dismisses
		// whichever dialog is stored there.
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "reg"));
		params.add(new BasicNameValuePair("imei", reg_id));
		params.add(new BasicNameValuePair("reg_type", "3"));
		params.add(new BasicNameValuePair("utype", cla));
		// act selects registration here, while getCodeResult sends send_code to the same URL.
		params.add(new BasicNameValuePair("act", "phone_reg"));
		params.add(new BasicNameValuePair("verifycode", edt_2.getText().toString().trim()));
		params.add(new BasicNameValuePair("mobile", edt_1.getText().toString().trim()));
		params.add(new BasicNameValuePair("password", edt_3.getText().toString().trim()));

		HttpUtil.doPostAsyn2(MobileRegAcrivity.this, "https://www.recruit-app.example/phone/index.php", params,
				new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						// Status "1" parses data into Datas and sends 4, and status "0" keeps
						// errormsg and sends 2. Any other status, or malformed JSON, only prints
						// the stack trace and sends no message.
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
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
						}
					}
				});
	}

	/**
	 * Requests an SMS code for the number in edt_1. On status "1" it sends 3, which starts the
	 * countdown, and on "0" it sends 2 with the server's errormsg.
	 */
	public void getCodeResult() {
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "reg"));
		params.add(new BasicNameValuePair("utype", cla));
		params.add(new BasicNameValuePair("act", "send_code"));
		params.add(new BasicNameValuePair("mobile", edt_1.getText().toString().trim()));
		
		HttpUtil.doPostAsyn2(MobileRegAcrivity.this, "https://www.recruit-app.example/phone/index.php", params,
				new HttpUtil.CallBack() {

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
						}
					}
				});

	}

	/******************************************************
	 * 获取网络请求数据Handler
	 ******************************************************/

	class myHandler extends Handler {
		/**
		 * Every case dismisses the loading dialog before updating the UI.
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(MobileRegAcrivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				// 开始计时
				time.start();
				Toast.makeText(MobileRegAcrivity.this, "验证码发送成功，请输入验证码", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				SysApplication.pd.dismiss();
				Toast.makeText(MobileRegAcrivity.this, "验证成功", Toast.LENGTH_SHORT).show();
				// Each value goes through its own editor and commit, which writes to storage
				// synchronously, so both values are saved before the next screen starts.
				userInfo = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
				userInfo.edit().putString("username", edt_1.getText().toString().trim()).commit();
				userInfo.edit().putString("userpwd", edt_3.getText().toString().trim()).commit();

				// utype "1" opens CreateCompanyCenterActivity and "2" opens
				// CurriculumCenterActivity; any other value starts nothing, and this screen stays
				// open.
				if ("1".equals(datas.getUtype()) || datas.getUtype() == "1") {
					Intent intent = new Intent(MobileRegAcrivity.this, CreateCompanyCenterActivity.class);
					MobileRegAcrivity.this.startActivity(intent);
				} else if ("2".equals(datas.getUtype()) || datas.getUtype() == "2") {
					Intent intent = new Intent(MobileRegAcrivity.this, CurriculumCenterActivity.class);
					MobileRegAcrivity.this.startActivity(intent);
				}

				break;
			}
		}
	}

	/**
	 * onTick keeps the code button disabled and shows the seconds left, and onFinish enables it
	 * again with a resend label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			center_gain_code.setText("重新验证");
			center_gain_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			center_gain_code.setClickable(false);
			// Integer division drops the fraction, so 45500 ms shows as "45秒".
			center_gain_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
