/*
 * Shows a titleless dialog that puts the caller's message into the txt_opens view. A tap on
 * txt_secrecy sends "yes" to the listener and closes the dialog. No other view gets a click
 * listener, so other taps report nothing.
 */
package com.solrelio.www.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrelio.www.R;

public class SetDialog_Forget_Pwd extends Dialog{

	private Context context;
	private TextView txt_opens,txt_secrecy;
	private String str;
	public SetDialog_Forget_Pwd(Context context,String str,
					OnCustomDialogListener customDialogListener){
		super(context);
		this.context = context;
		this.str = str;
		this.customDialogListener = customDialogListener;
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Only txt_secrecy is registered with this listener, so the single case is the only
			// path that reports.
			switch (arg0.getId()) {
			
			case R.id.txt_secrecy:
				
					customDialogListener.back("yes");
					SetDialog_Forget_Pwd.this.dismiss();
					break;
				
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setdialog_forget_pwd);

		txt_opens = (TextView) findViewById(R.id.txt_opens);
		txt_secrecy = (TextView) findViewById(R.id.txt_secrecy);

		// The message is set during onCreate, which runs when the dialog is first shown, so str
		// must be given in the constructor.
		txt_opens.setText(str);
		txt_secrecy.setOnClickListener(clickListener);
	}
	private OnCustomDialogListener customDialogListener;
	public interface OnCustomDialogListener{   
		public void back(String a);  
		
	}
}
