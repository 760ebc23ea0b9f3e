/*
 * Second step of creating a resume. It takes the personal details passed in by the previous
 * screen, lets the user choose job-seeking status, work type, area, trade, function and expected
 * salary in picker screens started for a result, and checks that all six are filled. It then posts
 * the whole resume, with the stored login, to the server. The reply reaches the Handler, which
 * either opens the resume editor with the returned id or shows the server's error message. Chosen
 * ids wait in fields that onActivityResult fills and that are read only when saving.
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
import com.solrelio.www.member_center.bean.PidData;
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

/**
 * 创建简历
 */
public class CreateResumeNextActivity extends Activity implements View.OnClickListener {
	/**
	 * Tappable rows; each one opens its picker screen through onClick.
	 */
	private LinearLayout lin_satus, linear_expected_salary, linear_type_work, linear_area, linear_trade, linear_function;
	private ImageView title_img;
	/**
	 * The txt_* labels show what was picked. Their text is what the save check tests for
	 * emptiness, and it is also sent as the matching *_cn parameter.
	 */
	private TextView title_txt, txt_type_work, txt_area, txt_trade, txt_status, next, txt_function, txt_saves,
			txt_expected_salary;
	/**
	 * Filled once by getExtras from the previous screen and sent unchanged in both requests.
	 */
	private String name, sex, age, education, birth, tel, email, major_class, age_id, domicile;
	/**
	 * errormsg is written by the network callback and read by Handler case 2; function_id is set
	 * by result code 50.
	 */
	private String top_id, major_id, errormsg, function_id;

