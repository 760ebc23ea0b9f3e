/*
 * Shows a titleless dialog with a title and two option rows whose labels come from the caller,
 * plus a third row that is shown and wired only when str is "no". A tap turns the row's label text
 * into a fixed code string, hands that code to the OnCustomDialogListener and closes the dialog.
 * The listener is the only way a result leaves the dialog.
 */
package com.solrelio.www.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrelio.www.R;

public class SetDialog extends Dialog{

	private Context context;
	private String tittle,open,secrecy;
	private TextView txt_tittle,txt_opens,txt_secrecy,txt_contacts;
	private String str;
	private View views;
	public SetDialog(Context context,String tittle,String open,String secrecy
			,String str,OnCustomDialogListener customDialogListener){
	
		super(context);
		this.context = context;
		this.tittle = tittle;
		this.open = open;
		this.secrecy = secrecy;
		this.str = str;
		this.customDialogListener = customDialogListener;
	}
	/**
	 * The code depends on the label text, not only on the row. For example, a first row labelled
	 * "拍照" reports "11". A label that matches none of the three texts reports nothing and leaves
	 * the dialog open.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.txt_opens:
				if (open.equals("公开")) {
					
					customDialogListener.back("1");
					SetDialog.this.dismiss();
				}else if (open.equals("拍照")) {
					customDialogListener.back("11");
					
					SetDialog.this.dismiss();
				}else if (open.equals("符合要求")) {
					customDialogListener.back("is-1");
					SetDialog.this.dismiss();
				}
				break;
			case R.id.txt_secrecy:
				if (secrecy.equals("保密")) {
					customDialogListener.back("2");
					SetDialog.this.dismiss();
				}else if (secrecy.equals("从相册中上传")) {
					customDialogListener.back("22");
					SetDialog.this.dismiss();
				}else if (secrecy.equals("不符合要求")) {
					customDialogListener.back("is-2");
					SetDialog.this.dismiss();
				}
				break;
			// This case is reached only when str was "no", because that is the only path that
			// registers this row for clicks.
			case R.id.txt_contacts:
				customDialogListener.back("no");
				SetDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setdialog);
		txt_tittle = (TextView) findViewById(R.id.txt_tittle);
		txt_opens = (TextView) findViewById(R.id.txt_opens);
		txt_secrecy = (TextView) findViewById(R.id.txt_secrecy);
		txt_contacts = (TextView) findViewById(R.id.txt_contacts);
		views = findViewById(R.id.views);
		txt_opens.setOnClickListener(clickListener);
		txt_secrecy.setOnClickListener(clickListener);
		txt_tittle.setText(tittle);
		txt_opens.setText(open);
		txt_secrecy.setText(secrecy);
		// Only "no" makes the third row and its divider visible and clickable. For "is" or any
		// other value, their visibility stays as the layout sets it.
		if ("is".equals(str)) {
		}else if ("no".equals(str)) {
			txt_contacts.setVisibility(View.VISIBLE);
			views.setVisibility(View.VISIBLE);
			txt_contacts.setOnClickListener(clickListener);
		}
	}
    /**
     * This is never null-checked, so a null listener throws on the first handled tap.
     */
    private OnCustomDialogListener customDialogListener;
    public interface OnCustomDialogListener{   
        public void back(String a);  
	    
	}
 
}
