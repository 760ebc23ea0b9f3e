/*
 * First step of resume creation: collects name, sex, birth year, work experience, residence, top
 * education, major, phone and email. It hands them to CreateResumeNextActivity as Intent extras
 * and closes itself. The birth year comes from a DateYearDialog callback, and the four list
 * choices come from picker activities started for result. Their returned text fills a TextView
 * and, for three of them, an id field. The flag extra received at start is passed through
 * unchanged.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.DateYearDialog;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.ChangeEditImg;
import com.solrelio.www.utils.SetTitleBackground;

/**
 * 创建简历（第一步：基本信息）
 */
public class CreateResumeActivity extends Activity implements View.OnClickListener {
	/**
	 * All views are bound once in initview, which onCreate calls right after setContentView;
	 * onResume reads titlebar, so initview must run before the first resume.
	 */
	private LinearLayout titlebar, birth, lin_job_age, lin_location, lin_top_education, lin_major_class;
	private ImageView title_img, img_close_name, img_close_tel, img_close_email;
	private TextView title_txt, next, date_of_birth, txt_job_age, txt_now_domicile, txt_top_education,
			txt_major_class;
	private EditText edt_name, edt_tel, edt_email;
	/**
	 * Only radio_nv is read when the next Intent is built; any state where it is not checked is
	 * sent as male.
	 */
	private RadioButton radio_nan, radio_nv;
	// 各选择页返回的id
	private String age_id = "", top_id = "", major_id = "";
	// "creates"：第一份简历（简历中心无简历）；"create"：再建一份简历
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_create_resume);
		// flag is null if the starting Intent lacked the extra, and it is forwarded as is at the
		// next step.
		flag = getIntent().getStringExtra("flag");
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_img = (ImageView) findViewById(R.id.back);
		next = (TextView) findViewById(R.id.next);

		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_tel = (EditText) findViewById(R.id.edt_tel);
		edt_email = (EditText) findViewById(R.id.edt_email);
		img_close_name = (ImageView) findViewById(R.id.img_close_name);
		img_close_tel = (ImageView) findViewById(R.id.img_close_tel);
		img_close_email = (ImageView) findViewById(R.id.img_close_email);
		// Each clear icon is paired with its field here; onClick then empties that field and hides
		// the icon.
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
		title_txt.setText("创建简历");
		title_img.setOnClickListener(this);
		next.setOnClickListener(this);
		img_close_name.setOnClickListener(this);
		img_close_tel.setOnClickListener(this);
		img_close_email.setOnClickListener(this);
		birth.setOnClickListener(this);
		lin_job_age.setOnClickListener(this);
		lin_location.setOnClickListener(this);
		lin_top_education.setOnClickListener(this);
		lin_major_class.setOnClickListener(this);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The colour comes from a resource id chosen by SetTitleBackground for this context. It is
		// applied again in onResume, so it is refreshed each time the screen returns to the front.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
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
			// The dialog reports the picked year through back(), which writes it straight into
			// date_of_birth. That text is what the next-step check and the birth extra read.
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
			// Request codes 300, 400, 100 and 200 are passed, but onActivityResult switches on
			// resultCode, so each picker must answer with the matching result code, as
			// MajorClassAgeActivity does with 200.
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
		case R.id.next:
			// Checks run in a fixed order and stop at the first empty field, so with name and
			// birth year both empty only the name toast shows. Sex is not checked because the
			// extra below always gets a value.
			if ("".equals(edt_name.getText().toString().trim())) {
				Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
			} else if ("".equals(date_of_birth.getText().toString().trim())) {
				Toast.makeText(this, "请选择出生年份", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_job_age.getText().toString().trim())) {
				Toast.makeText(this, "请选择工作经验", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_now_domicile.getText().toString().trim())) {
				Toast.makeText(this, "请选择现居住地", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_top_education.getText().toString().trim())) {
				Toast.makeText(this, "请选择最高学历", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_major_class.getText().toString().trim())) {
				Toast.makeText(this, "请选择专业", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_tel.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_email.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系邮箱", Toast.LENGTH_SHORT).show();
			} else {
				// 带上第一步的资料进入第二步
				Intent in = new Intent(this, CreateResumeNextActivity.class);
				in.putExtra("sex", radio_nv.isChecked() ? "女" : "男");
				// Each id stays "" until its picker returns a non-empty value. Residence has no id
				// field, so only its text is sent.
				in.putExtra("major_id", major_id);
				in.putExtra("age_id", age_id);
				in.putExtra("top_id", top_id);
				in.putExtra("edt_name", edt_name.getText().toString().trim());
				in.putExtra("birth", date_of_birth.getText().toString().trim());
				in.putExtra("txt_job_age", txt_job_age.getText().toString().trim());
				in.putExtra("txt_now_domicile", txt_now_domicile.getText().toString().trim());
				in.putExtra("edt_tel", edt_tel.getText().toString().trim());
				in.putExtra("edt_email", edt_email.getText().toString().trim());
				in.putExtra("txt_top_education", txt_top_education.getText().toString().trim());
				in.putExtra("txt_major_class", txt_major_class.getText().toString().trim());
				in.putExtra("flag", flag);
				startActivity(in);
				// Finishing removes this form from the back stack, so pressing back in step two
				// does not return here.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result Intent, such as by back, leaves every current choice
		// untouched.
		if (data == null || data.getExtras() == null) {
			return;
		}
		String vaule = data.getExtras().getString("string_vaule");
		String id = data.getExtras().getString("string_id");
		// 选择页返回空串表示取消，保留原来的选择
		if (vaule == null || "".equals(vaule)) {
			return;
		}
		// resultCode, not requestCode, picks the target field; for example, a picker answering 100
		// fills top education and top_id whatever request started it.
		switch (resultCode) {
		case 300:
			txt_job_age.setText(vaule);
			age_id = id;
			break;
		case 400:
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
		// Back finishes the activity at once; the key is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below, so the push library is told each time this
		// screen comes to and leaves the front.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
