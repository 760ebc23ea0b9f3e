/*
 * Shows a radio-button list and returns the chosen button's text to the calling activity under the
 * extra "string_vaule" with result code 1. Checking an option finishes the activity at once. The
 * title-bar back icon and the hardware back key also finish it, returning whatever was last
 * checked, or null if nothing was. The title-bar colour comes from SetTitleBackground in initview
 * and again on each resume. JPush is notified of resume and pause.
 */
package com.solrelio.www.member_center.activity;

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

public class DatasActivity extends Activity implements View.OnClickListener{
	private LinearLayout titlebar;
	private TextView titlebar_txt;
	private ImageView title_img;
	/**
	 * Text of the last checked radio button. It stays null until a button is checked, and every
	 * exit path returns it.
	 */
	private String currentSelected;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_educational_degree);
		initview();
		SysApplication.getInstance().addActivity(this); 
	}
	private void initview() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_img = (ImageView) findViewById(R.id.back);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_txt.setText("更新时间");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		RadioGroup radio = (RadioGroup) findViewById(R.id.radiogroup);
		
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Looks up the button by the group's checked id rather than the arg1 parameter,
				// then takes that button's label as the result.
				RadioButton rb = (RadioButton) findViewById(arg0.getCheckedRadioButtonId());

				currentSelected =  rb.getText().toString();
				
				Intent intent = new Intent();
				intent.putExtra("string_vaule", currentSelected);
				setResult(1,intent);
				finish();
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("string_vaule", currentSelected);
			setResult(1,intent);
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("string_vaule", currentSelected);
			setResult(1,intent);
			finish();
		}
		// Runs for every key, including back after finish() has already been called above.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Reapplied on each resume, so a colour change picked up by SetTitleBackground shows
		// without recreating the activity.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
