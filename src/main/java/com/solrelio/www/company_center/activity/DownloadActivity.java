/*
 * Shows a paged, pull-to-refresh list of downloaded resumes and opens a preview when a row is
 * tapped. getResult posts the stored username and password together with an offset. It appends
 * each returned page to beans, which the adapter displays directly. The request callback signals
 * the handler with what 1 (page added), 2 (server error) or 3 (nothing more). onRefresh empties
 * beans and restarts from offset 0. onLoadMore requests the next page from the current size.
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
import com.solrelio.www.company_center.adapter.DownloadAdapter;
import com.solrelio.www.company_center.bean.DownloadBean;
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

/**
 * 下载的简历
 */
public class DownloadActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {

	private TextView titlebar_txt;
	private ImageView back;
	private XListView xListView;
	private DownloadAdapter downloadAdapter;
	private List<DownloadBean> downloadBeans;
	private JSONObject jsonObject;
	private MyLoadingDialog pd;
	private String errormsg;
	private ImageView img_no;
	private SharedPreferences userInfo;
	private String usernames;
	private String userpwds;
	private LinearLayout titlebar;
	private Message msg;
	/**
	 * Page size, sent as a string parameter with every request.
	 */
	private String row = "10";
	private int start = 0;
	/**
	 * The single list the adapter shows; pages are appended to it and a refresh clears it in
	 * place.
	 */
	private List<DownloadBean> beans = new ArrayList<DownloadBean>();

	/**
	 * Applies the callback's outcome to the UI after getResult posts a message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// 关闭进度条
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				// Ends both the pull-down and pull-up animations, whichever one started this load.
				onLoad();
				downloadAdapter.notifyDataSetChanged();
				break;
			}
			case 2: {
				// 关闭进度条
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.VISIBLE);
				Toast.makeText(DownloadActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				onLoad();
				// Turns off pull-up loading after an error; only a refresh fetches again.
				xListView.setPullLoadEnable(false);
				break;
			}
			// Empty or "null" data means the previous page was the last, so loading more is
			// disabled.
			case 3:
				// 关闭进度条
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(DownloadActivity.this, "数据全部加载完成",
						Toast.LENGTH_SHORT).show();
				xListView.setPullLoadEnable(false);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_resume);
		initView();
		getResult();
		SysApplication.getInstance().addActivity(this);// 这里不要忘记加载
	}

	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		img_no = (ImageView) findViewById(R.id.img_no);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("已下载的简历");
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		// The adapter is bound to beans once, so later changes only need notifyDataSetChanged.
		downloadAdapter = new DownloadAdapter(DownloadActivity.this, beans);
		xListView.setAdapter(downloadAdapter);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// 设置标题栏背景颜色
		titlebar.setBackgroundColor(this.getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is skipped and the rest are shifted by one, so position 1 maps to
				// beans index 0.
				if (position != 0) {
					Intent intent = new Intent(DownloadActivity.this,
							PreviewResumeActivity.class);
					Bundle bundle = new Bundle();
					// 设置的是简历的id号
					bundle.putString("resume", beans.get(position - 1)
							.getResume_id());
					// 下载的简历标示1
					bundle.putString("see_id", "1");
					System.out.println("^^^^^^^^^^^^^^^^^^"
							+ beans.get(position - 1).getResume_id());
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
	}

	// 接收后台传递过来的数据
	public void getResult() {
		// Credentials come from the "user_info" preferences, with empty strings when they are not
		// saved.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "down_resume"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		// The offset is the number of items already loaded; for example, after two pages of 10,
		// start is "20".
		params.add(new BasicNameValuePair("start", beans.size() + ""));
		params.add(new BasicNameValuePair("row", row));
		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								String json = jsonObject.getString("data");
								// 判断json是否为"null"或""
								if (!json.equals("null") && json != null
										&& !json.equals("")) {
									downloadBeans = JSON.parseArray(json,
											DownloadBean.class);
									// Each page is appended, so beans.size() moves forward for the
									// next request.
									beans.addAll(downloadBeans);
									msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * 停止刷新，显示刷新时间
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Clearing first resets the next request's offset to 0 and blanks the list while it
		// reloads.
		beans.clear();
		downloadAdapter.notifyDataSetChanged();
		getResult();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// The request is asynchronous, so the new page is shown when message 1 arrives.
		getResult();
		downloadAdapter.notifyDataSetChanged();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closes the screen without setting a result, as the back button does.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置标题栏背景颜色
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(this.getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
