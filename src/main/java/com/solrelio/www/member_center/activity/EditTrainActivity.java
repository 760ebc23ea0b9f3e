/*
 * Lets a member edit one training entry of a résumé. onCreate reads the entry's current values
 * from the launching Intent, and initview copies them into the form and routes every clickable row
 * to onClick. The save button checks the fields in a fixed order before getData posts them. The
 * HTTP callback parses the reply and hands it to myHandler as a message; myHandler either shows
 * the server's errormsg or sets result 100 and closes. Dates come from DatePickersDialog
 * callbacks, and the description comes back from TrainMessageActivity through onActivityResult.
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
 * 修改培训信息的界面
 * */

public class EditTrainActivity extends Activity implements View.OnClickListener {

	private LinearLayout starttime;
	private LinearLayout endtime;
	private LinearLayout education;
	private LinearLayout train_curriculum;
	private LinearLayout train_message;
	private TextView title_save;
	private LinearLayout titlebar;
	/**
	 * These five strings hold the entry as received in the Intent; only description is read again
	 * later, as the extra handed to TrainMessageActivity.
	 */
	private String starttimes;
	private String endtimes;
	private String agency;
	private String course;
	private String description;
	private TextView txt_starttime;
	private TextView txt_endtime;
	private EditText edt_curriculum;
	private TextView txt_train_message;
	private ImageView title_img;
	private ImageView img_close;
	private ImageView img_closes;
	private EditText edt_agency;
	private TextView title_txt;
	/**
	 * Key of the entry being edited, sent back unchanged as tid in the save request.
	 */
	private String eid;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	/**
	 * Set by the HTTP callback just before message 2 is sent, and read by myHandler when that
	 * message is handled.
	 */
	private String errormsg;
	/**
	 * Built when the activity is constructed, so handleMessage runs on the thread that created the
	 * activity rather than the one delivering the HTTP result.
	 */
	private Handler myHandler = new myHandler();
	private SharedPreferences userInfo;
	private String username;
	private String password;
	private String string_id;
	private String view_id;
	/**
	 * A value of "1" marks an entry that runs to the present.
	 */
	private String topdata;
	/**
	 * Sent as pid in the save request.
	 */
	private String resune_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_addtrain);
		// Every extra is read before initview, because initview copies them into the views;
		// topdata must be present, since initview calls equals on it.
		starttimes = getIntent().getStringExtra("starttime");
		endtimes = getIntent().getStringExtra("endtime");
		agency = getIntent().getStringExtra("agency");
		course = getIntent().getStringExtra("course");
		description = getIntent().getStringExtra("description");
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
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		edt_curriculum = (EditText) findViewById(R.id.edt_curriculum);
		txt_train_message = (TextView) findViewById(R.id.txt_train_message);
		endtime = (LinearLayout) findViewById(R.id.endtime);
		train_curriculum = (LinearLayout) findViewById(R.id.train_curriculum);
		train_message = (LinearLayout) findViewById(R.id.train_message);
		title_img = (ImageView) findViewById(R.id.back);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_closes = (ImageView) findViewById(R.id.img_closes);
		edt_agency = (EditText) findViewById(R.id.edt_agency);
		// Pairs each EditText with its clear icon; the img_close and img_closes cases in onClick
		// empty the text and hide the icon.
		ChangeEditImg.editimg(edt_agency, img_close);
		ChangeEditImg.editimg(edt_curriculum, img_closes);

		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);

		title_txt.setText("修改培训经历");

		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		endtime.setOnClickListener(this);
		starttime.setOnClickListener(this);
		train_curriculum.setOnClickListener(this);
		train_message.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_closes.setOnClickListener(this);

		// titlebar is assigned here, in onCreate, so onResume, which runs afterwards, can recolour
		// it on every return to the screen.
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

		txt_starttime.setText(starttimes);
		// For an open-ended entry the end label shows the marker "至-今" rather than endtimes;
		// getData later turns that marker back into todate=1.
		if (topdata.equals("1")) {
			txt_endtime.setText("至-今");
		} else {
			txt_endtime.setText(endtimes);
		}
		edt_agency.setText(agency);
		edt_curriculum.setText(course);
		txt_train_message.setText(description);

	}

	/**
	 * Each tappable row either opens a picker whose callback fills a label, clears a field, or
	 * starts another activity with request code 10 whose reply arrives in onActivityResult.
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
		case R.id.img_close:
			edt_agency.setText("");
			img_close.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_closes:
			edt_curriculum.setText("");
			img_closes.setVisibility(View.INVISIBLE);
			break;
		case R.id.train_message:
			Intent intents = new Intent(this, TrainMessageActivity.class);
			intents.putExtra("message", description);
			startActivityForResult(intents, 10);
			break;
		case R.id.titlebar_save:
			// Only the first empty field is reported: with both start time and agency blank, only
			// "请填写开始时间" is shown and nothing is sent.
			if ("".equals(txt_starttime.getText().toString())) {
				Toast.makeText(this, "请填写开始时间", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_endtime.getText().toString())) {
				Toast.makeText(this, "请填写结束时间", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_agency.getText().toString())) {
				Toast.makeText(this, "请输入培训机构", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_curriculum.getText().toString())) {
				Toast.makeText(this, "请选择培训课程", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_train_message.getText().toString())) {
				Toast.makeText(this, "请填写培训内容", Toast.LENGTH_SHORT).show();
			} else {
				getData();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Back closes the screen without a result; the event is still passed to the superclass.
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
	 * 提交修改后的培训经历
	 * */
	private void getData() {

		/*
		 * 读取保存的用户名和密码
		 * */
		
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");// 请求数据定义的为全局变量
		password = userInfo.getString("userpwd", "");

		// The loading dialog lives in the static SysApplication.pd so that the callback below can
		// dismiss it.
		SysApplication.pd = new MyLoadingDialog(EditTrainActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "edit_resume_training"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", "save"));
		// Text values are trimmed before sending, except description, which is sent exactly as it
		// is shown.
		params.add(new BasicNameValuePair("startime", txt_starttime.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("agency", edt_agency.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("course", edt_curriculum.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("description", txt_train_message.getText()
				.toString()));
		params.add(new BasicNameValuePair("tid", eid));

		// Example: an entry opened with topdata "1" and no new end date shows "至-今", so the
		// request carries todate=1 and no endtime; picking a date replaces the label and endtime
		// is sent instead.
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
							// The dialog is dismissed before the status is examined, so it closes
							// for any reply that parses and has a status.
							SysApplication.pd.dismiss();

							// "1" means saved and "0" means rejected with an errormsg; any other
							// status sends no message and leaves the form open.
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
							// Unparseable JSON or a missing key only prints a stack trace; no
							// message reaches myHandler and the screen stays as it is.
							e.printStackTrace();
						}

					}

				});
	}

	class myHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				Toast.makeText(EditTrainActivity.this, "成功保存培训经历",
						Toast.LENGTH_SHORT).show();
				// Result code 100 tells the caller that the entry was saved.
				setResult(100);
				finish();
				break;
			case 2:

				Toast.makeText(EditTrainActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * Only result code 1 changes the form: the text returned under "string_id" becomes the
	 * training description, and other codes leave every field as it is.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		data.getExtras().getString("string_vaule");
		string_id = data.getExtras().getString("string_id");

		switch (resultCode) {

		case 1:
			txt_train_message.setText(string_id);
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
