/*
 * Collects a job posting through six text fields and seven picker rows, checks that all thirteen
 * are filled, and posts it with the stored credentials. The protected post_id field chooses the
 * mode. When it is null, getdata sends act=add. When it is set, getdata sends act=save with the
 * id, and getGetdata can first load that job into the form. Pickers all start with request code 1
 * and are told apart in onActivityResult by result code. Some return their text in string_vaule
 * with ids, others only text in int_vaule. Responses reach myHandler as message 1 (done), 2
 * (server error) or 3 (job loaded), and the handler updates the form on the main thread.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.PublishJobBean;
import com.solrelio.www.member_center.activity.EducationalTopAgeActivity;
import com.solrelio.www.member_center.activity.FunctionActivity_one;
import com.solrelio.www.member_center.activity.WorkTypeActivity;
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
 * 发布职位。EditPublishJobActivity 继承本类，带职位id先读出职位再用同一表单保存。
 */
public class PublishJobActivity extends Activity implements View.OnClickListener {
	/**
	 * Protected so that subclasses can reach the title-bar views once initView has set them up.
	 */
	protected ImageView back;
	protected TextView titlebar_txt, titlebar_save;
	protected LinearLayout titlebar;
	private EditText edt_job_name, edt_recruit_num, edt_valid_days, edt_company_connet_me, edt_tel, edt_email;
	private ImageView img_job_name, img_recruit_num, img_valid_days, img_company_connet_me, img_tel, img_email;
	private LinearLayout lin_job_sort, lin_job_nature, lin_job_area, lin_job_age, lin_education_demand,
			lin_pay_treatment, lin_job_description;
	private TextView txt_job_sort, txt_job_nature, txt_job_area, txt_job_age, txt_education_demand,
			txt_pay_treatment, txt_job_description;
	// 选择器返回的id
	private String topclass_id = "", category_id = "", subclass_id = "", nature_id = "", district_id = "",
			sdistrict_id = "", education_id = "";
	/**
	 * Read once in onCreate from the "user_info" preferences, with "" when nothing is stored, and
	 * sent with every request.
	 */
	private String usernames, userpwds;
	/**
	 * 职位id：发布时为null（act=add），修改时由EditPublishJobActivity设置（act=get/save）
	 */
	protected String post_id;
	private PublishJobBean jobBean;
	/**
	 * Shared by both response callbacks, each of which overwrites it with the response it has just
	 * parsed.
	 */
	private JSONObject jsonObject;
	/**
	 * The server's error text. A callback sets it before it sends message 2, so the handler shows
	 * the text for that same response.
	 */
	private String errormsg;
	/**
	 * Created while the activity object is built, so it is bound to the main thread's looper and
	 * handleMessage may safely change views.
	 */
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before initView, because every lookup there needs this inflated layout.
		setContentView(R.layout.main_companycenter_publishjob);
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		initView();
		SysApplication.getInstance().addActivity(this);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_txt.setText("发布职位");
		titlebar_save.setText("保存");
		// SetTitleBackground picks the colour resource id. onResume applies it again each time the
		// screen returns.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

		edt_job_name = (EditText) findViewById(R.id.edt_job_name);
		edt_recruit_num = (EditText) findViewById(R.id.edt_recruit_num);
		edt_valid_days = (EditText) findViewById(R.id.edt_valid_days);
		edt_company_connet_me = (EditText) findViewById(R.id.edt_company_connet_me);
		edt_tel = (EditText) findViewById(R.id.edt_tel);
		edt_email = (EditText) findViewById(R.id.edt_email);
		img_job_name = (ImageView) findViewById(R.id.img_job_name);
		img_recruit_num = (ImageView) findViewById(R.id.img_recruit_num);
		img_valid_days = (ImageView) findViewById(R.id.img_valid_days);
		img_company_connet_me = (ImageView) findViewById(R.id.img_company_connet_me);
		img_tel = (ImageView) findViewById(R.id.img_tel);
		img_email = (ImageView) findViewById(R.id.img_email);
		lin_job_sort = (LinearLayout) findViewById(R.id.lin_job_sort);
		lin_job_nature = (LinearLayout) findViewById(R.id.lin_job_nature);
		lin_job_area = (LinearLayout) findViewById(R.id.lin_job_area);
		lin_job_age = (LinearLayout) findViewById(R.id.lin_job_age);
		lin_education_demand = (LinearLayout) findViewById(R.id.lin_education_demand);
		lin_pay_treatment = (LinearLayout) findViewById(R.id.lin_pay_treatment);
		lin_job_description = (LinearLayout) findViewById(R.id.lin_job_description);
		txt_job_sort = (TextView) findViewById(R.id.txt_job_sort);
		txt_job_nature = (TextView) findViewById(R.id.txt_job_nature);
		txt_job_area = (TextView) findViewById(R.id.txt_job_area);
		txt_job_age = (TextView) findViewById(R.id.txt_job_age);
		txt_education_demand = (TextView) findViewById(R.id.txt_education_demand);
		txt_pay_treatment = (TextView) findViewById(R.id.txt_pay_treatment);
		txt_job_description = (TextView) findViewById(R.id.txt_job_description);

