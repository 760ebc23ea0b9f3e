/*
 * Runs the mobile-number verification screen for a company account: on start it fetches the
 * current verification state, then lets the user request an SMS code for a typed number and submit
 * that code. Fetching state, sending a code and checking the code are three POSTs to one endpoint
 * that share mact and the stored login credentials and differ only in act and one extra field.
 * Each network callback parses the JSON reply, stores data or error text in fields, and posts a
 * numbered message. myHandler reads those fields to update views, dismiss the shared loading
 * dialog, start the resend countdown or go back to the company center.
 */
package com.solrelio.www.company_center.activity;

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
import com.solrelio.www.member_center.bean.MobileAduit;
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

public class ComCertificationActivity extends Activity implements View.OnClickListener {

	private TextView center_gain_code,center_submit;
	private EditText center_edt_mobile,center_import_code;
	private ImageView title_img,center_btn_del;
	private TextView title_txt,txt;
	private LinearLayout titlebar;
	private SharedPreferences userInfo;
	private String usernames,userpwds;
	/**
	 * Locks the get-code button for 60 seconds after a code is sent; it is created once in
	 * initview and started only by message 3.
	 */
	private TimeCount time;
	/**
	 * Set by the getGetResult callback just before message 1 is posted; handleMessage case 1 reads
	 * it, so it stays null until a fetch succeeds.
	 */
	private MobileAduit mobileAduit;
	private JSONObject jsonObject;
	/**
	 * Created while the Activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage may touch views.
	 */
	private Handler myHandler = new myHandler();
	/**
	 * Server error text shared by all three requests; each callback sets it right before posting
	 * message 2, which shows it.
	 */
	private String errormsg;
	private MyLoadingDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_certification);
		// The stored credentials default to empty strings when absent and are sent with every
		// request on this screen.
		userInfo=getSharedPreferences("user_info", MODE_PRIVATE);
		usernames=userInfo.getString("username", "");
		userpwds=userInfo.getString("userpwd", "");
		Log.d("test", "usernames==="+usernames);
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt=(TextView) findViewById(R.id.titlebar_txt);
		txt=(TextView) findViewById(R.id.txtview);
		center_edt_mobile=(EditText) findViewById(R.id.center_edt_mobile);
		center_import_code=(EditText) findViewById(R.id.center_import_code);
		center_btn_del=(ImageView) findViewById(R.id.center_btn_del);
		title_img=(ImageView) findViewById(R.id.back);	
		center_submit=(TextView) findViewById(R.id.center_submit);
		title_img.setVisibility(View.VISIBLE);
		ChangeEditImg.editimg(center_edt_mobile, center_btn_del);

		title_img.setOnClickListener(this);
		center_btn_del.setOnClickListener(this);
		center_submit.setOnClickListener(this);
		title_txt.setText("手机认证");
		center_gain_code=(TextView) findViewById(R.id.center_gain_code);
		center_gain_code.setOnClickListener(this);
		// 60000 ms in total with 1000 ms ticks, so the button label counts down one second at a
		// time.
		time = new TimeCount(60000, 1000);
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(this.getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		// Loads the current number and state once the views exist, because message 1 writes into
		// center_edt_mobile, txt and title_txt.
		getGetResult();
	}
	/**
	 * Requests the account's current mobile and its audit flag (act=get). Status "1" parses the
	 * data object into mobileAduit and posts 1; status "0" stores errormsg and posts 2; any other
	 * status posts nothing. A reply that is not JSON or lacks status is only logged.
	 */
	public void getGetResult(){
		// Replaces the shared static dialog that handleMessage dismisses, so the handler always
		// dismisses the dialog of the most recent request.
		SysApplication.pd=new MyLoadingDialog(ComCertificationActivity.this);
		List< NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","123456"));
		params.add(new BasicNameValuePair("mact","com_verify"));           
		params.add(new BasicNameValuePair("username",usernames));         
		params.add(new BasicNameValuePair("userpwd",userpwds));          
		params.add(new BasicNameValuePair("act","get"));           
		
		HttpUtil.doPostAsyn2(ComCertificationActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject=new JSONObject(result);
					String str=null;
					str=jsonObject.getString("status");
					if(str.equals("1")){	
						String data=jsonObject.getString("data");
						mobileAduit=JSON.parseObject(data, MobileAduit.class);
						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);
					}else if(str.equals("0")){
						errormsg=jsonObject.getString("errormsg");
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
	 * Asks the server to send a code to the typed number (act=send_code). Success posts 3, which
	 * starts the countdown; status "0" posts 2 with the server's message.
	 */
	public void getCodeResult(){
		SysApplication.pd=new MyLoadingDialog(ComCertificationActivity.this);
		List< NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","123456"));
		params.add(new BasicNameValuePair("mact","com_verify"));           
		params.add(new BasicNameValuePair("username",usernames));         
		params.add(new BasicNameValuePair("userpwd",userpwds));          
		params.add(new BasicNameValuePair("act","send_code"));           
		// The number is trimmed the same way as in the onClick length check, so the sent value is
		// the one that passed validation.
		params.add(new BasicNameValuePair("mobile",center_edt_mobile.getText().toString().trim()));           
		
		
		HttpUtil.doPostAsyn2(ComCertificationActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject=new JSONObject(result);
					String str=null;
					str=jsonObject.getString("status");
					if(str.equals("1")){
						Message msg = new Message();
						msg.what = 3;
						myHandler.sendMessage(msg);
					}else if(str.equals("0")){
						errormsg=jsonObject.getString("errormsg");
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
	 * Submits the typed code (act=verify_code) without the mobile field. Success posts 4, which
	 * refreshes the state and returns to the company center; status "0" posts 2.
	 */
	public void getResult(){
		SysApplication.pd=new MyLoadingDialog(ComCertificationActivity.this);
		List< NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","123456"));
		params.add(new BasicNameValuePair("mact","com_verify"));           
		params.add(new BasicNameValuePair("username",usernames));         
		params.add(new BasicNameValuePair("userpwd",userpwds));          
		params.add(new BasicNameValuePair("act","verify_code"));           
		params.add(new BasicNameValuePair("verifycode",center_import_code.getText().toString().trim()));           
		
		
		HttpUtil.doPostAsyn2(ComCertificationActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject=new JSONObject(result);
					String str=null;
					str=jsonObject.getString("status");
					if(str.equals("1")){
						Message msg = new Message();
						msg.what = 4;
						myHandler.sendMessage(msg);
					}else if(str.equals("0")){
						errormsg=jsonObject.getString("errormsg");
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
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.center_gain_code:
			// Requires exactly 11 characters after trimming the ends; a 10-digit entry shows the
			// toast and sends nothing. Characters are not checked, so any 11 characters pass.
			if(center_edt_mobile.getText().toString().trim().length()!=11){           
				Toast.makeText(ComCertificationActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}else{
				getCodeResult();
			}	
			break;
		case R.id.center_btn_del:
			center_edt_mobile.setText("");
			center_btn_del.setVisibility(View.INVISIBLE);
			break;
		case R.id.center_submit:
			// Submit needs an 11-character number and a non-empty code, although getResult sends
			// only the code.
			if(center_edt_mobile.getText().toString().trim().length()!=11||"".equals(center_import_code.getText().toString().trim())){
				Toast.makeText(ComCertificationActivity.this, "请输入正确的信息", Toast.LENGTH_SHORT).show();
			}else{
				getResult();
			}
			break;
		// Back starts CompanyCenterActivity explicitly and finishes this screen, the same as the
		// hardware back key in onKeyDown.
		case R.id.back:
			Intent intent=new Intent(ComCertificationActivity.this,CompanyCenterActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	// 返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent=new Intent(ComCertificationActivity.this,CompanyCenterActivity.class);
				startActivity(intent);
				finish();
			}
			// The key event is still passed to the superclass after the company center has been
			// started.
			return super.onKeyDown(keyCode, event);
		}
		@Override
	    protected void onResume() {
	        super.onResume();
	        // Logs 统计
	        JPushInterface.onResume(this);
	        // Applies the title colour again, so a colour chosen on another screen shows on return
	        // here.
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
				center_edt_mobile.setText(mobileAduit.getMobile());
				// Per the texts shown, "0" is an unverified number and "1" an already verified
				// one, where the title changes too; any other value leaves txt unchanged.
				if(mobileAduit.getMobile_audit().equals("0")){
					txt.setText("手机号便于登录和接受HR来电，成功后，请使用手机号登录 ");				
				}else if(mobileAduit.getMobile_audit().equals("1")){
					txt.setText("你已经认证过手机号，更改号码后需要用新手机号登录");
					title_txt.setText("更改手机认证");
				}
				break;
			case 2:	
				SysApplication.pd.dismiss();
				Toast.makeText(ComCertificationActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				// Starts the 60-second lock; from then on each tick keeps the button unclickable.
				time.start();
				Toast.makeText(ComCertificationActivity.this, "验证码发送成功，请输入验证码", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				SysApplication.pd.dismiss();
				Toast.makeText(ComCertificationActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
				getGetResult();
				Intent intent=new Intent(ComCertificationActivity.this,CompanyCenterActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	}
	/**
	 * onTick shows the whole seconds left using integer division: 59500 ms becomes "59秒" and 999
	 * ms becomes "0秒". onFinish sets the resend text and makes the button clickable again.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
	
		@Override
		public void onFinish() {//计时器计时完成时回调
			center_gain_code.setText("重新验证");
			center_gain_code.setClickable(true);//计时完成后可点击
		}
	
		@Override
		public void onTick(long millisUntilFinished) {//计时开始中回调
			center_gain_code.setClickable(false);//计时中不能点击
			center_gain_code.setText(millisUntilFinished / 1000 + "秒");//显示剩余时间
		}
	
	}
}
