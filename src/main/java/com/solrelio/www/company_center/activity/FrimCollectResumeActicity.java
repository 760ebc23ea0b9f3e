/*
 * Lists the resumes the company account has bookmarked, paged through the phone endpoint into a
 * pull-to-refresh XListView. getResult sends the saved credentials with an offset equal to the
 * rows already in beans. Its async callback appends the parsed page and signals the handler, which
 * refreshes the adapter, the empty image and the footer. Rows only become clickable after the
 * first successful page, because the click handler is installed there, and a tap opens the resume
 * preview. Refresh empties beans so paging starts again from zero.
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
import com.solrelio.www.company_center.adapter.FrimCollectResumeAdapter;
import com.solrelio.www.company_center.bean.CollectResumeBean;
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

public class FrimCollectResumeActicity extends Activity implements View.OnClickListener, XListView.IXListViewListener{

	/**
	 * img_no is shown only when the server answers with status "0".
	 */
	private ImageView back,img_no;  //返回键
	private TextView titlebar_txt;   //标题
	private XListView xListView;
	private SharedPreferences userInfo;
	private LinearLayout titlebar;
	/**
	 * This list is shared with the adapter and also provides the paging offset, so clearing it
	 * resets paging.
	 */
	private List<CollectResumeBean> beans=new ArrayList<CollectResumeBean>();
	private FrimCollectResumeAdapter frimCollectResumeAdapter;
	/**
	 * Number of rows requested per page.
	 */
	private String row = "10";
	private int start = 0;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	private String usernames,userpwds,errormsg;
	private List<CollectResumeBean> collectResumeBeans;
	private Message msg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //取消标题
		setContentView(R.layout.frim_collect_resume);

		initView();
		getResult();
		
		SysApplication.getInstance().addActivity(this);
	}

	public void initView(){
		back = (ImageView) findViewById(R.id.back);
		img_no=(ImageView)findViewById(R.id.img_no);
		titlebar_txt=(TextView)findViewById(R.id.titlebar_txt);

		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);

		back.setOnClickListener(this);
		titlebar_txt.setText("收藏的简历");

		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

		xListView = (XListView)findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		// The adapter keeps a reference to beans, so it is redrawn with notifyDataSetChanged
		// instead of being given a new list.
		frimCollectResumeAdapter = new FrimCollectResumeAdapter(FrimCollectResumeActicity.this, beans);
		xListView.setAdapter(frimCollectResumeAdapter);
		
		
	}
	
	public void getResult(){

		// The username and password are re-read on each request, with empty strings if they were
		// never saved.
		userInfo = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
		usernames=userInfo.getString("username", "");
		userpwds=userInfo.getString("userpwd", "");

		// This replaces the app-wide SysApplication.pd dialog, which the handler later dismisses.
		SysApplication.pd = new MyLoadingDialog(this);

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "com_favorites"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));	
		// Offset example: with 10 rows loaded this sends "10", and after a refresh it sends "0".
		params.add(new BasicNameValuePair("start", new StringBuilder(String.valueOf(beans.size())).toString()));
		params.add(new BasicNameValuePair("row", row));

		HttpUtil.doPostAsyn2(FrimCollectResumeActicity.this, "https://www.jobs.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {

					jsonObject=new JSONObject(result);
					String statues=jsonObject.getString("status");
					if (statues.equals("1")) {
						String data=jsonObject.getString("data");
						// A JSON null comes back from getString as the text "null", so that text
						// or an empty value ends paging through code 3.
						if (data.equals("null")||data==null||data.equals("")) {
							msg=new Message();
							msg.what=3;
							handler.sendMessage(msg);
						}else{

							collectResumeBeans=JSON.parseArray(data, CollectResumeBean.class);
							// The new page is added after the existing rows.
							beans.addAll(collectResumeBeans);
							msg=new Message();
							msg.what=1;
							handler.sendMessage(msg);

						}
					}else if(statues.equals("0")){
						// The message text is kept in a field so the handler can show it. Other
						// status values, and JSON parse failures, send nothing to the handler.
						errormsg=jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what=2;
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
	
	//停止加载
	private void onLoad(){
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}
	
	public void onRefresh() {
		// Emptying beans makes the next request start at offset 0, and the screen is cleared right
		// away.
		beans.clear();
		frimCollectResumeAdapter.notifyDataSetChanged();
		getResult();
	}

	@Override
	public void onLoadMore() {
		// The request picks up at beans.size(), just after the rows already shown.
		getResult();
		frimCollectResumeAdapter.notifyDataSetChanged();
	}
	

	//按返回键，关闭页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created on the main thread with the activity, so these UI updates run there. The codes mean
	 * 1 for a page added, 2 for a server error and 3 for nothing more to load.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				onLoad();
				frimCollectResumeAdapter.notifyDataSetChanged();
				// A fresh listener replaces the previous one after each successful page. Until the
				// first page arrives, taps on rows do nothing.
				xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						System.out.println("=====================");
						// Position 0 is ignored and rows map to beans shifted by one, for example
						// position 1 to beans.get(0).
						if(position!=0){
							Intent intent=new Intent(FrimCollectResumeActicity.this, PreviewResumeActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("resume",beans.get(position-1).getId());
							// The bookmark's getId() is sent as "resume" together with see_id "2".
							bundle.putString("see_id","2");
							System.out.println("^^=======================^^^^^"+beans.get(position-1).getId());
							intent.putExtras(bundle);
							startActivity(intent);
						}

					}
				});
				break;
			case 2: 
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.VISIBLE);
				Toast.makeText(FrimCollectResumeActicity.this, errormsg, Toast.LENGTH_SHORT).show();
				onLoad(); 
				// Once an error arrives, load-more is turned off, but pull-to-refresh still works.
				xListView.setPullLoadEnable(false);
				break;
			case 3:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(FrimCollectResumeActicity.this, "数据全部加载完成", Toast.LENGTH_SHORT).show();
				onLoad();
				// Reaching the end of the data also turns off load-more.
				xListView.setPullLoadEnable(false);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Re-applying the colour on resume picks up a theme change made on another screen.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();	
		// Pairs with the JPushInterface.onResume call made in onResume.
		JPushInterface.onPause(this);
	}
	
}
