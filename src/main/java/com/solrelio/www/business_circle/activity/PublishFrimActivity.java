/*
 * Publishes a job posting. Company, job name, headcount, contact, phone and password are typed
 * into edit boxes, while work region, validity and job requirements come back from child screens
 * through onActivityResult. Saving checks that every field is filled, then getdata posts the form
 * asynchronously. Its callback parses the JSON status and passes the outcome to myHandler on the
 * main thread, which dismisses the loading dialog and shows the result. The region ids set in
 * onActivityResult are read by getdata, and errormsg is written by the callback before the handler
 * reads it.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.NowDomicileActivity;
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

public class PublishFrimActivity extends Activity implements View.OnClickListener{
private ImageView back;
private TextView titlebar_txt,titlebar_save;
private LinearLayout linear1,linear2,linear4,titlebar;
private TextView txt1,txt2,edit4;
private EditText edit1,edit2,edit3,edit5,edit6,edit7;
private ImageView img_close1, img_close2, img_close3, img_close4, img_close5, img_close6,
img_close7;
/**
 * txt_frim_id and txt_frim_ids are filled only by a result with code 400 and stay null until a
 * region is picked; getdata sends them as sdistrict and district.
 */
private String txt_frim_id,txt_frim_ids,txt_simple_id;
private String post_id;
/**
 * Holds the region label split on "-"; getdata reads elements 0 and 1, so the label needs at least
 * one "-".
 */
private String[] str;
private JSONObject jsonObject;
private MyLoadingDialog pd;
/**
 * Created during construction on the main thread, so its no-argument constructor binds it to the
 * main looper and handleMessage runs where views may be touched.
 */
private Handler myHandler = new myHandler();
private String flag;
/**
 * Written by the request callback just before message 2 is sent, then shown by the handler as a
 * toast.
 */
private String errormsg;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must run before setContentView, since window features cannot be requested once content is
	// set.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.business_publish_frim);
	initView();
	SysApplication.getInstance().addActivity(this);
	}