		// Pairs each text field with its clear icon. The click cases below clear the text and hide
		// the icon themselves.
		ChangeEditImg.editimg(edt_job_name, img_job_name);
		ChangeEditImg.editimg(edt_recruit_num, img_recruit_num);
		ChangeEditImg.editimg(edt_valid_days, img_valid_days);
		ChangeEditImg.editimg(edt_company_connet_me, img_company_connet_me);
		ChangeEditImg.editimg(edt_tel, img_tel);
		ChangeEditImg.editimg(edt_email, img_email);

		back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		img_job_name.setOnClickListener(this);
		img_recruit_num.setOnClickListener(this);
		img_valid_days.setOnClickListener(this);
		img_company_connet_me.setOnClickListener(this);
		img_tel.setOnClickListener(this);
		img_email.setOnClickListener(this);
		lin_job_sort.setOnClickListener(this);
		lin_job_nature.setOnClickListener(this);
		lin_job_area.setOnClickListener(this);
		lin_job_age.setOnClickListener(this);
		lin_education_demand.setOnClickListener(this);
		lin_pay_treatment.setOnClickListener(this);
		lin_job_description.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Each clear icon empties only its own field and hides itself.
		case R.id.img_job_name:
			edt_job_name.setText("");
			img_job_name.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_recruit_num:
			edt_recruit_num.setText("");
			img_recruit_num.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_valid_days:
			edt_valid_days.setText("");
			img_valid_days.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_company_connet_me:
			edt_company_connet_me.setText("");
			img_company_connet_me.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_tel:
			edt_tel.setText("");
			img_tel.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_email:
			edt_email.setText("");
			img_email.setVisibility(View.INVISIBLE);
			break;
		case R.id.lin_job_sort:// 职位类别（单选），返回40
			// Every picker uses request code 1, so the result codes noted beside each case are the
			// only thing onActivityResult uses to route the answer.
			startActivityForResult(new Intent(this, FunctionActivity_one.class), 1);
			break;
		case R.id.lin_job_nature:// 职位性质，返回500
			startActivityForResult(new Intent(this, WorkTypeActivity.class), 1);
			break;
		case R.id.lin_job_area:// 工作地区，返回201
			startActivityForResult(new Intent(this, JobIntensionRegionActivity2.class), 1);
			break;
		case R.id.lin_job_age:// 工作经验，返回50取消/501保存
			// This picker, like the salary and description pickers, has separate cancel and save
			// result codes. Only the save codes change the form.
			startActivityForResult(new Intent(this, JobAgeActivity.class), 1);
			break;
		case R.id.lin_education_demand:// 学历要求，返回100
			startActivityForResult(new Intent(this, EducationalTopAgeActivity.class), 1);
			break;
		case R.id.lin_pay_treatment:// 薪资待遇，返回70取消/701保存
			startActivityForResult(new Intent(this, JobExpectedSalaryActivity.class), 1);
			break;
		case R.id.lin_job_description:// 职位描述，返回60取消/601保存
			startActivityForResult(new Intent(this, JobDescriptionActivity.class), 1);
			break;
		case R.id.titlebar_save:
			// The checks run in form order and stop at the first empty field, so each tap shows at
			// most one prompt. For example, with a name and category but no nature, only the
			// nature prompt appears and nothing is posted.
			if ("".equals(edt_job_name.getText().toString().trim())) {
				Toast.makeText(this, "请填写职位名称", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_job_sort.getText().toString().trim())) {
				Toast.makeText(this, "请选择职位类别", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_job_nature.getText().toString().trim())) {
				Toast.makeText(this, "请选择职位性质", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_job_area.getText().toString().trim())) {
				Toast.makeText(this, "请选择工作地区", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_job_age.getText().toString().trim())) {
				Toast.makeText(this, "请选择工作经验", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_education_demand.getText().toString().trim())) {
				Toast.makeText(this, "请选择学历要求", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_pay_treatment.getText().toString().trim())) {
				Toast.makeText(this, "请选择薪资待遇", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_recruit_num.getText().toString().trim())) {
				Toast.makeText(this, "请填写招聘人数", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_valid_days.getText().toString().trim())) {
				Toast.makeText(this, "请填写有效天数", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_job_description.getText().toString().trim())) {
				Toast.makeText(this, "请填写职位描述", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_company_connet_me.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_tel.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_email.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系邮箱", Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when all thirteen fields hold text other than whitespace.
				getdata();
			}
			break;
		default:
			break;
		}
	}

	// 发布（add）或保存修改（save）
	public void getdata() {
		// The loading dialog sits in a static field of SysApplication, and myHandler dismisses it
		// on message 1, 2 or 3.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "jobs_operation"));
		// post_id alone picks the operation. A null id sends act=add with no id parameter. Any set
		// value, such as "15", sends act=save with id=15.
		if (post_id == null) {
			params.add(new BasicNameValuePair("act", "add"));
		} else {
			params.add(new BasicNameValuePair("act", "save"));
			params.add(new BasicNameValuePair("id", post_id));
		}
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("jobs_name", edt_job_name.getText().toString().trim()));
		// The job category uses three ids, top class, category and subclass, all taken from the
		// picker with result 40 or from a loaded job.
		params.add(new BasicNameValuePair("topclass", topclass_id));
		params.add(new BasicNameValuePair("category", category_id));
		params.add(new BasicNameValuePair("subclass", subclass_id));
		params.add(new BasicNameValuePair("category_cn", txt_job_sort.getText().toString()));
		params.add(new BasicNameValuePair("nature", nature_id));
		params.add(new BasicNameValuePair("nature_cn", txt_job_nature.getText().toString()));
		params.add(new BasicNameValuePair("district", district_id));
		params.add(new BasicNameValuePair("sdistrict", sdistrict_id));
		params.add(new BasicNameValuePair("district_cn", txt_job_area.getText().toString()));
		// Experience and wage are sent only as display text, because their pickers return no id.
		params.add(new BasicNameValuePair("experience_cn", txt_job_age.getText().toString()));
		params.add(new BasicNameValuePair("education", education_id));
		params.add(new BasicNameValuePair("education_cn", txt_education_demand.getText().toString()));
		params.add(new BasicNameValuePair("wage_cn", txt_pay_treatment.getText().toString()));
		// The recruit count and valid days are sent as trimmed text. Apart from the emptiness
		// check, nothing here checks that they are numbers.
		params.add(new BasicNameValuePair("amount", edt_recruit_num.getText().toString().trim()));
		params.add(new BasicNameValuePair("days", edt_valid_days.getText().toString().trim()));
		params.add(new BasicNameValuePair("contents", txt_job_description.getText().toString()));
		params.add(new BasicNameValuePair("contact", edt_company_connet_me.getText().toString().trim()));
		params.add(new BasicNameValuePair("telephone", edt_tel.getText().toString().trim()));
		params.add(new BasicNameValuePair("email", edt_email.getText().toString().trim()));
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							// A reply that is not JSON, or that has no status, throws
							// JSONException. That is only printed, so no message is sent and the
							// dialog stays up.
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// Status "1" maps to message 1 and "0" to message 2. Any other status
							// sends no message.
							if (status.equals("1")) {
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else if (status.equals("0")) {
								// Stored before sendMessage, so the handler can read it.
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

	// 读取要修改的职位
	public void getGetdata() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "jobs_operation"));
		params.add(new BasicNameValuePair("act", "get"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		// post_id must be set before this call, because it is the only thing that tells the server
		// which job to return.
		params.add(new BasicNameValuePair("id", post_id));
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// fastjson maps the "data" string onto the bean. The bean is
								// assigned before message 3, so the handler reads this response's
								// job.
								jobBean = JSON.parseObject(data, PublishJobBean.class);
								Message msg = new Message();
								msg.what = 3;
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
	 * 按resultCode区分选择器。职位类别用FunctionActivity_one（40），不会与JobAgeActivity的取消码50
	 * 混淆；50/60/70为取消，不改动已选内容。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when a picker closes without returning an Intent, as on a back press. Every
		// field is then left as it was.
		if (data == null) {
			return;
		}
		String string_vaule = data.getStringExtra("string_vaule");
		String string_id = data.getStringExtra("string_id");
		// int_vaule carries the text returned by the experience, salary and description pickers
		// (501, 701, 601). The other pickers return string_vaule plus ids.
		String int_vaule = data.getStringExtra("int_vaule");
		switch (resultCode) {
		case 40:// 职位类别：string_id 大类，string_ids 中类，string_idt 小类（"0"为整个中类）
			// An empty or missing value leaves the earlier selection and its ids unchanged, so a
			// picker closed without a choice does not wipe the field.
			if (string_vaule != null && !"".equals(string_vaule)) {
				txt_job_sort.setText(string_vaule);
				topclass_id = string_id;
				// The category picker returns three ids, so a subclass of "0" is stored and sent
				// like any other value.
				category_id = data.getStringExtra("string_ids");
				subclass_id = data.getStringExtra("string_idt");
			}
			break;
		case 500:// 职位性质
			if (string_vaule != null && !"".equals(string_vaule)) {
				txt_job_nature.setText(string_vaule);
				nature_id = string_id;
			}
			break;
		case 201:// 工作地区：string_id 为上级id，string_ids 为所选地区id
			if (string_vaule != null && !"".equals(string_vaule)) {
				txt_job_area.setText(string_vaule);
				district_id = string_id;
				// The area picker returns two ids. For example, a result of 201 sets district_id
				// from string_id and sdistrict_id from string_ids.
				sdistrict_id = data.getStringExtra("string_ids");
			}
			break;
		case 100:// 学历要求
			if (string_vaule != null && !"".equals(string_vaule)) {
				txt_education_demand.setText(string_vaule);
				education_id = string_id;
			}
			break;
		case 501:// 工作经验
			// Experience and salary update only the shown text, since getdata sends them as _cn
			// values with no id.
			if (int_vaule != null) {
				txt_job_age.setText(int_vaule);
			}
			break;
		case 701:// 薪资待遇
			if (int_vaule != null) {
				txt_pay_treatment.setText(int_vaule);
			}
			break;
		case 601:// 职位描述
			txt_job_description.setText(int_vaule);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Reapplied on every resume, so the title bar follows the current colour choice.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with JPushInterface.onResume above, so the push SDK tracks when this screen is in
		// the foreground.
		JPushInterface.onPause(this);
	}

	/**
	 * An inner, non-static class, so it reads post_id, the bean and the views of this activity
	 * directly.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Every handled case dismisses the loading dialog first, so it closes on success
				// and on error alike.
				SysApplication.pd.dismiss();
				// The same post_id test as in getdata picks the toast, so "发布成功" follows an add
				// and "修改成功" follows a save.
				if (post_id == null) {
					Toast.makeText(PublishJobActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PublishJobActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				}
				// Closes the form and returns to the screen that opened it. No result is set for
				// that screen.
				finish();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(PublishJobActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				// Fills the text views from the loaded job's display values. The ids are restored
				// below.
				edt_job_name.setText(jobBean.getJobs_name());
				edt_recruit_num.setText(jobBean.getAmount());
				edt_valid_days.setText(jobBean.getDays());
				edt_company_connet_me.setText(jobBean.getContact());
				edt_tel.setText(jobBean.getTelephone());
				edt_email.setText(jobBean.getEmail());
				txt_job_sort.setText(jobBean.getCategory_cn());
				txt_job_nature.setText(jobBean.getNature_cn());
				txt_job_area.setText(jobBean.getDistrict_cn());
				txt_job_age.setText(jobBean.getExperience_cn());
				txt_education_demand.setText(jobBean.getEducation_cn());
				txt_pay_treatment.setText(jobBean.getWage_cn());
				txt_job_description.setText(jobBean.getContents());
				// Restoring the ids lets an unchanged save resend the codes. Without this step
				// they would stay "" and be posted empty beside the filled-in names.
				topclass_id = jobBean.getTopclass();
				category_id = jobBean.getCategory();
				subclass_id = jobBean.getSubclass();
				nature_id = jobBean.getNature();
				district_id = jobBean.getDistrict();
				sdistrict_id = jobBean.getSdistrict();
				education_id = jobBean.getEducation();
				break;
			default:
				break;
			}
		}
	}
}
