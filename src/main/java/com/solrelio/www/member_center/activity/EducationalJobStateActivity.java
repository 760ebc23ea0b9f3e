/*
 * Shows a single-choice list of categories fetched from the server and returns the chosen one to
 * the calling activity. onCreate binds the views and starts getdata, whose asynchronous callback
 * stores the parsed list or the error text in fields and posts a message. myHandler then either
 * attaches JobStateAdapter and the item-click listener or shows a toast. The checkedIndex field
 * ties the row radio buttons, the adapter's rebinding and the item-click listener together. A row
 * tap, the back image and the back key all set result code 800 with the extras string_vaule and
 * string_id and finish the page; empty strings mean nothing was chosen.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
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

// 求职状态选择页面
public class EducationalJobStateActivity extends Activity implements View.OnClickListener{
	private ListView listview;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	/**
	 * Written by the request callback just before message 2 is posted, and read by the handler as
	 * the toast text.
	 */
	private String errormsg;
	/**
	 * Filled from the response's data array before message 1 is posted; a list position indexes it
	 * directly in both the adapter and the item-click listener.
	 */
	private List<JobState> datas;
	private ImageView title_img;	//头部栏返回的图片
	private TextView titlebar_txt;		//标题文字 
	private LinearLayout titlebar;
	/**
	 * Built in a field initializer, so its handleMessage runs on the thread that constructs the
	 * activity, whichever thread the request callback uses.
	 */
	private Handler myHandler=new myHandler();
	/**
	 * Position of the row whose radio button is checked, or -1 for none. Item clicks and each
	 * row's check listener update it, and getView reads it to restore the check on recycled rows.
	 */
	private int checkedIndex = -1;
	private String currentSelected;
	private String ids;
	JobStateAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_educational_job_state);
		// Views are bound before the request starts because the handler that later fills the list
		// uses listview, and onResume uses titlebar.
		initview();
		getdata();
		SysApplication.getInstance().addActivity(this);
	}
	//获取拼的视图
	private void initview(){
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		listview=(ListView)findViewById(R.id.listview);	//获取listview 
		title_img = (ImageView) findViewById(R.id.back);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_txt.setText("求职状态");	//标题可以动态设置
		titlebar = (LinearLayout) findViewById(R.id.titlebar);			//标题栏背景颜色根据皮肤而改变
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	

	/**
	 * Stores the loading dialog in the static SysApplication.pd, where the callback dismisses it,
	 * then posts a classify request for QS_current with parentid 0. Results reach the UI only
	 * through myHandler.
	 */
	public void getdata(){
		SysApplication.pd = new MyLoadingDialog(EducationalJobStateActivity.this);		//显示圆形进度条
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));	
		params.add(new BasicNameValuePair("mact", "classify"));	
		params.add(new BasicNameValuePair("categorytype", "QS_current"));
		params.add(new BasicNameValuePair("parentid", "0"));
		
		//(this、网址、参数、CallBack)
		HttpUtil.doPostAsyn2(
				this,
				"https://www.jobs-portal.example/phone/index.php", params,
		    new HttpUtil.CallBack() {	
		    	@Override
		    	public void onRequestComplete(String result) {
		    		try {	//对象
						jsonObject = new JSONObject(result);
						// Any other status, or a status only as a number, matches neither branch,
						// so no message is sent and the list stays empty; a parse failure in the
						// try is handled in the catch, which closes the dialog and shows a message.
						String str = jsonObject.getString("status");
						// Dismissed before the status check so the dialog closes for both status 1
						// and status 0.
						SysApplication.pd.dismiss();	//取消对话
						
						if(str.equals("1")){	//根据status 是值来弹吐司
							//jsonarray对象
							String data = jsonObject.getString("data");
							//对应的json对象
							datas = JSON.parseArray(data, JobState.class);
							//发消息
							Message msg = new Message();
	            			msg.what = 1;
	            			myHandler.sendMessage(msg);
							
						}else if(str.equals("0")){
							errormsg = jsonObject.getString("errormsg");
							Message msg = new Message();
	            			msg.what = 2;
	            			myHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						SysApplication.pd.dismiss();	//取消对话
						errormsg = "数据加载失败";
						Message msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					}
		    	}
		    }
		);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:	//返回时带回空结果
			Intent
			i = new Intent();
i.putExtra("string_vaule", "");
i.putExtra("string_id", "");
			// Cancelling uses the same result code 800 as a selection, so the caller can tell them
			// apart only by the empty strings in both extras.
			setResult(800, i);
			finish();	//结束当前页面
			
		break;
		default:
		break;
	}
	
	}
	//onKeyDown 点击的是系统事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
Intent
			i = new Intent();
