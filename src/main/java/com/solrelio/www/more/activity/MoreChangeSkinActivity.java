/*
 * Lets the user pick between two title bar skins with a radio group and saves the choice under
 * "color" in the "color_info" preferences. initView restores the saved choice into the radio
 * buttons before getChecked attaches the listener, so only user changes write the preference and
 * recolor the bar.
 */
package com.solrelio.www.more.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

public class MoreChangeSkinActivity extends Activity implements View.OnClickListener {
	
	private ImageView back;
	private TextView titlebar_txt;
	private RadioGroup mRadioGroup;
	private RadioButton radio_black,radio_blue;
	private String currentSelected;
	private SharedPreferences userInfo;
	private LinearLayout titlebar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_change_skin);
		// Opened before initView, which reads the saved color from it.
		userInfo = getSharedPreferences("color_info", Context.MODE_PRIVATE);
		
		initView();
		SysApplication.getInstance().addActivity(this);
	}
	
	public void initView(){
		back=(ImageView) findViewById(R.id.back);
		titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("更换皮肤");
		
		mRadioGroup=(RadioGroup) findViewById(R.id.mRadioGroup);
		radio_black=(RadioButton) findViewById(R.id.radio_black);
		radio_blue=(RadioButton) findViewById(R.id.radio_blue);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		//读取已保存的皮肤颜色
		String color=userInfo.getString("color", "");
		// An empty or unknown saved value falls back to the first button, the same as "默认".
		if(color.equals("默认")){
			radio_black.setChecked(true);
		}else if(color.equals("蓝色")){
			radio_blue.setChecked(true);
		}else{
			radio_black.setChecked(true);
		}
		// Attached after the initial setChecked, so restoring the saved state does not trigger a
		// write.
		getChecked();
	}
	
	public void getChecked(){
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkId) {
				// The choice is matched by the checked button's label text, so the labels in the
				// layout must equal these two strings; any other label changes nothing.
				RadioButton rb=(RadioButton) findViewById(arg0.getCheckedRadioButtonId());
				currentSelected=rb.getText().toString();
				
				if(currentSelected.equals("默认")){
					// Checking a button that is already checked changes nothing, so this listener
					// does not fire again.
					radio_black.setChecked(true);
					// commit writes the value to storage before it returns, ahead of the title bar
					// recolor on the next line.
					userInfo.edit().putString("color", "默认").commit();
					titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(MoreChangeSkinActivity.this)));
				}else if(currentSelected.equals("蓝色")){
					radio_blue.setChecked(true);
					userInfo.edit().putString("color", "蓝色").commit();
					titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(MoreChangeSkinActivity.this)));
				}
			}
		});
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
		// Finishes on back, then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	    }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
}
