/*
 * Lets the user edit a self-evaluation text passed in as the "message" extra and returns it to the
 * caller as an activity result. onCreate builds the views, attaches a character counter with a
 * 500-character limit, then fills the field. The back arrow or back key returns result code 0 with
 * "0" placeholders, while save returns code 31 with the trimmed text.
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

public class EvaluationsActivity extends Activity implements View.OnClickListener {
	private TextView title_txt, title_save, txt;
	private ImageView title_img;
	private EditText edit;
	private LinearLayout titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_editcurriculum_evaluation);
		Intent intent = getIntent();
		String message = intent.getStringExtra("message");
		// initview must run first because it assigns edit; it also attaches the watcher, so this
		// setText already updates the count in txt.
		initview();
		edit.setText(message);
		// Registers this screen in the app-wide activity list kept by SysApplication.
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img = (ImageView) findViewById(R.id.back);

		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);

		title_txt.setText("自我评价");

		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		txt = (TextView) findViewById(R.id.txt);
		edit = (EditText) findViewById(R.id.edit);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		geteditNum();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("string_vaule", "0");
			intent.putExtra("string_id", "0");
			intent.putExtra("string_ids", "0");
			setResult(0, intent);
			this.finish();
			break;
		case R.id.titlebar_save:
			// Only a zero-length field is rejected; whitespace-only text passes and comes back as
			// an empty string after trim.
			if (edit.getText().toString().length() == 0) {
				Toast.makeText(EvaluationsActivity.this, "最少填写一写对你的评价在保存吧", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			Intent i = new Intent();
			i.putExtra("string_vaule", edit.getText().toString().trim());
			setResult(31, i);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back arrow in onClick, so both exits give the caller the same code 0 result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("string_vaule", "0");
			intent.putExtra("string_id", "0");
			intent.putExtra("string_ids", "0");
			setResult(0, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The colour is looked up again on each resume, so a change made while another screen was
		// showing appears on return.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Maximum character count enforced by the watcher in geteditNum.
	 */
	int num = 500;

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
				String str = edit.getText().toString();
				// Shows the current length, counting every character including spaces.
				txt.setText(String.valueOf(str.length()));
				selectStart = edit.getSelectionStart();
				selectEnd = edit.getSelectionEnd();
				if (temp.length() > num) {
					Toast.makeText(EvaluationsActivity.this, "最大字数不超过500字", Toast.LENGTH_SHORT)
							.show();
					// Removes from one before the cursor to the selection end; typing a 501st
					// character with the cursor at 501 deletes the range 500 to 501, the character
					// just typed.
					s.delete(selectStart - 1, selectEnd);
					int tempSelection = selectStart;
					// setText moves the cursor, so the position read before the deletion is
					// applied again afterwards.
					edit.setText(s);
					edit.setSelection(tempSelection);
				}
			}
		});
	}
}
