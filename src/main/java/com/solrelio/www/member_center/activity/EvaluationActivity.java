/*
 * Lets a member view and edit the self-evaluation text of one resume. onCreate reads the resume id
 * from the launching intent and calls getdata("get"), and the reply fills the text box. The save
 * button calls getdata("save") with the trimmed text. Each reply is parsed in the request
 * callback, which stores the parsed result or the error text in fields and posts a numbered
 * message to myHandler, where the views are updated. A text watcher keeps a live character count
 * and holds input to num characters.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.Specialty;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历自我评价
 */
public class EvaluationActivity extends Activity implements View.OnClickListener{
	/**
	 * Maximum length of the evaluation text; afterTextChanged cuts input back once the length goes
	 * past it.
	 */
	int num=500;
	private TextView title_txt;
	private TextView title_save;
	private TextView txt;
	private EditText edit;
	private ImageView title_img;
	private LinearLayout titlebar;
	/**
	 * Resume id taken from the "resune" intent extra and sent as the "pid" parameter of both
	 * requests.
	 */
	private String resune_id;
	private SharedPreferences userInfo;
	private String username;
	private String password;
	private JSONObject jsonObject;
	private MyLoadingDialog pd;
	private String errormsg;
	private Specialty specialty;
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper and its
	 * handleMessage runs there, where it can touch views.
	 */
	private Handler myHandler=new myHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_editcurriculum_evaluation);
		resune_id=getIntent().getStringExtra("resune");
		// initview must run before getdata, because the reply handler writes into edit and the
		// save branch reads it.
		initview();
		getdata("get");
		SysApplication.getInstance().addActivity(this);
	}

	private void initview(){
		title_txt=(TextView)findViewById(R.id.titlebar_txt);
		title_save=(TextView)findViewById(R.id.titlebar_save);
		title_img=(ImageView)findViewById(R.id.back);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("自我评价");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		txt=(TextView)findViewById(R.id.txt);
		edit=(EditText)findViewById(R.id.edit);
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EvaluationActivity.this)));
		geteditNum();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.titlebar_save:
			// Only zero length is refused here; text of only spaces passes and is sent as an empty
			// value after trim.
			if(edit.getText().toString().length()==0){
				Toast.makeText(EvaluationActivity.this, "最少填写一写对你的评价在保存吧", Toast.LENGTH_SHORT).show();
			}
			else{
				getdata("save");
			}
			break;	
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishing here and then passing the key to the default handler both close the screen,
		// and no result is set on this path, unlike a successful save.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EvaluationActivity.this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	/**
	 * 获取和修改自我评价信息的异步方法
	 */
	public void getdata(final String action){
		// Credentials are re-read from the "user_info" preferences on each call, and empty strings
		// are sent when they are absent.
		userInfo=getSharedPreferences("user_info", MODE_PRIVATE);
		username=userInfo.getString("username", "");
		password=userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "edit_resume_specialty"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", action));
		// Only the save request carries the "specialty" text; otherwise the two requests differ
		// only in "act".
		if(action.equals("save")){
			params.add(new BasicNameValuePair("specialty", edit.getText().toString().trim()));
		}
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject=new JSONObject(result);
					String status=jsonObject.getString("status");
					SysApplication.pd.dismiss();
					// For get, status "1" carries a "data" field that fastjson parses into
					// Specialty before message 1 is posted; for save, message 3 is posted. A
					// status other than "1" or "0" posts no message.
					if(status.equals("1")){
						String data=jsonObject.getString("data");
						if(action.equals("get")){
							specialty=JSON.parseObject(data, Specialty.class);
							Message msg=new Message();
							msg.what=1;
							myHandler.sendMessage(msg);
						}else if(action.equals("save")){
							Message msg=new Message();
							msg.what=3;
							myHandler.sendMessage(msg);
						}
					}
					else if(status.equals("0")){
						// errormsg is written before the message is sent, so the handler's case 2
						// reads this server text.
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 此方法用于统计Edittext输入字符
	 */
	public void geteditNum(){
		edit.addTextChangedListener(new TextWatcher() {
			private int selectStart;
			private int selectEnd;
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// temp keeps the sequence passed before the change, and afterTextChanged compares
				// its length with num.
				temp=s;
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=edit.getText().toString();
				txt.setText(String.valueOf(str.length()));
				selectStart = edit.getSelectionStart();  
                selectEnd = edit.getSelectionEnd();  
				// Example: with 500 characters and the cursor at the end, typing one more makes
				// the selection start and end 501, so delete(500, 501) removes the character just
				// typed before the text is written back.
				if (temp.length() > num) {  
                    Toast.makeText(EvaluationActivity.this, "最大字数不超过" + num +"字", Toast.LENGTH_SHORT).show();  
                    s.delete(selectStart - 1, selectEnd);  
                    int tempSelection =selectStart;  
                    edit.setText(s);  
                    edit.setSelection(tempSelection);  
				}
			}
		});
	}
	/**
	 * 处理请求结果消息
	 */
	class myHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Case 1 fills the box with the loaded text, 2 shows the server's errormsg, and 3
			// confirms the save, sets result code 1 for the caller and closes the screen.
			switch (msg.what) {
			case 1:
				edit.setText(specialty.getSpecialty());
				break;
			case 2:
				Toast.makeText(EvaluationActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(EvaluationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				setResult(1);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	
}