	/**
	 * Ids returned by the pickers. Each stays null until its picker returns. Trade and area hold
	 * comma-joined lists such as "3,7".
	 */
	private String salary_id, status_id, job_typeid, area_id, class_id;
	/**
	 * Read from the "user_info" preferences and sent with every request; they are empty strings
	 * when nothing is stored.
	 */
	private String username, password;
	private LinearLayout titlebar;
	private SharedPreferences userInfo;
	/**
	 * Holds the "flag" extra. "create" sends getResult2 (with act=add) and "creates" sends
	 * getResult. With any other value, a valid save sends nothing.
	 */
	private String create;
	/**
	 * Parsed from the reply's "data" object by the callback, then read by Handler case 1 to get
	 * the new resume id.
	 */
	PidData pid;
	private MyLoadingDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_create_resume_next);
		// Credentials are loaded before anything else so both request builders can use them.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		// Requires the starting Intent to carry extras: getExtras() returns null otherwise, and
		// every read in getExtras would then fail.
		getExtras();
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * The extra keys differ from the field names, for example "edt_name" fills name and
	 * "txt_job_age" fills age. A missing key leaves its field null.
	 */
	public void getExtras() {
		sex = getIntent().getExtras().getString("sex");
		major_id = getIntent().getExtras().getString("major_id");
		age_id = getIntent().getExtras().getString("age_id");
		top_id = getIntent().getExtras().getString("top_id");
		name = getIntent().getExtras().getString("edt_name");
		birth = getIntent().getExtras().getString("birth");
		age = getIntent().getExtras().getString("txt_job_age");
		domicile = getIntent().getExtras().getString("txt_now_domicile");
		tel = getIntent().getExtras().getString("edt_tel");
		email = getIntent().getExtras().getString("edt_email");
		education = getIntent().getExtras().getString("txt_top_education");
		major_class = getIntent().getExtras().getString("txt_major_class");
		create = getIntent().getExtras().getString("flag");
		System.out.println("所有的串货来的=======name==" + name + "birth==" + birth + "age==" + age + "domicile==" + domicile

				+ "tel==" + tel + "email==" + email + "education==" + education + "major_class==" + major_class + "sex=="
				+ sex);
	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		next = (TextView) findViewById(R.id.next);
		title_img = (ImageView) findViewById(R.id.back);

		linear_function = (LinearLayout) findViewById(R.id.linear_function);
		linear_trade = (LinearLayout) findViewById(R.id.linear_trade);
		linear_area = (LinearLayout) findViewById(R.id.linear_area);
		lin_satus = (LinearLayout) findViewById(R.id.lin_satus);
		linear_type_work = (LinearLayout) findViewById(R.id.linear_type_work);
		linear_expected_salary = (LinearLayout) findViewById(R.id.linear_expected_salary);

		txt_type_work = (TextView) findViewById(R.id.txt_type_work);
		txt_area = (TextView) findViewById(R.id.txt_area);
		txt_trade = (TextView) findViewById(R.id.txt_trade);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_function = (TextView) findViewById(R.id.txt_function);
		txt_saves = (TextView) findViewById(R.id.txt_saves);
		txt_expected_salary = (TextView) findViewById(R.id.txt_expected_salary);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("创建简历");
		title_img.setOnClickListener(this);
		txt_saves.setOnClickListener(this);
		linear_function.setOnClickListener(this);
		linear_trade.setOnClickListener(this);
		linear_area.setOnClickListener(this);
		linear_type_work.setOnClickListener(this);
		linear_expected_salary.setOnClickListener(this);
		lin_satus.setOnClickListener(this);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The title bar colour comes from SetTitleBackground. It is set again in onResume so a
		// colour changed elsewhere shows when the user comes back.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View v) {

		// Every picker is started with request code 100. onActivityResult therefore tells them
		// apart by the result code the picker sends back, not by the request code.
		switch (v.getId()) {
		case R.id.back:
			finish();

			break;
		case R.id.lin_satus:
			Intent intent2 = new Intent(this, EducationalJobStateActivity.class);
			startActivityForResult(intent2, 100);
			break;
		case R.id.linear_type_work:
			Intent intent = new Intent(this, WorkTypeActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.linear_area:
			Intent intent1 = new Intent(this, JobIntensionRegionActivity.class);
			startActivityForResult(intent1, 100);
			break;

		case R.id.linear_trade:
			Intent in = new Intent(this, ClassiFicationActivity.class);
			startActivityForResult(in, 100);
			break;
		case R.id.linear_function:
			Intent in1 = new Intent(this, FunctionActivity.class);
			startActivityForResult(in1, 100);
			break;
		case R.id.linear_expected_salary:
			Intent in2 = new Intent(this, SalaryActivity.class);
			startActivityForResult(in2, 100);
			break;
		case R.id.txt_saves:
			// The six checks run in a fixed order, and the first empty label shows its toast and
			// stops the save. Labels get text only from onActivityResult, so each picker must have
			// returned a value first.
			if ("".equals(txt_status.getText().toString().trim())) {
				Toast.makeText(this, "请填写求职状态", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_type_work.getText().toString().trim())) {
				Toast.makeText(this, "请填写工作类型", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_area.getText().toString().trim())) {
				Toast.makeText(this, "请填写地区", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_trade.getText().toString().trim())) {
				Toast.makeText(this, "请填写行业", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_function.getText().toString().trim())) {
				Toast.makeText(this, "请填写职能", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_expected_salary.getText().toString().trim())) {
				Toast.makeText(this, "请填写期望薪水", Toast.LENGTH_SHORT).show();
			} else {
				// Both branches build the same form; only getResult2 adds act=add.
				if (create.equals("create")) {
					getResult2();
				} else if (create.equals("creates")) {
					getResult();
				}

			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back, then still hands the key to super, which handles back as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about resume and pause in matching pairs.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Sends the resume without the act parameter. The loading dialog is stored in the shared
	 * static SysApplication.pd so the callback can reach and dismiss it.
	 */
	private void getResult() {
		SysApplication.pd  = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "create_resume"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("fullname", name));
		params.add(new BasicNameValuePair("sex_cn", sex));
		params.add(new BasicNameValuePair("birthdate", birth));
		params.add(new BasicNameValuePair("education", top_id));
		params.add(new BasicNameValuePair("education_cn", education));
		params.add(new BasicNameValuePair("major", major_id));
		params.add(new BasicNameValuePair("major_cn", major_class));
		params.add(new BasicNameValuePair("experience", age_id));
		params.add(new BasicNameValuePair("experience_cn", age));
		params.add(new BasicNameValuePair("residence", domicile));
		params.add(new BasicNameValuePair("telephone", tel));
		params.add(new BasicNameValuePair("email", email));
		// Each id parameter is paired with a *_cn parameter holding the visible label. Only the
		// status, work type and area labels are trimmed.
		params.add(new BasicNameValuePair("current", status_id));
		params.add(new BasicNameValuePair("current_cn", txt_status.getText().toString().trim()));
		params.add(new BasicNameValuePair("nature", job_typeid));
		params.add(new BasicNameValuePair("nature_cn", txt_type_work.getText().toString().trim()));
		params.add(new BasicNameValuePair("district", area_id));
		params.add(new BasicNameValuePair("district_cn", txt_area.getText().toString().trim()));
		params.add(new BasicNameValuePair("trade", class_id));
		params.add(new BasicNameValuePair("trade_cn", txt_trade.getText().toString()));
		params.add(new BasicNameValuePair("intention_jobs_id", function_id));
		params.add(new BasicNameValuePair("intention_jobs", txt_function.getText().toString()));
		params.add(new BasicNameValuePair("wage", salary_id));
		params.add(new BasicNameValuePair("wage_cn", txt_expected_salary.getText().toString()));
		// The request is asynchronous: this method returns at once, and the outcome only arrives
		// in onRequestComplete.
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {

				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// If the reply is not JSON or has no "status", a JSONException skips the
					// dismiss and is only printed. The dialog then stays and the user gets no
					// message.
					String str = jsonObject.getString("status");

					SysApplication.pd.dismiss();

					// Status "1" stores the parsed PidData and sends message 1; "0" stores
					// errormsg and sends message 2. Any other status just dismisses the dialog.
					if (str.equals("1")) {

						String data = jsonObject.getString("data");
						pid = JSON.parseObject(data, PidData.class);
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} else if (str.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Same form and reply handling as getResult, with an extra act parameter. The Log call dumps
	 * every value before sending.
	 */
	private void getResult2() {
		Log.d("test",
				"创建第二份简历的信息=====" + "name=" + name + "\nsex==" + sex + "\nbirth==" + birth + "\ntop_id==" + top_id
						+ "\neducation==" + education + "\nmajor_id==" + major_id + "\nmajor_class===" + major_class
						+ "\nage_id==" + age_id + "\nage==" + age + "\ndomicile==" + domicile + "\ntel==" + tel
						+ "\nemail==" + email + "\nstatus_id==" + status_id + "\njob_typeid==" + job_typeid
						+ "\narea_id==" + area_id + "\nclass_id==" + class_id + "\nfunction_id==" + function_id
						+ "\nsalary_id==" + salary_id);
		SysApplication.pd  = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "create_resume"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("act", "add"));// add表示添加简历
		params.add(new BasicNameValuePair("fullname", name));
		params.add(new BasicNameValuePair("sex_cn", sex));
		params.add(new BasicNameValuePair("birthdate", birth));
		params.add(new BasicNameValuePair("education", top_id));
		params.add(new BasicNameValuePair("education_cn", education));
		params.add(new BasicNameValuePair("major", major_id));
		params.add(new BasicNameValuePair("major_cn", major_class));
		params.add(new BasicNameValuePair("experience", age_id));
		params.add(new BasicNameValuePair("experience_cn", age));
		params.add(new BasicNameValuePair("residence", domicile));
		params.add(new BasicNameValuePair("telephone", tel));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("current", status_id));
		params.add(new BasicNameValuePair("current_cn", txt_status.getText().toString().trim()));
		params.add(new BasicNameValuePair("nature", job_typeid));
		params.add(new BasicNameValuePair("nature_cn", txt_type_work.getText().toString().trim()));
		params.add(new BasicNameValuePair("district", area_id));
		params.add(new BasicNameValuePair("district_cn", txt_area.getText().toString().trim()));
		params.add(new BasicNameValuePair("trade", class_id));
		params.add(new BasicNameValuePair("trade_cn", txt_trade.getText().toString()));
		params.add(new BasicNameValuePair("intention_jobs_id", function_id));
		params.add(new BasicNameValuePair("intention_jobs", txt_function.getText().toString()));
		params.add(new BasicNameValuePair("wage", salary_id));
		params.add(new BasicNameValuePair("wage_cn", txt_expected_salary.getText().toString()));
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {

				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					// Dismissed only after "status" has been read, so a failed parse leaves the
					// dialog up.
					SysApplication.pd.dismiss();

					if (str.equals("1")) {

						String data = jsonObject.getString("data");

						pid = JSON.parseObject(data, PidData.class);

						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} else if (str.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * The callback only sets fields and posts messages; starting the editor and showing toasts
	 * happen here, on the main thread that built the activity and this Handler.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Intent in = new Intent(CreateResumeNextActivity.this, EditCurriculumActivity.class);
				// The new resume's pid goes to the editor as the "resume" extra. Finishing this
				// screen keeps back navigation from returning to a form already saved.
				in.putExtra("resume", pid.getPid().toString());
				startActivity(in);
				finish();
				break;
			case 2:
				Toast.makeText(CreateResumeNextActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Reads the extras before checking the result code, so every returning picker must deliver an
	 * Intent with extras; a null data would fail here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String vaule = data.getExtras().getString("string_vaule");
		List<String> vaules = data.getExtras().getStringArrayList("string_va");
		List<String> ids = data.getExtras().getStringArrayList("string_ids");
		String id = data.getExtras().getString("string_id");
		StringBuilder sb, sbs;
		// Single-choice pickers (500, 700, 800) fill "string_vaule"/"string_id", while
		// multi-choice ones (600, 1000, 50) fill the "string_va"/"string_ids" lists.
		Log.d("test", "id=====" + ids);
		Log.d("test", "values=====" + vaules);
		StringBuilder sss;
		switch (resultCode) {
		case 500:
			txt_type_work.setText(vaule);
			job_typeid = id;
			break;
		case 600:
			// Only the null test can reject here: a List never equals a String, so both equals
			// tests always pass.
			if (vaules != null && ((vaules.equals("") == false)) && ((vaules.equals("null") == false))) {
				sb = new StringBuilder();
				// Joins the picked labels with commas, for example ["A","B","C"] gives "A,B,C".
				// The first item is added without a leading comma, and an empty list gives "".
				for (int i = 0; i < vaules.size(); i++) {
					if (i == 0) {
						sb.append(vaules.get(i) + "");
					} else {
						sb.append("," + vaules.get(i) + "");
					}
				}

				txt_trade.setText(sb.toString());
			} else {
				// A null list clears the label, so the save check then stops at trade until the
				// user picks again.
				txt_trade.setText("");
			}

			if (ids != null && ((ids.equals("") == false)) && ((ids.equals("null") == false))) {
				sbs = new StringBuilder();
				for (int i = 0; i < ids.size(); i++) {
					if (i == 0) {
						sbs.append(ids.get(i) + "");
					} else {
						sbs.append("," + ids.get(i) + "");
					}
				}
				// ids ["3","7"] give class_id "3,7", sent as the trade parameter.
				class_id = new String(sbs);
			} else {
				// No ids means an empty trade id rather than keeping an earlier choice.
				class_id = "";
			}
			break;
		case 700:
			txt_expected_salary.setText(vaule);
			salary_id = id;
			break;
		case 800:
			txt_status.setText(vaule);
			status_id = id;
			break;
		case 1000:
			if (vaules != null && ((vaules.equals("") == false)) && ((vaules.equals("null") == false))) {
				sb = new StringBuilder();
				for (int i = 0; i < vaules.size(); i++) {
					if (i == 0) {
						sb.append(vaules.get(i) + "");
					} else {
						sb.append("," + vaules.get(i) + "");
					}
				}
				// Area follows the same join as trade and is sent as district_cn.
				txt_area.setText(sb.toString());
			} else {
				txt_area.setText("");
			}

			if (ids != null && ((ids.equals("") == false)) && ((ids.equals("null") == false))) {
				sbs = new StringBuilder();
				for (int i = 0; i < ids.size(); i++) {
					if (i == 0) {
						sbs.append(ids.get(i) + "");
					} else {
						sbs.append("," + ids.get(i) + "");
					}
				}

				area_id = new String(sbs);
			} else {
				// With null ids the area id is reset to empty, as trade is.
				area_id = "";
			}
			Log.d("test", area_id + "........");
			break;

		// Unlike 600 and 1000, a null list here leaves the earlier function label and function_id
		// as they were.
		case 50:
			if (vaules != null && ((vaules.equals("") == false)) && ((vaules.equals("null") == false))) {
				sss = new StringBuilder();
				for (int i = 0; i < vaules.size(); i++) {
					if (i == 0) {
						sss.append(vaules.get(i) + "");
						Log.d("test", "111===" + sss.toString() + "====i====" + i);
					} else {
						sss.append("," + vaules.get(i) + "");
						Log.d("test", "222===" + sss.toString() + "====i====" + i);
					}
					Log.d("test", "sssss===" + sss.toString());
				}
				txt_function.setText(sss.toString());
			}

			if (ids != null && ((ids.equals("") == false)) && ((ids.equals("null") == false))) {
				sbs = new StringBuilder();
				for (int i = 0; i < ids.size(); i++) {
					if (i == 0) {
						sbs.append(ids.get(i) + "");
					} else {
						sbs.append("," + ids.get(i) + "");
					}
				}

				// The comma-joined function ids are sent as intention_jobs_id.
				function_id = new String(sbs);
				Log.d("test", "function_id===" + function_id);
			}
			break;
		default:
			break;
		}
		// Called after the fields are updated; it does not depend on the result code.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
