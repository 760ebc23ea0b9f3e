/*
 * Shows the resumes sent to an employer's job posts in a pull-to-refresh XListView, and lets the
 * user narrow them with three drop-down filters: posted job, resume remark and work experience.
 * Each server call posts form fields to one endpoint. Its asynchronous callback parses the JSON
 * reply and sends a numbered Message to myHandler_2, which then updates the views. Unfiltered
 * loads page through results ten at a time by appending. Choosing any filter replaces the list and
 * turns paging off. The three popups share one listview field and one checkedIndex, which is
 * swapped per popup through checkedIndexes.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.company_center.adapter.ResumeResultAdapter;
import com.solrelio.www.company_center.bean.AuditJobsData;
import com.solrelio.www.company_center.bean.EmployBean;
import com.solrelio.www.company_center.bean.RemarkData;
import com.solrelio.www.member_center.activity.PreviewResumeActivity;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SysApplication;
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
 * Acts as the click listener for the three filter headers and the back icon, and as the refresh
 * and load-more listener of the resume list.
 */
public class EmployResumeActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	private LinearLayout linear_employ_position;
	private LinearLayout linear_resume_remark;
	private LinearLayout linear_job_age;
	private TextView txt_employ_position;
	private TextView txt_job_age;
	private TextView txt_resume_remark;
	private ImageView img_employ_position;
	private ImageView img_job_age;
	private ImageView img_resume_remark;
	private SharedPreferences userInfo;
	private String usernames;
	private String userpwds;
	private String errormsg;
	/**
	 * flag, flag2 and flag3 are true while popup 1, 2 or 3 still has to be built when its data
	 * arrives. Each is set false once its popup is built, and back to true when a header tap
	 * closes the open popup, so the next reply builds it again.
	 */
	private boolean flag=true;
	private boolean flag2=true;
	private boolean flag3=true;
	private MyLoadingDialog pd;
	private ImageView img_no;
	private List<RemarkData> remark;
	/**
	 * id, ids and idt hold the chosen job id, remark reply id and experience category id. They
	 * stay null until the user picks an entry; getresumes is sent "0" for each one that is still
	 * null.
	 */
	private String id;
	private String ids;
	private String idt;
	private XListView xListView;
	/**
	 * The list behind the resume adapter: pages are appended to it, and it is cleared on refresh
	 * or when a filter is applied.
	 */
	private List<EmployBean> beans=new ArrayList<EmployBean>();
	/**
	 * img1, img2 and img3 are shown while popup 1, 2 or 3 is open, and hidden when another popup
	 * opens or their own popup closes.
	 */
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	//下拉框的listview
	private ListView listview;
	//下拉框的布局
	private PopupWindow mPopupWindow1;
	/**
	 * Each popup is created once per build cycle (see flag, flag2, flag3) and shown below its
	 * header.
	 */
	private PopupWindow mPopupWindow2;
	private PopupWindow mPopupWindow3;
	private TextView titlebar_txt;
	private ImageView titlebar_back;
	private LinearLayout titlebar;
	//App目前的选中项
	private String currentSelected;
	private JSONObject jsonObject;
	private List<AuditJobsData> auditJobsData;
	private ResumeResultAdapter adapter;
	private List<JobState> datas;
	/**
	 * Page size sent as "row". onLoadMore sends the current beans.size() as "start", so pages
	 * follow each other.
	 */
	private String row="10";
	/**
	 * The last page parsed from the server. Case 2 of the handler removes exactly these entries
	 * from beans again.
	 */
	private List<EmployBean> employBeans;
	// 当前单选组中选中项的索引
	private int checkedIndex = -1;
	/**
	 * Per-popup saved selection: slot 0 is the job popup, 1 the remark popup, 2 the experience
	 * popup, and -1 means none. The saved value is copied into checkedIndex before a popup is
	 * shown.
	 */
	private int[] checkedIndexes = { -1, -1, -1 };
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper. Messages
	 * posted from the HTTP callbacks are therefore handled there, where views may be changed.
	 */
	private Handler myHandler_2 = new myHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_manage_employresume);
		// The saved credentials default to an empty string when absent and are sent with most
		// requests below.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		initview();
		// Registers this activity in the application-wide list kept by SysApplication.
		SysApplication.getInstance().addActivity(this);
	}
	public void initview(){
		titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
		txt_employ_position=(TextView) findViewById(R.id.txt_employ_position);
		txt_job_age=(TextView) findViewById(R.id.txt_job_age);
		txt_resume_remark=(TextView) findViewById(R.id.txt_resume_remark);
		titlebar_back=(ImageView) findViewById(R.id.back);
		linear_employ_position=(LinearLayout) findViewById(R.id.linear_employ_position);
		linear_resume_remark=(LinearLayout) findViewById(R.id.linear_resume_remark);
		linear_job_age=(LinearLayout) findViewById(R.id.linear_job_age);
		img_job_age=(ImageView) findViewById(R.id.img_job_age);
		img1=(ImageView) findViewById(R.id.img1);
		img2=(ImageView) findViewById(R.id.img2);
		img3=(ImageView) findViewById(R.id.img3);
		img_no=(ImageView) findViewById(R.id.img_no);
		img_resume_remark=(ImageView) findViewById(R.id.img_resume_remark);
		img_employ_position=(ImageView) findViewById(R.id.img_employ_position);
		xListView=(XListView) findViewById(R.id.xListView);
		
		titlebar_back.setVisibility(View.VISIBLE);
		linear_employ_position.setOnClickListener(this);
		linear_resume_remark.setOnClickListener(this);
		linear_job_age.setOnClickListener(this);
		titlebar_back.setOnClickListener(this);
		
		titlebar_txt.setText("应聘简历");
		// getresumes only sends the request. The reply reaches the adapter created below through
		// the handler, and that adapter wraps the same beans list the reply fills.
		getresumes("0", "0", "0",0);
		xListView.setPullRefreshEnable(true); //能下拉刷新；
		xListView.setXListViewListener(this); // 刷新监听
		xListView.setPullLoadEnable(true); //能上拉加载更多
		adapter = new ResumeResultAdapter(EmployResumeActivity.this,beans); //此处把beans数据给adspter
		xListView.setAdapter(adapter); //给listview设置适配器
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		// The title colour resource comes from SetTitleBackground; onResume applies it again.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EmployResumeActivity.this)));
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is treated as a non-data row, so list position n maps to beans index
				// n-1, for example a tap on position 3 opens beans.get(2).
				if (arg2!=0) {
					Intent intent=new Intent(EmployResumeActivity.this,PreviewResumeActivity.class);
					Bundle bundle=new Bundle();
					// Passes the resume id and its job id, plus a fixed see_id of "3", to the
					// preview screen.
					bundle.putString("resume", beans.get(arg2-1).getId());
					bundle.putString("job_id", beans.get(arg2-1).getJobs_id());
					bundle.putString("see_id","3");
					System.out.println("((((((((((3");
					intent.putExtras(bundle);
					startActivity(intent);
					// This screen is finished after the preview starts, so leaving the preview
					// does not return to it.
					finish();
				}
			}
		});
		
	}

	
	/**
	 *首页默认数据请求 
	 * @param id 职位id（jid）
	 * @param ids 简历备注id（remarkid）
	 * @param idt 工作经验id（experience）
	 * @param bean 起始位置（start）
	 */
	public void getresumes(final String id,final String ids,final String idt,final int bean){
		// Each request stores a new loading dialog in the shared static SysApplication.pd, and the
		// reply path dismisses that dialog.
		SysApplication.pd=new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
	    params.add(new BasicNameValuePair("mact", "com_apply_jobs"));
	    params.add(new BasicNameValuePair("username", usernames));
	    params.add(new BasicNameValuePair("userpwd", userpwds));
	    // start is the zero-based offset of the first row to fetch, and row is the number of rows
	    // to fetch.
	    params.add(new BasicNameValuePair("start", String.valueOf(bean)));
	    params.add(new BasicNameValuePair("row", row));
	    params.add(new BasicNameValuePair("jid", id));
	    params.add(new BasicNameValuePair("remarkid", ids));
	    params.add(new BasicNameValuePair("experience", idt));
	    Log.d("test",usernames+"  "+"id====="+id+"====ids====="+ids+"======idt====="+idt+"  "+beans.size()+"  "+row);
		HttpUtil.doPostAsyn2(EmployResumeActivity.this,"https://recruit.example/phone/index.php", params,new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str=jsonObject.getString("status");
					// Dismissed as soon as the reply parses, whatever its status; the handler
					// cases dismiss it again.
					SysApplication.pd.dismiss();
					if (str.equals("1")) {
						String json=jsonObject.getString("data");
						// A data field that is the text "null" or empty is handled as no more
						// results (case 6).
						if (!json.equals("null")&&json!=null&&!json.equals("")) {
							// Calls that pass the "0" literal for all three filters (first load,
							// refresh, load-more) append the page and send case 5. A call from a
							// filter selection carries at least one real id and takes the else
							// branch, which replaces the list and sends case 7.
							if (id=="0"&&ids=="0"&&idt=="0") {
								Log.d("test", "++++++++++++++");
								employBeans=JSON.parseArray(json, EmployBean.class);
								beans.addAll(employBeans);
								Message msg = new Message();
								msg.what = 5;
								myHandler_2.sendMessage(msg);
							}else {
								Log.d("test", "***********");
								// Clearing before addAll makes the filtered reply replace the list
								// rather than extend it.
								beans.clear();
								employBeans=JSON.parseArray(json, EmployBean.class);
								beans.addAll(employBeans);
								Message msg = new Message();
								msg.what = 7;
								myHandler_2.sendMessage(msg);
							}
						}else {
							Message msg = new Message();
							msg.what = 6;
							myHandler_2.sendMessage(msg);
						}
					}else if (str.equals("0")) {
						// Status "0" carries a server message that case 2 shows as a toast.
						errormsg=jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						myHandler_2.sendMessage(msg);
					}
				} catch (JSONException e) {
					// When the reply cannot be parsed, no message is sent, so the handler does not
					// run for it.
					e.printStackTrace();
				}
				
			}
		});
	}
	

	/** 
	 * 简历备注和招聘信息  remark:简历备注  auditjobs：招聘职位
	 * @param act
	 */
	public void getresult(final String act){
		SysApplication.pd=new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
	    params.add(new BasicNameValuePair("mact", "auditjobs"));
	    params.add(new BasicNameValuePair("username", usernames));
	    params.add(new BasicNameValuePair("userpwd", userpwds));
	    params.add(new BasicNameValuePair("act", act));
		HttpUtil.doPostAsyn2(EmployResumeActivity.this,"https://recruit.example/phone/index.php", params,new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str=jsonObject.getString("status");
					if (str.equals("1")) {
						String data=jsonObject.getString("data");
						if (act.equals("remark")) {
							remark=JSON.parseArray(data, RemarkData.class);
							Message msg = new Message();
							msg.what = 3;
							myHandler_2.sendMessage(msg);
						}else{
							auditJobsData=JSON.parseArray(data, AuditJobsData.class);
							Message msg = new Message();
							msg.what = 1;
							myHandler_2.sendMessage(msg);
						}
					}else if (str.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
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
	 * 获取类别所有的数据
	 */
	public void getdata(){
		SysApplication.pd=new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
	    params.add(new BasicNameValuePair("mact", "classify"));
	    params.add(new BasicNameValuePair("categorytype", "QS_experience"));
	    params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(EmployResumeActivity.this,"https://recruit.example/phone/index.php", params,new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str=jsonObject.getString("status");
					if (str.equals("1")) {
						String data=jsonObject.getString("data");
						datas=JSON.parseArray(data, JobState.class);
						Message msg = new Message();
						msg.what = 4;
						myHandler_2.sendMessage(msg);
					}else if (str.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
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
	@Override
	public void onClick(View arg0) {
		// Each header tap requests its option list again; the popup is only opened or closed when
		// the reply reaches the handler.
		switch (arg0.getId()) {
		case R.id.linear_employ_position:
			getresult("auditjobs");
			break;
		case R.id.linear_resume_remark:
			getresult("remark");
			break;
		case R.id.linear_job_age:
			getdata();
			break;
		case R.id.back:
			// Opens the company center without finishing this screen.
			Intent intent=new Intent(this,CompanyCenterActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish() runs before super, and super still gets the key so the default back
			// handling also runs.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Applies the title colour again on each resume, as it was applied in initview.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EmployResumeActivity.this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	/**
	 * 应聘职位
	 */
	public class JobStateAdapter extends BaseAdapter {
		private Context context;
		private List<AuditJobsData> datas;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		public JobStateAdapter(Context context, List<AuditJobsData> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			final AuditJobsData bean = datas.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,R.layout.main_job_search_expected_salary, null);
				holder.rb_state=(RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text=(TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(bean.getJobs_name());
			// With the radio button neither focusable nor clickable, taps reach the popup list's
			// item click handler, which does the checking.
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			// The button's id is set to its row position, so findViewById(checkedIndex) on a row
			// locates that row's button. Each row holds one button, and it carries that id.
			holder.rb_state.setId(position);
			// Recycled rows are re-checked from checkedIndex. A listener left on a recycled view
			// from an earlier binding can fire here. It only fires when position equals
			// checkedIndex, so it writes the same value back.
			holder.rb_state.setChecked(position == checkedIndex);
			
			// When a button becomes checked, the previously checked row is unchecked if it is on
			// screen, and the new position is recorded.
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						if (checkedIndex != -1) {
							// An adapter position becomes a child index by subtracting the first
							// visible position: checkedIndex 7 with first visible 5 gives child 2.
							// An off-screen or -1 index makes getChildAt return null.
							View rbView = listview.getChildAt(checkedIndex
									- listview.getFirstVisiblePosition());
							if (rbView != null) {
								RadioButton rb = (RadioButton) rbView.findViewById(checkedIndex);
								if (rb != null) {
									rb.setChecked(false);
								}
							}
						}
						// Reads the position back from the button id set in getView.
						checkedIndex = buttonView.getId();

					}
				}
			});
			
			return convertView;
		}
		class ViewHolder {
			 RadioButton rb_state;
			 TextView text;
		}
	}
	/**
	 * Rows for the remark popup, labelled with getReply_id_cn. Checking works the same way as in
	 * JobStateAdapter.
	 */
	public class RemarkAdapter extends BaseAdapter {
		private Context context;
		private List<RemarkData> datas;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		public RemarkAdapter(Context context, List<RemarkData> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			final RemarkData bean = datas.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,R.layout.main_job_search_expected_salary, null);
				holder.rb_state=(RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text=(TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(bean.getReply_id_cn());
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			holder.rb_state.setId(position);
			// checkedIndex holds checkedIndexes[1] while this popup is shown, so the remark
			// selection is the one restored.
			holder.rb_state.setChecked(position == checkedIndex);

			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						if (checkedIndex != -1) {
							View rbView = listview.getChildAt(checkedIndex
									- listview.getFirstVisiblePosition());
							if (rbView != null) {
								RadioButton rb = (RadioButton) rbView.findViewById(checkedIndex);
								if (rb != null) {
									rb.setChecked(false);
								}
							}
						}
						checkedIndex = buttonView.getId();
					}
				}
			});
			return convertView;
		}
		class ViewHolder {
			 RadioButton rb_state;
			 TextView text;
		}
	}
	/**
	 * Rows for the experience popup, labelled with getCategoryname. Checking works the same way as
	 * in JobStateAdapter.
	 */
	public class JobAgeAdapter extends BaseAdapter {
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		private Context context;
		private List<JobState> datas;

		public JobAgeAdapter(Context context, List<JobState> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			final JobState bean = datas.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,R.layout.main_job_search_expected_salary, null);
				holder.rb_state=(RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text=(TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(bean.getCategoryname());
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			holder.rb_state.setId(position);
			// checkedIndex holds checkedIndexes[2] while this popup is shown.
			holder.rb_state.setChecked(position == checkedIndex);
			
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						if (checkedIndex != -1) {
							View rbView = listview.getChildAt(checkedIndex
									- listview.getFirstVisiblePosition());
							if (rbView != null) {
								RadioButton rb = (RadioButton) rbView.findViewById(checkedIndex);
								if (rb != null) {
									rb.setChecked(false);
								}
							}
						}
						checkedIndex = buttonView.getId();

					}
				}
			});
			
			return convertView;
		}
		class ViewHolder {
			 RadioButton rb_state;
			 TextView text;
		}
	}
	/**
	 * Applies network results on the handler's thread. Codes: 1 job options, 2 server error, 3
	 * remark options, 4 experience options, 5 page appended, 6 no data, 7 filtered list replaced.
	 */
	class myHandler extends Handler {   
        @Override
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);
            switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				img1.setVisibility(View.VISIBLE);
				// The popup and its list are built only when flag allows. Later replies reuse the
				// popup and only toggle it below.
				if (flag) {
					flag=false;
					//打开mPopupWindow1
					View view = LinearLayout.inflate(EmployResumeActivity.this, R.layout.listview, null);
					// Replaces the shared listview field, which the adapters' check listeners use,
					// so it always points at the most recently built popup list.
					listview = (ListView) view.findViewById(R.id.listview);
					 JobStateAdapter adapter=new JobStateAdapter(EmployResumeActivity.this, auditJobsData);
					 listview.setAdapter(adapter);
					// Full-size, focusable popup built from the inflated list layout.
					mPopupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT, true);
					mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
					mPopupWindow1.update();
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							System.out.println("取position和id的值:" + arg2 + "--" + arg3);
							ListView lv = (ListView) arg0;
							// A tap on the row that is already selected does nothing.
							if (checkedIndex != arg2) {
								System.out.println("checkedIndex != arg2");
								View rbView = lv
										.getChildAt(checkedIndex
												- lv.getFirstVisiblePosition());
								if (rbView != null) {
									RadioButton rb = (RadioButton) rbView
											.findViewById(checkedIndex);
									if (rb != null) {
										rb.setChecked(false);
									}
								}

								// Finds the tapped row's button through the id-equals-position
								// rule set in getView.
								RadioButton rb = (RadioButton) arg1
										.findViewById(arg2);
								if (rb != null) {
									rb.setChecked(true);
								}
								currentSelected = auditJobsData.get(arg2).getJobs_name();
								// Stores the job filter; ids and idt keep any earlier choices.
								id = auditJobsData.get(arg2).getId();
								mPopupWindow1.dismiss();
								txt_employ_position.setText(currentSelected);
								// Keeps the selection both for the open popup and in this popup's
								// saved slot.
								checkedIndex = checkedIndexes[0] = arg2;
								// The seven branches cover every combination of set filters except
								// none, and send "0" for each unset one. For example, with job id
								// "12" chosen and ids and idt null, the call is getresumes("12",
								// "0", "0", 0).
								if (id!=null&&ids==null&&idt==null) {
									getresumes(id, "0", "0",0);
								}else if (ids!=null&&id==null&&idt==null) {
									getresumes("0", ids, "0",0);
								}else if (idt!=null&&ids==null&&id==null) {
									getresumes("0", "0", idt,0);
								}else if (id!=null&&ids!=null&&idt!=null) {
									getresumes(id, ids, idt,0);
								}else if (id!=null&&idt!=null&&ids==null) {
									getresumes(id, "0", idt,0);
								}else if (ids!=null&&idt!=null&&id==null) {
									getresumes("0", ids, idt,0);
								}else if (ids!=null&&id!=null&&idt==null) {
									getresumes(id, ids, "0",0);
								}
							}
						}
					});
				}
				// Toggle: with no popup, the marker is hidden; with the popup open, it is closed
				// and flag is reset so it is rebuilt next time; otherwise it is opened.
				if (mPopupWindow1==null) {
					img1.setVisibility(View.GONE);
				}else if (mPopupWindow1.isShowing()) {
					mPopupWindow1.dismiss();
					img1.setVisibility(View.GONE);
					flag=true;
				}else{
					img2.setVisibility(View.GONE);
					img3.setVisibility(View.GONE);
					// Restores this popup's saved selection before showing it, because the other
					// popups change checkedIndex.
					checkedIndex = checkedIndexes[0];
					mPopupWindow1.showAsDropDown(linear_employ_position, 0, 0);
					// The chosen header gets the top arrow and the highlight colour, and the other
					// two are reset to the bottom arrow and black.
					img_employ_position.setBackgroundResource(R.drawable.top);
					img_resume_remark.setBackgroundResource(R.drawable.bottom);
					img_job_age.setBackgroundResource(R.drawable.bottom);
					txt_job_age.setTextColor(getResources().getColor(R.color.black));
					txt_resume_remark.setTextColor(getResources().getColor(R.color.black));
					txt_employ_position.setTextColor(getResources().getColor(R.color.keyword_txtcolor));
				}
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(EmployResumeActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				// Removes the page that was just added, so a failed load leaves the entries
				// fetched before it. Say 20 rows were shown and the last page added 10: 10 remain.
				if (employBeans!=null) {
					beans.removeAll(employBeans);
				}
				onLoad();
				adapter.notifyDataSetChanged();
				// Load-more stays off from here on, and the empty-state image is shown.
				xListView.setPullLoadEnable(false);
				img_no.setVisibility(View.VISIBLE);
				break;
			case 3:
				SysApplication.pd.dismiss();
				img2.setVisibility(View.VISIBLE);
				// Same build-once logic as case 1, for the remark popup.
				if (flag2) {
					flag2=false;
					//打开mPopupWindow2
					View view = LinearLayout.inflate(EmployResumeActivity.this, R.layout.listview, null);
					listview = (ListView) view.findViewById(R.id.listview);
					RemarkAdapter adapter=new RemarkAdapter(EmployResumeActivity.this, remark);
				   listview.setAdapter(adapter);
					mPopupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT, true);
					mPopupWindow2.setBackgroundDrawable(new BitmapDrawable());
					mPopupWindow2.update();
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
								System.out.println("取position和id的值:" + arg2 + "--" + arg3);
								ListView lv = (ListView) arg0;
								if (checkedIndex != arg2) {
									System.out.println("checkedIndex != arg2");
									View rbView = lv
											.getChildAt(checkedIndex
													- lv.getFirstVisiblePosition());
									if (rbView != null) {
										RadioButton rb = (RadioButton) rbView
												.findViewById(checkedIndex);
										if (rb != null) {
											rb.setChecked(false);
										}
									}

									RadioButton rb = (RadioButton) arg1
											.findViewById(arg2);
									if (rb != null) {
										rb.setChecked(true);
									}
									currentSelected = remark.get(arg2).getReply_id_cn();
									// Stores the remark filter; the job and experience choices are
									// kept.
									ids=remark.get(arg2).getReply_id();
									mPopupWindow2.dismiss();
									txt_resume_remark.setText(currentSelected);
									// Saved in slot 1, the remark popup's slot.
									checkedIndex = checkedIndexes[1] = arg2;
									// Same null-to-"0" mapping as in the job popup.
									if (id!=null&&ids==null&&idt==null) {
										getresumes(id, "0", "0",0);
									}else if (ids!=null&&id==null&&idt==null) {
										getresumes("0", ids, "0",0);
									}else if (idt!=null&&ids==null&&id==null) {
										getresumes("0", "0", idt,0);
									}else if (id!=null&&ids!=null&&idt!=null) {
										getresumes(id, ids, idt,0);
									}else if (id!=null&&idt!=null&&ids==null) {
										getresumes(id, "0", idt,0);
									}else if (ids!=null&&idt!=null&&id==null) {
										getresumes("0", ids, idt,0);
									}else if (ids!=null&&id!=null&&idt==null) {
										getresumes(id, ids, "0",0);
									}
								}
							}
						});
				}
				// Same toggle as case 1 for the remark popup; here img2 is hidden before the
				// dismiss.
				if (mPopupWindow2==null) {
					img2.setVisibility(View.GONE);
				}else if (mPopupWindow2.isShowing()) {
					img2.setVisibility(View.GONE);
					mPopupWindow2.dismiss();
					flag2=true;
				}else{
					img1.setVisibility(View.GONE);
					img3.setVisibility(View.GONE);
					// Restores the remark selection before the popup is shown.
					checkedIndex = checkedIndexes[1];
					mPopupWindow2.showAsDropDown(linear_resume_remark, 0, 0);
					img_resume_remark.setBackgroundResource(R.drawable.top);
					img_employ_position.setBackgroundResource(R.drawable.bottom);
					img_job_age.setBackgroundResource(R.drawable.bottom);
					txt_resume_remark.setTextColor(getResources().getColor(R.color.keyword_txtcolor));
					txt_job_age.setTextColor(getResources().getColor(R.color.black));
					txt_employ_position.setTextColor(getResources().getColor(R.color.black));
				}
				break;
			case 4:
				SysApplication.pd.dismiss();
				img3.setVisibility(View.VISIBLE);
				// Same build-once logic as case 1, for the experience popup.
				if (flag3) {
					flag3=false;
					//打开mPopupWindow3
					View view = LinearLayout.inflate(EmployResumeActivity.this, R.layout.listview, null);
					listview = (ListView) view.findViewById(R.id.listview);
					JobAgeAdapter adapter=new JobAgeAdapter(EmployResumeActivity.this, datas);
					 listview.setAdapter(adapter);
					mPopupWindow3 = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT, true);
					mPopupWindow3.setBackgroundDrawable(new BitmapDrawable());
					mPopupWindow3.update();
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
								System.out.println("取position和id的值:" + arg2 + "--" + arg3);
								ListView lv = (ListView) arg0;
								if (checkedIndex != arg2) {
									System.out.println("checkedIndex != arg2");
									View rbView = lv
											.getChildAt(checkedIndex
													- lv.getFirstVisiblePosition());
									if (rbView != null) {
										RadioButton rb = (RadioButton) rbView
												.findViewById(checkedIndex);
										if (rb != null) {
											rb.setChecked(false);
										}
									}

									RadioButton rb = (RadioButton) arg1
											.findViewById(arg2);
									if (rb != null) {
										rb.setChecked(true);
									}
									currentSelected = datas.get(arg2).getCategoryname();
									// Stores the experience filter; the other two choices are
									// kept.
									idt = datas.get(arg2).getId();
									mPopupWindow3.dismiss();
									txt_job_age.setText(currentSelected);
									// Saved in slot 2, the experience popup's slot.
									checkedIndex = checkedIndexes[2] = arg2;
									// Same null-to-"0" mapping as in the job popup.
									if (id!=null&&ids==null&&idt==null) {
										getresumes(id, "0", "0",0);
									}else if (ids!=null&&id==null&&idt==null) {
										getresumes("0", ids, "0",0);
									}else if (idt!=null&&ids==null&&id==null) {
										getresumes("0", "0", idt,0);
									}else if (id!=null&&ids!=null&&idt!=null) {
										getresumes(id, ids, idt,0);
									}else if (id!=null&&idt!=null&&ids==null) {
										getresumes(id, "0", idt,0);
									}else if (ids!=null&&idt!=null&&id==null) {
										getresumes("0", ids, idt,0);
									}else if (ids!=null&&id!=null&&idt==null) {
										getresumes(id, ids, "0",0);
									}
								}
							}
						});
				}
				// Same toggle as case 1 for the experience popup.
				if (mPopupWindow3==null) {
					img3.setVisibility(View.GONE);
				}else if (mPopupWindow3.isShowing()) {
					img3.setVisibility(View.GONE);
					mPopupWindow3.dismiss();
					flag3=true;
				}else{
					img1.setVisibility(View.GONE);
					img2.setVisibility(View.GONE);
					// Restores the experience selection before the popup is shown.
					checkedIndex = checkedIndexes[2];
					mPopupWindow3.showAsDropDown(linear_job_age, 0, 0);
					img_job_age.setBackgroundResource(R.drawable.top);
					img_resume_remark.setBackgroundResource(R.drawable.bottom);
					img_employ_position.setBackgroundResource(R.drawable.bottom);
					txt_job_age.setTextColor(getResources().getColor(R.color.keyword_txtcolor));
					txt_resume_remark.setTextColor(getResources().getColor(R.color.black));
					txt_employ_position.setTextColor(getResources().getColor(R.color.black));
				}
				break;
			case 5:
				SysApplication.pd.dismiss();
				// An unfiltered page was appended: the empty-state image is hidden, the refresh or
				// load-more indicator is stopped, and the list is redrawn.
				img_no.setVisibility(View.GONE);
				onLoad();
				adapter.notifyDataSetChanged();
				break;
			case 6:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(EmployResumeActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT).show();
				// Empty data ends paging: load-more is turned off and a completion toast is shown.
				xListView.setPullLoadEnable(false);
				break;
			case 7:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Log.d("test", "beans===="+beans.size()+"");
				// A filtered list turns off both pull-to-refresh and load-more, so filtered
				// results are neither paged nor reloaded without filters.
				xListView.setPullRefreshEnable(false); 
				xListView.setPullLoadEnable(false);
				// A new adapter is set on the same beans list, which redraws the list from its
				// top.
				adapter = new ResumeResultAdapter(EmployResumeActivity.this,beans); 
				xListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
        }   
 
    } 

	/**
	 * Stops whichever of the refresh or load-more animations is running and sets the refresh time
	 * label.
	 */
	private void onLoad() {
		xListView.stopRefresh();   // 停止下拉刷新动作
		xListView.stopLoadMore();  // 停止更多加载动作
		xListView.setRefreshTime("刚刚");   // 设置刷新时间
	}

	@Override   // 下拉刷新
	public void onRefresh() {
		// Clears the list right away, then reloads the first unfiltered page. Pull-to-refresh is
		// turned off once case 7 has run, so this only runs while no filter has been applied.
		beans.clear();
		adapter.notifyDataSetChanged();
		getresumes("0", "0", "0", 0);
		
	}

	@Override  // 上拉获取更多
	public void onLoadMore() {
		// The offset is the number of resumes already loaded: with 10 shown, start is 10 and the
		// next 10 rows are requested.
		getresumes("0", "0", "0", beans.size());
		adapter.notifyDataSetChanged();
	}
}
