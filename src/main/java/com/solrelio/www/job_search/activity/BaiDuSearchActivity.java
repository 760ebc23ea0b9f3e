/*
 * Collects filters for a map search. Tapping any of the three rows opens a picker with the same
 * request code, and onActivityResult tells the pickers apart by result code. It stores the chosen
 * labels in TextViews and the chosen ids as comma-joined strings. Tapping keyword passes the two
 * id strings and the shown date text to BaiDuMapActivity and closes this screen. Back, from the
 * title bar or the hardware key, opens JobSearchActivity and finishes. The two id fields are the
 * state shared between onActivityResult and the keyword tap, so a filter never picked is sent as
 * an empty string.
 */
package com.solrelio.www.job_search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.ClassiFicationActivity;
import com.solrelio.www.member_center.activity.DatasActivity;
import com.solrelio.www.member_center.activity.FunctionActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.List;

/**
 * 地图搜索条件：选择职位类别、行业、更新时间后进入周边地图BaiDuMapActivity
 */
public class BaiDuSearchActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private TextView titlebar_txt, titlebar_save;
	private LinearLayout titlebar, linear_job_function, linear_job_business, linear_job_date;
	private TextView txt_job_function, txt_job_business, txt_job_date, keyword;
	// 选中的职位类别id、行业id（逗号分隔）
	private String com_job_function_id = "", com_business_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_search);
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		linear_job_function = (LinearLayout) findViewById(R.id.linear_job_function);
		linear_job_business = (LinearLayout) findViewById(R.id.linear_job_business);
		linear_job_date = (LinearLayout) findViewById(R.id.linear_job_date);
		txt_job_function = (TextView) findViewById(R.id.txt_job_function);
		txt_job_business = (TextView) findViewById(R.id.txt_job_business);
		txt_job_date = (TextView) findViewById(R.id.txt_job_date);
		keyword = (TextView) findViewById(R.id.keyword);
		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.GONE);
		titlebar_txt.setText("地图搜索");
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		back.setOnClickListener(this);
		linear_job_function.setOnClickListener(this);
		linear_job_business.setOnClickListener(this);
		linear_job_date.setOnClickListener(this);
		keyword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.linear_job_function:// 职位类别，返回50
			intent = new Intent(this, FunctionActivity.class);
			// All three pickers share request code 100, so onActivityResult routes each result by
			// resultCode instead.
			startActivityForResult(intent, 100);
			break;
		case R.id.linear_job_business:// 行业，返回600
			intent = new Intent(this, ClassiFicationActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.linear_job_date:// 更新时间，返回1
			intent = new Intent(this, DatasActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.keyword:// 进入周边地图
			intent = new Intent(this, BaiDuMapActivity.class);
			intent.putExtra("jobcategory", com_job_function_id);
			intent.putExtra("trade", com_business_id);
			// Sends the date label exactly as displayed, not an id, so before a date is picked
			// this is whatever text the layout gives txt_job_date.
			intent.putExtra("settr", txt_job_date.getText().toString());
			startActivity(intent);
			// Finishing removes this screen from the back stack, so leaving the map does not
			// return here.
			finish();
			break;
		case R.id.back:
			// Starts JobSearchActivity explicitly and finishes, instead of relying on the back
			// stack.
			intent = new Intent(this, JobSearchActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	// 返回键回到职位搜索
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys go straight to super.onKeyDown, and the back key also reaches it after the
		// explicit navigation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, JobSearchActivity.class);
			startActivity(intent);
			finish();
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

	// 把列表用逗号连接
	private String join(List<String> list) {
		// Returns an empty string for an empty list, and a null list would throw, which is why
		// callers check for null first; for example, ["12","34","5"] becomes "12,34,5".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			// The comma goes before every element except the first, so there is no separator at
			// either end.
			if (i > 0) {
				sb.append(",");
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without setting a result delivers null data, which would otherwise throw
		// at the getStringArrayListExtra calls.
		if (data == null) {
			return;
		}
		// 多选的选择器返回列表；取消时为空字符串，取到null
		List<String> value = data.getStringArrayListExtra("string_va");
		List<String> ids = data.getStringArrayListExtra("string_ids");
		// Any other result code, including RESULT_CANCELED (0) and RESULT_OK (-1), falls to
		// default and changes nothing.
		switch (resultCode) {
		case 50:// 职位类别
			// Both lists must be present; if either is missing, the previous label and ids are
			// both kept, so they stay in step.
			if (value != null && ids != null) {
				txt_job_function.setText(join(value));
				// This joined string is what the keyword tap later sends as the jobcategory extra.
				com_job_function_id = join(ids);
			}
			break;
		case 600:// 行业
			if (value != null && ids != null) {
				txt_job_business.setText(join(value));
				// This joined string is sent later as the trade extra.
				com_business_id = join(ids);
			}
			break;
		case 1:// 更新时间
			// Reads the single-string extra string_vaule rather than the lists, and if it is
			// missing, setText receives null and the field goes blank.
			txt_job_date.setText(data.getStringExtra("string_vaule"));
			break;
		default:
			break;
		}
	}
}
