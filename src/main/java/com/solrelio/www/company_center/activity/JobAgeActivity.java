/*
 * Lets the user pick a work-experience entry from a radio group and hands it back to the calling
 * activity as the string extra "int_vaule". The label of the checked button is kept in a field and
 * returned with result code 501 when save is tapped; the title-bar back image and the hardware
 * back key return an empty string with code 50. The title bar colour comes from SetTitleBackground
 * on creation and again on each resume. JPush is notified on resume and pause.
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

public class JobAgeActivity extends Activity implements View.OnClickListener{
	private RadioGroup radiogroup;
	/**
	 * Text of the checked radio button; stays null until the user checks one, so saving first
	 * returns null in the extra.
	 */
	private String currentSelected;
	private LinearLayout titlebar;
	private ImageView titlebar_back;
	private TextView titlebar_txt, titlebar_save;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_companycenter_jobage);
		initview();
		
		SysApplication.getInstance().addActivity(this);

	}
	private void initview()
	{
		
		radiogroup = (RadioGroup)findViewById(R.id.radiodroup);
		titlebar_back = (ImageView)findViewById(R.id.back);
		titlebar_txt = (TextView)findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView)findViewById(R.id.titlebar_save);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("工作经验");

		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		 titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
//记录选择的工作经验
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) JobAgeActivity.this
						.findViewById(group.getCheckedRadioButtonId());
				currentSelected = rb.getText().toString();
			}
		});
		
		titlebar_back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
	}
	/**
	 * The caller tells save from back by result code, 501 versus 50, not only by the extra.
	 */
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			i.putExtra("int_vaule", "");
			setResult(50, i);
			finish();
			break;
		case R.id.titlebar_save:
			i.putExtra("int_vaule", currentSelected);
			setResult(501, i);
			finish();
			break;

		default:
			break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The result is set before the superclass handles the key, so the caller gets code 50 and
		// an empty string.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("int_vaule", "");
			setResult(50, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		 // Reapplied on every resume, so a colour changed while this screen was hidden shows on
		 // return.
		 titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();	
		JPushInterface.onPause(this);
	}
}
