/*
 * Shows the full text and date of one reminder message. init reads the message id ("pmid") from
 * the launching intent and binds the views. getResult then posts the stored username and password
 * with that id. The asynchronous callback parses the reply and passes the outcome to the handler
 * as message code 1 (InforBean filled) or 2 (errormsg filled), and the handler updates the screen.
 * init must run before getResult because the request needs pmids and the handler writes into views
 * that init binds.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.member_center.bean.InforBean;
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
 * 消息提醒详情页面
 */
public class InformationDetailActivity extends Activity implements
		View.OnClickListener {
	private ImageView back;
	private TextView titlebar_txt;
	private TextView txt_name;
	private TextView txt_date;
	private LinearLayout titlebar;
	private SharedPreferences userInfo;
	private String usernames, userpwds;
	private JSONObject jsonObject;
	private String errormsg;
	private InforBean beans;
	private Message msg;
	private MyLoadingDialog pd;
	private String pmids;
	private XListView xListView;

	/**
	 * Applies network results to the views. Case 1 reads beans and case 2 reads errormsg, both of
	 * which the callback sets before sending the message. Both cases dismiss the loading dialog
	 * stored in SysApplication.pd by getResult.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				txt_name.setText(beans.getMessage());
				txt_date.setText(beans.getDateline());
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(InformationDetailActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_information_detail);
		init();
		getResult();
		SysApplication.getInstance().addActivity(this);
	}

	public void init() {
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a bundle holding "pmid" or init throws a NullPointerException.
		pmids = this.getIntent().getExtras().getString("pmid");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_txt.setText("消息提醒");
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_date = (TextView) findViewById(R.id.txt_date);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The colour resource id comes from SetTitleBackground. The same lookup runs again in
		// onResume, so a colour changed while another screen was in front is applied on return.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	public void getResult() {
		// Missing credentials default to "", so a user who is not logged in still sends the
		// request with empty username and password.
		userInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		// The handler dismisses this static dialog, not a field of this activity, so any later
		// assignment to SysApplication.pd replaces the instance it will dismiss.
		SysApplication.pd = new MyLoadingDialog(InformationDetailActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "pms"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		// With mact "pms", act "detail" asks for a single message, picked by the pmid added next.
		params.add(new BasicNameValuePair("act", "detail"));
		params.add(new BasicNameValuePair("pmid", pmids));
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					// Only the status values "1" and "0" produce a handler message. Any other
					// status, or JSON that cannot be parsed, sends nothing, so the views and
					// dialog stay as they are.
					if (str.equals("1")) {
						String json = jsonObject.getString("data");
						// fastjson maps the "data" object onto InforBean; handler case 1 reads its
						// message and dateline.
						beans = JSON.parseObject(json, InforBean.class);
						msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} else if (str.equals("0")) {
						errormsg = jsonObject.getString("errormsg");

						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:

			// The title-bar back button opens InformationActivity explicitly before finishing, so
			// the list screen is started afresh rather than only revealed underneath.
			Intent intent = new Intent(InformationDetailActivity.this,
					InformationActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush's onResume and onPause are called as a pair from the matching lifecycle methods.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key only finishes this screen, unlike the title-bar button, which also
		// opens InformationActivity; the super call still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
