/*
 * Shows the user's message list with pull-to-refresh, paging and long-press delete, all through
 * one "pms" request sent by getResult with act "get" or "delete". Credentials are read from the
 * "user_info" preferences on every call. The callback sends what 1–4 to handler, which updates the
 * shared beans list shown by informationAdapter, the XListView header and footer, and the loading
 * dialog. Paging uses beans.size() as the start offset with row "10", so onRefresh empties beans
 * first to start again from 0.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.solrelio.www.member_center.adapter.InformationAdapter;
import com.solrelio.www.member_center.bean.InforBean;
import com.solrelio.www.net.MyDialog;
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
 * 消息提醒列表
 */
public class InformationActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private ImageView back;
	private TextView titlebar_txt;
	private LinearLayout titlebar;
	private XListView xListView;
	private JSONObject jsonObject;
	private InformationAdapter informationAdapter;
	private List<InforBean> inforBeans;
	private SharedPreferences userInfo;
	/**
	 * pmid is set by the long-press dialog just before getResult("delete") reads it.
	 */
	private String usernames, userpwds, pmid;
	private String errormsg;
	private Message msg;
	private MyLoadingDialog pd;
	/**
	 * Page size, sent as a string.
	 */
	private String row = "10";
	private int start = 0;
	/**
	 * The adapter's own list; it is changed in place and followed by notifyDataSetChanged.
	 */
	private List<InforBean> beans = new ArrayList<InforBean>();
	private ImageView img_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_information);
		init();
		getResult("get");
		SysApplication.getInstance().addActivity(this);

	}

	// 对控件进行引入
	private void init() {
		back = (ImageView) this.findViewById(R.id.back);
		img_no = (ImageView) this.findViewById(R.id.img_no);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
		titlebar_txt = (TextView) this.findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_txt.setText("消息提醒");
		xListView = (XListView) this.findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		// Bound to the empty beans list at start, so later addAll or remove only need a notify.
		informationAdapter = new InformationAdapter(InformationActivity.this,beans);
		xListView.setAdapter(informationAdapter);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	// 消息提醒的网络请求
	public void getResult(final String act) {
		userInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(InformationActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "pms"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("act", act));
		// Delete sends only pmid. Get sends start = rows already loaded: with 20 loaded it asks
		// for "20" and up to 10 more.
		if (act.equals("delete")) {
			params.add(new BasicNameValuePair("pmid", pmid));
		}else if(act.equals("get")){
			params.add(new BasicNameValuePair("start", beans.size()+""));
			params.add(new BasicNameValuePair("row", row));
		}
		HttpUtil.doPostAsyn2(InformationActivity.this, "https://api.jobsite.example/phone/index.php",
			params, new HttpUtil.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					try {
						jsonObject = new JSONObject(result);
						String str = jsonObject.getString("status");
																		
						if (str.equals("1")) {
							String json = jsonObject.getString("data");
							if (act.equals("get")) {
								// Empty or "null" data means no more rows: message 3 stops
								// load-more.
								if(json.equals("null")||json==null||json.equals("")){
									msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}else{
									inforBeans = JSON.parseArray(json, InforBean.class);
									// Appends the page; a refresh clears beans before asking
									// again.
									beans.addAll(inforBeans);
									msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
									// Debug output only, guarded so it reads index 2 only when it
									// exists.
									if (beans.size() > 2) {
										Log.d("test", "oooooooooo"+beans.get(2).getPmid());
									}
								}							
							}else if(act.equals("delete")){
								Log.d("test", "11111===========");
								Log.d("test", "11111==========="+String.valueOf(inforBeans)+"\nbeans========="+String.valueOf(beans));
								// Message 4 only toasts and redraws, because the row was already
								// removed when the delete was sent.
								msg = new Message();
								msg.what = 4;
								handler.sendMessage(msg);
							}		
						} else if (str.equals("0")) {
							// Status "0" carries an errormsg; handler shows it and turns off
							// load-more.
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

	
	// 长按删除
	private void onlongclick() {
		xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {
				// Position 0 is skipped and beans is read at pos-1, so list positions are taken as
				// one ahead of beans.
				if (pos != 0) {
					MyDialog myDialog = new MyDialog(InformationActivity.this,"你确定要从列表中删除吗？", new MyDialog.OnCustomDialogListener() {
								@Override
								public void back(String name) {
									// The dialog reports "1" when the user confirms.
									if ("1".equals(name)) {
										pmid = beans.get(pos-1).getPmid();
										Log.d("test", "==========="+pmid);
										
										// pmid must be assigned before this call. The row is then
										// removed locally without waiting for the server reply.
										getResult("delete");	
										beans.remove(pos-1);
										informationAdapter.notifyDataSetChanged();
									}
								}
							});
					myDialog.show();
				}
				return true;
			}
		});
	}

	/**
	 * Created on the main thread, so handleMessage can touch views.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();	
				img_no.setVisibility(View.GONE);
				onLoad();			
				informationAdapter.notifyDataSetChanged();
				// Both click listeners are set again after every loaded page, replacing the
				// earlier ones.
				onlongclick();
				xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {				
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {					
						Intent intent = new Intent(InformationActivity.this,InformationDetailActivity.class);
						Bundle bundle = new Bundle();
						// Same one-ahead offset as the long-press handler.
						bundle.putString("pmid", beans.get(position-1).getPmid());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				});								
				break;
			case 2:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.VISIBLE);
				Toast.makeText(InformationActivity.this, errormsg,Toast.LENGTH_SHORT).show();
				onLoad();
				xListView.setPullLoadEnable(false);
				break;
			case 3:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(InformationActivity.this, "数据全部加载完成",Toast.LENGTH_SHORT).show();
				xListView.setPullLoadEnable(false);
				break;
			case 4:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(InformationActivity.this, "删除成功",Toast.LENGTH_SHORT).show();
				informationAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	/**
	 * Closes the pull-refresh header and load-more footer and sets the refresh label.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Clearing first makes the next "get" ask from start "0".
		beans.clear();
		informationAdapter.notifyDataSetChanged();
		getResult("get");
	}

	@Override
	public void onLoadMore() {
		// The next page starts at the current beans.size().
		getResult("get");
		informationAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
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
	
}
