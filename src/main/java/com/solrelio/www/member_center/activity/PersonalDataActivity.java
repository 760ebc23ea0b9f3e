/*
 * Loads and saves the signed-in user's personal details through one server action whose act is
 * "get" or "save". onCreate fetches the details, and myHandler copies them into the form along
 * with the education, major and experience ids. Picker screens fill the other fields through
 * onActivityResult, and a year dialog fills the birth year. A save is sent only when every shown
 * field is non-empty; a successful save shows a toast and closes the screen. Each id must change
 * together with the label beside it, because a save sends both.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.PersonalDataBean;
import com.solrelio.www.net.DateYearDialog;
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
 * 个人资料
 */
public class PersonalDataActivity extends Activity implements View.OnClickListener {
	/**
	 * Tappable rows that open the birth-year dialog or the experience, residence, education and
	 * major pickers.
	 */
	private LinearLayout titlebar, birth, lin_job_age, lin_location, lin_top_education, lin_major_class;
	/**
	 * Clear icons for the three text inputs; onClick empties the matching input and hides the
	 * icon.
	 */
	private ImageView title_img, img_close_name, img_close_tel, img_close_email;
	private TextView title_txt, title_save, date_of_birth, txt_job_age, txt_now_domicile, txt_top_education,
			txt_major_class;
	private EditText edt_name, edt_tel, edt_email;
	private RadioButton radio_nan, radio_nv;
	private SharedPreferences userInfo;
	private String username, password, errormsg;
	// 各选择页返回的id
	private String age_id = "", top_id = "", major_id = "";
	private JSONObject jsonObject;
	/**
	 * Set in the callback just before message 1 is sent.
	 */
	private PersonalDataBean personalData;
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_personal_data);
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		initview();
		// "get" fills the form; nothing is written to the server until the user taps save.
		getdata("get");
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img = (ImageView) findViewById(R.id.back);

		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_tel = (EditText) findViewById(R.id.edt_tel);
		edt_email = (EditText) findViewById(R.id.edt_email);
		img_close_name = (ImageView) findViewById(R.id.img_close_name);
		img_close_tel = (ImageView) findViewById(R.id.img_close_tel);
		img_close_email = (ImageView) findViewById(R.id.img_close_email);
		// editimg links each clear icon to its input.
		ChangeEditImg.editimg(edt_name, img_close_name);
		ChangeEditImg.editimg(edt_tel, img_close_tel);
		ChangeEditImg.editimg(edt_email, img_close_email);

		radio_nan = (RadioButton) findViewById(R.id.radio_nan);
		radio_nv = (RadioButton) findViewById(R.id.radio_nv);

		birth = (LinearLayout) findViewById(R.id.birth);
		lin_job_age = (LinearLayout) findViewById(R.id.lin_job_age);
		lin_location = (LinearLayout) findViewById(R.id.lin_location);
		lin_top_education = (LinearLayout) findViewById(R.id.lin_top_education);
		lin_major_class = (LinearLayout) findViewById(R.id.lin_major_class);

		date_of_birth = (TextView) findViewById(R.id.date_of_birth);
		txt_job_age = (TextView) findViewById(R.id.txt_job_age);
		txt_now_domicile = (TextView) findViewById(R.id.txt_now_domicile);
		txt_top_education = (TextView) findViewById(R.id.txt_top_education);
		txt_major_class = (TextView) findViewById(R.id.txt_major_class);

		title_img.setVisibility(View.VISIBLE);
		title_save.setVisibility(View.VISIBLE);
		title_txt.setText("个人资料");
		title_save.setText("保存");
		title_img.setOnClickListener(this);
		title_save.setOnClickListener(this);
		img_close_name.setOnClickListener(this);
		img_close_tel.setOnClickListener(this);
		img_close_email.setOnClickListener(this);
		birth.setOnClickListener(this);
		lin_job_age.setOnClickListener(this);
		lin_location.setOnClickListener(this);
		lin_top_education.setOnClickListener(this);
		lin_major_class.setOnClickListener(this);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	// act：get 读取个人资料，save 保存个人资料
	private void getdata(final String act) {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "personal_data"));
		params.add(new BasicNameValuePair("act", act));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		// Only a save sends the form, with each field trimmed. The *_cn values are the shown
		// labels; the plain ones are the ids from the pickers or the loaded details. Example: with
		// 女 checked, sex_cn is "女", otherwise "男".
		if (act.equals("save")) {
			params.add(new BasicNameValuePair("fullname", edt_name.getText().toString().trim()));
			params.add(new BasicNameValuePair("sex_cn", radio_nv.isChecked() ? "女" : "男"));
			params.add(new BasicNameValuePair("birthdate", date_of_birth.getText().toString().trim()));
			params.add(new BasicNameValuePair("education", top_id));
			params.add(new BasicNameValuePair("education_cn", txt_top_education.getText().toString().trim()));
			params.add(new BasicNameValuePair("major", major_id));
			params.add(new BasicNameValuePair("major_cn", txt_major_class.getText().toString().trim()));
			params.add(new BasicNameValuePair("experience", age_id));
			params.add(new BasicNameValuePair("experience_cn", txt_job_age.getText().toString().trim()));
			// Residence is sent only as its text; no id is kept for it.
			params.add(new BasicNameValuePair("residence", txt_now_domicile.getText().toString().trim()));
			params.add(new BasicNameValuePair("telephone", edt_tel.getText().toString().trim()));
			params.add(new BasicNameValuePair("email", edt_email.getText().toString().trim()));
		}
		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					// A JSONException is only printed and no message is sent.
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					// Dismissed as soon as status is read, before the handler runs.
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						// act is final so this callback can tell a load reply from a save reply.
						if (act.equals("get")) {
							String data = jsonObject.getString("data");
							personalData = JSON.parseObject(data, PersonalDataBean.class);
							Message msg = new Message();
							msg.what = 1;
							myHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 3;
							myHandler.sendMessage(msg);
						}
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

	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 显示个人资料
				edt_name.setText(personalData.getFullname());
				// Any value other than "女", including null, checks the male button.
				if ("女".equals(personalData.getSex_cn())) {
					radio_nv.setChecked(true);
				} else {
					radio_nan.setChecked(true);
				}
				date_of_birth.setText(personalData.getBirthdate());
				txt_top_education.setText(personalData.getEducation_cn());
				// Each id is copied along with its label, so saving without changes sends back the
				// same ids.
				top_id = personalData.getEducation();
				txt_major_class.setText(personalData.getMajor_cn());
				major_id = personalData.getMajor();
				txt_job_age.setText(personalData.getExperience_cn());
				age_id = personalData.getExperience();
				txt_now_domicile.setText(personalData.getResidence());
				edt_tel.setText(personalData.getTelephone());
				edt_email.setText(personalData.getEmail());
				break;
			case 2:
				Toast.makeText(PersonalDataActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(PersonalDataActivity.this, "个人资料保存成功", Toast.LENGTH_SHORT).show();
				// The screen closes only after a successful save; on a status "0" reply the form
				// stays open with the error toast.
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.img_close_name:
			edt_name.setText("");
			img_close_name.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close_tel:
			edt_tel.setText("");
			img_close_tel.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close_email:
			edt_email.setText("");
			img_close_email.setVisibility(View.INVISIBLE);
			break;
		case R.id.birth:// 出生年份
			// The dialog's back callback writes the chosen year straight into the birth-date
			// label.
			DateYearDialog dialog = new DateYearDialog(this, new DateYearDialog.OnCustomDialogListener() {

				@Override
				public void back(String date) {
					date_of_birth.setText(date);
				}
			});
			dialog.show();
			break;
		case R.id.lin_job_age:// 工作经验
			Intent intent = new Intent(this, EducationalJobAgeActivity.class);
			// Each picker has its own number: 300 experience, 400 residence, 100 education, 200
			// major. onActivityResult switches on the result code, so a picker must return its own
			// number as that code.
			startActivityForResult(intent, 300);
			break;
		case R.id.lin_location:// 现居住地
			Intent intent1 = new Intent(this, NowDomicileActivity.class);
			startActivityForResult(intent1, 400);
			break;
		case R.id.lin_top_education:// 最高学历
			Intent intent2 = new Intent(this, EducationalTopAgeActivity.class);
			startActivityForResult(intent2, 100);
			break;
		case R.id.lin_major_class:// 专业
			Intent intent3 = new Intent(this, MajorClassAgeActivity.class);
			startActivityForResult(intent3, 200);
			break;
		case R.id.titlebar_save:
			// All eight shown values must be non-empty after trimming; the ids are not checked.
			if ("".equals(edt_name.getText().toString().trim()) || "".equals(date_of_birth.getText().toString().trim())
					|| "".equals(txt_job_age.getText().toString().trim())
					|| "".equals(txt_now_domicile.getText().toString().trim())
					|| "".equals(txt_top_education.getText().toString().trim())
					|| "".equals(txt_major_class.getText().toString().trim())
					|| "".equals(edt_tel.getText().toString().trim()) || "".equals(edt_email.getText().toString().trim())) {
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			} else {
				getdata("save");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without returning data leaves the form as it was.
		if (data == null || data.getExtras() == null) {
			return;
		}
		// The keys "string_vaule" and "string_id" must match the ones the picker screens put in
		// their result.
		String vaule = data.getExtras().getString("string_vaule");
		String id = data.getExtras().getString("string_id");
		// 选择页返回空串表示取消，保留原来的选择
		if (vaule == null || "".equals(vaule)) {
			return;
		}
		// Switches on resultCode, not requestCode. Example: the education picker returning code
		// 100 with a label sets txt_top_education and top_id.
		switch (resultCode) {
		case 300:
			txt_job_age.setText(vaule);
			age_id = id;
			break;
		case 400:
			// Only the label is stored; any returned id is ignored.
			txt_now_domicile.setText(vaule);
			break;
		case 100:
			txt_top_education.setText(vaule);
			top_id = id;
			break;
		case 200:
			txt_major_class.setText(vaule);
			major_id = id;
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
		// Applied again on each resume so a changed title color shows.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
