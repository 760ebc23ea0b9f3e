/*
 * Lets the user type a job description of up to 500 characters and hands it back to the calling
 * activity. onCreate builds the title bar, then geteditNum attaches a TextWatcher to the edit box.
 * That watcher keeps the counter in txt current and trims input that goes past the limit. Save
 * finishes with result code 601 and the text under the "int_vaule" extra. The back icon and the
 * hardware back key both finish with code 60 and an empty string.
 */
package com.solrelio.www.company_center.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

/**
 * 职位描述
 */
public class JobDescriptionActivity extends Activity implements View.OnClickListener{
	private ImageView back;
	private TextView titlebar_save;
	private TextView titlebar_txt;
	private LinearLayout titlebar;
	private EditText edit;
	private TextView txt;
	/**
	 * The watcher compares the text length against this value, but the toast message spells out
	 * 500 separately, so both have to change together.
	 */
	int num = 500;//编辑框 字数限制
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.job_descrip);
		initView();
		SysApplication.getInstance().addActivity(this);
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		
		back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		
		titlebar_txt.setText("职位描述");
		titlebar_save.setText("保存");
		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		// The colour resource is chosen by SetTitleBackground for this context. onResume applies
		// it again, so the bar is recoloured each time the screen comes back to the front.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));	//设置界面背景颜色
		
		
		txt = (TextView) findViewById(R.id.txt);
		edit = (EditText) findViewById(R.id.edit);
		
		// Must run after edit and txt are looked up, because the watcher reads both of them.
		geteditNum();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			intent.putExtra("int_vaule", "");//放入返回值
			// Code 60 reports a cancel and 601 a save, so the caller can branch on the code alone.
			// The extra is set on cancel too, so the key is always present.
			setResult(60, intent);
			finish();
			break;

		case R.id.titlebar_save:
			// The empty-string prefix leaves the text as it is, so an empty field comes back as
			// "".
			intent.putExtra("int_vaule", "" + edit.getText().toString());//放入返回值
			setResult(601, intent);
			finish();
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			Intent intent = new Intent();
			intent.putExtra("int_vaule", "");			//放入返回值
			setResult(60, intent);
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with JPushInterface.onPause, reporting this screen's lifecycle to the JPush SDK.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	public void geteditNum() {
		edit.addTextChangedListener(new TextWatcher() {  
		    private CharSequence temp;  
		    private int selectStart ;  
		    private int selectEnd;  
		  
		    public void onTextChanged(CharSequence s, int start, int before, int count) {  
		    }  
		  
		    public void beforeTextChanged(CharSequence s, int start, int count,  
		            int after) {  
		        temp = s;  
		    }  
		  
		    public void afterTextChanged(Editable s) {  
		        String editable = edit.getText().toString();
				// The counter is refreshed on every change, before any trimming, and shows the
				// full current length.
				txt.setText(String.valueOf(editable.length()));
				selectStart = edit.getSelectionStart();
		        selectEnd = edit.getSelectionEnd();  
		        // Over the limit, the range from selectStart - 1 to selectEnd is deleted, which
		        // removes the character just before the cursor. For example, typing the 501st
		        // character with the cursor at 501 removes index 500. The shortened text is then
		        // written back into the box.
		        if (temp.length() > num) {  
		            Toast.makeText(JobDescriptionActivity.this, "最大字数不超过500字", Toast.LENGTH_SHORT).show();  
		            s.delete(selectStart - 1, selectEnd);  
		            int tempSelection = selectStart;  
		            edit.setText(s);  
		            edit.setSelection(tempSelection);  
		        }
		    }  
		});
	}

}
