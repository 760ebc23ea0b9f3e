/*
 * Lets the user edit a job requirements text of up to 500 characters and hands it back to the
 * calling activity. onCreate builds the views through init, prefills the editor from the "message"
 * extra and registers the activity with SysApplication. A text watcher keeps a live character
 * count and cuts input past the limit. Save, the back icon and the hardware back key each finish
 * with result code 20 and a "string_vaule" extra: the trimmed text on save, otherwise the original
 * message or an empty string.
 */
package com.solrelio.www.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

/*
 * 微招聘 职位要求 activtiy
 */
public class JobRequirements extends Activity implements View.OnClickListener {

	private TextView title_txt, title_save;
	private ImageView title_img;
	private TextView txt;
	private EditText edit;
	private LinearLayout titlebar;
	/**
	 * Character limit checked in the text watcher; the limit toast states the same number in its
	 * text.
	 */
	int num=500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_requirements);
		String message=getIntent().getStringExtra("message");
		// The literal "null" is treated like a missing value, so it never prefills the editor;
		// init must run before setText because it assigns edit.
		if(message!=null && !message.equals("") && !message.equals("null")){
		init();
		edit.setText(message);
		}else {
			init();
		}
		SysApplication.getInstance().addActivity(this);
	}

	public void init() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img = (ImageView) findViewById(R.id.back);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("任职要求");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		txt = (TextView) findViewById(R.id.txt);
		edit = (EditText) findViewById(R.id.edit);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(JobRequirements.this)));
		// Registered only after edit and txt are found, since the watcher uses both.
		geteditNum();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent cancel=new Intent();
			String message=getIntent().getStringExtra("message");
			// Cancelling hands back the unchanged original text, so the caller keeps its previous
			// value; the result code is 20, the same as for saving.
			cancel.putExtra("string_vaule", message!=null ? message : "");//放入返回值
  			setResult(20, cancel);
			finish();
			break;
		case R.id.titlebar_save:
			// Empty text is refused with a toast and the activity stays open.
			if(edit.getText().toString().length()==0){
				Toast.makeText(JobRequirements.this, "对你的职位要求在填写一些在保存吧。。。", Toast.LENGTH_SHORT).show();
			}else{
			 Intent data=new Intent();
			 data.putExtra("string_vaule", edit.getText().toString().trim());//放入返回值
    			setResult(20, data);
			finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		Intent cancel=new Intent();
		String message=getIntent().getStringExtra("message");
		cancel.putExtra("string_vaule", message!=null ? message : "");//放入返回值
			setResult(20, cancel);
			finish();
		}
		// The result is set and finish is called before the default key handling runs.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Reapplied on every resume, so the title bar takes whatever colour SetTitleBackground
		// gives at that time.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(JobRequirements.this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	/**
	 * 获取输入的文字的个数
	 */
	public void geteditNum() {
        edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectStart;
            private int selectEnd;
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
 
            }
 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }
 
            @Override
            public void afterTextChanged(Editable s) {
            	String str=edit.getText().toString();
            	// The counter is updated before the limit check, so it can briefly show a length
            	// over 500.
            	txt.setText(String.valueOf(str.length()));
                selectStart = edit.getSelectionStart();
                selectEnd = edit.getSelectionEnd();
            	// Past the limit, the character just before the cursor is removed: with the cursor
            	// at 501, delete(500, 501) drops the last typed character.
            	if(temp.length() > num){
            	Toast.makeText(JobRequirements.this, "最大字数不超过500字", Toast.LENGTH_SHORT).show();
            	s.delete(selectStart-1, selectEnd);
                int tempSelection = selectStart;
            	edit.setText(s);
            	edit.setSelection(tempSelection);
            	}
            
            }
        });
    }
}
