/*
 * Shows the saved jobs of the user whose name and password are stored in the "user_info"
 * preferences, in a pull-to-refresh list that loads pages of 10. Each request's start offset is
 * the number of items already in collection, so a refresh clears the list first and load-more
 * appends the next page. Responses are parsed in the request callback, which posts a code to
 * myHandler: 1 when a page is added, 2 on a server error, and 3 when no data is returned. The
 * handler then stops the list indicators and updates the empty image and load-more. Tapping a row
 * opens CompanyDetailsActivity with that item's job id.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.member_center.adapter.MyCollectionAdapter;
import com.solrelio.www.member_center.bean.Collection;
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

/*
 * 我收藏的职位
 * */
public class MyCollectionActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private ImageView back;
	private XListView xListView;
	/**
	 * The list given to the adapter. It is changed only in place through clear and addAll, each
	 * followed by notifyDataSetChanged.
	 */
	private List<Collection> collection = new ArrayList<Collection>();
	private List<Collection> collecs;
	private MyLoadingDialog pd;
	private SharedPreferences userInfo;
	private String usernames, userpwds;
	private JSONObject jsonObject;
	private MyCollectionAdapter myCollectionAdapter;
	private Handler myHandler = new myHandler();
	private TextView titlebar_txt;
	/**
	 * Page size, sent as a string.
	 */
	private String row = "10";
	private int start = 0;
	private String errormsg;
	private ImageView img_no;
	private Message msg;
	private LinearLayout titlebar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_my_collection);

		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		initview();
		getdata();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		img_no = (ImageView) findViewById(R.id.img_no);
		// 返回
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_txt.setText("我收藏的职位");
		
		xListView = (XListView) findViewById(R.id.xListView);
		// Load-more starts enabled, and handler cases 2 and 3 switch it off.
		xListView.setPullRefreshEnable(true);//设置下拉刷新
		xListView.setXListViewListener(this);//设置监听
		xListView.setPullLoadEnable(true);
		myCollectionAdapter = new MyCollectionAdapter(this, collection);
		xListView.setAdapter(myCollectionAdapter);	
		// 页头
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 位置0是列表头
				if (arg2 != 0) {
				Intent intent = new Intent(MyCollectionActivity.this, CompanyDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id",collection.get(arg2-1).getJobs_id());
				bundle.putString("temp", "2");
				intent.putExtras(bundle);
				MyCollectionActivity.this.startActivity(intent);	
				}

				
			}
		});
	}

	private void getdata() {
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("mact", "favorites"));
		// The offset is the current item count: 0 after a refresh, 20 after two full pages.
		params.add(new BasicNameValuePair("start", collection.size() + ""));
		params.add(new BasicNameValuePair("row", row));
		HttpUtil.doPostAsyn2(MyCollectionActivity.this, "https://www.recruit-app.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");

					if (status.equals("1")) {
						String data = jsonObject.getString("data");
						// A literal "null" or empty data string counts as no more data and sends
						// 3.
						if (data.equals("null") || data == null || data.equals("")) {
							msg = new Message();
							msg.what = 3;
							myHandler.sendMessage(msg);
						} else {
							collecs = JSON.parseArray(data, Collection.class);
							// Appends the page, so load-more grows the list without replacing
							// earlier items.
							collection.addAll(collecs);
							Message msg = new Message();
							msg.what = 1;
							myHandler.sendMessage(msg);
						}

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever one started the request.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Clearing before getdata makes the next request start at offset 0.
		collection.clear();
		myCollectionAdapter.notifyDataSetChanged();
		getdata();

	}

	@Override
	public void onLoadMore() {
		getdata();
		// This runs before the response arrives; handler case 1 notifies again once the page has
		// been appended.
		myCollectionAdapter.notifyDataSetChanged();

	}

	
	/*物理返回方向键的点击事件*/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Finishes this screen, then still passes the key to super.
		if(keyCode==KeyEvent.KEYCODE_BACK) {  
			MyCollectionActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	} 	
	/**********************************************************************************
	 * 获取网络请求数据Handler
	 * **********************************************************************************
	 */
	class myHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				onLoad();
				myCollectionAdapter.notifyDataSetChanged();

				break;
			case 2:
				SysApplication.pd.dismiss();
				// A server error shows the empty image, and the message comes from errormsg set by
				// the callback.
				img_no.setVisibility(View.VISIBLE);
				Toast.makeText(MyCollectionActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				onLoad();
				xListView.setPullLoadEnable(false);
				break;
			case 3:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				// No data leaves the current rows visible, hides the empty image and stops further
				// load-more.
				Toast.makeText(MyCollectionActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT).show();
				onLoad();
				xListView.setPullLoadEnable(false);

			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Reapplies the title colour in case it changed while this screen was in the background.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