public void initView(){
		back=(ImageView)findViewById(R.id.back);
		titlebar_txt=(TextView)findViewById(R.id.titlebar_txt);
		titlebar_save=(TextView)findViewById(R.id.titlebar_save);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		back.setOnClickListener(PublishFrimActivity.this);
		titlebar_txt.setText("发布微招聘");
		titlebar_save.setText("保存");
		linear1=(LinearLayout)findViewById(R.id.linear1);
		linear2=(LinearLayout)findViewById(R.id.linear2);
		linear4=(LinearLayout)findViewById(R.id.linear4);
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
		txt1=(TextView)findViewById(R.id.txt1);
		txt2=(TextView)findViewById(R.id.txt2);
		img_close1=(ImageView)findViewById(R.id.img_close1);
		img_close2=(ImageView)findViewById(R.id.img_close2);
		img_close3=(ImageView)findViewById(R.id.img_close3);
		img_close5=(ImageView)findViewById(R.id.img_close5);
		img_close6=(ImageView)findViewById(R.id.img_close6);
		img_close7=(ImageView)findViewById(R.id.img_close7);
		edit1=(EditText)findViewById(R.id.edit1);
		edit2=(EditText)findViewById(R.id.edit2);
		edit3=(EditText)findViewById(R.id.edit3);
		edit4=(TextView)findViewById(R.id.edit4);
		edit5=(EditText)findViewById(R.id.edit5);
		edit6=(EditText)findViewById(R.id.edit6);
		edit7=(EditText)findViewById(R.id.edit7);
		// Pairs each input with its clear icon; the matching onClick cases empty the text and hide
		// the icon again.
		ChangeEditImg.editimg(edit1, img_close1);
		ChangeEditImg.editimg(edit2, img_close2);
		ChangeEditImg.editimg(edit3, img_close3);
		ChangeEditImg.editimg(edit5, img_close5);
		ChangeEditImg.editimg(edit6, img_close6);
		ChangeEditImg.editimg(edit7, img_close7);
		// The title colour comes from a resource id chosen by SetTitleBackground; onResume
		// reapplies it so a change made on another screen shows on return.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(PublishFrimActivity.this)));
		img_close1.setOnClickListener(this);
		img_close2.setOnClickListener(this);
		img_close3.setOnClickListener(this);
		img_close5.setOnClickListener(this);
		img_close6.setOnClickListener(this);
		img_close7.setOnClickListener(this);
		linear1.setOnClickListener(PublishFrimActivity.this);
		linear2.setOnClickListener(PublishFrimActivity.this);
		linear4.setOnClickListener(PublishFrimActivity.this);
		titlebar_save.setOnClickListener(PublishFrimActivity.this);
	}
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main circle screen and finishes, instead of returning to whatever screen
		// is underneath.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    Intent back=new Intent(PublishFrimActivity.this,BusinessCircleMianActivity.class); 
		startActivity(back);
		finish();
		}
		return super.onKeyDown(keyCode, event);
	}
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
	case R.id.img_close3:
		edit3.setText("");
		img_close3.setVisibility(View.INVISIBLE);
		break;
	// All three child screens use request code 1, so onActivityResult tells their replies apart by
	// resultCode, not requestCode.
	case R.id.linear1:
		Intent now=new Intent(PublishFrimActivity.this,NowDomicileActivity.class);
		startActivityForResult(now, 1);
		break;
	case R.id.linear2:
		Intent simple=new Intent(PublishFrimActivity.this,SimpleActivity.class);
		startActivityForResult(simple , 1);
		break;
	case R.id.linear4:
		Intent job_jobRequirements=new Intent(PublishFrimActivity.this,JobRequirements.class);
		// Sends the current requirements text under "message" so the child screen receives what
		// was already entered.
		job_jobRequirements.putExtra("message", edit4.getText().toString());
		startActivityForResult(job_jobRequirements, 1);
		break;
	case R.id.img_close5:
		edit5.setText("");
		img_close5.setVisibility(View.INVISIBLE);
		break;
	case R.id.img_close6:
		edit6.setText("");
		img_close6.setVisibility(View.INVISIBLE);
		break;
	case R.id.img_close7:
		edit7.setText("");
		img_close7.setVisibility(View.INVISIBLE);
		break;
	case R.id.back:
	    Intent search=new Intent(PublishFrimActivity.this,BusinessCircleMianActivity.class); 
		startActivity(search);
		finish();
		break;
	case R.id.titlebar_save:
		// Checks run in a fixed order (company, job, headcount, region, validity, requirements,
		// contact, phone, password); the first trimmed-empty field stops the chain with its toast,
		// and only a fully filled form reaches getdata.
		if("".equals(edit1.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请填写公司名称", Toast.LENGTH_SHORT).show();
		}else if("".equals(edit2.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请填写职位名称", Toast.LENGTH_SHORT).show();
		}else if("".equals(edit3.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请输入招聘人数", Toast.LENGTH_SHORT).show();
		}else if("".equals(txt1.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请选择工作地区", Toast.LENGTH_SHORT).show();
		}else if("".equals(txt2.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
		}else if("".equals(edit4.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请填写职位要求", Toast.LENGTH_SHORT).show();
		}else if("".equals(edit5.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
		}else if("".equals(edit6.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请填写联系电话", Toast.LENGTH_SHORT).show();
		}else if("".equals(edit7.getText().toString().trim())){
			Toast.makeText(PublishFrimActivity.this, "请输入管理密码", Toast.LENGTH_SHORT).show();
		}else {
			Log.d("test", "**********");
			getdata();
		}
		break;
	default:
		break;
	}
}
@Override
protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below, so the push SDK sees each resume and pause of
		// this screen.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(PublishFrimActivity.this)));
	}

@Override
protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
public void getdata(){
	// The dialog goes into the shared SysApplication.pd field because myHandler dismisses it from
	// there when the reply arrives.
	SysApplication.pd = new MyLoadingDialog(PublishFrimActivity.this);
	// For a label "A-B", district_cn gets "A" and sdistrict_cn gets "B"; any further parts are not
	// sent.
	str=txt1.getText().toString().split("-");
	List<NameValuePair> params = new ArrayList<NameValuePair>();// 请求参数
	params.add(new BasicNameValuePair("phonekey", "123456".toString()));
	// mact and act select the add operation on the server; the rest are the posting fields taken
	// from the trimmed inputs.
	params.add(new BasicNameValuePair("mact", "simple_operation".toString()));
	params.add(new BasicNameValuePair("act", "add".toString()));
	params.add(new BasicNameValuePair("jobname", edit2.getText().toString().trim()));
	params.add(new BasicNameValuePair("comname", edit1.getText().toString().trim()));
	params.add(new BasicNameValuePair("amount", edit3.getText().toString().trim()));
	params.add(new BasicNameValuePair("district", txt_frim_ids));
	params.add(new BasicNameValuePair("district_cn", str[0]));
	params.add(new BasicNameValuePair("sdistrict", txt_frim_id));
	params.add(new BasicNameValuePair("sdistrict_cn", str[1]));
	params.add(new BasicNameValuePair("detailed", edit4.getText().toString().trim()));
	params.add(new BasicNameValuePair("contact", edit5.getText().toString().trim()));
	params.add(new BasicNameValuePair("tel", edit6.getText().toString().trim()));
	params.add(new BasicNameValuePair("pwd", edit7.getText().toString().trim()));
	params.add(new BasicNameValuePair("validity", txt2.getText().toString().trim()));
	// The callback never touches views directly; it only stores errormsg and sends messages to
	// myHandler, which runs on the main thread.
	HttpUtil.doPostAsyn2(PublishFrimActivity.this, "https://www.recruit.example/phone/index.php", params,
			new HttpUtil.CallBack() {
				@Override
				public void onRequestComplete(String result) {
	           try {
				jsonObject =new JSONObject(result);
				 // Status "1" sends message 1, and status "0" stores errormsg and sends message 2;
				 // any other status, or a reply that is not JSON, sends no message at all.
				 String status=jsonObject.getString("status");
					if(status.equals("1")){
						Message msg=new Message();
						msg.what=1;
						myHandler.sendMessage(msg);
					
					
					}else if(status.equals("0")){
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
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	// The same three extras are read for every reply; only the region reply (code 400) uses
	// string_id and string_ids.
	String  job_state =data.getExtras().getString("string_vaule");//得到新Activity 关闭后返回的数据
	String  string_ids=data.getExtras().getString("string_ids");
    String string_id=data.getExtras().getString("string_id");//得到新Activity 关闭后返回的数据
	// 400 fills the region label and both ids, 20 fills the requirements text and 30 fills the
	// validity; any other result code leaves the form unchanged.
	switch (resultCode) {
	case 400:
		txt1.setText(job_state);
		txt_frim_id=string_id;
		txt_frim_ids=string_ids;
		break;
	case 20:
		edit4.setText(job_state);
		break;
	case 30:
		txt2.setText(job_state);
		break;
	}
	super.onActivityResult(requestCode, resultCode, data);
	
}
/**
 * Runs on the main thread and turns the two outcomes posted by the request callback into UI
 * changes.
 */
class myHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Success closes the dialog, confirms with a toast and returns to the main circle
			// screen, finishing this form.
			SysApplication.pd.dismiss();
			Toast.makeText(PublishFrimActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
			Intent fabu=new Intent(PublishFrimActivity.this,BusinessCircleMianActivity.class);
			startActivity(fabu);
			finish();
			break;
		case 2:
			 // Failure closes the dialog and shows the server's errormsg but keeps the form open,
			 // so the user can correct the fields and save again.
			 SysApplication.pd.dismiss();
			Toast.makeText(PublishFrimActivity.this, errormsg, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

};
}
