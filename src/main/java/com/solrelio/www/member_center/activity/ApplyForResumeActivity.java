/*
 * Shows a paged list of the jobs the user has applied to, for the resume id passed as the extra
 * "resume", using an XListView with pull-to-refresh and load-more. getResult posts a request whose
 * start offset is the current size of applyjobBeans, with a page size of 10. It appends the parsed
 * ApplyjobBean items to the list that the adapter also uses, then signals the handler: 1 for new
 * rows, 3 for an empty page, 2 for a server error. Refresh clears the list first so paging
 * restarts at offset 0, and tapping a row opens CompanyDetailsActivity for that job.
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
import com.solrelio.www.member_center.adapter.ApplyForResumeAdapter;
import com.solrelio.www.member_center.bean.ApplyjobBean;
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
 * 已申请职位
 * */
public class ApplyForResumeActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	
	private ImageView back;
	private TextView titlebar_txt;
	private LinearLayout titlebar;
	private JSONObject jsonObject;
	private String errormsg;
	/**
	 * The adapter shares this list, so adding to or clearing it changes what is displayed after
	 * notifyDataSetChanged. Its size also serves as the paging offset.
	 */
	private List<ApplyjobBean> applyjobBeans = new ArrayList<ApplyjobBean>();
	private List<ApplyjobBean> applyBeans;
	private ApplyForResumeAdapter resumeAdapter;
	private MyLoadingDialog pd; // 自定义进度条dialog
	private Message msg;
	private  String usernames, userpwds,pid_id;
	private SharedPreferences userInfo;
	private XListView xListView;
	/**
	 * Page size, sent as the "row" string parameter.
	 */
	private String row = "10";
	private int start = 0;
	private ImageView img_no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.apply_for_resume);
		init();
		getResult();
		SysApplication.getInstance().addActivity(this);
	}

	
	/**
	 * Created at field initialisation, so it handles messages on the main thread's looper and can
	 * safely touch views and the adapter.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Case 1 stops the refresh and load indicators and redraws with the rows just
				// appended.
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);//无结果提示
				onLoad();
				resumeAdapter.notifyDataSetChanged();
				break;
				case 2:
					SysApplication.pd.dismiss();
					// On a server error the no-result image is shown and load-more is switched off
					// until the list is rebuilt.
					img_no.setVisibility(View.VISIBLE);//无结果提示
					Toast.makeText(ApplyForResumeActivity.this, errormsg, Toast.LENGTH_SHORT).show();
					onLoad();
					xListView.setPullLoadEnable(false);
					break;
				case 3:
					// An empty page means the end of the data, so load-more is disabled to stop
					// further requests.
					SysApplication.pd.dismiss();
					img_no.setVisibility(View.GONE);//无结果提示
					Toast.makeText(ApplyForResumeActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT).show();
					xListView.setPullLoadEnable(false);
					break;
			}
		};
	};
	
	
	public void init(){
		// This resume id is sent as "pid" with every page request.
		pid_id = getIntent().getExtras().getString("resume");
		back = (ImageView) findViewById(R.id.back);
		img_no= (ImageView) findViewById(R.id.img_no);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_txt.setText("已申请职位");
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		resumeAdapter = new ApplyForResumeAdapter(this, applyjobBeans);
		xListView.setAdapter(resumeAdapter);
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// 位置0为列表头部
				if(position!=0){
					Intent intent = new Intent(ApplyForResumeActivity.this, CompanyDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", applyjobBeans.get(position-1).getJobs_id());
					bundle.putString("temp", "3");
					System.out.println("&&&&&&&&&&&&&&&&"+applyjobBeans.get(position-1).getJobs_id());
					intent.putExtras(bundle);
					startActivity(intent);
				
				}
			}
			
		});
	}
	
	
	/**
	 * 分页获取已申请的职位
	 */
	public void getResult() {
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("phonekey", "123456"));
	    params.add(new BasicNameValuePair("mact", "apply_jobs"));
	    params.add(new BasicNameValuePair("username", usernames));
	    params.add(new BasicNameValuePair("userpwd", userpwds));
	    params.add(new BasicNameValuePair("pid", pid_id));
	    // The offset is taken from the rows already loaded. For example, after two full pages the
	    // size is 20, so the next request asks for start=20.
	    params.add(new BasicNameValuePair("start", applyjobBeans.size()+""));
	    params.add(new BasicNameValuePair("row", row));
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(final String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								String json = jsonObject.getString("data");
								// A "data" value of "null" or "" is treated as the end of the list
								// and produces message 3.
								if (!json.equals("null") && json!=null && !json.equals("")) {
									applyBeans = JSON.parseArray(json, ApplyjobBean.class);
									applyjobBeans.addAll(applyBeans);	
									msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
					
							}}else if (status.equals("0")) {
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

		default:
			break;
		}
	}
	
	private void onLoad() {
		// Stops both the header and footer animations and sets the refresh-time label to "刚刚".
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// Clearing first makes the next request start at offset 0, which reloads the list from the
		// first page.
		applyjobBeans.clear();
		resumeAdapter.notifyDataSetChanged();
			getResult();
	}

	@Override
	public void onLoadMore() {
			getResult();
			// This redraw runs before the asynchronous response arrives; new rows appear when the
			// handler processes message 1.
			resumeAdapter.notifyDataSetChanged();
		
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
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
