/*
 * Shows a paged list of the resumes submitted for one job and opens a preview when a row is
 * tapped. The job id comes from the launching intent and the credentials from the "user_info"
 * preferences. getResult posts these with an offset and page size, and its callback appends the
 * parsed page to beans. The callback then sends a message code to handler, which closes the
 * loading dialog, ends the list's refresh or load-more state and updates the adapter and
 * empty-state image. Pull-to-refresh clears the list and reloads from the start, and load-more
 * fetches the next page.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.company_center.adapter.ToEmployResumeAdater;
import com.solrelio.www.company_center.bean.EmployBean;
import com.solrelio.www.member_center.activity.PreviewResumeActivity;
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

public class ToEmployResumeActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private JSONObject jsonObject;
	private ImageView back;
	private TextView titlebar_txt;
	private MyLoadingDialog pd;
	private LinearLayout titlebar;
	private String usernames;
	private String userpwds;
	private String job_id;
	private String errormsg;
	private SharedPreferences userInfo;
	private XListView xListView;
	private ToEmployResumeAdater employResumeAdater;
	/**
	 * employBeans holds only the most recent parsed page, while beans accumulates every page and
	 * is the list the adapter displays.
	 */
	private List<EmployBean> employBeans;
	private List<EmployBean> beans;
	/**
	 * Page size, kept as a string because it is sent directly as a request parameter.
	 */
	private String row = "10";
	private int start = 0;
	private ImageView img;
	private Message msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.to_employ_resume);
		beans = new ArrayList<EmployBean>();
		initView();
		getResult();
		SysApplication.getInstance().addActivity(this);
	}
	
	public void initView() {
		// Assumes the launching intent carries extras with an "id" entry; none is checked for.
		job_id=this.getIntent().getExtras().getString("id");
		back = (ImageView) findViewById(R.id.back);
		img=(ImageView)findViewById(R.id.img) ;
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("应聘简历");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		xListView=(XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		// The adapter is given the beans list itself, so appending to or clearing beans and then
		// calling notifyDataSetChanged is what changes the rows on screen.
		employResumeAdater=new ToEmployResumeAdater(this,beans);
		xListView.setAdapter(employResumeAdater);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position 0 is the list header
				if (arg2!=0) {
					Intent intent = new Intent(
							ToEmployResumeActivity.this,
							PreviewResumeActivity.class);
					Bundle bundle = new Bundle();
					// Subtracting one maps a list position to a beans index past the header, so
					// tapping position 3 opens beans.get(2).
					bundle.putString("resume", beans.get(arg2-1).getId());
					bundle.putString("see_id", "3");
					System.out.println("&&&&&&&&&&&&&&&&"+beans.get(arg2-1).getId());
					System.out.println("((((((((((3");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

    }
	
	public void getResult() {
		userInfo = this.getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		// The dialog goes into a static field on SysApplication, and handler dismisses it in each
		// of its three cases.
		SysApplication.pd = new MyLoadingDialog(ToEmployResumeActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "jobs_apply"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("id", job_id));
		// The offset is the number of rows already loaded: after two full pages it is 20, and
		// after a refresh clears beans it is 0.
		params.add(new BasicNameValuePair("start", beans.size() + ""));
		params.add(new BasicNameValuePair("row", row));
		HttpUtil.doPostAsyn2(ToEmployResumeActivity.this,
				"https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// Only statuses "1" and "0" send a message, and a JSONException is
							// only printed, so any other reply leaves the list's refresh or
							// load-more indicator running.
							if (status.equals("1")) {
								String json = jsonObject.getString("data");
								// An empty "data" value is treated as the end of the list and
								// reported as code 3.
								if (json.equals("null") || json==null || "".equals(json)) {
									msg=new Message();
									msg.what=3;
									handler.sendMessage(msg);
								}else {
									employBeans = JSON.parseArray(json, EmployBean.class);
									beans.addAll(employBeans);
									msg=new Message();
									msg.what=1;
									handler.sendMessage(msg);
								}
							} else if (status.equals("0")) {
								// Stored in a field so handler can show it in the toast for code
								// 2.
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 means a page was appended, code 2 a server error, and code 3 that no more
			// data is available.
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				onLoad();
				employResumeAdater.notifyDataSetChanged();
				img.setVisibility(View.GONE);
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(ToEmployResumeActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				onLoad();
				// Turning pull-load off stops further onLoadMore calls after an error.
				xListView.setPullLoadEnable(false);
				img.setVisibility(View.VISIBLE);
				break;
			case 3:
				SysApplication.pd.dismiss();
				Toast.makeText(ToEmployResumeActivity.this, "数据全部加载完成",
				Toast.LENGTH_SHORT).show();
				onLoad();
				xListView.setPullLoadEnable(false);
				img.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}

	}

	/**
	 * Both indicators are stopped because a response can finish either a pull-to-refresh or a
	 * load-more.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Clearing first empties the screen right away and makes getResult send an offset of 0.
		beans.clear();
		employResumeAdater.notifyDataSetChanged();
		getResult();
	}

	@Override
	public void onLoadMore() {
		// The next page's offset comes from beans.size(), so each load-more continues where the
		// last page ended.
		getResult();
		employResumeAdater.notifyDataSetChanged();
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
		  	// JPushInterface.onResume here pairs with JPushInterface.onPause in onPause.
		  	JPushInterface.onResume(ToEmployResumeActivity.this);
	    	// The title colour is read again from SetTitleBackground on every resume, not only
	    	// when initView runs.
	    	titlebar.setBackgroundColor(getResources().getColor(
					SetTitleBackground.SetTitleBackground(ToEmployResumeActivity.this)));
		}
		@Override
		protected void onPause() {
			super.onPause();
			JPushInterface.onPause(ToEmployResumeActivity.this);
		}
}
