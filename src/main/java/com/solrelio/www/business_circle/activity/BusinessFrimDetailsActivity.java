/*
 * Shows one recruitment post that is loaded from the server by the id passed in the starting
 * Intent. onCreate binds the views in initView, which also reads that id, and then calls
 * getResult. getResult sends an asynchronous POST, and its callback stores either the parsed
 * detailBean or an errormsg before posting a message to handler. handler then fills the text views
 * or shows a toast. Clicks either dial the displayed phone text, go back to
 * BusinessCircleMianActivity, or open EditPublishFrimActivity with the same id.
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
import com.solrelio.www.business_circle.bean.FrimDetailBean;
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

public class BusinessFrimDetailsActivity extends Activity implements OnClickListener {
	private JSONObject jsonObject;
	private ImageView back;// 点击返回图标
	private ImageView img_phone;
	private TextView titlebar_txt;// 标题
	private TextView titlebar_save;// 编辑

	private Message msg;
	private String errormsg;
	private MyLoadingDialog pd;
	private TextView txt_name;// 招聘名称
	private TextView txt_data;// 招聘更新时间
	private TextView txt_click;// 招聘浏览次数
	private TextView txt_compamy_name;
	private TextView txt_preview;
	private TextView txt_preview_num;
	private TextView txt_desp;
	private TextView txt_person;
	private TextView txt_place_house;
	private FrimDetailBean detailBean;
	private String post_id;
	private String qiye_id;
	private String temp;
	private LinearLayout titlebar;

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. what 1 means
	 * detailBean is filled; what 2 means errormsg is set. Both cases dismiss the dialog that
	 * getResult stored in SysApplication.pd.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();				
				txt_name.setText(detailBean.getJobname().toString());
				txt_data.setText(detailBean.getRefreshtime().toString());
				txt_click.setText(detailBean.getClick().toString()+"次");
				txt_compamy_name.setText(detailBean.getComname().toString());
				txt_preview.setText(detailBean.getDistrict_cn().toString());
				txt_preview_num.setText(detailBean.getAmount().toString()+"人");
				txt_desp.setText(detailBean.getDetailed().toString());
				txt_person.setText(detailBean.getContact().toString());
				// The phone number goes into txt_place_house, and onClick reads it back from there
				// to build the dial URI.
				txt_place_house.setText(detailBean.getTel().toString());
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(BusinessFrimDetailsActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_circle_frim_details);
		initView();
		// Must run after initView, because the request needs post_id and handler needs the text
		// views already bound.
		getResult();
		SysApplication.getInstance().addActivity(this);
	}

	public void initView() {
		// Requires the starting Intent to carry extras with an "id" string. The same value is sent
		// as the request id and forwarded to the edit screen.
		post_id = this.getIntent().getExtras().getString("id");
		System.out.println("##############"+post_id);
		// 获得titlebar的id
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		img_phone = (ImageView) findViewById(R.id.img_phone);

		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);

		// 添加点击返回按钮的事件
		back.setOnClickListener(this);
		// 电话
		img_phone.setOnClickListener(this);

		titlebar_txt.setText("微招聘");
		titlebar_save.setText("编辑");

		// 获得各名称控件ID
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_data = (TextView) findViewById(R.id.txt_data);
		txt_click = (TextView) findViewById(R.id.txt_click);
		txt_compamy_name = (TextView) findViewById(R.id.txt_compamy_name);
		txt_preview = (TextView) findViewById(R.id.txt_preview);
		txt_preview_num = (TextView) findViewById(R.id.txt_preview_num);
		txt_desp = (TextView)findViewById(R.id.txt_desp);
		txt_person = (TextView)findViewById(R.id.txt_person);
		txt_place_house = (TextView)findViewById(R.id.txt_place_house);
		
		titlebar_save.setOnClickListener(this);
		
		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		// 设置标题栏的颜色
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}
	public void getResult() {
		// Stored in a static field rather than the local pd, because handler dismisses whatever
		// SysApplication.pd holds when the reply arrives.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// phonekey and mact are fixed for every call; mact selects the single-post action, and
		// only id changes per post.
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "simple_show"));
		params.add(new BasicNameValuePair("id", post_id));

		// The callback only sets fields and sends messages, so every view change happens in
		// handler.
		HttpUtil.doPostAsyn2(BusinessFrimDetailsActivity.this,
				"https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// Any status other than "1", or a JSONException, posts what 2 so
							// the loading dialog is dismissed and an error is shown.
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// Maps the "data" object onto FrimDetailBean by its JSON field
								// names.
								detailBean = JSON.parseObject(data,
										FrimDetailBean.class);
								msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							} else if (status.equals("0")) {
								// getString throws if the reply has status "0" but no errormsg
								// key. The catch block then sends what 2 with the generic load
								// message instead.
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
			
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// The text is trimmed first so surrounding spaces do not end up in the tel: URI.
			Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ txt_place_house.getText().toString().trim()));
			phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phone);
			
			break;
		case R.id.back:
			// Opens the main circle screen explicitly and finishes this one, instead of relying on
			// the back stack.
			Intent intent = new Intent(this, BusinessCircleMianActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.titlebar_save:
			// Passes post_id so the edit screen can load the same post. Finishing here means
			// leaving the edit screen does not return to this view.
			Intent inte = new Intent(this, EditPublishFrimActivity.class);
			inte.putExtra("id", post_id);
			startActivity(inte);
			this.finish();
			break;
		}
	}

	// 当按下返回键时触发如下事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same route as the back icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, BusinessCircleMianActivity.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override//用于跳转回来的时候改变背景
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause.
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
