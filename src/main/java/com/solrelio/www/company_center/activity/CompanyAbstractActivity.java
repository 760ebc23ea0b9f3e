/*
 * Lets the user edit a company introduction of up to num characters and hands it back to the
 * calling screen as an activity result. onCreate reads the "company" extra and builds the views
 * through initview, then prefills the editor only when the extra holds a real value. initview
 * installs the length watcher as its last step, so the views must be found before geteditNum runs.
 * Save returns the edited text under "string_vaule" with result code 20; the title-bar back button
 * and the hardware back key both return an empty string with the same code.
 */
package com.solrelio.www.company_center.activity;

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

public class CompanyAbstractActivity extends Activity implements View.OnClickListener{
	private LinearLayout titlebar;
	private ImageView titlebar_back;
	private TextView titlebar_txt,titlebar_save;
	/**
	 * Character limit checked by the watcher in geteditNum; the toast text states the same figure
	 * of 500.
	 */
	int num = 500;
	private EditText edt_abstract;
	private TextView txt;
	private String company;
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.main_companycenter_companybbstract);
 		company=getIntent().getStringExtra("company");
 		// Null, the empty string and the literal text "null" all count as no prior introduction,
 		// so the editor starts blank in those cases.
 		if(!"".equals(company) && company!=null && !"null".equals(company)){
 			initview();
 			edt_abstract.setText(company);
 		}else{
 			initview();
 		}
 		SysApplication.getInstance().addActivity(this);
 	}
 	
 	private void initview(){
 		titlebar_back=(ImageView)findViewById(R.id.back);
 		titlebar_txt=(TextView)findViewById(R.id.titlebar_txt);
 		titlebar_save=(TextView)findViewById(R.id.titlebar_save);
 		edt_abstract=(EditText)findViewById(R.id.edt_abstract);
 		txt=(TextView)findViewById(R.id.txt);
 		titlebar=(LinearLayout)findViewById(R.id.titlebar);
 		// The title bar colour is a resource id chosen by SetTitleBackground; onResume applies it
 		// again so a change made on another screen shows on return.
 		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
 		titlebar_save.setVisibility(View.VISIBLE);
 		titlebar_back.setVisibility(View.VISIBLE);
 		titlebar_txt.setText("公司简介");
 		titlebar_back.setOnClickListener(this);
 		titlebar_save.setOnClickListener(this);
 		// The watcher is attached last because its callbacks use edt_abstract and txt, which are
 		// assigned above.
 		geteditNum();
 	}
 	
 	private void geteditNum(){
 		edt_abstract.addTextChangedListener(new TextWatcher() {

             private CharSequence temp;//监听前的文本  
             private int selectStart;   
             private int selectEnd;  
  
             @Override  
             public void onTextChanged(CharSequence s, int start, int before,  
                     int count) {  
  
             	}  
   
             @Override  
             public void beforeTextChanged(CharSequence s, int start, int count,  
                     int after) {  
                 // Keeps a reference to the text as it was before the edit; afterTextChanged
                 // compares its length against num.
                 temp = s;  
             }  
   
             @Override  
             public void afterTextChanged(Editable s) {  
             	String content=edt_abstract.getText().toString();
             	// The counter shows the current length, for example "123" after 123 characters
             	// have been typed.
             	txt.setText(String.valueOf(content.length()));
             	selectStart = edt_abstract.getSelectionStart();   
                 selectEnd = edt_abstract.getSelectionEnd(); 
                 // When the limit is passed, the character just before the cursor is removed, then
                 // the text is set back and the cursor returned to the saved start. For example,
                 // with a collapsed cursor at 501, s.delete(500, 501) removes the last typed
                 // character.
                 if (temp.length() > num){
                 	Toast.makeText(CompanyAbstractActivity.this, "最大字数不超过500字", Toast.LENGTH_SHORT).show();
                 	s.delete(selectStart-1, selectEnd);
                 	int tempSelection = selectStart;
                 	// setText fires this watcher again, now with the shortened text.
                 	edt_abstract.setText(s);
                 	edt_abstract.setSelection(tempSelection);
                 }
             }  
         });  
 	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back sends an empty value with code 20, the same result as the hardware back key.
			Intent in=new Intent(this,EditCompanyCenterActivity.class);
			in.putExtra("string_vaule","");
			setResult(20,in);
			finish();
			break;
		case R.id.titlebar_save:
			Intent intent2=new Intent(CompanyAbstractActivity.this,EditCompanyCenterActivity.class);
			// Save returns whatever the editor holds, which may be empty.
			intent2.putExtra("string_vaule", edt_abstract.getText().toString());
			setResult(20,intent2);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key sets a result and finishes; every key, including back, then goes on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,EditCompanyCenterActivity.class);
			intent.putExtra("string_vaule","");
			setResult(20,intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
}
