/*
 * Builds a résumé search form with four filter rows (area, job, work age, degree) and a history
 * list kept in SharedPreferences. Each row opens a picker with startActivityForResult, and
 * onActivityResult fills that row's label and id string according to the result code. Tapping the
 * keyword row launches KeyWordResultActivity with the ids, the typed keyword and flags, then
 * appends the chosen labels to the history string. onCreate shows that history through
 * HistoryStyleAdapter and drops the oldest entry once there are more than three. The back button
 * and back key return to the screen named by the flags extra.
 */
package com.solrelio.www.resume_search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.CompanyCenterActivity;
import com.solrelio.www.job_search.adapter.HistoryStyleAdapter;
import com.solrelio.www.member_center.activity.EducationalJobAgeActivity;
import com.solrelio.www.member_center.activity.EducationalTopAgeActivity;
import com.solrelio.www.member_center.activity.FunctionActivity;
import com.solrelio.www.member_center.activity.JobIntensionRegionActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

public class ResumeSearchActivity extends Activity implements
		View.OnClickListener {

	private ImageView title_img;
	private TextView title_txt;
	private EditText import_keyword;

	private LinearLayout area;
	private LinearLayout job;
	private LinearLayout job_age;
	private LinearLayout degree;
	private ListView resume_search;
	private TextView txt_area;
	private TextView txt_job;
	private TextView txt_job_age;
	private TextView txt_degree;

	/**
	 * Comma-joined ids picked for each filter, filled in onActivityResult and sent as extras to
	 * the result screen; each stays null until its picker returns.
	 */
	private String com_area_id;
	private String com_job_id;
	private String com_job_age_id;
	private String com_degree_id;
	private TextView keyword;
	/**
	 * Backs the search history, which is one string under "history" with entries separated by ";",
	 * each entry being the chosen filter labels joined by "+".
	 */
	private SharedPreferences mysp;
	/**
	 * Last history string read from mysp; the keyword handler appends the new entry to this value,
	 * so it must be current before a save.
	 */
	private String old_text;
	private String[] history_arr;
	private HistoryStyleAdapter arr_adapter;
	private RelativeLayout remove;
	private LinearLayout titlebar;
	/**
	 * Where the screen was opened from, "main" or "company"; it decides the back target and is
	 * forwarded to the result screen.
	 */
	private String flags;

	List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_resume_search);
		mysp = getSharedPreferences("resume_search_history", Context.MODE_PRIVATE);
		old_text = mysp.getString("history", "");
		// split drops trailing empty strings, so "a;b;" gives [a, b], while an empty history gives
		// a single empty string.
		history_arr = old_text.split(";");
		initview();
		// Rebuilt from history_arr as initview left it, which may already be one entry shorter.
		arr_adapter = new HistoryStyleAdapter(this,history_arr);
		resume_search.setAdapter(arr_adapter);
		SysApplication.getInstance().addActivity(this);
		
	}

	private void initview() {
		resume_search = (ListView) findViewById(R.id.resume_search);
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		txt_area = (TextView) findViewById(R.id.txt_area);
		txt_job = (TextView) findViewById(R.id.txt_job);
		txt_job_age = (TextView) findViewById(R.id.txt_job_age);
		txt_degree = (TextView) findViewById(R.id.txt_degree);

		remove = (RelativeLayout) findViewById(R.id.remove);
		area = (LinearLayout) findViewById(R.id.area);
		job = (LinearLayout) findViewById(R.id.job);
		job_age = (LinearLayout) findViewById(R.id.job_age);
		degree = (LinearLayout) findViewById(R.id.degree);
		keyword = (TextView) findViewById(R.id.keyword);
		title_img = (ImageView) findViewById(R.id.back);
		import_keyword = (EditText) findViewById(R.id.import_keyword);

		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);

		remove.setOnClickListener(this);
		area.setOnClickListener(this);
		job.setOnClickListener(this);
		job_age.setOnClickListener(this);
		degree.setOnClickListener(this);
		keyword.setOnClickListener(this);
		title_txt.setText("简历搜索");
		
		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		arr_adapter = new HistoryStyleAdapter(this,history_arr);
		resume_search.setAdapter(arr_adapter);
		// Each pass overwrites the visibility, so only the last entry decides; an empty history,
		// split to [""], hides the clear button.
		for(int i= 0;i<history_arr.length;i++){
			if(!("".equals(history_arr[i]))){
				remove.setVisibility(View.VISIBLE);
			}else{
				remove.setVisibility(View.INVISIBLE);
			}
		}

		// 历史记录超过3条时删除最早的一条
		if (history_arr.length > 3) {
			Editor editor = mysp.edit();
			old_text = mysp.getString("history", "");
			// Example: "a;b;c;d;" cuts to ";b;c;d;", and the substring(1) below stores "b;c;d;".
			old_text = old_text.substring(old_text.indexOf(";"),
					old_text.length());
			Log.d("test", old_text.substring(1)+"======history_arr==ssss==");
			editor.putString("history", old_text.substring(1));
			editor.commit();
			
			old_text = mysp.getString("history", "");
			history_arr = old_text.split(";");
			Log.d("test", "========"+old_text);
			
			arr_adapter = new HistoryStyleAdapter(this,history_arr);
			resume_search.setAdapter(arr_adapter);

		}
		// Read last, after the history setup; it is used only later by the back handlers and the
		// keyword launch.
		flags = getIntent().getStringExtra("flags");

	}

	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.keyword:

			intent = new Intent(this, KeyWordResultActivity.class);

			intent.putExtra("jobcategory", com_job_id);
			intent.putExtra("citycategory", com_area_id);
			intent.putExtra("experience", com_job_age_id);
			intent.putExtra("education", com_degree_id);
			intent.putExtra("key", import_keyword.getText().toString());
			intent.putExtra("flags", flags);
			intent.putExtra("keys", "2");
			startActivity(intent);
			// finish() only marks the activity to close, so the history save below still runs in
			// this call.
			finish();
			// History is saved only when at least one filter label is set; the typed keyword
			// itself is never stored.
			if (!("".equals(txt_area.getText().toString()))
					|| !("".equals(txt_job.getText().toString()))
					|| !("".equals(txt_job_age.getText().toString()))
					|| !("".equals(txt_degree.getText().toString()))) {

				// Appends to old_text as last read in onCreate or initview rather than rereading
				// the preference.
				StringBuilder builder = new StringBuilder(old_text);
				String bb = "";
				if (!("".equals(txt_area.getText().toString()))) {
					bb += txt_area.getText().toString() + "+";
				}

				if (!(("".equals(txt_job.getText().toString())))) {
					bb += txt_job.getText().toString() + "+";
				}
				if (!(("".equals(txt_job_age.getText().toString())))) {
					bb += txt_job_age.getText().toString() + "+";
				}
				if (!(("".equals(txt_degree.getText().toString())))) {
					bb += txt_degree.getText().toString() + "+";
				}
				// At least one "+" was added above, so lastIndexOf is never -1; for example, area
				// A and degree D give "A+D+", which is stored as "A+D;".
				builder.append(bb.substring(0, bb.lastIndexOf("+")) + ";");
				Editor myeditor = mysp.edit();

				myeditor.putString("history", builder.toString());
				myeditor.commit();
			}
			break;
			// Clears the whole preferences file, not just the history key.
			case R.id.remove:
				SharedPreferences sp = getSharedPreferences("resume_search_history", Context.MODE_PRIVATE);
				Editor ed = sp.edit();
				ed.clear();
				ed.commit();
				Toast.makeText(ResumeSearchActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
				
				// mysp reads the same file, so this returns the default empty string and the list
				// shows the single empty entry left by split.
				old_text = mysp.getString("history", "");
				history_arr = old_text.split(";");
				arr_adapter = new HistoryStyleAdapter(this,history_arr);
				resume_search.setAdapter(arr_adapter);
				remove.setVisibility(View.INVISIBLE);
				
				break;
		// All four pickers use request code 100; onActivityResult tells them apart by the result
		// code each one returns.
		case R.id.area:
			intent = new Intent(this, JobIntensionRegionActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.job:
			intent = new Intent(this, FunctionActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.job_age:
			intent = new Intent(this, EducationalJobAgeActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.degree:
			intent = new Intent(this, EducationalTopAgeActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.back:
			// Only "main" and "company" lead anywhere; with any other value the tap does nothing.
			if (flags.equals("main")) {
				Intent int_main = new Intent(ResumeSearchActivity.this,
						MainActivity.class);
				startActivity(int_main);
				finish();
			} else if (flags.equals("company")) {
				Intent int_company = new Intent(ResumeSearchActivity.this,
						CompanyCenterActivity.class);
				startActivity(int_company);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title-bar back button, then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flags.equals("main")) {
				Intent int_main = new Intent(ResumeSearchActivity.this,
						MainActivity.class);
				startActivity(int_main);
				finish();
			} else if (flags.equals("company")) {
				Intent int_company = new Intent(ResumeSearchActivity.this,
						CompanyCenterActivity.class);
				startActivity(int_company);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		// Reapplies the title colour on every return, so a colour chosen on another screen shows
		// here.
		super.onResume();
		
		// 页面统计
		JPushInterface.onResume(this);
		
		// 把顶部颜色赋值
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Extras are read up front for every result code; each case below uses only the keys it
		// needs.
		List<String> ids = data.getExtras().getStringArrayList("string_ids");
		List<String> value = data.getExtras().getStringArrayList("string_va");
		String string_vaule = data.getExtras().getString("string_vaule");
		String string_id = data.getExtras().getString("string_id");
		switch (resultCode) {
		// 1000 fills the area filter: the names list is joined with commas for the label, e.g. [X,
		// Y] shows "X,Y".
		case 1000:
			if (value == null || value.equals("")
					|| value.equals("null")) {
				txt_area.setText("");
			} else {
				StringBuilder str = new StringBuilder();
				for (int i = 0; i < value.size(); i++) {
					if (i == 0) {
						str.append(String.valueOf(value.get(i)));
					} else {
						str.append("," + String.valueOf(value.get(i)));
					}
				}
				txt_area.setText(str.toString());
				// The region picker returns its ids as the string_ids list, joined like job below.
				com_area_id = android.text.TextUtils.join(",", ids);
				
			}

			break;
			// 50 fills the job filter; names and ids are joined the same way, so the two strings
			// line up position by position.
			case 50:
				if (value == null || value.equals("")
						|| value.equals("null")) {
					txt_job.setText("");
				} else {
					StringBuilder str2 = new StringBuilder();
					for (int i = 0; i < value.size(); i++) {
						if (i == 0) {
							str2.append(String.valueOf(value.get(i)));
						} else {
							str2.append("," + String.valueOf(value.get(i)));
						}
					}
					txt_job.setText(str2.toString());
					StringBuilder ids_str2 = new StringBuilder();
					for (int i = 0; i < ids.size(); i++) {
						if (i == 0) {
							ids_str2.append(String.valueOf(ids.get(i)));
						} else {
							ids_str2.append("," + String.valueOf(ids.get(i)));
						}
					}
					com_job_id = ids_str2.toString();
				}
				
				break;
		// 100 and 300 carry a single choice as plain strings rather than lists, for degree and
		// work age respectively.
		case 100:
			txt_degree.setText(string_vaule);
			com_degree_id = string_id;
			break;

		case 300:
			txt_job_age.setText(string_vaule);
			com_job_age_id = string_id;
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
}
