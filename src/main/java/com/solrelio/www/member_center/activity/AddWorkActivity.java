/*
 * Collects one work-experience entry (start and end dates, company name, job title, achievements)
 * and posts it to the server as an "add" under the resume id received in the intent extra
 * "resune_id". The date pickers write straight into their text fields, while the job title and
 * achievements come back from child activities through onActivityResult, told apart by result
 * code. Save first checks that all five fields are non-empty; getData then reads the stored
 * credentials and sends the request asynchronously. The callback passes the outcome to myHandler
 * as message 1 (success) or 2 (server error), and on success the screen opens WorkActivity and
 * closes itself.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.DatePickersDialog;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.ChangeEditImg;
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
 * 
 * @ClassName: AddWorkActivity 
 * @Description: 用户模块中 -- 个人中心 -- 工作 -- 添加工作经历
 */
public class AddWorkActivity extends Activity implements View.OnClickListener {


	/**
	 * These views double as the form state: the save check and getData read their current text
	 * rather than any separate fields.
	 */
	private TextView  title_txt,  //标题 
							             title_save,  //标题栏保存
										 txt_starttime, //开始时间 
										 txt_endtime, //结束时间 
										 txt_education_selecter, //职位名称
										 txt_operating_duty; //工作成就
	private LinearLayout starttime, //开始时间
							endtime, //结束时间
							job, //职位名称
							job_duty, //工作成就
							titlebar;
	private EditText edt_company;//公司名称
	private ImageView title_img, //后退 按钮
								  img_close;
	private JSONObject jsonObject;
	/**
	 * errormsg is written by the request callback just before message 2 is posted, so the handler
	 * reads the value for that response.
	 */
	private String errormsg,  //返回的错误信息
						username, //用户名
						password, //密码
						education_selecter_id,
						resune_id;
	private String string_id; //职位的id
	private SharedPreferences userInfo;
	private MyLoadingDialog pd; // 自定义进度条dialog
	/**
	 * Created during field initialisation, so messages sent to it are handled on the looper of the
	 * thread that constructs the activity, the main thread.
	 */
	private Handler myHandler = new myHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.member_curriculum_addwork);
		// May be null if the extra is absent; it is sent as "pid" with the save request and
		// forwarded to WorkActivity on success.
		resune_id = getIntent().getStringExtra("resune_id");
		initview();
		SysApplication.getInstance().addActivity(this);
	}
	
	/**
	 * 初始化
	 * */
	private void initview(){
		title_save = (TextView) findViewById(R.id.titlebar_save);
		starttime = (LinearLayout) findViewById(R.id.starttime);
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		endtime = (LinearLayout) findViewById(R.id.endtime);
		job = (LinearLayout) findViewById(R.id.job);
		job_duty = (LinearLayout) findViewById(R.id.job_duty);
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		txt_education_selecter = (TextView) findViewById(R.id.txt_education_selecter);
		edt_company = (EditText) findViewById(R.id.txt_company);
		txt_operating_duty = (TextView) findViewById(R.id.txt_operating_duty);
		title_img = (ImageView) findViewById(R.id.back);
		img_close = (ImageView) findViewById(R.id.img_close);
		ChangeEditImg.editimg(edt_company, img_close);
		title_save.setVisibility(View.VISIBLE);
	    title_img.setVisibility(View.VISIBLE);
		title_txt.setText("添加工作经历");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		starttime.setOnClickListener(this);
		endtime.setOnClickListener(this);
		job.setOnClickListener(this);
		job_duty.setOnClickListener(this);
		img_close.setOnClickListener(this);
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		// The colour resource comes from SetTitleBackground and is applied again in onResume, so a
		// change made on another screen shows on return.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		/*titlebar后退按钮*/
		case R.id.back:
			finish();
			break;
		/*titlebar保存工作经历按钮*/
		case R.id.titlebar_save:
				// The emptiness check is exact, so a company name of "   " passes here but is sent
				// as "" after the trim in getData.
				if("".equals(txt_starttime.getText().toString())||"".equals(txt_endtime.getText().toString())||"".equals(edt_company.getText().toString())||"".equals(txt_operating_duty.getText().toString())||"".equals(txt_education_selecter.getText().toString())){
					Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
				}else{
					getData();	
				}
			break;
			/*开始时间选择时间按钮*/
		case R.id.starttime:
			// The picker is opened in "start" mode, and its callback copies the returned string
			// into txt_starttime unchanged.
			DatePickersDialog dialog = new DatePickersDialog(this,"start", new DatePickersDialog.OnCustomDialogListener() {
			
				@Override
				public void back(String str) {
				    Log.d("test", str+".......");
					txt_starttime.setText(str);
				}
			});
			dialog.show();
			break;
		/*结束时间选择时间按钮*/
		case R.id.endtime:
			// The text set here decides the request shape: if it reads "至-今", getData sends the
			// todate flag instead of an end date.
			DatePickersDialog dialog2 = new DatePickersDialog(this,"end", new DatePickersDialog.OnCustomDialogListener() {
				
				@Override
				public void back(String str) {
				    Log.d("test", str+".......");
					txt_endtime.setText(str);
				}
			});
			dialog2.show();
			break;
		/*选择职位名称*/
		case R.id.job:
			 intent = new Intent(this,FunctionActivity_one.class);
			 // The job and job_duty screens share request code 10; onActivityResult separates
			 // their replies by result code, not by request code.
			 this.startActivityForResult(intent, 10);
			break;
		/*点击删除输入框*/
		case R.id.img_close:
			edt_company.setText("");
			img_close.setVisibility(View.INVISIBLE);
			break;
		/*工作成就*/
		case R.id.job_duty:
			 intent = new Intent(this,JobMessageActivity.class);
			 // The achievements editor always opens with an empty "message", even if achievements
			 // text was entered earlier.
			 intent.putExtra("message", "");
			 startActivityForResult(intent, 10);
			 break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	
	private void getData() {
		/*获取登录用户的账户密码*/
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		// The dialog is kept in the shared SysApplication.pd field and dismissed in the request
		// callback once the status has been read.
		SysApplication.pd = new MyLoadingDialog(this);
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("phonekey", "123456"));
	    params.add(new BasicNameValuePair("mact", "edit_resume_work"));
	    params.add(new BasicNameValuePair("username", username));
	    params.add(new BasicNameValuePair("userpwd", password));
	    params.add(new BasicNameValuePair("pid", resune_id));
	    params.add(new BasicNameValuePair("act", "add"));
	    // Dates, company and job title are trimmed, but achievements are sent exactly as entered.
	    params.add(new BasicNameValuePair("startime", txt_starttime.getText().toString().trim()));
	    params.add(new BasicNameValuePair("companyname", edt_company.getText().toString().trim()));
	    params.add(new BasicNameValuePair("jobs", txt_education_selecter.getText().toString().trim()));
	    params.add(new BasicNameValuePair("achievements", txt_operating_duty.getText().toString()));
	    // An end text of "至-今" yields todate=1 with no endtime parameter; any other text is sent
	    // as endtime.
	    if("至-今".equals(txt_endtime.getText().toString().trim())){
			params.add(new BasicNameValuePair("todate", "1"));
		}else{
			params.add(new BasicNameValuePair("endtime", txt_endtime.getText().toString().trim()));
		}
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(final String result) {
						try {
							jsonObject = new JSONObject(result);
							// If "status" is missing, getString throws, which skips both the
							// dismiss below and any handler message.
							String status = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							// A status other than "1" or "0" sends no message, so the form stays
							// open unchanged.
							if (status.equals("1")) {
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else if (status.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	// 返回职位的id和职位名称回来
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			String vaule;
			// Both child screens return the chosen text under the same key "string_vaule".
			vaule = data.getExtras().getString("string_vaule");
			string_id = data.getExtras().getString("string_id");
			// Result code 1 fills the achievements field and 40 fills the job title; any other
			// code leaves both unchanged.
			switch (resultCode) {
			case 1:
				txt_operating_duty.setText(vaule);
				break;

			case 40:
				txt_education_selecter.setText(vaule);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		class myHandler extends Handler {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(AddWorkActivity.this,
							"成功添加工作经历", Toast.LENGTH_SHORT).show();
					// The resume id is passed on under the key "resune". Finishing afterwards
					// means Back does not return to the filled-in form.
					Intent intent = new Intent(AddWorkActivity.this, WorkActivity.class);
					intent.putExtra("resune", resune_id);
					startActivity(intent);
					finish();
					break;
				case 2:
					Toast.makeText(AddWorkActivity.this, errormsg, Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		}
}
