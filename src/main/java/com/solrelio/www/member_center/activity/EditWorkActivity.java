/*
 * Lets a member edit one work-history entry of a résumé. onCreate takes the entry's values from
 * the Intent, and initview fills the form with them and sends clicks to onClick. Start and end
 * dates come from DatePickersDialog, while the position and duty text come back from
 * FunctionActivity_one and JobMessageActivity through onActivityResult. Saving checks the fields
 * in order, then getData posts them; the reply is parsed in the HTTP callback and relayed to
 * myHandler. myHandler dismisses the loading dialog and either shows the error or sets result 100
 * and closes.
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

/*
 * 修改工作的界面
 * */
public class EditWorkActivity extends Activity implements View.OnClickListener {

	private LinearLayout starttime;
	private LinearLayout endtime;
	private LinearLayout education;
	private LinearLayout job_duty;
	private TextView title_save;
	private LinearLayout titlebar;
	private ImageView title_img;
	private ImageView img_close;
	private String starttimes;
	private String endtimes;
	private String companyname;
	private String jobs;
	private String achievements;
	private TextView txt_starttime;
	private TextView txt_endtime;
	private TextView title_txt;
	private EditText edt_company;
	/**
	 * Holds the position title, which is sent as jobs; it is filled by the result-code-40 branch
	 * of onActivityResult.
	 */
	private TextView txt_education_selecter;
	/**
	 * Holds the duty text, which is sent as achievements; it is filled by the result-code-1 branch
	 * of onActivityResult.
	 */
	private TextView txt_operating_duty;
	private LinearLayout job;
	private String string_id;
	private String view_id;
	/**
	 * Key of the entry being edited, sent back unchanged as wid.
	 */
	private String eid;
	/**
	 * "1" marks an entry still running, which shows "至-今" as the end time.
	 */
	private String topdata;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	private String errormsg;
	/**
	 * Created with the activity, so its messages are handled on the activity's thread whatever
	 * thread completes the request.
	 */
	private Handler myHandler = new myHandler();
	private SharedPreferences userInfo;
	private String username;
	private String password;
	private String resune_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_addwork);
		// Every extra is read before initview copies them into the views; topdata must be
		// non-null, because initview calls equals on it.
		starttimes = getIntent().getStringExtra("starttime");
		Log.d("test", "starttimes=======" + starttimes);
		endtimes = getIntent().getStringExtra("endtime");
		companyname = getIntent().getStringExtra("companyname");
		jobs = getIntent().getStringExtra("jobs");
		achievements = getIntent().getStringExtra("achievements");
		eid = getIntent().getStringExtra("eid");
		topdata = getIntent().getStringExtra("topdata");

		resune_id = getIntent().getStringExtra("resune_id");
		initview();
		
		/*
		 * 将当前Activity加入SysApplication统一管理
		 * */
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_save = (TextView) findViewById(R.id.titlebar_save);
		starttime = (LinearLayout) findViewById(R.id.starttime);
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		endtime = (LinearLayout) findViewById(R.id.endtime);
		job = (LinearLayout) findViewById(R.id.job);
		job_duty = (LinearLayout) findViewById(R.id.job_duty);
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		txt_education_selecter = (TextView) findViewById(R.id.txt_education_selecter);
		edt_company = (EditText) findViewById(R.id.txt_company);
		txt_operating_duty = (TextView) findViewById(R.id.txt_operating_duty);
		title_img = (ImageView) findViewById(R.id.back);
		img_close = (ImageView) findViewById(R.id.img_close);
		// Links the company field to its clear icon; the img_close case in onClick empties the
		// field and hides the icon.
		ChangeEditImg.editimg(edt_company, img_close);
		title_save.setVisibility(View.VISIBLE);
		
		title_img.setVisibility(View.VISIBLE);
		
		title_txt.setText("修改工作经历");
		
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		starttime.setOnClickListener(this);
		endtime.setOnClickListener(this);
		job.setOnClickListener(this);
		job_duty.setOnClickListener(this);
		img_close.setOnClickListener(this);
		
		txt_starttime.setText(starttimes);
		// The marker "至-今" is later recognised by getData and sent as todate=1 instead of a date.
		if(topdata.equals("1")){
			txt_endtime.setText("至-今");
		} else {
			txt_endtime.setText(endtimes);
		}
		edt_company.setText(companyname);
		txt_education_selecter.setText(jobs);
		txt_operating_duty.setText(achievements);

		// titlebar is set here so onResume, which follows onCreate, can recolour it each time the
		// screen returns.
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

	}

	/**
	 * Picker rows update their label through the dialog callback; the job and duty rows start
	 * activities with request code 10, whose replies are sorted by result code in
	 * onActivityResult.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.endtime:
			DatePickersDialog dialogs = new DatePickersDialog(this, "end",
					new DatePickersDialog.OnCustomDialogListener() {

						public void back(String name) {
							Log.d("test", name + ".......");
							txt_endtime.setText(name);
						}

					});
			dialogs.show();
			break;
		case R.id.starttime:
			DatePickersDialog dialog = new DatePickersDialog(this, "start",
					new DatePickersDialog.OnCustomDialogListener() {

						public void back(String name) {
							Log.d("test", name + ".......");
							txt_starttime.setText(name);
						}

					});
			dialog.show();
			break;
		case R.id.education:
			Intent intent = new Intent(this, EducationalTopAgeActivity.class);
			startActivityForResult(intent, 10);
			break;
		case R.id.job_duty:
			Intent intents = new Intent(this, JobMessageActivity.class);
			intents.putExtra("message", achievements);
			startActivityForResult(intents, 10);
			break;
		case R.id.job:
			Intent intentss = new Intent(this,
					FunctionActivity_one.class);
			startActivityForResult(intentss, 10);
			break;
		case R.id.img_close:
			edt_company.setText("");
			img_close.setVisibility(View.INVISIBLE);
			break;
		case R.id.titlebar_save:
			
			// Checks run in a fixed order and only the first empty field is reported: with both
			// the position and the company blank, only "请选择职位" appears.
			if ("".equals(txt_starttime.getText().toString())) {
				Toast.makeText(this, "请填写开始时间", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_endtime.getText().toString())) {
				Toast.makeText(this, "请填写结束时间", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_education_selecter.getText().toString())) {
				Toast.makeText(this, "请选择职位", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_operating_duty.getText().toString())) {
				Toast.makeText(this, "请输入工作职责", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_company.getText().toString())) {
				Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
			} else {
				getData();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Back finishes without setting a result, then lets the superclass handle the key as well.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		JPushInterface.onResume(this);
		
		/*
		 * 修改标题栏的颜色
		 * */
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();

		JPushInterface.onPause(this);
	}

	/*
	 * 提交修改后的工作经历
	 * */

	private void getData() {
		/*
		 * 读取保存的用户名和密码
		 * */
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");// 请求数据定义的为全局变量
		password = userInfo.getString("userpwd", "");

		// Kept in the static SysApplication.pd; unlike training edits, it is dismissed only in
		// myHandler, for message 1 or 2.
		SysApplication.pd = new MyLoadingDialog(EditWorkActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "edit_resume_work"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", "save"));
		// Trimmed values are sent, except achievements, which is sent as shown; the key "startime"
		// is spelled as the request expects.
		params.add(new BasicNameValuePair("startime", txt_starttime.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("companyname", edt_company.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("jobs", txt_education_selecter
				.getText().toString().trim()));
		params.add(new BasicNameValuePair("achievements", txt_operating_duty
				.getText().toString()));
		params.add(new BasicNameValuePair("wid", eid));
		
		// Example: with the label still "至-今", the request holds todate=1 and no endtime; after a
		// date is picked, endtime carries that date and todate is absent.
		if ("至-今".equals(txt_endtime.getText().toString().trim())) {
			params.add(new BasicNameValuePair("todate", "1"));
		} else {
			params.add(new BasicNameValuePair("endtime", txt_endtime.getText()
					.toString().trim()));
		}
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(final String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");

							// Status "1" means saved and "0" means rejected with errormsg; other
							// statuses and JSON errors send no message, so the dialog is not
							// dismissed here.
							if (status.equals("1")) {

								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);

							} else if (status.equals("0")) {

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
	 * Both handled messages dismiss SysApplication.pd before showing a toast; message 1 also sets
	 * result 100 so the caller can tell the save succeeded.
	 */
	class myHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				SysApplication.pd.dismiss();
				Toast.makeText(EditWorkActivity.this, "成功保存工作经历",
						Toast.LENGTH_SHORT).show();
				setResult(100);
				finish();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(EditWorkActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Both branches read "string_vaule": code 1 fills the duty text and code 40 fills the
	 * position, and any other code changes nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String string_vaule = data.getExtras().getString("string_vaule");
		string_id = data.getExtras().getString("string_id");
		switch (resultCode) {

		case 1:
			txt_operating_duty.setText(string_vaule);
			break;
		case 40:
			txt_education_selecter.setText(string_vaule);
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
