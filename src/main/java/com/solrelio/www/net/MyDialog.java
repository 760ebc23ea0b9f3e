/*
 * A message dialog with confirm and cancel buttons. Confirm reports "1" to the listener and closes
 * the dialog. Cancel closes it without calling the listener.
 */
package com.solrelio.www.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrelio.www.R;

/**
 * 提示消息框
 */
public class MyDialog extends Dialog {

	private Context context;
	private String message;
	private TextView txt_message, make_sure, cancel;
	private OnCustomDialogListener customDialogListener;


	public interface OnCustomDialogListener {
		public void back(String result);
	}

	public MyDialog(Context context, String message,
			OnCustomDialogListener customDialogListener) {
		super(context);
		this.context = context;
		// Stored now and put into txt_message in onCreate, once the views exist.
		this.message = message;
		this.customDialogListener = customDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);

		txt_message = (TextView) findViewById(R.id.txt_message);
		make_sure = (TextView) findViewById(R.id.make_sure);
		cancel = (TextView) findViewById(R.id.cancel);

		make_sure.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);

		txt_message.setText(message);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.make_sure:// 确定按钮
				// The only value ever reported. The listener is never called on cancel, so callers
				// see no result in that case.
				customDialogListener.back("1");
				MyDialog.this.dismiss();
				break;
			case R.id.cancel:// 取消按钮
				// The dialog closes with no listener call.
				MyDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
	};

}
