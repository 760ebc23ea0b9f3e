/*
 * Lets the user edit an existing short resume, identified by the "id" intent extra, and save it
 * back to a server. Loading starts at the end of initView: getGetdata posts an "act=get" request.
 * Its callback parses the reply, stores it in fields, then posts a message to myHandler. myHandler
 * does all UI work: code 3 fills the form, code 1 reports a successful save, code 2 shows the
 * server's error. Pickers return values through onActivityResult. The save button validates the
 * form and calls getdata, which sends every field plus the hidden ids held in resume_business_id
 * and resume_business_area_id(s).
 */
package com.solrelio.www.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.solrelio.www.business_circle.bean.ResumeData;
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

public class EditPublishResumeActivity extends Activity implements View.OnClickListener
{
	private ImageView back;
	private TextView titlebar_txt,titlebar_save;
	private LinearLayout linear1,linear2,linear3,titlebar,linear5;
	private ImageView img_close1,img_close2,img_close4,img_close5;
	private RadioGroup radio;
	private RadioButton radio_nan,radio_nv;
	private TextView txt1,txt2,txt3,txt4,txt5;
	private EditText edit1,edit2,edit,edit4,edit5;
	/**
	 * Label text of the checked gender button, set by the radio listener; it stays null until some
	 * button is checked, including by the load handler.
	 */
	private String currentSelected;
	/**
	 * Server ids for experience, district and sub-district, sent alongside their display text;
	 * filled by the load handler (case 3) and replaced by picker results 300 and 400.
	 */
	private String resume_business_id,resume_business_area_id,resume_business_area_ids;
	/**
	 * Resume id taken from the launching intent; both the get and the save requests send it as
	 * "id".
	 */
	private String post_id;
	private JSONObject jsonObject;
	private String errormsg;
	/**
	 * Resume parsed from the get reply's "data" field in the network callback and read only by
	 * handler case 3.
	 */
	private ResumeData frimData;
	private String[] str;
	private String business_id;
	private MyLoadingDialog pd;
	/**
	 * Built during field initialisation, so it is bound to the thread constructing the activity;
	 * network callbacks only send it messages, and it makes the view changes.
	 */
	private Handler myHandler = new myHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.business_publish_resume_edit);
		initView();
		SysApplication.getInstance().addActivity(this);
	}
	public void initView()
	{
		back=(ImageView)this.findViewById(R.id.back);
		titlebar_txt=(TextView)this.findViewById(R.id.titlebar_txt);
		titlebar_save=(TextView)this.findViewById(R.id.titlebar_save);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("修改微简历");
		titlebar_save.setText("保存");
		
		txt1=(TextView)findViewById(R.id.txt1);
		txt2=(TextView)findViewById(R.id.txt2);
		txt3=(TextView)findViewById(R.id.txt3);
		txt4=(TextView)findViewById(R.id.txt4);
		txt5=(TextView)findViewById(R.id.txt5);
		
		linear1=(LinearLayout)findViewById(R.id.linear1);
		linear2=(LinearLayout)findViewById(R.id.linear2);
		linear3=(LinearLayout)findViewById(R.id.linear3);
		linear5=(LinearLayout)findViewById(R.id.linear5);
		
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
		
		img_close1=(ImageView)findViewById(R.id.img_close1);
		img_close2=(ImageView)findViewById(R.id.img_close2);
		img_close4=(ImageView)findViewById(R.id.img_close4);
		img_close5=(ImageView)findViewById(R.id.img_close5);
		
		edit1=(EditText)findViewById(R.id.edit1);
		edit2=(EditText)findViewById(R.id.edit2);
		edit4=(EditText)findViewById(R.id.edit4);
		edit5=(EditText)findViewById(R.id.edit5);
		edit=(EditText)findViewById(R.id.edit);
		
		ChangeEditImg.editimg(edit1, img_close1);
		ChangeEditImg.editimg(edit2, img_close2);
		ChangeEditImg.editimg(edit4, img_close4);
		ChangeEditImg.editimg(edit5, img_close5);
		
		// Also repeated in onResume, so the title colour follows the current setting after
		// returning from another screen.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		// Each clear icon empties its paired field and hides itself; see the matching onClick
		// cases.
		img_close1.setOnClickListener(this);
		img_close2.setOnClickListener(this);
		img_close4.setOnClickListener(this);
		img_close5.setOnClickListener(this);
		
		linear1.setOnClickListener(this);
		linear3.setOnClickListener(this);
		linear2.setOnClickListener(this);
		linear5.setOnClickListener(this);
		
		titlebar_save.setOnClickListener(this);
		
		radio=(RadioGroup)findViewById(R.id.radiogroup);
		radio_nan=(RadioButton)findViewById(R.id.radio_nan);
		radio_nv=(RadioButton)findViewById(R.id.radio_nv);
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Resolves the checked button through the group id; programmatic setChecked in the
				// load handler also fires this, so a loaded gender fills currentSelected without
				// user input.
				RadioButton rb = (RadioButton)EditPublishResumeActivity.this.findViewById(group.getCheckedRadioButtonId());  
				currentSelected = rb.getText().toString();
			}
		});
		// The load is started last, since its handler writes into every view and relies on the
		// radio listener being attached.
		Intent i=getIntent();
		post_id=i.getStringExtra("id");
		getGetdata();
	}
	/**
	 * The hardware back key behaves like the back icon: it opens the business circle main screen
	 * and finishes this one.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent i=new Intent(EditPublishResumeActivity.this,BusinessCircleMianActivity.class);
			startActivity(i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v)
	{
		Intent i;
		switch (v.getId())
		{
		case R.id.back:
		    i=new Intent(EditPublishResumeActivity.this,BusinessCircleMianActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.img_close1:
			edit1.setText("");
			img_close1.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close2:
			edit2.setText("");
			img_close2.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close4:
			edit4.setText("");
			img_close4.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close5:
			edit5.setText("");
			img_close5.setVisibility(View.INVISIBLE);
			break;
		case R.id.linear1:
			// The chosen date string is written into txt1, which save sends as "birthday".
			DatePickersDialog dialog=new DatePickersDialog(EditPublishResumeActivity.this, "start", new DatePickersDialog.OnCustomDialogListener()
			{
				 @Override  
			        public void back(String name)
				 {  
					 txt1.setText(name);
					}
			});
			dialog.show();
			break;
		case R.id.linear2:
			// Both pickers and the description editor use request code 1; onActivityResult tells
			// them apart by resultCode instead.
			i=new Intent(EditPublishResumeActivity.this,EducationalJobAgeActivity.class);
			startActivityForResult(i, 1);
			break;
		case R.id.linear3:
			i=new Intent(EditPublishResumeActivity.this,NowDomicileActivity.class);
			startActivityForResult(i, 1);
			break;
		case R.id.linear5:
			// Passes the current description so the editor starts from the existing text.
			Intent intent_Evaluations=new Intent(EditPublishResumeActivity.this,EvaluationsActivity.class);
			intent_Evaluations.putExtra("message", txt5.getText().toString().trim());
			startActivityForResult(intent_Evaluations, 1);
			break;
		case R.id.titlebar_save:
			// Checks fields in form order, and only the first empty one produces a toast; getdata
			// runs only when all ten are non-empty. txt4 must be filled, though the request sends
			// edit's text as "days" and does not send txt4.
			if("".equals(edit1.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入你的姓名", Toast.LENGTH_SHORT).show();
			}
			else if("".equals(txt1.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入你的出生日期", Toast.LENGTH_SHORT).show();
			}
			else if("".equals(txt2.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入你的工作经验", Toast.LENGTH_SHORT).show();
			}
			else if("".equals(edit2.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入你的意向职位", Toast.LENGTH_SHORT).show();
			}else if("".equals(txt3.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入你的意向地区", Toast.LENGTH_SHORT).show();
			}else if("".equals(txt4.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入有效日期", Toast.LENGTH_SHORT).show();
			}else if("".equals(edit.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入延长有效期", Toast.LENGTH_SHORT).show();
			}
			else if("".equals(txt5.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入自我描述", Toast.LENGTH_SHORT).show();
			}else if("".equals(edit4.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
			}else if("".equals(edit5.getText().toString().trim()))
			{
				Toast.makeText(EditPublishResumeActivity.this, "请输入管理密码", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Log.d("test", "**********");
				getdata();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}
	public void getdata() 
	{
		// Replaces the shared dialog reference in SysApplication.pd; handler cases 1–3 dismiss
		// whatever that reference holds when their message arrives.
		SysApplication.pd=new MyLoadingDialog(EditPublishResumeActivity.this);
		// Expects "district-sub-district" text, as handler case 3 writes it. Index 0 becomes
		// district_cn and index 1 becomes sdistrict_cn, so "A-B" gives "A" and "B".
		str=txt3.getText().toString().split("-");
		 List<NameValuePair> params = new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		 params.add(new BasicNameValuePair("mact","simple_resume_operation"));
		 params.add(new BasicNameValuePair("act","save"));
		 params.add(new BasicNameValuePair("uname",edit1.getText().toString().trim()));
		 // "sex" is added only for the two known labels ("男" gives 1, "女" gives 2); sex_cn is sent
		 // as the raw label, which may be null.
		 if("男".equals(currentSelected))
		 {
			 params.add(new BasicNameValuePair("sex","1"));
		 }else if("女".equals(currentSelected))
		 {
			 params.add(new BasicNameValuePair("sex","2"));
		 } 
		 params.add(new BasicNameValuePair("sex_cn",currentSelected));
		 params.add(new BasicNameValuePair("birthday",txt1.getText().toString().trim()));
		 params.add(new BasicNameValuePair("experience",resume_business_id));
		 params.add(new BasicNameValuePair("experience_cn",txt2.getText().toString().trim()));
		 params.add(new BasicNameValuePair("category",edit2.getText().toString().trim()));
		 params.add(new BasicNameValuePair("district",resume_business_area_id));
		 params.add(new BasicNameValuePair("district_cn",str[0]));
		 params.add(new BasicNameValuePair("sdistrict",resume_business_area_ids));
		 params.add(new BasicNameValuePair("sdistrict_cn",str[1]));
		 params.add(new BasicNameValuePair("detailed",txt5.getText().toString().trim()));
		 params.add(new BasicNameValuePair("tel",edit4.getText().toString().trim()));
		 params.add(new BasicNameValuePair("pwd",edit5.getText().toString().trim()));
		 params.add(new BasicNameValuePair("days",edit.getText().toString().trim()));
		 params.add(new BasicNameValuePair("id",post_id));
		// The reply's "status" decides the message: "1" sends 1 and "0" stores errormsg and sends
		// 2. Any other status, or unparsable JSON, sends nothing, so the handler never runs for
		// that reply.
		HttpUtil.doPostAsyn2(EditPublishResumeActivity.this, "https://www.jobboard.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				
				try 
				{
					// Shares the jsonObject field with the load callback; each reply overwrites
					// it.
					jsonObject=new JSONObject(result);
					String str=jsonObject.getString("status");
					if (str.equals("1")) 
					{
						Message msg=new Message();
						msg.what=1;
						myHandler.sendMessage(msg);
					}else if (str.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandler.sendMessage(msg);
					}
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Requests the resume for post_id with act=get. On status "1" the "data" object is mapped onto
	 * ResumeData and message 3 is sent; on "0" it reports through message 2 like the save request
	 * does.
	 */
	public void getGetdata()
	{
		SysApplication.pd=new MyLoadingDialog(EditPublishResumeActivity.this);
		 List<NameValuePair> params = new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		 params.add(new BasicNameValuePair("mact","simple_resume_operation"));
		 params.add(new BasicNameValuePair("act","get"));
		 params.add(new BasicNameValuePair("id",post_id));
		HttpUtil.doPostAsyn2(EditPublishResumeActivity.this, "https://www.jobboard.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try 
				{
					jsonObject=new JSONObject(result);
					String str=jsonObject.getString("status");
					if (str.equals("1")) 
					{
						String data=jsonObject.getString("data");
						// Uses fastjson to bind the data JSON string to ResumeData's properties.
						frimData=com.alibaba.fastjson.JSON.parseObject(data, ResumeData.class);
						Message msg=new Message();
						msg.what=3;
						myHandler.sendMessage(msg);
					}else if (str.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandler.sendMessage(msg);
					}
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Handles messages from both requests: 1 means save succeeded and leaves for the main screen,
	 * 2 shows errormsg from either request, and 3 copies the loaded resume into the form.
	 */
	class myHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case 1:
				SysApplication.pd.dismiss();
				Toast.makeText(EditPublishResumeActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				Intent i=new Intent(EditPublishResumeActivity.this,BusinessCircleMianActivity.class);
				startActivity(i);
				finish();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(EditPublishResumeActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				edit1.setText(frimData.getUname().toString());
				// The loaded age value is shown in the same field that the date dialog fills and
				// that save sends as birthday.
				txt1.setText(frimData.getAge().toString());
				txt2.setText(frimData.getExperience_cn().toString());
				txt4.setText(frimData.getDeadline().toString());
				edit2.setText(frimData.getCategory().toString());
				// Rebuilt in the same dash-joined form that getdata splits back into two names.
				txt3.setText(frimData.getDistrict_cn().toString()+"-"+frimData.getSdistrict_cn().toString());
				txt5.setText(frimData.getDetailed().toString());
				// "1" leaves the phone editable; "0" disables both the field and its clear icon,
				// so the loaded number is sent unchanged. Any other value leaves edit4 empty,
				// which blocks saving.
				if(frimData.getIs_edit_tel().equals("1"))
				{
					edit4.setText(frimData.getTel().toString());
				}else if(frimData.getIs_edit_tel().equals("0"))
				{
					edit4.setEnabled(false);
					img_close4.setEnabled(false);
					edit4.setText(frimData.getTel().toString());
				}
				
				// setChecked fires the radio listener, which copies this label into
				// currentSelected.
				if(frimData.getSex_cn().equals("女"))
				{
					radio_nv.setChecked(true);
				}else if(frimData.getSex_cn().equals("男"))
				{
					radio_nan.setChecked(true);
				}
				// Keeps the loaded ids, so a save without opening the pickers resends the original
				// experience and area codes.
				resume_business_area_id=frimData.getDistrict();
				resume_business_area_ids=frimData.getSdistrict();
				resume_business_id=frimData.getExperience();
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		// All three extras are read before the code check, so every result must carry an extras
		// bundle; string_id and string_ids may be null for codes that do not use them.
		String job_state=data.getExtras().getString("string_vaule");
		String string_ids=data.getExtras().getString("string_ids");
		String string_id=data.getExtras().getString("string_id");
		// 31: self-evaluation, 300: work experience, 400: desired area
		switch (resultCode)
		{
		// Description editor: only the text changes.
		case 31:
			txt5.setText(job_state);
			break;
		// Experience picker: updates the label and its id.
		case 300:
			txt2.setText(job_state);
			resume_business_id = string_id;
			break;
		// Area picker: updates the label plus both district and sub-district ids used by getdata.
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
}
