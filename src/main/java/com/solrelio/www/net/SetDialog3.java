/*
 * Shows a dialog with no title. Each time a radio button is newly checked, the dialog reports it
 * to the listener given at construction as one of four fixed text labels.
 */
package com.solrelio.www.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

import com.solrelio.www.R;

/**
 * 简历备注选择框：合适、不合适、待定、未接通，选中后把选项文字回传
 */
public class SetDialog3 extends Dialog{

	private Context context;

	public SetDialog3(Context context,
			OnCustomDialogListener customDialogListener){

		super(context);
		this.context = context;
		// The listener must be non-null, because the checked-change callback calls it directly
		// without a check.
		this.customDialogListener = customDialogListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws when a
		// feature is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setdialog3);
		RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroup);
		rg.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the four listed ids produce a callback, and any other id, such as -1 when
				// the check is cleared, is ignored. Nothing here dismisses the dialog.
				switch (checkedId) {
				case R.id.btn_opens:// 合适
					customDialogListener.back("合适");
					break;
				case R.id.btn_secrecy:// 不合适
					customDialogListener.back("不合适");
					break;
				case R.id.btn_contacts:// 待定
					customDialogListener.back("待定");
					break;
				case R.id.btn_no:// 未接通
					customDialogListener.back("未接通");
					break;
				}
			}
		});
	}
	private OnCustomDialogListener customDialogListener;
	public interface OnCustomDialogListener{
		public void back(String name);
	}

}
