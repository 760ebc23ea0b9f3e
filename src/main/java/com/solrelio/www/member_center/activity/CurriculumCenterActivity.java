/*
 * Shows the resume-center screen for a member with no resume yet. Both the title bar's "创建" text
 * and the create image open CreateResumeActivity with the flag "creates" and then close this
 * screen, while the back arrow just closes it. The title bar color comes from SetTitleBackground
 * on create and again on every resume, and JPush is told of each resume and pause.
 */
package com.solrelio.www.member_center.activity;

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
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

/**
 * 简历中心
 */

public class CurriculumCenterActivity extends Activity implements View.OnClickListener {
	private ImageView img_create, title_img;
	private TextView title_save, title_txt;
	private LinearLayout titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_no_curriculum);
		initview();

		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img = (ImageView) findViewById(R.id.back);
		img_create = (ImageView) findViewById(R.id.img_create);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		img_create.setOnClickListener(this);
		title_save.setText("创建");
		title_txt.setText("简历中心");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The helper's result goes to getColor, so it must be a color resource id, not a color
		// value.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.titlebar_save:
			Intent intent = new Intent(this, CreateResumeActivity.class);
			intent.putExtra("flag", "creates");
			startActivity(intent);
			// Finishing after the start takes this screen off the back stack, so leaving the
			// resume editor does not come back here.
			finish();
			break;
		case R.id.img_create:
			Intent intent1 = new Intent(this, CreateResumeActivity.class);
			intent1.putExtra("flag", "creates");
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The color is set again so that a change made while another screen was in front shows
		// when this one returns.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// The back key still reaches the superclass after finish, and its result is returned
		// unchanged.
		return super.onKeyDown(keyCode, event);
	}
}
