/*
 * Shows one resume that is loaded from the server by the id in the starting Intent. The load works
 * the same way as the recruitment detail screen: initView reads the id and binds views, and
 * getResult sends an asynchronous POST. Its callback stores a ResumeDetailBean or an errormsg and
 * posts what 1 or what 2 to handler, which fills the views or shows a toast. Clicks dial the
 * displayed phone text, return to BusinessCircleMianActivity, or open EditPublishResumeActivity
 * with the same id.
 */
package com.solrelio.www.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.business_circle.bean.ResumeDetailBean;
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

public class BusinessResumeDetailsActivity extends Activity implements
		OnClickListener {
	private JSONObject jsonObject;
	private ImageView back;// 点击返回图标
	private TextView titlebar_txt;// 标题
	private TextView titlebar_save;// 编辑
	private ImageView img_phone;
	private LinearLayout titlebar;

	private Message msg;
	private String errormsg;
	private MyLoadingDialog pd;
	private TextView txt_name;// 姓名
	private TextView txt_data;// 更新日期
	private TextView txt_sex;
	private TextView txt_age;
	private TextView txt_education;
	private TextView txt_yeas;
	private TextView txt_job;
	private TextView txt_status;
	private TextView txt_desp;
	private TextView txt_person;
	private TextView txt_place_house;
	private ResumeDetailBean detailBean;
	private String post_id;
	private String qiye_id;
	private String temp;
	/**
	 * Built on the main thread, so view updates are safe in handleMessage. Both cases dismiss
	 * SysApplication.pd, which getResult assigned before sending the request.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				txt_name.setText(detailBean.getUname().toString());
				// Puts a fixed label in front of the refresh time instead of showing the bare
				// value.
				txt_data.setText("更新与" + detailBean.getRefreshtime().toString());
				txt_sex.setText(detailBean.getSex_cn().toString());
				txt_age.setText(detailBean.getAge().toString());
				txt_education.setText(detailBean.getExperience_cn().toString());
				txt_job.setText(detailBean.getCategory().toString());
				txt_status.setText(detailBean.getDistrict_cn().toString());
				txt_desp.setText(detailBean.getDetailed().toString());
				txt_person.setText(detailBean.getUname().toString());
				// onClick later reads this text back to build the dial URI, so before a successful
				// load it dials whatever the layout text is.
				txt_place_house.setText(detailBean.getTel().toString());

				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(BusinessResumeDetailsActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_circle_resume_details);
		initView();
		// Runs after initView so that post_id is set and the text views exist before any reply
		// reaches handler.
		getResult();
		SysApplication.getInstance().addActivity(this);
	}

	public void initView() {

		// 获得跳转过来的id号
		post_id = this.getIntent().getExtras().getString("id");
		System.out.println("##############" + post_id);
		// 获得titlebar的id
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		txt_place_house = (TextView) findViewById(R.id.txt_place_house);

		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);

		// 添加点击返回按钮的事件
		back.setOnClickListener(this);
		// 电话
		img_phone.setOnClickListener(this);

		titlebar_txt.setText("微简历");
		titlebar_save.setText("编辑");
		// 获得各名称控件ID

		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_data = (TextView) findViewById(R.id.txt_data);
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		txt_age = (TextView) findViewById(R.id.txt_age);
		txt_education = (TextView) findViewById(R.id.txt_education);
		txt_yeas = (TextView) findViewById(R.id.txt_yeas);
		txt_job = (TextView) findViewById(R.id.txt_job);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_desp = (TextView) findViewById(R.id.txt_desp);
		txt_person = (TextView) findViewById(R.id.txt_person);
		txt_place_house = (TextView) findViewById(R.id.txt_place_house);

		titlebar_save.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// 设置标题栏的颜色
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

	}

	public void getResult() {
		// The dialog is kept in the shared static field because handler dismisses it through that
		// field rather than through the local pd.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		// This mact value asks for one resume, unlike the post screen's action. phonekey stays the
		// same and id selects the record.
		params.add(new BasicNameValuePair("mact", "simple_resume_show"));
		params.add(new BasicNameValuePair("id", post_id));

		// The callback only records results and posts messages, leaving every view change to
		// handler.
		HttpUtil.doPostAsyn2(BusinessResumeDetailsActivity.this,
				"https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// Statuses other than "1" and "0", and JSON parse failures, send what 2
							// with a load error, so the dialog is still dismissed.
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// Maps the "data" object onto ResumeDetailBean by its JSON keys.
								detailBean = JSON.parseObject(data,
										ResumeDetailBean.class);
								msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							} else if (status.equals("0")) {
								// If the errormsg key is missing, getString throws and the catch
								// block sends what 2 with the generic load message.
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} else {
								errormsg = "数据加载失败";
								handler.sendEmptyMessage(2);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							errormsg = "数据加载失败";
							handler.sendEmptyMessage(2);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_phone:
			
			// ACTION_DIAL fills in the trimmed number without calling it. A reply without a usable
			// tel field still opens the dialer with whatever text the view holds.
			Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ txt_place_house.getText().toString().trim()));
			phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phone);
			
			break;
		case R.id.back:
			// Goes to the main circle screen explicitly and closes this one.
			Intent intent = new Intent(this, BusinessCircleMianActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.titlebar_save:
			// Forwards post_id to the resume editor and finishes this screen so it is not left
			// behind the editor.
			Intent inte = new Intent(this, EditPublishResumeActivity.class);
			inte.putExtra("id", post_id);
			startActivity(inte);
			this.finish();
			break;
		}
	}

	// 当按下返回键时触发如下事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same route as the back icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, BusinessCircleMianActivity.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	// 用于跳转回来的时候改变背景
	protected void onResume() {
		super.onResume();
		// Matched by JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);
		// 设置标题栏的颜色
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
