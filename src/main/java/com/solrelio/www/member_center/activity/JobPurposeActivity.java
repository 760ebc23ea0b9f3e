/*
 * Lets the user view and edit the job-intention part of a resume, loading it from the server and
 * saving it back. onCreate reads the login from the "user_info" preferences and the resume id from
 * the intent, binds the views, then posts an "act=get" request. Each HTTP callback parses the
 * reply and passes it to myHandler as message 1 (fill the fields), 2 (show the server error) or 3
 * (saved: return result 1 and close). Each row opens a picker screen, and onActivityResult writes
 * the picked text into the row and the picked id into the matching id field. Save checks that all
 * six rows have text, then posts "act=save" with each id beside its display text.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.JobPurpose;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JobPurposeActivity extends Activity implements
		android.view.View.OnClickListener {

	private LinearLayout linear_type_work, linear_area, linear_trade,
			linear_function, linear_expected_salary, titlebar;
	private TextView txt_type_work, txt_area, txt_trade, txt_function,
			txt_expected_salary;
	private String area_id, class_id, salary_id, job_typeid, function_id,
			status_id;
	private TextView title_txt;
	private ImageView title_img;
	private SharedPreferences userInfo;
	/**
	 * The id_* fields and function_id hold the server ids sent on save. Message 1 fills them first
	 * from the loaded resume, then picker results overwrite them one at a time.
	 */
	private String username, password, id_area_id, id_class_id, id_salary_id,
			id_job_typeid, id_status_id;
	private JSONObject jsonObject;
	private String errormsg;
	private JobPurpose jobpurpose;
	private String resune_id;
	private LinearLayout job_state;
	private TextView txt_job_state, titlebar_save;
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there. That
	 * lets it touch views no matter which thread the HTTP callback uses.
	 */
	private Handler myHandler = new myHandler();
	private MyLoadingDialog pd;
	private String function_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.member_resume_jobpurpose);
		// The resume id goes out as "pid" in both the load and the save request.
		resune_id = this.getIntent().getStringExtra("resune");
		userInfo = this.getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		initview();
		getdata();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {

		title_txt = (TextView) this.findViewById(R.id.titlebar_txt);
		title_img = (ImageView) this.findViewById(R.id.back);
		linear_function = (LinearLayout) this
				.findViewById(R.id.linear_function);
		linear_trade = (LinearLayout) this.findViewById(R.id.linear_trade);
		linear_area = (LinearLayout) this.findViewById(R.id.linear_area);
		linear_type_work = (LinearLayout) this
				.findViewById(R.id.linear_type_work);
		linear_expected_salary = (LinearLayout) this
				.findViewById(R.id.linear_expected_salary);
		txt_type_work = (TextView) this.findViewById(R.id.txt_type_work);
		txt_area = (TextView) this.findViewById(R.id.txt_area);
		txt_trade = (TextView) this.findViewById(R.id.txt_trade);
		txt_function = (TextView) this.findViewById(R.id.txt_function);
		titlebar_save = (TextView) this.findViewById(R.id.titlebar_save);
		txt_expected_salary = (TextView) this
				.findViewById(R.id.txt_expected_salary);

		job_state = (LinearLayout) this.findViewById(R.id.job_state);
		txt_job_state = (TextView) this.findViewById(R.id.txt_job_state);

		title_img.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		title_txt.setText("求职意向");
		title_img.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		linear_function.setOnClickListener(this);
		linear_trade.setOnClickListener(this);
		linear_area.setOnClickListener(this);
		linear_type_work.setOnClickListener(this);
		job_state.setOnClickListener(this);
		linear_expected_salary.setOnClickListener(this);

		titlebar = (LinearLayout) this.findViewById(R.id.titlebar);
		// SetTitleBackground returns a color resource id for this context, and getColor turns it
		// into the actual color.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View arg0) {
		// The request codes passed below do not steer the result handling. onActivityResult
		// switches only on the result code that each picker returns.
		switch (arg0.getId()) {

		case R.id.back:
			this.finish();
			break;
		case R.id.linear_type_work:
			Intent intent_worktype = new Intent(this, WorkTypeActivity.class);
			this.startActivityForResult(intent_worktype, 100);
			break;
		case R.id.linear_area:
			Intent intent_area = new Intent(this,
					JobIntensionRegionActivity.class);
			this.startActivityForResult(intent_area, 300);
			break;
		case R.id.linear_trade:
			Intent intent_trade = new Intent(this,
					ClassiFicationActivity.class);
			this.startActivityForResult(intent_trade, 300);
			break;
		case R.id.linear_function:
			Intent intent_function = new Intent(this, FunctionActivity.class);
			this.startActivityForResult(intent_function, 400);
			break;
		case R.id.linear_expected_salary:
			Intent intent_salary = new Intent(this, SalaryActivity.class);
			this.startActivityForResult(intent_salary, 200);
			break;
		case R.id.job_state:
			Intent intent_job_state = new Intent(this,
					EducationalJobStateActivity.class);
			this.startActivityForResult(intent_job_state, 100);
			break;
		case R.id.titlebar_save:
			// Every check is on trimmed text, so a row holding only spaces counts as empty. If any
			// one of the six rows is blank, a toast is shown and nothing is sent.
			if (txt_job_state.getText().toString().trim().equals("")
					|| txt_type_work.getText().toString().trim().equals("")
					|| txt_area.getText().toString().trim().equals("")
					|| txt_trade.getText().toString().trim().equals("")
					|| txt_function.getText().toString().trim().equals("")
					|| txt_expected_salary.getText().toString().trim()
							.equals("")) {
				Toast.makeText(this, "请将数据填写完整。。。", Toast.LENGTH_SHORT).show();
			} else {
				getsavedata();
			}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, finish() is called first and the event still goes on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title color is looked up again on every resume, not only once in initview.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	protected void onPause() {
		super.onPause();
		// Pairs with JPushInterface.onResume in onResume.
		JPushInterface.onPause(this);
	}

	public void getdata() {
		// Stored in the shared static field because the callback dismisses SysApplication.pd. It
		// must therefore be assigned before the request starts.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "edit_resume_intention"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", "get"));
		// The request is asynchronous, so this method returns at once. The fields fill in later,
		// when myHandler gets message 1.
		HttpUtil.doPostAsyn2(JobPurposeActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							// If the reply is not JSON or has no "status", the JSONException is
							// printed, no message is sent and the dismiss below is skipped.
							String retResult = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							// Only status "1" and "0" are handled. Any other status dismisses the
							// dialog and changes nothing else.
							if (retResult.equals("1")) {
								String data = jsonObject.getString("data");
								// fastjson maps the "data" object onto JobPurpose. The parsed
								// object is read only later, inside myHandler.
								jobpurpose = JSON.parseObject(data,
										JobPurpose.class);
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);

							} else if (retResult.equals("0")) {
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
	 * Sends the same login and "pid" as getdata, plus one id field and one text field for each of
	 * the six rows.
	 */
	public void getsavedata() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "edit_resume_intention"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", "save"));
		// The ids come from the load or from a picker. Ids from the multi-choice pickers are
		// comma-joined, so "district_id" might be "3,7".
		params.add(new BasicNameValuePair("current", id_status_id));
		params.add(new BasicNameValuePair("current_cn", txt_job_state.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("nature", id_job_typeid));
		params.add(new BasicNameValuePair("nature_cn", txt_type_work.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("district_id", id_area_id));
		params.add(new BasicNameValuePair("district_cn", txt_area.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("trade", id_class_id));
		params.add(new BasicNameValuePair("trade_cn", txt_trade.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("intention_jobs_id", function_id));
		params.add(new BasicNameValuePair("intention_jobs", txt_function
				.getText().toString().trim()));
		params.add(new BasicNameValuePair("wage", id_salary_id));
		params.add(new BasicNameValuePair("wage_cn", txt_expected_salary
				.getText().toString().trim()));
		HttpUtil.doPostAsyn2(JobPurposeActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String retResult = jsonObject.getString("status");
							// Same reply handling as getdata, except that success sends message 3,
							// which closes the screen.
							SysApplication.pd.dismiss();
							if (retResult.equals("1")) {
								String data = jsonObject.getString("data");
								jobpurpose = JSON.parseObject(data,
										JobPurpose.class);
								Message msg = new Message();
								msg.what = 3;
								myHandler.sendMessage(msg);
							} else if (retResult.equals("0")) {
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

	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 comes from a load, message 2 from a failed load or save, and message 3
			// from a successful save.
			switch (msg.what) {
			case 1:
				txt_job_state.setText(jobpurpose.getCurrent_cn());
				txt_type_work.setText(jobpurpose.getNature_cn());
				txt_area.setText(jobpurpose.getDistrict_cn());
				txt_trade.setText(jobpurpose.getTrade_cn());
				txt_function.setText(jobpurpose.getIntention_jobs());
				txt_expected_salary.setText(jobpurpose.getWage_cn());
				// The area id is taken from the saved preferences, not from the loaded resume,
				// although the area text shown above does come from the resume.
				id_area_id = userInfo.getString("area_id", "");
				id_status_id = jobpurpose.getCurrent();
				id_salary_id = jobpurpose.getWage();
				id_class_id = jobpurpose.getTrade();
				id_job_typeid = jobpurpose.getNature();
				function_message = userInfo.getString("function_message", "");
				function_id = jobpurpose.getIntention_jobs_id();
				break;
			case 2:
				Toast.makeText(JobPurposeActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(JobPurposeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent myIntent = new Intent();
				// Result code 1 with an empty intent tells the caller that the save succeeded.
				JobPurposeActivity.this.setResult(1, myIntent);
				JobPurposeActivity.this.finish();
			}
		}
	}

	// the result code tells which picker screen returned
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All four extras are read up front. Single-choice pickers (results 500, 700, 800) use
		// "string_vaule" and "string_id", while multi-choice pickers (50, 1000, 600) use the two
		// lists.
		String vaule = data.getExtras().getString("string_vaule");
		List<String> vaules = data.getExtras().getStringArrayList("string_va");
		List<String> ids = data.getExtras().getStringArrayList("string_ids");
		String id = data.getExtras().getString("string_id");
		Log.d("test", "id=====" + ids);
		Log.d("test", "values=====" + vaules);
		switch (resultCode) {
		// Joins the picked names with commas, so ["A","B","C"] becomes "A,B,C". The text is set on
		// every pass, and the last pass leaves the full string.
		case 50:
			if (vaules != null && !vaules.equals("") && !vaules.equals("null")) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < vaules.size(); i++) {
					if (i == 0) {
						sb.append(String.valueOf(vaules.get(i)));
					} else {
						sb.append("," + String.valueOf(vaules.get(i)));
					}
					txt_function.setText(sb.toString());
				}
			}
			// If a list is null in this branch, the old text and function_id stay as they were,
			// unlike results 1000 and 600, which reset to "".
			if (ids != null && !ids.equals("") && !ids.equals("null")) {
				StringBuilder sbs = new StringBuilder();
				for (int i = 0; i < ids.size(); i++) {
					if (i == 0) {
						sbs.append(String.valueOf(ids.get(i)));
					} else {
						sbs.append("," + String.valueOf(ids.get(i)));
					}
				}
				function_id = sbs.toString();
			}
			break;
		case 500:
			txt_type_work.setText(vaule);
			id_job_typeid = id;
			break;
		case 1000:

			// The area picker replaces both the text and id_area_id. When its lists are null, both
			// are cleared to "".
			if (vaules != null && !vaules.equals("") && !vaules.equals("null")) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < vaules.size(); i++) {
					if (i == 0) {
						sb.append(String.valueOf(vaules.get(i)));
					} else {
						sb.append("," + String.valueOf(vaules.get(i)));
					}
				}
				txt_area.setText(sb.toString());
			} else {
				txt_area.setText("");
			}
			// Same comma join for ids, so ["4","9"] stores "4,9" in id_area_id.
			if (ids != null && !ids.equals("") && !ids.equals("null")) {
				StringBuilder sbs = new StringBuilder();
				for (int i = 0; i < ids.size(); i++) {
					if (i == 0) {
						sbs.append(String.valueOf(ids.get(i)));
					} else {
						sbs.append("," + String.valueOf(ids.get(i)));
					}
				}
				id_area_id = sbs.toString();
			} else {
				id_area_id = "";
			}
			break;
		case 600:
			// Same join-or-clear handling as the area branch, but it fills the trade row and
			// id_class_id.
			if (vaules != null && !vaules.equals("") && !vaules.equals("null")) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < vaules.size(); i++) {
					if (i == 0) {
						sb.append(String.valueOf(vaules.get(i)));
					} else {
						sb.append("," + String.valueOf(vaules.get(i)));
					}

				}
				txt_trade.setText(sb.toString());
			} else {
				txt_trade.setText("");
			}
			if (ids != null && !ids.equals("") && !ids.equals("null")) {
				StringBuilder sbs = new StringBuilder();
				for (int i = 0; i < ids.size(); i++) {
					if (i == 0) {
						sbs.append(String.valueOf(ids.get(i)));
					} else {
						sbs.append("," + String.valueOf(ids.get(i)));
					}
				}
				id_class_id = sbs.toString();
			} else {
				id_class_id = "";
			}
			break;
		case 700:
			// The salary picker returns one name and one id, which are stored as they are.
			txt_expected_salary.setText(vaule);
			id_salary_id = id;
			break;
		case 800:
			// The job-state picker fills the row that the save check tests first.
			txt_job_state.setText(vaule);
			id_status_id = id;
			break;
		}
		// The base class is called only after this screen's fields have been updated.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
