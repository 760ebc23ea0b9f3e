/*
 * Lets the user edit a training-content text, shows a live character count and returns the result
 * to the calling screen. onCreate builds the views, fills the editor from the "message" extra and
 * then attaches a watcher that updates the count and trims input past the 500 limit. Saving
 * returns result code 1 with the count under "string_vaule" and the text under "string_id". The
 * back button and back key return the same code with both extras empty. The activity registers
 * with SysApplication, forwards resume and pause to JPush and re-applies the title bar color on
 * each resume.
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

public class TrainMessageActivity extends Activity implements View.OnClickListener {
	private TextView title_txt, title_save;
	private EditText edit;
	private TextView txt;
	/**
	 * Cursor positions read after each edit; tempSelection holds the position to restore after
	 * trimming.
	 */
	private int selectStart, selectEnd, tempSelection;
	private ImageView title_img;
	private LinearLayout titlebar;
	/**
	 * Snapshot of the text before the current edit, set in beforeTextChanged and read in
	 * afterTextChanged.
	 */
	private CharSequence temp;
	/**
	 * Character limit checked by the watcher.
	 */
	int num = 500;
	private String message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_editcurriculum_train);
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img = (ImageView) findViewById(R.id.back);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("培训内容");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		txt = (TextView) findViewById(R.id.txt);
		edit = (EditText) findViewById(R.id.edit);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		message=getIntent().getStringExtra("message");
		// A missing message and the value "1" both start an empty editor with count 0; otherwise
		// the count is the message length, so "abc" shows 3.
		if(message ==null || message.equals("1")){
			edit.setText("");
			txt.setText("0");
		}else{
			edit.setText(message);
			txt.setText(String.valueOf(message.length()));
		}
		// The watcher is attached after the editor is prefilled, so filling it does not run the
		// limit check.
		geteditNum();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			intent.putExtra("string_vaule", "");
			intent.putExtra("string_id", "");
			setResult(1, intent);
			finish();
			break;
		case R.id.titlebar_save:
			// Empty text only shows a toast; the screen stays open and no result is set.
			if(edit.getText().toString().length()==0){
				Toast.makeText(this, "在填写东西在保存吧。。。", Toast.LENGTH_SHORT).show();
			}else{
				intent.putExtra("string_vaule", txt.getText().toString());
				intent.putExtra("string_id", edit.getText().toString());
				setResult(1, intent);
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
			Intent intent = new Intent();
			intent.putExtra("string_vaule", "");
			intent.putExtra("string_id", "");
			setResult(1, intent);
			finish();
		}
		// The key event still goes to the superclass after the activity finishes.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The color is read again here, so a change made while this screen was hidden shows on
		// return.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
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
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				String editable = edit.getText().toString();
				txt.setText(String.valueOf(editable.length()));
				selectStart = edit.getSelectionStart();
				selectEnd = edit.getSelectionEnd();
				// The check uses the length before this edit. When it is over num, the range from
				// one before the cursor start to the cursor end is deleted. The editor text is
				// then reset and the cursor is put back at selectStart.
				if (temp.length() > num) {
					Toast.makeText(TrainMessageActivity.this, "最大字数不超过500字",
							Toast.LENGTH_SHORT).show();
					s.delete(selectStart - 1, selectEnd);
					tempSelection = selectStart;
					edit.setText(s);
					edit.setSelection(tempSelection);
				}
			}
		});
	}

}
