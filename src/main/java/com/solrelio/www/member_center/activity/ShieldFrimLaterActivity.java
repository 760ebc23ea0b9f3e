/*
 * Shows the blocked-company list through ShieldFrimLaterAdapter. The title bar offers back, which
 * finishes the screen, and add, which opens ShieldFrimLoadingActivity with the "resume" extra this
 * screen was started with.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.member_center.adapter.ShieldFrimLaterAdapter;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

/**
 *屏蔽公司之后，获取公司列表
 */
public class ShieldFrimLaterActivity extends Activity implements View.OnClickListener{

	private ListView list_shield_frim;
	private TextView titlebar_txt, titlebar_save;
	private ImageView back;
	private ShieldFrimLaterAdapter laterAdapter;
	private LinearLayout titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, as window features can only be requested before content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		setContentView(R.layout.shield_frim_later);
		
		init();
		SysApplication.getInstance().addActivity(this);
	}
	
	public void init() {
		titlebar_txt = (TextView) this.findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) this.findViewById(R.id.titlebar_save);
		back = (ImageView) this.findViewById(R.id.back);

		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);

		titlebar_save.setOnClickListener(this);
		back.setOnClickListener(this);

		titlebar_txt.setText("屏蔽企业");
		titlebar_save.setText("添加");
		// 设置状态栏颜色
		titlebar = (LinearLayout) this.findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		list_shield_frim = (ListView) findViewById(R.id.list_shield_frim);
		// The adapter receives only the context, so what the list shows depends entirely on
		// ShieldFrimLaterAdapter.
		laterAdapter = new ShieldFrimLaterAdapter(this);		
		list_shield_frim.setAdapter(laterAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.titlebar_save:// 添加
			Intent intent = new Intent(this, ShieldFrimLoadingActivity.class);
			// The resume id is read from this screen's own intent at click time and passed on
			// unchanged, null if it was never supplied.
			intent.putExtra("resume", getIntent().getStringExtra("resume"));
			startActivity(intent);
			// Unlike the back case, this screen stays open under the add screen.
			break;
		default:
			break;
		}
	}

	// 点击手机返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen the same way as the title-bar arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		//重新设置状态栏颜色	
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	/**
	 * The JPush pause call pairs with the resume call above each time the screen is shown.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
