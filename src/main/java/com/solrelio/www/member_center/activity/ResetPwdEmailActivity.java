/*
 * Lets a user set a new password for the account whose address arrives in the "mobile" extra. Both
 * password fields are trimmed and posted asynchronously, and the JSON reply is turned into a
 * Handler message. Status "1" closes the loading dialog and shows a success dialog; answering it
 * with "yes" opens LoginActivity. Status "0" shows the server's errormsg as a toast. The loading
 * dialog sits in the static SysApplication.pd field: getResult creates it and myHandler_2
 * dismisses it.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrelio.www.R;
import com.solrelio.www.net.SetDialog_Forget_Pwd;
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

/**
 * 邮件修改密码
 *
 */
public class ResetPwdEmailActivity extends Activity implements View.OnClickListener{
	//返回
	private ImageView title_img;
	//立即提交
	private TextView  txt_submit;
	//标题
	private TextView  title_txt;
	//标题栏
	private LinearLayout titlebar;
	//设置密码/密码确认
	private EditText  edt_1,edt_2;
	//删除按钮
	private ImageView img_1,img_2;
	//网络返回成功为1
	private JSONObject jsonObject;
	/**
	 * The callback writes the server's error text here before it sends message 2, so the handler
	 * can read it when it builds the toast.
	 */
	private String errormsg;
	/**
	 * Created during construction with the no-argument Handler constructor, so it is bound to the
	 * main thread's Looper and handleMessage can touch views.
	 */
	private Handler myHandler_2 = new myHandler();

	//获取手机/邮件号码

	private String mobile;

	//等待进度条
	private MyLoadingDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_email);

		//接收关键字传过来的值
		mobile = getIntent().getStringExtra("mobile");


		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt=(TextView) findViewById(R.id.titlebar_txt);
		title_img=(ImageView) findViewById(R.id.back);

		img_1=(ImageView) findViewById(R.id.img_1);
		img_2=(ImageView) findViewById(R.id.img_2);

		edt_1=(EditText) findViewById(R.id.edt_1);
		edt_2=(EditText) findViewById(R.id.edt_2);

		txt_submit=(TextView) findViewById(R.id.txt_submit);

		// Pairs each field with its delete icon; the img_1 and img_2 cases in onClick clear the
		// field and hide the icon again.
		ChangeEditImg.editimg(edt_1, img_1);
		ChangeEditImg.editimg(edt_2, img_2);

		img_1.setOnClickListener(this);
		img_2.setOnClickListener(this);

		//显示返回键
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		txt_submit.setOnClickListener(this);
		//标题
		title_txt.setText("找回密码");

		// The colour resource id comes from SetTitleBackground; onResume applies it again each
		// time the screen returns.
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
		//改变标题背景
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.back:
				finish();
				break;
			//立即提交
			case R.id.txt_submit:
				getResult();
				break;
			//删除按钮
			case R.id.img_1:
				edt_1.setText("");
				img_1.setVisibility(View.INVISIBLE);
				break;

			case R.id.img_2:
				edt_2.setText("");
				img_2.setVisibility(View.INVISIBLE);
				break;
		}
	}

	public void getResult(){

		// Each submit replaces the shared SysApplication.pd dialog, and the handler dismisses
		// whichever dialog is stored there at that moment.
		SysApplication.pd = new MyLoadingDialog(ResetPwdEmailActivity.this);

		List<NameValuePair> params=new ArrayList<NameValuePair>();

		// mact, act and pact select the set-password action; the address from the intent is sent
		// under the key "email".
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "setpwd"));
		params.add(new BasicNameValuePair("act", "phone"));
		params.add(new BasicNameValuePair("pact", "set_password"));
		params.add(new BasicNameValuePair("password", edt_1.getText().toString().trim()));
		params.add(new BasicNameValuePair("password_two", edt_2.getText().toString().trim()));
		params.add(new BasicNameValuePair("email", mobile));
		// The callback only stores state and posts messages, so all UI changes happen in
		// myHandler_2.handleMessage.
		HttpUtil.doPostAsyn2(ResetPwdEmailActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {

				try {

					jsonObject = new JSONObject(result);

					String str = jsonObject.getString("status");

					// "1" maps to message 4 and "0" to message 2; any other status sends no
					// message at all.
					if(str.equals("1")){

						// getString throws if the reply has no "data" key, so a success reply
						// without it ends in the catch and sends no message.
						jsonObject.getString("data");
						Message msg = new Message();
						msg.what = 4;
						myHandler_2.sendMessage(msg);

					}

					//如果返回的是0；表示失败
					else if(str.equals("0")){
						errormsg = jsonObject.getString("errormsg");

						Message msg = new Message();
						msg.what = 2;
						myHandler_2.sendMessage(msg);
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON, or one without "status", is only logged
					// here.
					e.printStackTrace();
					System.out.println("-----"+e.toString());
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen here, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the main thread. Message 2 shows errormsg, and message 4 shows the success dialog;
	 * both first dismiss the shared loading dialog.
	 */
	class myHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				case 2:
					SysApplication.pd.dismiss();
					Toast.makeText(ResetPwdEmailActivity.this, errormsg, Toast.LENGTH_SHORT).show();
					break;

				case 4:
					//关闭等待
					SysApplication.pd.dismiss();
					//弹出自定义对话框
					SetDialog_Forget_Pwd dialog = new SetDialog_Forget_Pwd(ResetPwdEmailActivity.this, "重置密码成功，请重新登录", new SetDialog_Forget_Pwd.OnCustomDialogListener() {
						@Override
						public void back(final String str) {

							// Only a "yes" answer opens the login screen, with three fixed extras;
							// this activity is not finished here.
							if(str.equals("yes")){
								Intent intent = new Intent(ResetPwdEmailActivity.this, LoginActivity.class);
								Bundle myBundle = new Bundle();
								myBundle.putString("apply_for", "yes_no");
								myBundle.putString("resume", "0");
								myBundle.putString("id", "nos");
								intent.putExtras(myBundle);
								startActivity(intent);

							}
						}
					});
					dialog.show();
					break;



			}
		}
	}

	/**
	 * Applies the title colour again each time the activity comes back to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//改变标题背景
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
}
