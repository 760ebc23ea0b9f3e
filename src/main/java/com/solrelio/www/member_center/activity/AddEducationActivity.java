/*
 * Lets a signed-in member add one education entry to a resume and post it to the server. onCreate
 * reads the resume id from the launching intent and the stored username and password, then routes
 * every tappable view to onClick. Picker screens return the education level and the major through
 * onActivityResult, and date dialogs fill the start and end labels. Save checks the date, school
 * and major fields before getData builds the form and posts it asynchronously. The callback reads
 * the JSON status and hands the outcome to myHandler, which shows a toast and, on success, opens
 * the education list and closes this screen.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.solrelio.www.R;
import com.solrelio.www.net.DatePickersDialog;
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
 * 添加教育经历
 */
public class AddEducationActivity extends Activity implements View.OnClickListener {
	private LinearLayout education, starttime, endtime, trade, titlebar;
	private TextView txt_starttime, txt_endtime, education_selecter, title_save, title_txt;
	private MyLoadingDialog pd;
	private EditText edt_school;
	private TextView edt_specialty;
	private SharedPreferences userInfo;
	private ImageView img_close, img_closes, title_img;
	private JSONObject jsonObject;
	/**
	 * string_id holds the id from the latest picker result of either kind, while
	 * education_selecter_id is set only by the level picker and is what the request sends as
	 * education.
	 */
	private String username, password,string_id, errormsg, resune_id,specialty_selecter_id,education_selecter_id;
	/**
	 * The no-argument Handler binds to the thread that builds the activity, which is the main
	 * thread, so the network callback uses it to run toasts and navigation there.
	 */
	private Handler myHandler = new myHandler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_addeducation);
		// The extra key "resune_id" must match the caller's; the value is sent as pid in the save
		// request.
		resune_id=getIntent().getStringExtra("resune_id");
		// Credentials are read once here; a missing key yields an empty string, which is sent as
		// is.
		userInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		education_selecter = (TextView) findViewById(R.id.education_selecter);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		education = (LinearLayout) findViewById(R.id.education);
		starttime = (LinearLayout) findViewById(R.id.starttime);
		trade = (LinearLayout) findViewById(R.id.trade);
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		edt_school = (EditText) findViewById(R.id.edt_school);
		edt_specialty = (TextView) findViewById(R.id.edt_specialty);
		endtime = (LinearLayout) findViewById(R.id.endtime);
		title_img = (ImageView) findViewById(R.id.back);
		img_close = (ImageView) findViewById(R.id.img_close);
		ChangeEditImg.editimg(edt_school, img_close);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("添加教育经历");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The colour resource comes from SetTitleBackground; onResume applies it again so the bar
		// is current each time the screen returns to the front.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		education.setOnClickListener(this);
		starttime.setOnClickListener(this);
		endtime.setOnClickListener(this);
		img_close.setOnClickListener(this);
		trade.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.education:
			Intent it1 = new Intent(this, EducationalTopAgeActivity.class);
			// onActivityResult switches on the result code (100 for the level), not on this
			// request code.
			startActivityForResult(it1, 10);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.starttime:
			// The "start" or "end" mode string goes to the dialog, and the text it returns is
			// written straight into the label.
			DatePickersDialog datepicker=new DatePickersDialog(this,"start",new DatePickersDialog.OnCustomDialogListener() {
				
				@Override
				public void back(String str) {
					Log.d("test", str+".......");
					txt_starttime.setText(str);
				}
			});
			datepicker.show();
			break;
		case R.id.endtime:
			DatePickersDialog datepicker1=new DatePickersDialog(this,"end",new DatePickersDialog.OnCustomDialogListener() {
				
				@Override
				public void back(String str) {
					Log.d("test", str+".......");
					txt_endtime.setText(str);
				}
			});
			datepicker1.show();
			break;
		case R.id.img_close:
			edt_school.setText("");
			img_close.setVisibility(View.INVISIBLE);
			break;
		case R.id.trade:
			Intent it = new Intent(this, MajorClassAgeActivity.class);
			// The major picker's answer is matched by result code 200 in onActivityResult.
			startActivityForResult(it, 200);
			break;
		case R.id.titlebar_save:
			// 进一步的判断输入还是否合法
			if ("".equals(txt_starttime.getText().toString()) || "".equals(txt_endtime.getText().toString())
					|| "".equals(edt_school.getText().toString()) || "".equals(edt_specialty.getText().toString())
					|| "".equals(edt_specialty.getText().toString())) {
				// Only an exactly empty text fails here; a field of spaces passes this check, yet
				// its trimmed, empty value is what gets sent.
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			} else {
				getData();
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		// The dialog is stored in the shared SysApplication.pd field so the response callback can
		// dismiss it.
		SysApplication.pd = new MyLoadingDialog(AddEducationActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "edit_resume_education"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", "add"));
		params.add(new BasicNameValuePair("startime", txt_starttime.getText().toString().trim()));
		params.add(new BasicNameValuePair("school", edt_school.getText().toString().trim()));
		params.add(new BasicNameValuePair("speciality", edt_specialty.getText().toString().trim()));
		params.add(new BasicNameValuePair("education", education_selecter_id));
		params.add(new BasicNameValuePair("education_cn", education_selecter.getText().toString().trim()));
		// The end label "至-今" means the study is ongoing, so the request carries todate=1 and no
		// endtime; any other text is sent trimmed as endtime.
		if("至-今".equals(txt_endtime.getText().toString().trim()))
		{
			params.add(new BasicNameValuePair("todate", "1"));
		}else{
			params.add(new BasicNameValuePair("endtime", txt_endtime.getText().toString().trim()));
		}
		Log.d("test", "username==" + username + "\nresune_id=="+resune_id
				+"\nstartime=="+txt_starttime.getText().toString()+"\nendtime=="+txt_endtime.getText().toString().trim()
				+"\nschool=="+edt_school.getText().toString().trim()+"\nspeciality=="+edt_specialty.getText().toString().trim()
				+"\neducation===" + education_selecter.getText().toString().trim()				
				+"\neducation_cn=="+string_id);
		// The response string arrives in onRequestComplete; the UI work is posted to myHandler
		// rather than done in the callback.
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					// Status "1" sends message 1 and "0" sends message 3 after saving errormsg;
					// any other status sends nothing. If parsing throws, the trace is printed and
					// the dialog is left open.
					String status = jsonObject.getString("status");
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
						// errormsg is kept in a field because the handler reads it later when it
						// shows message 3.
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 3;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// The back key calls finish, and the event still goes to the default handling.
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers reply with string_vaule and string_id extras. Result code 100 sets the
		// level label and its id; 200 sets only the major label, so the major's id is not sent.
		String vaule=data.getExtras().getString("string_vaule");
		string_id=data.getExtras().getString("string_id");
		switch (resultCode) {
		case 100:
			education_selecter.setText(vaule);	
			education_selecter_id=string_id;
			break;
		case 200:
			
			edt_specialty.setText(vaule);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	class myHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				//成功添加 则跳转页面
				Toast.makeText(AddEducationActivity.this, "成功添加教育经历",
						Toast.LENGTH_SHORT).show();
				// The resume id goes to the list screen under the key "resune", not "resune_id",
				// and this screen finishes so it is not left on the back stack.
				Intent intent=new Intent(AddEducationActivity.this,EducationActivity.class);
				intent.putExtra("resune", resune_id);
				startActivity(intent);
				finish();
				break;
			case 3:
				Toast.makeText(AddEducationActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
