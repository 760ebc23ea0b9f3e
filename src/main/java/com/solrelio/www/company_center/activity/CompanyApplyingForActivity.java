/*
 * Shows a paged, pull-to-refresh list of job postings for one company, fetched from the site's
 * phone API, and opens a posting's details on tap. initView reads com_name, id and qiye_id from
 * the intent extras and binds the adapter to the shared beans list. getResult posts a
 * companyjobs_list request whose start offset is the current size of beans. The network callback
 * parses the reply, appends the page to beans and posts message codes. The handler, created on the
 * UI thread, applies them: 1 refreshes the list, 2 shows the server error, 3 reports that all data
 * is loaded, and 4 shows the total count.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.solrelio.www.company_center.adapter.CompanyApplyingAdapter;
import com.solrelio.www.company_center.bean.CompanyOtherBean;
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

public class CompanyApplyingForActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener {
	// 返回、关闭键,标题title
	private ImageView back;
	private TextView titlebar_txt;
	private TextView num;
	private XListView xListView;
	private CompanyApplyingAdapter applyingAdapter;
	private LinearLayout titlebar;
	private String com_name, post_id, qiye_id;
	private MyLoadingDialog pd;
	private Message msg;
	private JSONObject jsonObject;
	private List<CompanyOtherBean> otherBeans;
	/**
	 * The one backing list shared with the adapter; getResult appends to it, and its size is the
	 * paging offset.
	 */
	private List<CompanyOtherBean> beans = new ArrayList<CompanyOtherBean>();
	private String errormsg;
	/**
	 * Page size, sent as the row parameter.
	 */
	private String row = "10";
	private String jsons;
	private int start = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_applying_for);
		initView();
		getResult();
		SysApplication.getInstance().addActivity(this);
	}

	public void initView() {
		// getExtras() is used directly, so the launching intent must carry extras. "id" is the
		// posting id and is sent as jid; "qiye_id" is the company id and is sent as id.
		com_name = getIntent().getExtras().getString("com_name");
		post_id = getIntent().getExtras().getString("id");
		qiye_id = getIntent().getExtras().getString("qiye_id");
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText(com_name);
		num = (TextView) findViewById(R.id.num);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		applyingAdapter = new CompanyApplyingAdapter(
				CompanyApplyingForActivity.this, beans);
		xListView.setAdapter(applyingAdapter);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the XListView header row, so list rows are shifted by one: tapping
				// position 3 opens beans.get(2).
				if(position !=0){
					Intent intent=new Intent(CompanyApplyingForActivity.this,
							CompanyDetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("id",beans.get(position-1).getId());
					bundle.putString("temp","2");
					System.out.println("&&&&&&&&&&&&&&&&"+beans.get(position-1).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	public void getResult() {
		// A new loading dialog is stored in the static SysApplication.pd, which each handler case
		// dismisses.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "companyjobs_list"));
		params.add(new BasicNameValuePair("id", qiye_id));
		params.add(new BasicNameValuePair("jid", post_id));
		// The offset equals the number of rows already loaded: after two pages of 10 it is "20".
		params.add(new BasicNameValuePair("start", beans.size() + ""));
		params.add(new BasicNameValuePair("row", row));
		HttpUtil.doPostAsyn2(CompanyApplyingForActivity.this,
				"https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								String json = jsonObject.getString("data");
								// A page that arrives as "null" or empty is reported as message 3
								// instead of being parsed.
								if (!json.equals("null") && json != null
										&& !json.equals("")) {
									// fastjson maps the data array into CompanyOtherBean items,
									// which are appended so earlier pages stay in the list.
									otherBeans = JSON.parseArray(json,CompanyOtherBean.class);
									beans.addAll(otherBeans);
									msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}
								// Every status-1 reply also posts message 4 after message 1 or 3,
								// to show the "total" field.
								jsons = jsonObject.getString("total");
								Message msg = new Message();
								msg.what = 4;
								handler.sendMessage(msg);
							} else if (status.equals("0")) {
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

	/**
	 * Created as a field while the activity is constructed on the UI thread, so handleMessage runs
	 * there and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				// onLoad stops both the refresh and the load-more indicators.
				onLoad();
				applyingAdapter.notifyDataSetChanged();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyApplyingForActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				onLoad();
				// After a server error, loading more stays off until onRefresh turns it back on.
				xListView.setPullLoadEnable(false);
				break;
			case 3:
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyApplyingForActivity.this, "数据全部加载完成",
						Toast.LENGTH_SHORT).show();
				// Load-more is switched off once a page comes back empty; onRefresh turns it on
				// again.
				xListView.setPullLoadEnable(false);
				break;
			case 4:
				SysApplication.pd.dismiss();
				num.setText("共有" + jsons + "个职位正在招聘");
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// "刚刚" is shown as the last refresh time.
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Clearing the list makes beans.size() 0, so the request starts again from the first row.
		beans.clear();
		applyingAdapter.notifyDataSetChanged();
		// Load-more is turned on again because the fresh first page may be followed by more rows.
		xListView.setPullLoadEnable(true);
		getResult();
	}

	@Override
	public void onLoadMore() {
		// The request is asynchronous, so this notify runs before the new page arrives; handler
		// case 1 displays it.
		getResult();
		applyingAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes the screen without setting a result.
			finish();
		 }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title colour is applied again in case it changed while this screen was hidden.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
