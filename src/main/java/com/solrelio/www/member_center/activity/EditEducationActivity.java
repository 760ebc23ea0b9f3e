/*
 * Edits one education entry of a resume. The entry's current values arrive as intent extras and
 * fill the form in initview. Start and end dates come from DatePickersDialog callbacks, and the
 * degree comes from EducationalTopAgeActivity through onActivityResult. Save checks that no field
 * is empty, then getData posts the form with mact "edit_resume_education" and the entry's eid. The
 * response is passed to myHandlers as code 1 (success: result 100 and finish) or code 2 (toast the
 * server's errormsg). A topdata value of "1" marks an ongoing entry, which is shown as 至-今 and
 * sent as a "todate" flag.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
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

public class EditEducationActivity extends Activity implements View.OnClickListener{
	private LinearLayout titlebar;
	private TextView title_save;
	private TextView title_txt;
	private ImageView title_img;
	private LinearLayout starttime;
	private TextView txt_starttime;
	private TextView txt_endtime;
	private LinearLayout endtime;
	private EditText edt_school;
	private TextView education_selecter;
	private LinearLayout education;
	private EditText edt_specialty;
	private ImageView img_close;
	private ImageView img_closes;
	private String starttimes;
	private String endtimes;
	private String school;
	private String special;
	/**
	 * Degree label shown when the screen opens.
	 */
	private String top_age;
	/**
	 * Holds the last "string_id" returned by the picker screen, for any result code.
	 */
	private String string_id;
	private String resune_id;
	/**
	 * Identifies which education entry the save overwrites.
	 */
	private String eid;
	private SharedPreferences userInfo;
	private String username;
	private String password;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	private String errormsg;
	/**
	 * "1" means the entry has no end date yet.
	 */
	private String topdata;
	/**
	 * Degree id sent as "education". It starts from the intent extra and is replaced only when the
	 * picker returns result code 100.
	 */
	private String education_selecter_id;
	private String view_id;
	private Handler myHandlers = new myHandlers();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_editeducation);
		starttimes = getIntent().getStringExtra("starttime");
		endtimes = getIntent().getStringExtra("endtime");
		school = getIntent().getStringExtra("school");
		top_age = getIntent().getStringExtra("top_age");
		special = getIntent().getStringExtra("special");
		eid = getIntent().getStringExtra("eid");
		// initview calls topdata.equals, so the caller has to supply this extra.
		topdata = getIntent().getStringExtra("topdata");
		resune_id = getIntent().getStringExtra("resune_id");
		education_selecter_id = getIntent().getStringExtra("education_selecter_id");
		initview();
		SysApplication.getInstance().addActivity(this); 
	}

	private void initview() {
		education_selecter = (TextView) findViewById(R.id.education_selecter);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		education = (LinearLayout) findViewById(R.id.education);
		starttime = (LinearLayout) findViewById(R.id.starttime);
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		edt_school = (EditText) findViewById(R.id.edt_school);
		edt_specialty = (EditText) findViewById(R.id.edt_specialty);
		endtime = (LinearLayout) findViewById(R.id.endtime);
		title_img = (ImageView) findViewById(R.id.back);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_closes = (ImageView) findViewById(R.id.img_closes);
		// Each text field is handed to ChangeEditImg together with the icon that clears it in
		// onClick.
		ChangeEditImg.editimg(edt_school, img_close);
		ChangeEditImg.editimg(edt_specialty, img_closes);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("修改教育经历");

		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		education.setOnClickListener(this);
		starttime.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_closes.setOnClickListener(this);
		endtime.setOnClickListener(this);
		txt_starttime.setText(starttimes);
		// For an ongoing entry the end-date field shows the marker text instead of endtimes.
		// getData later matches the same text to decide between "todate" and "endtime".
		if (topdata.equals("1")) {
			txt_endtime.setText("至-今");
		} else {
			txt_endtime.setText(endtimes);
		}
		edt_school.setText(school);
		education_selecter.setText(top_age);
		edt_specialty.setText(special);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.starttime:
			// The "start" mode dialog returns the chosen date as text through back, and that text
			// is later sent unchanged as "startime".
			DatePickersDialog dialog = new DatePickersDialog(this, "start",
					new DatePickersDialog.OnCustomDialogListener() {
						@Override
						public void back(String name) {
							Log.d("test", name + ".......");
							txt_starttime.setText(name);
						}
					});
			dialog.show();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.img_close:
			edt_school.setText("");
			// The icon is hidden after clearing because the field it clears is now empty.
			img_close.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_closes:
			edt_specialty.setText("");
			img_closes.setVisibility(View.INVISIBLE);
			break;
		case R.id.endtime:
			DatePickersDialog dialogs = new DatePickersDialog(this, "end",
					new DatePickersDialog.OnCustomDialogListener() {
						@Override
						public void back(String name) {
							Log.d("test", name + ".......");
							txt_endtime.setText(name);
						}
					});
			dialogs.show();
			break;
		case R.id.titlebar_save:
			// The fields are checked in screen order, and only the first empty one is reported.
			// The check compares the raw text, so a field holding only spaces passes it.
			if ("".equals(txt_starttime.getText().toString())) {
				Toast.makeText(EditEducationActivity.this, "请填写开始时间", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_endtime.getText().toString())) {
				Toast.makeText(EditEducationActivity.this, "请填写结束时间", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_school.getText().toString())) {
				Toast.makeText(EditEducationActivity.this, "请填写学校", Toast.LENGTH_SHORT).show();
			} else if ("".equals(education_selecter.getText().toString())) {
				Toast.makeText(EditEducationActivity.this, "请选择学历", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_specialty.getText().toString())) {
				Toast.makeText(EditEducationActivity.this, "请选择专业", Toast.LENGTH_SHORT).show();
			} else {
				getData();
			}
			break;
		case R.id.education:
			// Request code 10 is used here, but onActivityResult tells the two possible results
			// apart by result code, not request code.
			Intent intent = new Intent(this, EducationalTopAgeActivity.class);
			startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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

	private void getData() {
		// The login is read again on each save rather than once in onCreate.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "edit_resume_education"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", "save"));
		params.add(new BasicNameValuePair("startime", txt_starttime.getText().toString().trim()));
		params.add(new BasicNameValuePair("school", edt_school.getText().toString().trim()));
		params.add(new BasicNameValuePair("speciality", edt_specialty.getText().toString().trim()));
		params.add(new BasicNameValuePair("education", education_selecter_id));
		params.add(new BasicNameValuePair("education_cn", education_selecter.getText().toString().trim()));
		params.add(new BasicNameValuePair("eid", eid));
		// an ongoing entry is sent as a todate flag instead of an end time
		if ("至-今".equals(txt_endtime.getText().toString().trim())) {
			params.add(new BasicNameValuePair("todate", "1"));
		} else {
			params.add(new BasicNameValuePair("endtime", txt_endtime.getText().toString().trim()));
		}
		Log.d("test", "pid=="+resune_id +"\nstartime=="+txt_starttime.getText().toString().trim()
				+"\nend==="+txt_endtime.getText().toString().trim()
				+"\nschool=="+edt_school.getText().toString()
				+"\nspeciality=="+edt_specialty.getText().toString().trim()
				+"\neducation==="+education_selecter.getText().toString().trim()
				+"\neducation_cn=="+string_id
				+"\neid==="+eid);
		HttpUtil.doPostAsyn2(this, "https://www.jobs.example/phone/index.php", params,
				new com.solrelio.www.utils.HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							// The dialog is dismissed for any status that parses. Any status other
							// than "1" or "0" sends no message, so the form stays open.
							String str = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							if (str.equals("1")) {
								Message msg = new Message();
								msg.what = 1;
								myHandlers.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandlers.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	class myHandlers extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(EditEducationActivity.this, "成功保存教育经历", Toast.LENGTH_SHORT).show();
				// Result code 100 tells the calling screen that the entry was saved.
				setResult(100);
				finish();
				break;
			case 2:
				Toast.makeText(EditEducationActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker returns the label as "string_vaule" and its id as "string_id".
		String vaule = data.getExtras().getString("string_vaule");
		string_id = data.getExtras().getString("string_id");
		switch (resultCode) {
		// For result 100 the label is shown, and the id is kept so getData sends it as
		// "education".
		case 100:
			education_selecter.setText(vaule);
			education_selecter_id = string_id;
			break;
		// For result 200 only the specialty text is filled; no id is kept for it.
		case 200:
			edt_specialty.setText(vaule);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