i.putExtra("string_vaule", "");
i.putExtra("string_id", "");
			setResult(800, i);
			finish();
}
  
		
		return super.onKeyDown(keyCode, event);	//默认情况下返回super
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Reapplied on every resume so a skin colour changed on another page shows on return.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	//handler 提示成功 whar=整形 发消息
	  class myHandler extends Handler {
			@Override
		    public void handleMessage(Message msg) {	//继承方法
		        super.handleMessage(msg);
		        switch (msg.what) {	//进行分类
		            case 1:
		            	// The item-click listener is attached only here, after datas is filled, so
		            	// no click can index the list before it exists.
		            	adapter = new JobStateAdapter(EducationalJobStateActivity.this, datas);
						listview.setAdapter(adapter);
						listviewonclick();
		                break;

		            case 2:
		                Toast.makeText(EducationalJobStateActivity.this, errormsg, Toast.LENGTH_SHORT).show();
		                break;
		        }
		    }
		}
	  
	  //listView的点击事件
	  private void listviewonclick(){
		  
		  listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				System.out.println("取position和id的值:" + position + "--" + id);
				ListView lv = (ListView) parent;
				// 首先判断之前是否有选中的Item，如果有，则取消其选中状态
				if (checkedIndex != position) {
					System.out.println("checkedIndex != arg2");
					// Rows are recycled, so the on-screen child index is the data position minus
					// the first visible position. For example, checkedIndex 5 with row 3 at the
					// top gives child 2. A negative result, including the -1 for no earlier
					// choice, means the old row is off screen, so it is skipped.
					int childId = checkedIndex - lv.getFirstVisiblePosition();
					if (childId >= 0) {
						View currentItem = lv.getChildAt(childId);
						if (currentItem != null) {
							// getView gave each radio button its row position as its view id, so
							// searching the old row for checkedIndex finds that row's button.
							RadioButton rb_xx = (RadioButton) currentItem.findViewById(checkedIndex);
							if (rb_xx != null) {
								rb_xx.setChecked(false);
							}
						}
					}
				}
					// 设置当前被选中Item状态
					RadioButton rb_ch = (RadioButton) view.findViewById(position);
					if (rb_ch != null) {
						rb_ch.setChecked(true);
					}
					//获取列表的选项
					currentSelected = datas.get(position).getCategoryname();
					ids = datas.get(position).getId();	//添加一个ids 直接点击之后ids
					checkedIndex = position;
					Intent i = new Intent();
					i.putExtra("string_vaule", currentSelected);
					i.putExtra("string_id", ids);
					setResult(800, i);
					Log.d("test", currentSelected + "...." + ids);	//测试		
					// Every tap, including a second tap on the row already checked, returns the
					// chosen name and id and closes the page.
					finish();
			}
		});
	  }
	  
	  
	  
	  
	  
	  
	  
	  
	  
	  public class JobStateAdapter extends BaseAdapter {
		private Context context;
		private List<JobState> datas;
		HashMap<String, Boolean> states=new HashMap<String, Boolean>();
		
		
		
		public JobStateAdapter(Context context, List<JobState> datas) {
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
			// The row id equals the position, so the id and position passed to onItemClick always
			// match.
			return position;
		}
	
		//正常的写法
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JobState bean = datas.get(position);	//数据集合
			ViewHolder holder;							//ViewHold只维护一次
			// A null convertView means no row is available to recycle, so one is inflated and its
			// views are cached in a ViewHolder tag that recycled rows reuse.
			if (convertView == null) {
				holder = new ViewHolder();	//listview 持有对象			//实例化一次
				convertView = LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);	//选取行文件
				
				holder.rb_state = (RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(bean.getCategoryname());
			// A focusable child in a list row keeps the row from receiving item clicks, so the
			// radio button stays unfocusable for onItemClick to fire.
			holder.rb_state.setFocusable(false);		//RatioGroup元素单击后不能改变RatioButton状态
			holder.rb_state.setId(position);			//给ratioButton添加标记行号
			// A recycled row can still show another position's check, so the state is rebuilt from
			// checkedIndex on every bind.
			holder.rb_state.setChecked(position == checkedIndex);
			// A tap on the radio button itself only moves the check and updates checkedIndex. It
			// sets no result and does not close the page; only a row click does that.
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// 首先判断之前是否有选中的Item，如果有，则取消其选中状态
						if (checkedIndex != -1) {
							// 注意：在这里使用了ConvertView,当Item大于4行时必须使用下面的方法,而这个方法在不需要使用ConvertView时也是适用的;
							int childId = checkedIndex - listview.getFirstVisiblePosition();
							if (childId >= 0) {
								View currentItem = listview.getChildAt(childId);
								if (currentItem != null) {
									RadioButton rb_xx = (RadioButton) currentItem.findViewById(checkedIndex);
									if (rb_xx != null) {
										rb_xx.setChecked(false);
									}
								}
							}
						}
						// The id is the row position assigned during binding, so checkedIndex
						// becomes the tapped row's position.
						checkedIndex = buttonView.getId();
					}
				}

			});
			return convertView;
		}
		//Item中控件的对象
		class ViewHolder {	//使用标准方法中的对象
			RadioButton rb_state;
			TextView text;
			
		}
	}
}
