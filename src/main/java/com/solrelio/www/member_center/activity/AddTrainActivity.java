/*
 * Lets a member add one training entry to a resume and post it to the server. onCreate takes the
 * resume id from the launching intent and routes the views to onClick. Date dialogs fill the start
 * and end labels, and TrainMessageActivity returns the description through onActivityResult. Save
 * requires all five fields to be non-empty, then getData reads the stored credentials, builds the
 * form and posts it asynchronously. The callback reads the JSON status and passes the result to
 * myHandler, which shows a toast and, on success, opens the training list and closes this screen.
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
 * 添加培训经历的界面
 */
public class AddTrainActivity extends Activity implements View.OnClickListener {

	private LinearLayout education, starttime, endtime, train_curriculum, train_message, titlebar;
	private TextView txt_starttime, txt_endtime, title_save, title_txt,txt_train_message;
	private MyLoadingDialog pd;
	private EditText edt_curriculum,edt_agency;
	private SharedPreferences userInfo;
	private ImageView img_close, img_closes, title_img;
	private JSONObject jsonObject;
	/**
	 * resune_id comes from the intent and is sent as pid; errormsg carries the server's message
	 * from the callback to the handler.
	 */
	private String username, password,string_id, errormsg,resune_id;
	/**
	 * It is built on the activity's thread, the main thread, so messages from the network callback
	 * are handled where views may be touched.
	 */
	private Handler myHandler = new myHandler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_addtrain);
		// The extra key must be "resune_id"; the success path passes the id on under "resune".
		resune_id=getIntent().getStringExtra("resune_id");
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_save = (TextView) findViewById(R.id.titlebar_save);
		starttime = (LinearLayout) findViewById(R.id.starttime);
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		edt_curriculum = (EditText) findViewById(R.id.edt_curriculum);
		txt_train_message=(TextView) findViewById(R.id.txt_train_message);
		endtime = (LinearLayout) findViewById(R.id.endtime);
		train_curriculum = (LinearLayout) findViewById(R.id.train_curriculum);
		train_message = (LinearLayout) findViewById(R.id.train_message);
		title_img = (ImageView) findViewById(R.id.back);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_closes = (ImageView) findViewById(R.id.img_closes);
		edt_agency = (EditText) findViewById(R.id.edt_agency);
		// The agency field pairs with img_close and the course field with img_closes; onClick
		// clears the matching field and hides its icon.
		ChangeEditImg.editimg(edt_agency, img_close);
		ChangeEditImg.editimg(edt_curriculum, img_closes);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("添加培训经历");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		endtime.setOnClickListener(this);
		starttime.setOnClickListener(this);
		train_curriculum.setOnClickListener(this);
		train_message.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_closes.setOnClickListener(this);
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.starttime:
			DatePickersDialog datepicker=new DatePickersDialog(AddTrainActivity.this,"start",new DatePickersDialog.OnCustomDialogListener() {
				
				@Override
				public void back(String str) {
					Log.d("test", str+".......");
					txt_starttime.setText(str);
				}
			});
			datepicker.show();
			break;
		case R.id.endtime:
			DatePickersDialog datepicker1=new DatePickersDialog(AddTrainActivity.this,"end",new DatePickersDialog.OnCustomDialogListener() {
				
				@Override
				public void back(String str) {
					Log.d("test", str+".......");
					txt_endtime.setText(str);
				}
			});
			datepicker1.show();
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
			Intent it=new Intent(AddTrainActivity.this,TrainMessageActivity.class);
			// The extra "message"="1" goes to the description screen, and its reply is matched by
			// result code 1, not by request code 10.
			it.putExtra("message","1");
			startActivityForResult(it, 10);
			break;
		case R.id.titlebar_save:
			// 进一步的判断输入还是否合法
			if ("".equals(txt_starttime.getText().toString()) || "".equals(txt_endtime.getText().toString())
					|| "".equals(edt_agency.getText().toString()) || "".equals(edt_curriculum.getText().toString())
					|| "".equals(txt_train_message.getText().toString())) {
				// Only exactly empty text fails the check; text made only of spaces passes, though
				// agency is then sent trimmed to empty.
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			} else {
				getData();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			setResult(1);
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
		// 获取用户的信息 取出用户的信息
		userInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		// The dialog is kept in the shared SysApplication.pd field so the response callback can
		// dismiss it.
		SysApplication.pd = new MyLoadingDialog(AddTrainActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "edit_resume_training"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", "add"));
		params.add(new BasicNameValuePair("startime", txt_starttime.getText().toString().trim()));
		params.add(new BasicNameValuePair("agency", edt_agency.getText().toString().trim()));
		// Course and description are sent untrimmed, while the other text fields are trimmed.
		params.add(new BasicNameValuePair("course", edt_curriculum.getText().toString()));
		params.add(new BasicNameValuePair("description", txt_train_message.getText().toString()));
		// An end label of "至-今" marks ongoing training and sends todate=1 with no endtime;
		// otherwise the trimmed label is sent as endtime.
		if("至-今".equals(txt_endtime.getText().toString().trim()))
		{
			params.add(new BasicNameValuePair("todate", "1"));
		}else{
			params.add(new BasicNameValuePair("endtime", txt_endtime.getText().toString().trim()));
		}
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					// Status "1" leads to message 1 and "0" to message 3 with errormsg saved
					// first; other statuses send nothing. A parse failure prints the trace and
					// leaves the dialog open.
					String status = jsonObject.getString("status");
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only string_id is used: result code 1 writes that id's text, not string_vaule, into the
		// description label.
		data.getExtras().getString("string_vaule");
		string_id=data.getExtras().getString("string_id");
		switch (resultCode) {
		case 1:
			txt_train_message.setText(string_id);		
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
				Toast.makeText(AddTrainActivity.this, "成功添加培训经历",
						Toast.LENGTH_SHORT).show();
				// On success the training list opens with the resume id under "resune", and this
				// screen finishes so it is not left on the back stack.
				Intent intent=new Intent(AddTrainActivity.this,TrainActivity.class);
				intent.putExtra("resune", resune_id);
				startActivity(intent);
				finish();
				break;
			case 3:
				Toast.makeText(AddTrainActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
