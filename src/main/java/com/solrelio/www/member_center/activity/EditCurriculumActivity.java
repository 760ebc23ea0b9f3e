/*
 * Shows the title of one resume and acts as the menu for editing its sections. onCreate reads the
 * stored username and password and fetches the title with the id from the "resume" extra;
 * myHandler then puts the title on screen. Each section row opens its editor, passing the id in a
 * "resune" extra and waiting for a result. When an editor returns result code 1, onActivityResult
 * fetches the title again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.EditCurrimeTitleData;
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
 * 编辑简历（简历各部分的入口）
 */
public class EditCurriculumActivity extends Activity implements View.OnClickListener {
	/**
	 * Clickable section rows, each handled by id in onClick.
	 */
	private LinearLayout titlebar, edit_curriculum_name, person_data, job_intension, educational_undergo, job_undergo,
			train_undergo, evaluation;
	private ImageView title_img;
	private TextView title_txt, curriculum_name;
	/**
	 * The "user_info" preferences supply the username and password once in onCreate, and getdata
	 * sends them with each request.
	 */
	private SharedPreferences userInfo;
	private String username, password, errormsg;
	// 简历id
	private String resume_id;
	private JSONObject jsonObject;
	/**
	 * Set in the callback just before message 1 is sent, so handler case 1 finds it filled.
	 */
	private EditCurrimeTitleData titles;
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_editcurriculum);
		// Read before getdata because the request sends it as pid.
		resume_id = getIntent().getStringExtra("resume");
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		// The views must exist before the request, since the handler writes to curriculum_name.
		initview();
		getdata();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_img = (ImageView) findViewById(R.id.back);
		curriculum_name = (TextView) findViewById(R.id.curriculum_name);
		edit_curriculum_name = (LinearLayout) findViewById(R.id.edit_curriculum_name);
		person_data = (LinearLayout) findViewById(R.id.person_data);
		job_intension = (LinearLayout) findViewById(R.id.job_intension);
		educational_undergo = (LinearLayout) findViewById(R.id.educational_undergo);
		job_undergo = (LinearLayout) findViewById(R.id.job_undergo);
		train_undergo = (LinearLayout) findViewById(R.id.train_undergo);
		evaluation = (LinearLayout) findViewById(R.id.evaluation);

		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("编辑简历");
		title_img.setOnClickListener(this);
		edit_curriculum_name.setOnClickListener(this);
		person_data.setOnClickListener(this);
		job_intension.setOnClickListener(this);
		educational_undergo.setOnClickListener(this);
		job_undergo.setOnClickListener(this);
		train_undergo.setOnClickListener(this);
		evaluation.setOnClickListener(this);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	// 取简历名称
	private void getdata() {
		// Shared loading dialog; the callback dismisses it as soon as status is read, before the
		// handler runs.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "edit_resume_title"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resume_id));
		params.add(new BasicNameValuePair("act", "get"));
		HttpUtil.doPostAsyn2(this, "https://www.jobs.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					// If parsing or reading status throws, the catch only prints, so the dismiss
					// below is skipped and no message goes out.
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					SysApplication.pd.dismiss();
					if (str.equals("1")) {
						String data = jsonObject.getString("data");
						titles = JSON.parseObject(data, EditCurrimeTitleData.class);
						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);
					} else if (str.equals("0")) {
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
			case 1:
				// titles is assigned just before message 1 is sent, so it is set by the time this
				// runs.
				curriculum_name.setText(titles.getTitle());
				break;
			case 2:
				Toast.makeText(EditCurriculumActivity.this, errormsg, Toast.LENGTH_SHORT).show();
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
		case R.id.edit_curriculum_name:// 简历名称
			// Every editor uses request code 1, but onActivityResult checks only the result code,
			// so any editor returning 1 triggers a refetch.
			Intent intent = new Intent(this, EditCurriculumNameActivity.class);
			intent.putExtra("resune", resume_id);
			startActivityForResult(intent, 1);
			break;
		case R.id.person_data:// 个人资料
			// Opened without the resume id and without waiting for a result, so coming back from
			// it does not refetch the title.
			Intent intent1 = new Intent(this, PersonalDataActivity.class);
			startActivity(intent1);
			break;
		case R.id.job_intension:// 求职意向
			Intent intent2 = new Intent(this, JobPurposeActivity.class);
			intent2.putExtra("resune", resume_id);
			startActivityForResult(intent2, 1);
			break;
		case R.id.educational_undergo:// 教育经历
			Intent intent3 = new Intent(this, EducationActivity.class);
			intent3.putExtra("resune", resume_id);
			startActivityForResult(intent3, 1);
			break;
		case R.id.job_undergo:// 工作经历
			Intent intent4 = new Intent(this, WorkActivity.class);
			intent4.putExtra("resune", resume_id);
			startActivityForResult(intent4, 1);
			break;
		case R.id.train_undergo:// 培训经历
			Intent intent5 = new Intent(this, TrainActivity.class);
			intent5.putExtra("resune", resume_id);
			startActivityForResult(intent5, 1);
			break;
		case R.id.evaluation:// 自我评价
			Intent intent6 = new Intent(this, EvaluationActivity.class);
			intent6.putExtra("resune", resume_id);
			startActivityForResult(intent6, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 子页面保存后返回1，重新取简历名称
		if (resultCode == 1) {
			getdata();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes, then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Applied again on each resume so a title color changed on another screen shows here.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
