/*
 * Shows a radio group of salary choices and returns the label of the checked button to the caller.
 * The group's listener copies the checked button's text into currentSelected each time the checked
 * item changes. Save finishes with result code 701 and that text under "int_vaule". The back icon
 * and the back key finish with code 70 and an empty string.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

/**
 * 薪资待遇
 * 
 */
public class JobExpectedSalaryActivity extends Activity implements
		View.OnClickListener {
	private RadioGroup radiogroup;
	private ImageView titlebar_back;
	private TextView titlebar_txt, titlebar_save;
	/**
	 * Holds the text of the last checked button. It stays null until a button is checked, so
	 * saving with no choice puts a null extra.
	 */
	private String currentSelected;
	private LinearLayout titlebar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_companycenter_expectedsalary);
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	public void initview() {
		radiogroup = (RadioGroup) findViewById(R.id.radiodroup);
		
		titlebar_back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("薪资待遇");
		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the checked id from the group rather than from checkedId. The cast
						// expects the checked child to be a RadioButton.
						RadioButton rb = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						currentSelected = rb.getText().toString();
					}
				});
		
		titlebar_back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			intent.putExtra("int_vaule", "");
			// Code 70 reports a cancel and 701 a save, so the caller can branch on the code alone.
			setResult(70, intent);
			finish();
			break;

		case R.id.titlebar_save:
			intent.putExtra("int_vaule", currentSelected);
			setResult(701, intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("int_vaule", "");
			setResult(70, intent);
			finish();
			

		}
		// Runs after finish has already been called for the back key, and keeps the default
		// handling for every other key.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Reapplies the title colour each time the screen returns to the front.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
