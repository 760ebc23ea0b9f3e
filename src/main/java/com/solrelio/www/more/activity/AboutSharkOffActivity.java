/*
 * Shows a block of text handed in through the "about" intent extra under a fixed title bar, with
 * the back arrow and the back key both closing the screen. The title bar color comes from
 * SetTitleBackground at creation and again on every resume, and push tracking is paused and
 * resumed along with the activity.
 */
package com.solrelio.www.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

public class AboutSharkOffActivity extends Activity implements View.OnClickListener {
	
	private ImageView back;
	private TextView titlebar_txt;
	private String about;
	private TextView txt_describe;
	private LinearLayout titlebar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_about_sharkoff);
		
		Intent intent=getIntent();
		// Read before initView, because initView decides the shown text from this value.
		about=intent.getStringExtra("about");
		
		initView();
		SysApplication.getInstance().addActivity(this);
	}
	
	public void initView(){
		back=(ImageView) findViewById(R.id.back);
		titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("网站介绍");
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		//初始化textview显示数据
		txt_describe=(TextView) findViewById(R.id.txt_describe);
		// Null, empty and the literal text "null" all count as no data, so an extra of "null"
		// shows as empty text rather than the word.
		if(about!=null&&!about.equals("null")&&!"".equals(about)){
			txt_describe.setText(about);
		}else{
			txt_describe.setText("");
		}
	}

	@Override
    public void onClick(View v) {   
        switch(v.getId()){   
        
            case R.id.back:
            	
            	finish();
            	
        		break;
        }
    }
	
	@Override   
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
		// Finishes the screen, then still lets the default key handling run and returns its
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	    }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Applied again on resume so the bar shows whatever color SetTitleBackground gives now,
		// not only the one from creation.
		JPushInterface.onResume(this);
		//重新设置背景
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
}
