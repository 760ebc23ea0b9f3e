/*
 * Collects a short resume (name, sex, birth date, experience, target position, area, validity
 * period, self-description, phone, management password) and posts it to the server as an "add"
 * operation. The birth date comes from a DatePickersDialog. Experience, area, validity and
 * self-description come back from child activities through onActivityResult, which also stores the
 * ids that getsave later sends. Saving checks the fields in a fixed order, builds the form pairs
 * and posts them asynchronously; the callback turns the server status into a Handler message so
 * the outcome is shown and the page is left on the UI thread. Both the title bar back button and
 * the Back key return to the business circle home page.
 */
package com.solrelio.www.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.EducationalJobAgeActivity;
import com.solrelio.www.member_center.activity.NowDomicileActivity;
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

/************************************************************
 * 类名：PublishResumeActivity.java
 *
 * 类的描述：商圈--发布微简历
 ************************************************************/
public class PublishResumeActivity extends Activity implements View.OnClickListener {
	/**
	 * Clear buttons for edit1, edit2, edit5 and edit4; tapping one empties its field and hides the
	 * button again.
	 */
	private ImageView img_close1, img_close2,img_close5,img_close4;// 删除键
	private EditText edit1, edit2, edit4, edit5;//姓名  //意向职位  //联系电话  //管理密码
	private TextView txt1, txt2,txt3,txt4,txt5; // 出生年月 //经验之年	//意向地区 //有效期 //自我描述
	private TextView titlebar_save, titlebar_txt;
	private RadioButton radio_nan, radio_nv;
	private RadioGroup radio;
	/**
	 * Label of the checked sex radio button; it stays null until the user picks one, and getsave
	 * maps it to sex code 1 or 2.
	 */
	private String currentSelected;//获取性别的值
	private LinearLayout linear1, linear2, linear3, linear4, linear5;
	private ImageView back;
	private MyLoadingDialog pd;
	/**
	 * Created with the activity on the UI thread, so messages sent from the network callback are
	 * handled there.
	 */
	private Handler myHandler = new myHandler();
	private JSONObject jsonObject;// Json对象
	/**
	 * Written by the network callback just before message 2 is sent, then read by myHandler to
	 * show the toast.
	 */
	private String errormsg;// Json对象中的错误信息
	/**
	 * Ids returned by the experience (result 300) and area (result 400) pickers in
	 * onActivityResult; they stay null until those pickers return, and are sent alongside the
	 * display text.
	 */
	private String resume_business_area_id,resume_business_id,resume_business_area_ids,resume_simple_id;
	/**
	 * Area text split on '-': element 0 is sent as district_cn and element 1 as sdistrict_cn.
	 */
	private String[] areaParts;
	private LinearLayout titlebar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the layout supplies its own title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_publish_resume);
		initView();
		SysApplication.getInstance().addActivity(this);
	}

	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);

		// 设置可见性
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);

		// 设置点击事件
		back.setOnClickListener(this);

		// 赋值
		titlebar_txt.setText("发布微简历");
		titlebar_save.setText("保存");
		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt5 = (TextView) findViewById(R.id.txt5);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The title bar colour is a colour resource id chosen by SetTitleBackground; onResume
		// applies it again, so a change made elsewhere shows when the user comes back.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(PublishResumeActivity.this)));
		
		
		// 找控件
		img_close1 = (ImageView) findViewById(R.id.img_close1);
		img_close2 = (ImageView) findViewById(R.id.img_close2);
		img_close4 = (ImageView) findViewById(R.id.img_close4);
		img_close5 = (ImageView) findViewById(R.id.img_close5);

		edit1 = (EditText) findViewById(R.id.edit1);
		edit2 = (EditText) findViewById(R.id.edit2);
		edit4 = (EditText) findViewById(R.id.edit4);
		edit5 = (EditText) findViewById(R.id.edit5);

		// 处理删除键
		ChangeEditImg.editimg(edit1, img_close1);
		ChangeEditImg.editimg(edit2, img_close2);
		ChangeEditImg.editimg(edit4, img_close4);
		ChangeEditImg.editimg(edit5, img_close5);

		img_close1.setOnClickListener(this);
		img_close2.setOnClickListener(this);
		img_close4.setOnClickListener(this);
		img_close5.setOnClickListener(this);
		linear1.setOnClickListener(this);
		linear2.setOnClickListener(this);
		linear3.setOnClickListener(this);
		linear4.setOnClickListener(this);
		linear5.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		
		// 处理单选按钮
		radio = (RadioGroup) findViewById(R.id.radiogroup);
		radio_nan = (RadioButton) findViewById(R.id.radio_nan);
		radio_nv = (RadioButton) findViewById(R.id.radio_nv);
	
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Looks the checked button up by id and stores its label, so
						// currentSelected holds the displayed text (男 or 女) rather than an id.
						RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
						currentSelected = rb.getText().toString();					
					}
				});
	}

	//监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close1:
			edit1.setText("");
			img_close1.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close2:
			edit2.setText("");
			img_close2.setVisibility(View.INVISIBLE);
			break;

		
		// The picker's back callback writes the chosen date text straight into txt1.
		case R.id.linear1:
			DatePickersDialog dialog = new DatePickersDialog(this, "start",
					new DatePickersDialog.OnCustomDialogListener() {
						
						@Override
						public void back(String name) {
							txt1.setText(name);
						}
					});
			dialog.show();
			break;
		case R.id.linear2:
			// Every child page uses request code 1, so onActivityResult tells them apart only by
			// result code.
			Intent intent_PublishResumeActivity = new Intent(PublishResumeActivity.this,
					EducationalJobAgeActivity.class);
			PublishResumeActivity.this.startActivityForResult(intent_PublishResumeActivity, 1);
			break;
		// The validity page, SimpleActivity, answers with result code 30, which fills txt4.
		case R.id.linear4:
			Intent intent_validity = new Intent(PublishResumeActivity.this,
					SimpleActivity.class);
			PublishResumeActivity.this.startActivityForResult(intent_validity, 1);
			break;
		case R.id.img_close5:
			edit5.setText("");
			img_close5.setVisibility(View.INVISIBLE);
			break;
		case R.id.linear3:
			Intent intent = new Intent(PublishResumeActivity.this,
					NowDomicileActivity.class);
			PublishResumeActivity.this.startActivityForResult(intent, 1);
			break;
		case R.id.linear5:
			Intent intent_Evaluations = new Intent(PublishResumeActivity.this,
					EvaluationsActivity.class);
			// Starts the self-description page with an empty message; its result code 31 fills
			// txt5.
			intent_Evaluations.putExtra("message", "");
			PublishResumeActivity.this.startActivityForResult(intent_Evaluations, 1);
			break;
		case R.id.img_close4:
			edit4.setText("");
			img_close4.setVisibility(View.INVISIBLE);
			break;

		case R.id.back:
			// 返回到商圈主页
			Intent back = new Intent(PublishResumeActivity.this,
					BusinessCircleMianActivity.class);
			startActivity(back);
			finish();
			break;
		case R.id.titlebar_save:
			//判断是否能保存
			if("".equals(edit1.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(txt1.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请填写出生日期", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(txt2.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请填写工作经验", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(edit2.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请填写意向职位", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(txt3.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请填写意向地区", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(txt4.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请填写有效期", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(txt5.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请填写自我描述", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(edit4.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请填写联系电话", Toast.LENGTH_SHORT).show();
				break;
			}else if("".equals(edit5.getText().toString().trim())){
				Toast.makeText(PublishResumeActivity.this, "请输入管理密码", Toast.LENGTH_SHORT).show();
				break;
			}
			getsave();
			
			break;
		default:
			break;
		}
	}
	//保存到网络
	public void getsave(){
		// The loading dialog is kept in a static field on SysApplication so that myHandler can
		// dismiss it when the reply arrives.
		SysApplication.pd = new MyLoadingDialog(this);// 实例化自定义加载对话框
		// The area text is expected in "district-subdistrict" form; for example, "A-B" splits into
		// ["A", "B"], giving district_cn A and sdistrict_cn B.
		areaParts = txt3.getText()
				.toString().split("-");
		// 把数据传到服务器
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "simple_resume_operation"));
		params.add(new BasicNameValuePair("act", "add"));
		params.add(new BasicNameValuePair("uname", edit1.getText().toString()
				.trim()));
		// The sex code is added only for 男 (1) or 女 (2); with no choice made, no sex pair is sent,
		// while sex_cn is still added with currentSelected as it stands.
		if("男".equals(currentSelected)){
			params.add(new BasicNameValuePair("sex", "1"));
		}else if("女".equals(currentSelected)){
			params.add(new BasicNameValuePair("sex", "2"));
		}
		params.add(new BasicNameValuePair("sex_cn", currentSelected));		
		params.add(new BasicNameValuePair("birthday", txt1.getText().toString().trim()));
		// Experience and area send both the id from the picker and the label shown in the
		// TextView.
		params.add(new BasicNameValuePair("experience", resume_business_id));
		params.add(new BasicNameValuePair("experience_cn", txt2.getText().toString().trim()));
		params.add(new BasicNameValuePair("category", edit2.getText().toString().trim()));
		params.add(new BasicNameValuePair("district", resume_business_area_id));
		params.add(new BasicNameValuePair("district_cn", areaParts[0]));
		params.add(new BasicNameValuePair("sdistrict", resume_business_area_ids));
		params.add(new BasicNameValuePair("sdistrict_cn", areaParts[1]));	
		params.add(new BasicNameValuePair("detailed", txt5.getText().toString().trim()));
		params.add(new BasicNameValuePair("tel", edit4.getText().toString().trim()));
		params.add(new BasicNameValuePair("pwd", edit5.getText().toString().trim()));
		params.add(new BasicNameValuePair("validity", txt4.getText().toString().trim()));
		// The callback hands the outcome to myHandler rather than touching views. Status "1" sends
		// what 1; "0" stores errormsg and sends what 2. Any other status, or a JSON parse error,
		// sends no message.
		HttpUtil.doPostAsyn2(PublishResumeActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							Message msg;

							if (status.equals("1")) {
								msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else if (status.equals("0")) {
								errormsg = jsonObject.getString("errormsg");

								msg = new Message();
								msg.what = 2;
								myHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/** 处理后退键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Same navigation as the title bar back button: open the business circle home page and
		// finish this one.
		case KeyEvent.KEYCODE_BACK:
			// 返回到商圈主页
			Intent back = new Intent(PublishResumeActivity.this,
					BusinessCircleMianActivity.class);
			startActivity(back);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onResume() {
		 super.onResume();
		 // Paired with JPushInterface.onPause in onPause, as the JPush SDK expects.
		 JPushInterface.onResume(this);
		 titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(PublishResumeActivity.this)));
	}
	@Override
	protected void onPause() {
		 super.onPause();
		 JPushInterface.onPause(this);
	}
	/** 获得子页面返回的值 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three extras are read before the switch; a child that omits a key, such as
		// SimpleActivity with string_ids, yields null from getString.
		String job_state = data.getExtras().getString("string_vaule");
		String string_id = data.getExtras().getString("string_id");
		String string_ids = data.getExtras().getString("string_ids");
		// resultCode picks the field: 31 fills the self-description, 30 the validity, 300 the
		// experience with its id, and 400 the area with district and sub-district ids; other codes
		// change nothing. A child that returns empty strings, such as SimpleActivity's back
		// button, blanks the field, so the save check asks for it again.
		switch (resultCode) {
		case 31:
			txt5.setText(job_state);
			break;
		case 30:
			txt4.setText(job_state);
			break;
		case 300:
			txt2.setText(job_state);
			resume_business_id = string_id;
			break;
		case 400:
			txt3.setText(job_state);
			resume_business_area_id = string_id;
			resume_business_area_ids = string_ids;
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Runs on the UI thread. what 1 means the server accepted the resume; what 2 carries the
	 * server's errormsg.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent_back;
			switch (msg.what) {
			case 1:
				// Dismisses the dialog created in getsave, then opens the home page and finishes
				// this form.
				SysApplication.pd.dismiss();
				Toast.makeText(PublishResumeActivity.this,
						"发布成功", Toast.LENGTH_SHORT).show();
				intent_back = new Intent(
						PublishResumeActivity.this,
						BusinessCircleMianActivity.class);
				startActivity(intent_back);
				finish();

				break;
			case 2:
				// On failure the form stays open with its values, so the user can correct them and
				// save again.
				SysApplication.pd.dismiss();
				Toast.makeText(PublishResumeActivity.this,
						errormsg, Toast.LENGTH_SHORT).show();

				break;
			}
		}
	}
}
