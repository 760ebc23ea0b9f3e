/*
 * Shows a titleless dialog with a two-button radio group. It preselects the first button when str
 * is "1" and the second when it is "2". Each later change of selection passes the checked button's
 * label text to the listener. The dialog is not dismissed on selection, so several selections may
 * be reported.
 */
package com.solrelio.www.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrelio.www.R;

public class SetDialog2 extends Dialog{

	private Context context;
	
	private String str;
	public SetDialog2(Context context,String str,
			OnCustomDialogListener customDialogListener){
	
		super(context);
		this.context = context;
		this.str = str;
		this.customDialogListener = customDialogListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setdialog2);
		RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroup); 
        RadioButton btn_opens = (RadioButton) findViewById(R.id.btn_opens); 
        RadioButton btn_secrecy = (RadioButton) findViewById(R.id.btn_secrecy); 
        // str must not be null, because equals is called on it. Any value other than "1" or "2"
        // leaves both buttons unchecked.
        if (str.equals("1")) {
        	btn_opens.setChecked(true);
		}else if (str.equals("2")) {
			btn_secrecy.setChecked(true);
        }
        // The listener is attached after the preselection, so the setChecked calls above do not
        // report back.
        rg.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener() { 
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) { 
            	int selectId = group.getCheckedRadioButtonId();
            	// The label text is reported rather than the view id, so callers compare against
            	// the layout's button text.
            	RadioButton r = (RadioButton) findViewById(selectId);
            	customDialogListener.back(r.getText().toString());
            	
            }
		});
	}
    private OnCustomDialogListener customDialogListener;
    public interface OnCustomDialogListener{   
        public void back(String a);  
	    
	}
 
}
