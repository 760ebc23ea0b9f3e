/*
 * Lists the interview invitations for one resume, whose id arrives in the "resume" intent extra,
 * ten rows at a time. interviewjobBeans is shared by reference with the adapter, and its size is
 * sent as the "start" offset, so each getResult asks for the next page and appends it. The
 * callback reports through the handler: code 1 means a page was appended, 2 means the server
 * returned an error, and 3 means an empty page marks the end. Pull-to-refresh clears the list and
 * fetches again from offset 0, while load-more fetches the next offset. Tapping a row opens
 * CompanyDetailsActivity for that job.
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
import com.solrelio.www.member_center.adapter.InterviewIinvitationAdapter;
import com.solrelio.www.member_center.bean.InterviewjobBean;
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
 * 面试通知
 */
public class InterviewIinvitationActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener {
	private ImageView back;
	private TextView titlebar_txt;
	private SharedPreferences userInfo;
	private String usernames, userpwds;
	private JSONObject jsonObject;
	private String errormsg;
	private List<InterviewjobBean> jobBeans;
	private Message msg;
	private InterviewIinvitationAdapter iinvitationAdapter;
	private XListView xListView;
	/**
	 * The page size, kept as a string because it is sent directly as the "row" parameter.
	 */
	private String row = "10";
	private int start = 0;
	/**
	 * This list is the adapter's data and also the paging offset, so clearing it makes the next
	 * request start at 0.
	 */
	private List<InterviewjobBean> interviewjobBeans = new ArrayList<InterviewjobBean>();
	private MyLoadingDialog pd;
	private String pid_id;
	private ImageView img_no;
	private LinearLayout titlebar;

	/**
	 * Each case dismisses the static dialog that getResult created, then shows the outcome of the
	 * request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				onLoad();
				iinvitationAdapter.notifyDataSetChanged();
				break;
			case 2:
				SysApplication.pd.dismiss();
				// On an error the placeholder image is shown and load-more is disabled, so paging
				// stays off until onRefresh turns it back on.
				img_no.setVisibility(View.VISIBLE);
				Toast.makeText(InterviewIinvitationActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				onLoad();
				xListView.setPullLoadEnable(false);
				break;
			case 3:
				SysApplication.pd.dismiss();
				// An empty page means every row has arrived. Load-more is switched off, and the
				// rows already loaded stay visible.
				img_no.setVisibility(View.GONE);
				Toast.makeText(InterviewIinvitationActivity.this, "数据全部加载完成",
						Toast.LENGTH_SHORT).show();
				xListView.setPullLoadEnable(false);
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
		setContentView(R.layout.interview_invitation);
		init();
		getResult();
		SysApplication.getInstance().addActivity(this);
	}

	public void init() {
		pid_id = this.getIntent().getExtras().getString("resume");
		back = (ImageView) findViewById(R.id.back);
		img_no = (ImageView) findViewById(R.id.img_no);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_txt.setText("面试邀请");
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		// Load-more starts enabled; handler cases 2 and 3 disable it and onRefresh re-enables it.
		xListView.setPullLoadEnable(true);
		iinvitationAdapter = new InterviewIinvitationAdapter(
				InterviewIinvitationActivity.this, interviewjobBeans);
		xListView.setAdapter(iinvitationAdapter);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position 0 is the list header
				if (arg2 != 0) {
					// Because of the header, the list index is arg2 - 1; for example, tapping the
					// first invitation gives arg2 = 1 and reads element 0.
					Intent intent = new Intent(
							InterviewIinvitationActivity.this,
							CompanyDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id",
							interviewjobBeans.get(arg2 - 1).getJobs_id());
					// Alongside the job id, a fixed "temp" value of "1" is passed to
					// CompanyDetailsActivity.
					bundle.putString("temp", "1");
					System.out.println("&&&&&&&&&&&&&&&&"
							+ interviewjobBeans.get(arg2 - 1).getJobs_id());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

	}

	public void getResult() {
		userInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(
				InterviewIinvitationActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "interview"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("pid", pid_id));
		// The offset is the number of rows already held; after two full pages it is "20", and
		// after a refresh it is "0".
		params.add(new BasicNameValuePair("start", interviewjobBeans.size()
				+ ""));
		params.add(new BasicNameValuePair("row", row));
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					if (str.equals("1")) {
						String json = jsonObject.getString("data");
						// A missing page can come back as the text "null" or as an empty string;
						// either one is treated as the end of the list (code 3).
						if (json.equals("null") || json == null
								|| json.equals("")) {
							msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						} else {
							jobBeans = JSON.parseArray(json,
									InterviewjobBean.class);
							// New rows are appended rather than replacing the list, and the
							// adapter learns of them from notifyDataSetChanged in handler case 1.
							interviewjobBeans.addAll(jobBeans);
							msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					} else if (str.equals("0")) {
						// Status "0" carries a message from the server, which handler case 2 shows
						// as a toast. Other status values and unparsable JSON send no message.
						errormsg = jsonObject.getString("errormsg");
						msg = new Message();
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
			// Finishing returns to whichever screen started this one.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Stops both the refresh and load-more animations, then sets the "last refreshed" label to
	 * "刚刚".
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Clearing the list and notifying the adapter at once empties the screen before the new
		// reply arrives. Load-more is re-enabled in case an error or the end of the list had
		// disabled it.
		interviewjobBeans.clear();
		iinvitationAdapter.notifyDataSetChanged();
		xListView.setPullLoadEnable(true);
		getResult();
	}

	@Override
	public void onLoadMore() {
		// getResult returns before the reply arrives, so the notify that follows redraws the
		// unchanged list; the new rows appear when handler case 1 notifies again.
		getResult();
		iinvitationAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key finishes the screen, and the super call still runs afterwards.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 finish();
		 }
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title colour is reapplied on each resume so that a colour changed on another screen
		// shows here too.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
