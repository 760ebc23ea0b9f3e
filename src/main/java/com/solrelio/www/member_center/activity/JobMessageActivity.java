/*
 * Edits a free-text work-duties message limited to 500 characters and returns it with result code
 * 1. The caller's "message" extra prefills the EditText. A TextWatcher keeps the counter TextView
 * equal to the text length and trims input once the earlier text exceeds the limit. Save returns
 * the counter text as "string_id" and the message as "string_vaule"; back returns empty strings
 * under both keys.
 */
package com.solrelio.www.member_center.activity;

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

public class JobMessageActivity extends Activity implements View.OnClickListener{
	private ImageView title_img;
	private TextView title_txt,title_save,txt;
	private EditText edit;
	/**
	 * Maximum number of characters accepted, checked in afterTextChanged.
	 */
	int num = 500;
	private LinearLayout titlebar;
	private CharSequence temp;// 监听前的文本
	private int selectStart;
	private int selectEnd;
	private String message;
	private int tempSelection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_editcurriculum_work);
		// The extra may be absent; a null or empty value leaves the field empty.
		message = getIntent().getStringExtra("message");
		initview();
		if(message != null && !message.equals("")){
			edit.setText(message);
		}else{
			edit.setText("");
		}
		SysApplication.getInstance().addActivity(this);
	}
	private void initview(){
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img	= (ImageView) findViewById(R.id.back);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("工作职责");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		this.txt=(TextView) findViewById(R.id.txt);
		edit = (EditText) this.findViewById(R.id.edit);
		titlebar = (LinearLayout) this.findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

		this.geteditNum();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			// 当点击了返回按钮
			intent.putExtra("string_vaule", "");
			intent.putExtra("string_id", "");
			setResult(1, intent);
			JobMessageActivity.this.finish();// 结束当前activity
			break;
		case R.id.titlebar_save:
			// Empty text is refused. string_id carries the counter text, that is, the length as a
			// string, such as "42" for 42 characters.
			if(edit.getText().toString().length()==0){
				Toast.makeText(this, "在填写东西在保存吧。。。",Toast.LENGTH_SHORT).show();
			}else{
				intent.putExtra("string_id", txt.getText().toString());
				intent.putExtra("string_vaule", edit.getText().toString());
				setResult(1, intent);
				JobMessageActivity.this.finish();// 结束当前activity
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key returns the same empty result as the back button, and the event is
		// still passed to super.
		if (keyCode == event.KEYCODE_BACK) {
			// 当点击了返回按钮
			Intent intent = new Intent();
			intent.putExtra("string_vaule", "");
			intent.putExtra("string_id","");
			setResult(1, intent);
			JobMessageActivity.this.finish();// 结束当前activity
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		this.titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	public void geteditNum(){
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

					// Records the text before the change for the length check in afterTextChanged.
					temp = s;
				}

				/***
				 * 显示字数并限制最大字数
				 * @param s
				 */
				@Override
				public void afterTextChanged(Editable s) {
					// The counter is updated first. When temp is longer than num, the one
					// character before the cursor is deleted; for example, with the cursor at 501
					// the range 500–501 is removed. The text is then re-set and the cursor is put
					// back at its earlier start.
					String str=edit.getText().toString();
					txt.setText(String.valueOf(str.length()));
					selectStart = edit.getSelectionStart();
					selectEnd = edit.getSelectionEnd();
					if (temp.length() > num) {
						Toast.makeText(JobMessageActivity.this, "最大字数不超过500字", Toast.LENGTH_SHORT).show();
					s.delete(selectStart - 1, selectEnd);
					tempSelection = selectStart;
					edit.setText(s);
					edit.setSelection(tempSelection);// 恢复光标位置
				}

			}
		});
	}
}
