/*
 * Shows a paged list of resumes found by a keyword, and optionally by job and city category, with
 * three dropdown filters for job-seeking state, education and work experience. onCreate reads the
 * intent extras, and initview wires the views and starts the first query. Each network callback
 * parses the JSON reply with fastjson, puts rows into beans (which ResultAdapter shows) or filter
 * options into datas, and then sends a numeric message code to myHandler_2, which updates the
 * list, popups, toasts and empty image. The filter ids picked in the popups are kept in id, ids
 * and idt, and refresh and load-more reuse them. checkedIndex is shared state: the open popup's
 * click handler and JobStateAdapter both read and write it.
 */
package com.solrelio.www.resume_search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.KeyWordActivity;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.company_center.bean.SearchData;
import com.solrelio.www.member_center.activity.PreviewResumeActivity;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.resume_search.adapter.ResultAdapter;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：查简历——关键字
 */
public class KeyWordResultActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private ImageView titlebar_back;
	private TextView titlebar_txt;
	private TextView txt_job_state;// 工作状态
	private TextView txt_job_age;// 工作年限
	private TextView txt_degree;// 学历要求
	private ImageView img_job_state;
	private ImageView img_job_age;
	private ImageView img_degree;
	private ImageView img_no;
	/**
	 * City and job category sent with every resume query; left blank when keys is "1", otherwise
	 * read from the intent.
	 */
	private String citycategory;
	private String jobcategory;
	/**
	 * Search keyword, sent as the "key" parameter of every resume query.
	 */
	private String key;
	/**
	 * "1" means the screen was opened from KeyWordActivity: filters start blank and back returns
	 * there; any other value returns to ResumeSearchActivity.
	 */
	private String keys;
	/**
	 * Passed back unchanged to ResumeSearchActivity when leaving this screen.
	 */
	private String flags;
	/**
	 * Rows parsed from the latest resume reply before they are added to beans.
	 */
	private List<SearchData> employBeans = new ArrayList<SearchData>();
	/**
	 * Id of the chosen job-state option, or null until one is picked in the first popup.
	 */
	private String id;
	/**
	 * Id of the chosen education option, or null until one is picked in the second popup.
	 */
	private String ids;
	/**
	 * Id of the chosen experience option, or null until one is picked in the third popup.
	 */
	private String idt;
	private String experience;
	private String education;
	/**
	 * Options from the latest classification reply; whichever popup is built next takes this list,
	 * so it is overwritten by each filter tap.
	 */
	private List<JobState> datas;// 种类对象
	private String currentSelected;
	private LinearLayout linear_job_state;
	private LinearLayout linear_job_age;
	private LinearLayout linear_degree;
	private ListView listview;
	/**
	 * True while the job-state popup still has to be built; set false when built and back to true
	 * only when a second tap closes it, so the next open rebuilds it from fresh options.
	 */
	private boolean flag = true;
	private boolean flag2 = true;
	private boolean flag3 = true;
	private JSONObject jsonObject;
	private PopupWindow mPopupWindow1;
	private PopupWindow mPopupWindow2;
	private PopupWindow mPopupWindow3;
	private String errormsg;
	/**
	 * Backing list of the result adapter; its size is also used as the paging offset.
	 */
	private List<SearchData> beans = new ArrayList<SearchData>();
	private XListView xListView;
	private ResultAdapter adapter;
	private LinearLayout titlebar;
	/**
	 * Page size sent to the server as "row".
	 */
	private String row = "10";
	/**
	 * Position of the checked radio in the popup now open, or -1 for none.
	 */
	private int checkedIndex = -1;
	/**
	 * Saved checked positions for the job-state, education and experience popups, in that order;
	 * copied into checkedIndex when a popup opens.
	 */
	private int[] checkedIndexes = { -1, -1, -1 };
	private MyLoadingDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_resume_keywordresult);
		keys = this.getIntent().getStringExtra("keys");
		flags = this.getIntent().getStringExtra("flags");
		Log.d("test", "keys============="+keys);
		key = this.getIntent().getStringExtra("key");
		// Keyword-only entry clears every filter; otherwise the categories and the default
		// experience and education come from the intent.
		if (keys.equals("1")) {
			jobcategory = "";
			citycategory = "";
			experience = "";
			education = "";
			initview();
		} else {
			jobcategory = this.getIntent().getStringExtra("jobcategory");
			citycategory = this.getIntent().getStringExtra("citycategory");
			System.out.println("jobcategory====="+jobcategory+"citycategory========="+citycategory);
			experience = this.getIntent().getStringExtra("experience");
			education = this.getIntent().getStringExtra("education");
			initview();
		}
		// Registers the activity with the application-wide SysApplication instance.
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		txt_job_state = (TextView) findViewById(R.id.txt_job_state);
		txt_job_age = (TextView) findViewById(R.id.txt_job_age);
		txt_degree = (TextView) findViewById(R.id.txt_degree);
		titlebar_back = (ImageView) findViewById(R.id.back);
		linear_job_state = (LinearLayout) findViewById(R.id.linear_job_state);
		linear_degree = (LinearLayout) findViewById(R.id.linear_degree);
		linear_job_age = (LinearLayout) findViewById(R.id.linear_job_age);
		img_job_age = (ImageView) findViewById(R.id.img_job_age);
		img_degree = (ImageView) findViewById(R.id.img_degree);
		img_job_state = (ImageView) findViewById(R.id.img_job_state);
		img_no=(ImageView) findViewById(R.id.img_no);
		xListView = (XListView) findViewById(R.id.xListView);
		titlebar_back.setVisibility(View.VISIBLE);
		txt_job_state.setOnClickListener(this);
		txt_job_age.setOnClickListener(this);
		txt_degree.setOnClickListener(this);
		titlebar_back.setOnClickListener(this);
		titlebar_txt.setText("搜索简历");
		// First query at offset 0 uses the three-argument overload, so no "current" filter is sent
		// and the rows are appended to the still-empty beans.
		getresumes(experience, education, 0);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		adapter = new ResultAdapter(this,beans);
		xListView.setAdapter(adapter);
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		// Title bar colour is looked up from SetTitleBackground; onResume applies it again.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(KeyWordResultActivity.this)));
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions are shifted by one against beans and position 0 is skipped, e.g.
				// tapping position 1 opens beans[0].
				if (position!=0) {
					Intent in=new Intent(KeyWordResultActivity.this,PreviewResumeActivity.class);
					Bundle b=new Bundle();
					// Opens the preview screen with the tapped resume's id.
					b.putString("resume", beans.get(position-1).getId());
					b.putString("see_id", "2");
					in.putExtras(b);
					startActivity(in);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		// Each filter tap fetches its option list from the server again; the reply opens the popup
		// through handler code 1, 3 or 4.
		switch (arg0.getId()) {
		case R.id.txt_job_state:// 工作状态
			getStatedata();
			break;
		case R.id.txt_degree:// 学历
			getdata();
			break;
		case R.id.txt_job_age:// 工作年限
			getJobAgedata();
			break;
		// Back icon leaves for the screen that matches keys, carrying flags when returning to
		// ResumeSearchActivity, then finishes this activity.
		case R.id.back:
			if (keys.equals("1")) {
				Intent in = new Intent(this, KeyWordActivity.class);
				startActivity(in);
			} else {
				Intent in = new Intent(this, ResumeSearchActivity.class);
				in.putExtra("flags", flags);
				startActivity(in);
			}
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back follows the same routing as the back icon; the event is still passed on to
		// the superclass afterwards.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (keys.equals("1")) {
				Intent in=new Intent(this,KeyWordActivity.class);
				startActivity(in);
				this.finish();
				Log.d("test", "PPPPPPPPPPPPPPPPPPPPP");
			}else {
				Intent in=new Intent(this,ResumeSearchActivity.class);
				in.putExtra("flags", flags);
				startActivity(in);
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Title colour is applied again on every resume, not only at creation.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(KeyWordResultActivity.this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	/**
	 * 根据id查简历
	 */
	public void getresumes(String exp, String edu,String cur,final int  bean) {
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "resume"));
		// Start offset, e.g. 20 after two pages of 10, so the server returns the third page.
		params.add(new BasicNameValuePair("start",String.valueOf(bean)));
		params.add(new BasicNameValuePair("row", row));
		params.add(new BasicNameValuePair("jobcategory", jobcategory));
		params.add(new BasicNameValuePair("citycategory", citycategory));
		params.add(new BasicNameValuePair("experience", exp));
		params.add(new BasicNameValuePair("education", edu));
		params.add(new BasicNameValuePair("key", key));
		params.add(new BasicNameValuePair("current", cur));	
		Log.d("test","experience===="+exp+"===edu======"+edu+"=======cur======"+cur+"=====beans.size()====="+bean);
		HttpUtil.doPostAsyn2(KeyWordResultActivity.this,
				"https://www.jobportal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							// Dismisses the loading dialog held in SysApplication.pd before the
							// reply is parsed.
							SysApplication.pd.dismiss();
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String json = jsonObject.getString("data");
								// A data field of "null" or empty means no more rows, and code 6
								// turns off load-more.
								if (json.equals("null") || json == null
										|| json.equals("")) {
									Message msg = new Message();
									msg.what = 6;
									myHandler_2.sendMessage(msg);
								} else {
									// Offset 0 marks a new filtered search, so the old rows are
									// dropped before the new page is added.
									if (bean==0) {
										beans.removeAll(employBeans);
										beans.clear();
										employBeans= JSON.parseArray(json, SearchData.class);
										beans.addAll(employBeans);
										Log.d("test", "***********"+beans.size());
									}else {
										employBeans= JSON.parseArray(json, SearchData.class);
										beans.addAll(employBeans);
										Log.d("test", "11111111***********"+beans.size());
									}
									// Code 7 re-enables both pull directions and sets a new
									// adapter on beans.
									Message msg = new Message();
									msg.what = 7;
									myHandler_2.sendMessage(msg);
								}
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * 根据id查简历
	 */
	public void getresumes(String exp, String edu,final int  bean) {
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "resume"));
		params.add(new BasicNameValuePair("start", String.valueOf(bean)));
		params.add(new BasicNameValuePair("row", row));
		params.add(new BasicNameValuePair("jobcategory", jobcategory));
		params.add(new BasicNameValuePair("citycategory", citycategory));
		params.add(new BasicNameValuePair("experience", exp));
		params.add(new BasicNameValuePair("education", edu));
		params.add(new BasicNameValuePair("key", key));
	
		HttpUtil.doPostAsyn2(KeyWordResultActivity.this,
				"https://www.jobportal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {									
							// Unlike the other overload, this callback does not dismiss the
							// loading dialog itself; the handler cases do.
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String json = jsonObject.getString("data");
								if (json.equals("null") || json == null
										|| json.equals("")) {
									Message msg = new Message();
									msg.what = 6;
									myHandler_2.sendMessage(msg);
								} else {
									Log.d("test", "++++++++++++++");
									employBeans= JSON.parseArray(json, SearchData.class);
									beans.addAll(employBeans);
									Message msg = new Message();
									msg.what = 5;
									myHandler_2.sendMessage(msg);
								}
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Main dispatcher for the callbacks: 1, 3 and 4 open the job-state, education and experience
	 * popups; 2 shows an error and empties the list; 5, 6 and 7 finish loading a page, report that
	 * no data is left, or rebind the list.
	 */
	class myHandler extends Handler 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			// Job-state popup: it is built only while flag is true, using the options just loaded
			// into datas.
			case 1:
				SysApplication.pd.dismiss();
				if (flag) 
				{
					flag = false;
					View view = LinearLayout.inflate(KeyWordResultActivity.this,
							R.layout.listview, null);
					// The shared listview field now points at this popup's list, which
					// JobStateAdapter's radio listener uses to find visible rows.
					listview = (ListView) view.findViewById(R.id.listview);
					JobStateAdapter adapter = new JobStateAdapter(
							KeyWordResultActivity.this, datas);
					listview.setAdapter(adapter);
					// Fill-parent popup that takes focus, shown below the filter bar.
					mPopupWindow1 = new PopupWindow(view,
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
							true);
					mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
					mPopupWindow1.update();
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							System.out.println("取position和id的值:"+position+"--"+id);
							ListView lv = (ListView)parent;
							// Tapping the row that is already checked does nothing and leaves the
							// popup open.
							if(checkedIndex != position)
							{
								System.out.println("checkedIndex != arg2");
								// Finds the old row among visible children, e.g. checkedIndex 5
								// with first visible 3 gives child 2. Its radio is found by id
								// because JobStateAdapter sets each radio's id to its position.
								int childId = checkedIndex-lv.getFirstVisiblePosition();
								if(childId>=0)
								{
									View item = lv.getChildAt(childId);
									if(item != null)
									{
										RadioButton rb = (RadioButton)item.findViewById(checkedIndex);
										if(rb!=null)
										{
											rb.setChecked(false);
										}
									}
								}
								RadioButton rb = (RadioButton)view.findViewById(position);
								if(rb!=null)
								{
									rb.setChecked(true);
								}
							// Keeps the chosen name as the bar label and its id as the job-state
							// filter, and saves the position in slot 0.
							currentSelected = datas.get(position).getCategoryname();
							KeyWordResultActivity.this.id = datas.get(position).getId();
							checkedIndex = checkedIndexes[0] = position;
							txt_job_state.setText(currentSelected);
							mPopupWindow1.dismiss();
							// Seven branches cover every mix of set filters, sending "0" for each
							// unset one and always restarting at offset 0. For example, id "3"
							// with idt "5" and ids null calls getresumes("5","0","3",0).
							if (KeyWordResultActivity.this.id!=null&&ids==null&&idt==null) {
								getresumes("0","0",KeyWordResultActivity.this.id,0);
							}else if(ids!=null&&KeyWordResultActivity.this.id==null&&idt==null){
								getresumes("0",ids,"0",0);
							}else if(idt!=null&&ids==null&&KeyWordResultActivity.this.id==null) {
								getresumes(idt,"0","0",0);
							}else if (KeyWordResultActivity.this.id!=null&&ids!=null&&idt!=null) {
								getresumes(idt, ids, KeyWordResultActivity.this.id,0);
							}else if (KeyWordResultActivity.this.id!=null&&idt!=null&&ids==null) {
								getresumes(idt,"0",KeyWordResultActivity.this.id,0);
							}else if (ids!=null&&idt!=null&&KeyWordResultActivity.this.id==null) {
								getresumes(idt, ids, "0",0);
							}else if (ids!=null&&KeyWordResultActivity.this.id!=null&&idt==null) {
								getresumes("0", ids, KeyWordResultActivity.this.id,0);
							}
						}
					}
					});
					
				}
				// Second tap on an open popup closes it and resets flag so the next open rebuilds
				// it. Otherwise the saved position is restored before showing, and this filter's
				// arrow and text are highlighted while the other two are reset.
				if (mPopupWindow1 != null) 
				{
					if (mPopupWindow1.isShowing()) 
					{
						mPopupWindow1.dismiss();
						flag = true;
					} else {
						checkedIndex = checkedIndexes[0];
						mPopupWindow1.showAsDropDown(linear_job_state, 0, 0);
						img_job_state.setBackgroundResource(R.drawable.top);
						img_degree.setBackgroundResource(R.drawable.bottom);
						img_job_age.setBackgroundResource(R.drawable.bottom);
						txt_job_age.setTextColor(getResources().getColor(
								R.color.black));
						txt_degree.setTextColor(getResources().getColor(
								R.color.black));
						txt_job_state.setTextColor(getResources().getColor(
								R.color.keyword_txtcolor));
					}
				}
				break;
			// Server error: shows errormsg, empties the list, stops the pull spinners, disables
			// load-more and shows the no-result image.
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(KeyWordResultActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				beans.clear();
				beans.removeAll(employBeans);
				adapter.notifyDataSetChanged();
				Log.d("test", beans.size()+"..........");
				onLoad();
				xListView.setPullLoadEnable(false);
				img_no.setVisibility(View.VISIBLE);
				break;
			// Education popup, built the same way as the job-state one; its pick sets ids and slot
			// 1 and relabels txt_degree.
			case 3:
				SysApplication.pd.dismiss();
				if (flag2) {
					flag2 = false;
					View view2 = LinearLayout.inflate(KeyWordResultActivity.this,
							R.layout.listview, null);
					listview = (ListView) view2.findViewById(R.id.listview);
					JobStateAdapter adapter = new JobStateAdapter(
							KeyWordResultActivity.this, datas);
					listview.setAdapter(adapter);
					mPopupWindow2 = new PopupWindow(view2,
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
							true);
					mPopupWindow2.setBackgroundDrawable(new BitmapDrawable());
					mPopupWindow2.update();
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							System.out.println("取position和id的值:"+position+"--"+id);
							ListView lv = (ListView)parent;
							if(checkedIndex != position)
							{
								System.out.println("checkedIndex != arg2");
								int childId = checkedIndex-lv.getFirstVisiblePosition();
								if(childId>=0)
								{
									View item = lv.getChildAt(childId);
									if(item != null)
									{
										RadioButton rb = (RadioButton)item.findViewById(checkedIndex);
										if(rb!=null)
										{
											rb.setChecked(false);
										}
									}
								}
								RadioButton rb = (RadioButton)view.findViewById(position);
								if(rb!=null)
								{
									rb.setChecked(true);
								}
							currentSelected = datas.get(position).getCategoryname();
							// Education id feeds the same seven-branch dispatch as the job-state
							// popup, so the other two filters keep their earlier values.
							ids = datas.get(position).getId();
							checkedIndex = checkedIndexes[1] = position;
							txt_degree.setText(currentSelected);
							mPopupWindow2.dismiss();
							if (KeyWordResultActivity.this.id!=null&&ids==null&&idt==null) {
								getresumes("0","0",KeyWordResultActivity.this.id,0);
							}else if(ids!=null&&KeyWordResultActivity.this.id==null&&idt==null){
								getresumes("0",ids,"0",0);
							}else if(idt!=null&&ids==null&&KeyWordResultActivity.this.id==null) {
								getresumes(idt,"0","0",0);
							}else if (KeyWordResultActivity.this.id!=null&&ids!=null&&idt!=null) {
								getresumes(idt, ids, KeyWordResultActivity.this.id,0);
							}else if (KeyWordResultActivity.this.id!=null&&idt!=null&&ids==null) {
								getresumes(idt,"0",KeyWordResultActivity.this.id,0);
							}else if (ids!=null&&idt!=null&&KeyWordResultActivity.this.id==null) {
								getresumes(idt, ids, "0",0);
							}else if (ids!=null&&KeyWordResultActivity.this.id!=null&&idt==null) {
								getresumes("0", ids, KeyWordResultActivity.this.id,0);
							}
						}
					}
					});
				}
				// Same open and close toggle as the job-state popup, anchored under linear_degree
				// with the education header highlighted.
				if (mPopupWindow2 != null) 
				{
					if (mPopupWindow2.isShowing()) 
					{
						mPopupWindow2.dismiss();
						flag2 = true;	
					} else 
					{
						checkedIndex = checkedIndexes[1];
						mPopupWindow2.showAsDropDown(linear_degree, 0, 0);
						img_degree.setBackgroundResource(R.drawable.top);
						img_job_state.setBackgroundResource(R.drawable.bottom);
						img_job_age.setBackgroundResource(R.drawable.bottom);
						txt_degree.setTextColor(getResources().getColor(
								R.color.keyword_txtcolor));
						txt_job_age.setTextColor(getResources().getColor(
								R.color.black));
						txt_job_state.setTextColor(getResources().getColor(
								R.color.black));
					}
				}
				break;
			// Experience popup, built the same way; its pick sets idt and slot 2 and relabels
			// txt_job_age.
			case 4:
				SysApplication.pd.dismiss();
				if (flag3) {
					flag3 = false;
					View view3 = LinearLayout.inflate(KeyWordResultActivity.this,
							R.layout.listview, null);
					listview = (ListView) view3.findViewById(R.id.listview);
					JobStateAdapter adapter = new JobStateAdapter(
							KeyWordResultActivity.this, datas);
					listview.setAdapter(adapter);
					mPopupWindow3 = new PopupWindow(view3,
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
							true);
					mPopupWindow3.setBackgroundDrawable(new BitmapDrawable());
					mPopupWindow3.update();
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							System.out.println("取position和id的值:"+position+"--"+id);
							ListView lv = (ListView)parent;
							if(checkedIndex != position)
							{
								System.out.println("checkedIndex != arg2");
								int childId = checkedIndex-lv.getFirstVisiblePosition();
								if(childId>=0)
								{
									View item = lv.getChildAt(childId);
									if(item != null)
									{
										RadioButton rb = (RadioButton)item.findViewById(checkedIndex);
										if(rb!=null)
										{
											rb.setChecked(false);
										}
									}
								}
								RadioButton rb = (RadioButton)view.findViewById(position);
								if(rb!=null)
								{
									rb.setChecked(true);
								}
							currentSelected = datas.get(position).getCategoryname();
							// Experience id is sent as the exp argument of getresumes, the first
							// parameter of the four-argument overload.
							idt = datas.get(position).getId();
							checkedIndex = checkedIndexes[2] = position;
							txt_job_age.setText(currentSelected);
							mPopupWindow3.dismiss();
							if (KeyWordResultActivity.this.id!=null&&ids==null&&idt==null) {
								getresumes("0","0",KeyWordResultActivity.this.id,0);
							}else if(ids!=null&&KeyWordResultActivity.this.id==null&&idt==null){
								getresumes("0",ids,"0",0);
							}else if(idt!=null&&ids==null&&KeyWordResultActivity.this.id==null) {
								getresumes(idt,"0","0",0);
							}else if (KeyWordResultActivity.this.id!=null&&ids!=null&&idt!=null) {
								getresumes(idt, ids, KeyWordResultActivity.this.id,0);
							}else if (KeyWordResultActivity.this.id!=null&&idt!=null&&ids==null) {
								getresumes(idt,"0",KeyWordResultActivity.this.id,0);
							}else if (ids!=null&&idt!=null&&KeyWordResultActivity.this.id==null) {
								getresumes(idt, ids, "0",0);
							}else if (ids!=null&&KeyWordResultActivity.this.id!=null&&idt==null) {
								getresumes("0", ids, KeyWordResultActivity.this.id,0);
							}
						}
					}
					});
				}
				// Same open and close toggle, anchored under linear_job_age with the experience
				// header highlighted.
				if (mPopupWindow3 != null) 
				{								
					if (mPopupWindow3.isShowing()) 
					{
						mPopupWindow3.dismiss();
						flag3= true;
					} else 
					{
						checkedIndex = checkedIndexes[2];
						mPopupWindow3.showAsDropDown(linear_job_age, 0, 0);
						img_job_age.setBackgroundResource(R.drawable.top);
						img_degree.setBackgroundResource(R.drawable.bottom);
						img_job_state.setBackgroundResource(R.drawable.bottom);
						txt_job_age.setTextColor(getResources().getColor(
								R.color.keyword_txtcolor));
						txt_degree.setTextColor(getResources().getColor(
								R.color.black));
						txt_job_state.setTextColor(getResources().getColor(
								R.color.black));
					}
				}
				break;
			// Rows appended by the filter-free query: hides the empty image, stops the spinners
			// and refreshes the adapter in place.
			case 5:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				onLoad();
				adapter.notifyDataSetChanged();
				break;
			// Nothing more to load: tells the user all data has loaded and turns off load-more
			// until a new search turns it back on.
			case 6:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(KeyWordResultActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT).show();
				xListView.setPullLoadEnable(false);
				break;
			// New page from the filtered query: the list gets a fresh ResultAdapter over beans, so
			// the old adapter field is replaced.
			case 7:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Log.d("test", "beans===="+beans.size());
				xListView.setPullRefreshEnable(true);
				xListView.setPullLoadEnable(true);
				onLoad();
				adapter =new ResultAdapter(KeyWordResultActivity.this, beans);
				xListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shared handler that every network callback in this class sends its result codes to.
	 */
	private Handler myHandler_2=new myHandler();
	/**
	 * Ends both the pull-to-refresh and load-more spinners and sets the refresh label to "just
	 * now".
	 */
	private void onLoad(){
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		beans.clear();
		employBeans.clear();
		adapter.notifyDataSetChanged();
		if (id!=null&&ids==null&&idt==null) {
			getresumes("0","0",id,beans.size());
		}else if(ids!=null&&id==null&&idt==null){
			getresumes("0",ids,"0",beans.size());
		}else if(idt!=null&&ids==null&&id==null) {
			getresumes(idt,"0","0",beans.size());
		}else if (id!=null&&ids!=null&&idt!=null) {
			getresumes(idt, ids, id,beans.size());
		}else if (id!=null&&idt!=null&&ids==null) {
			getresumes(idt,"0",id,beans.size());
		}else if (ids!=null&&idt!=null&&id==null) {
			getresumes(idt, ids, "0",beans.size());
		}else if (ids!=null&&id!=null&&idt==null) {
			getresumes("0", ids, id,beans.size());
		}else {
			getresumes(experience, education,0);
		}
	}

	@Override
	public void onLoadMore() {
		if (id!=null&&ids==null&&idt==null) {
			getresumes("0","0",id,beans.size());
		}else if(ids!=null&&id==null&&idt==null){
			getresumes("0",ids,"0",beans.size());
		}else if(idt!=null&&ids==null&&id==null) {
			getresumes(idt,"0","0",beans.size());
		}else if (id!=null&&ids!=null&&idt!=null) {
			getresumes(idt, ids, id,beans.size());
		}else if (id!=null&&idt!=null&&ids==null) {
			getresumes(idt,"0",id,beans.size());
		}else if (ids!=null&&idt!=null&&id==null) {
			getresumes(idt, ids, "0",beans.size());
		}else if (ids!=null&&id!=null&&idt==null) {
			getresumes("0", ids, id,beans.size());
		}else {
			getresumes(experience, education,beans.size());
		}
		// Runs at once, before the reply; the new rows are shown by the handler.
		adapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * 获取数据
	 */
	public void getdata() {
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_education"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(KeyWordResultActivity.this,
				"https://www.jobportal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 3;
								myHandler_2.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 工作年限
	 */
	public void getJobAgedata() {
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_experience"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(KeyWordResultActivity.this,
				"https://www.jobportal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 4;
								myHandler_2.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 个人求职状态
	 */
	public void getStatedata() 
	{
		SysApplication.pd = new MyLoadingDialog(this);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_current"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(KeyWordResultActivity.this,
				"https://www.jobportal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 1;
								myHandler_2.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 对应种类的适配器
	 * 
	 */
	public class JobStateAdapter extends BaseAdapter 
	{
		/**
		 * Context and list are fixed at construction, so a built popup keeps the options it was
		 * created with.
		 */
		private Context context;
		private List<JobState> datas;
		HashMap<String,Boolean> states= new HashMap<String,Boolean>();
		
		public JobStateAdapter(Context context, List<JobState> datas) 
		{
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// Row count follows the option list held since construction.
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is the position itself.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled through ViewHolder. Each radio's id is set to its position, and
			// its checked state follows the outer checkedIndex, so recycled rows show the right
			// selection.
			final JobState bean=datas.get(position);
			ViewHolder holder;
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);
				holder.rb_state=(RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text=(TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			holder.text.setText(bean.getCategoryname());
			// The radio is neither focusable nor clickable, so taps reach the list's item click
			// handler instead of the button.
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			holder.rb_state.setId(position);
			holder.rb_state.setChecked(position==checkedIndex);
			
			// When a radio turns checked, the previously checked visible radio in the current
			// popup list is unchecked, and checkedIndex becomes this radio's id, that is, its
			// position.
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton v, boolean isChecked) {
					if (isChecked) {  
			               if (checkedIndex != -1) //-1表示未选
			               { 
			            	   
			                    // Uses the outer listview field, which refers to the list of the
			                    // popup built most recently.
			                    int childId = checkedIndex-listview.getFirstVisiblePosition();
			                    if (childId >= 0) 
			                    {                    
			                        View item = listview.getChildAt(childId);
			                        if (item != null) {
			                            RadioButton rb_state = (RadioButton) item.findViewById(checkedIndex);
			                            if (rb_state != null) {
			                            	rb_state.setChecked(false);
			                            }
			                        	
			                        }
			                    }
			                }
			                // 设置现在选中的ID
			                checkedIndex = v.getId();
			            }
				}
			});
			return convertView;
		}
		
		
		
		/**
		 * Cached child views of one option row, stored as the row's tag.
		 */
		class ViewHolder
		{
			RadioButton rb_state;
			TextView text;
		}

	}

}
