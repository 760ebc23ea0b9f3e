/*
 * Shows a single-choice list of industry categories fetched from the server and returns the chosen
 * one to the caller. onCreate sets up the title bar and then calls getdata, which posts an
 * asynchronous request. Its callback parses the reply into datas or errormsg and sends message 1
 * or 2 to a handler. On the activity's thread, the handler dismisses the shared loading dialog and
 * either installs JobStateAdapter and the row click listener or shows a toast. A row tap sets
 * result code 101 with the category name and id and then finishes; the back button and the back
 * key set the same code with empty strings.
 */
package com.solrelio.www.company_center.activity;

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
import android.view.Window;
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

/** 求职意向--(行业分类) **/
public class ClassiFicationActivity2 extends Activity implements View.OnClickListener {
	private TextView titlebar_txt;
	private ImageView titlebar_back;
	private LinearLayout titlebar;
	private ListView listview;
	private View view;
	private ImageView img;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	/**
	 * Filled by the network callback before message 1 is sent, and then read by the handler, the
	 * adapter and the click listener.
	 */
	private List<JobState> datas;
	private String errormsg;
	private String ids;
	private String currentSelected;// 选中的行业名
	/**
	 * List position of the checked row, or -1 for none. It doubles as the view id of that row's
	 * radio button, because getView sets each button's id to its position.
	 */
	private int checkedIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_curriculum_educational_job_state);// 使用的是 工作状态的布局
		initview();
		SysApplication.getInstance().addActivity(this);
	}
	private void initview() {
		titlebar_back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);

		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("行业分类");
		titlebar_back.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(this.getResources().getColor(
				SetTitleBackground.SetTitleBackground(ClassiFicationActivity2.this)));
		// The request starts only after the title bar and list view have been looked up, since the
		// handler later uses listview.
		getdata();
	}
		//创建接收对象

	 class myHandlers extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				JobStateAdapter adapter=new JobStateAdapter(ClassiFicationActivity2.this, datas);
				listview.setAdapter(adapter);
				// The click listener is attached only once datas is filled, so a tap can never
				// index an empty list.
				listviewonclick();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(ClassiFicationActivity2.this,
						errormsg,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		
			}
		}
	}
		/**
		 * The field is initialised while the activity is being constructed on the main thread, so
		 * the no-argument Handler binds to the main Looper.
		 */
		private myHandlers myHandlers=new myHandlers();
		  public void getdata() {
			// The dialog is kept in the static SysApplication.pd so the handler can dismiss it in
			// both the success and the error case.
			SysApplication.pd=new MyLoadingDialog(this);
			String url = "https://www.recruit.example/phone/index.php";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
			params.add(new BasicNameValuePair("mact", "classify"));
			params.add(new BasicNameValuePair("categorytype",
					"QS_trade"));
			params.add(new BasicNameValuePair("parentid", "0"));
			HttpUtil.doPostAsyn2(ClassiFicationActivity2.this,url, params,
					new HttpUtil.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							try {
								jsonObject = new JSONObject(result);
								String status = jsonObject.getString("status");
								String data=null;
								// Status "1" and "0" send a message, as does a JSONException. Any
								// other status sends none and leaves the dialog undismissed.
								if (status.equals("1")) {
									data = jsonObject.getString("data");
									// fastjson turns the data array text into one JobState per
									// element.
									datas = JSON.parseArray(data, JobState.class);
									//接收对象
									 Message msg=new Message();
									 msg.what=1;
									 myHandlers.sendMessage(msg);
								}else if (status.equals("0")) {
									errormsg = jsonObject.getString("errormsg");
									//接收
									 Message msg=new Message();
									 msg.what=2;
									 myHandlers.sendMessage(msg);
									
								}// 解析数据结束
							} catch (JSONException e) {
								e.printStackTrace();
								// A parse failure goes through the same message 2 path as a server
								// error, with a fixed message.
								errormsg = "数据解析失败";
								Message msg=new Message();
								msg.what=2;
								myHandlers.sendMessage(msg);
							}	
						}
					});
		}
	/** 点击事件 **/
	@Override
	public void onClick(View v) {
		Intent i =new Intent();
		switch (v.getId()) {
		case R.id.back://后退
			// Same result code 101 as a real choice, but with an empty name and id.
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(101, i);
			finish();
			break;
		}
	}
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent i =new Intent();
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(101, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Runs on every resume, so a title colour changed elsewhere shows when the user returns.
		titlebar.setBackgroundColor(this.getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	
	
	////listview 的单机事件
	

	private void listviewonclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("取position和id的值:"+position+"--"+id);
				ListView lv = (ListView) parent;
				// Tapping the row that is already checked does nothing.
				if (checkedIndex != position) {
					System.out.println("checkedIndex != arg2");
					// Turns a list position into a child index, because ListView children are
					// counted from the first visible row. For example, checkedIndex 5 with first
					// visible 2 gives child 3, and a negative result means the old row has
					// scrolled off above.
					int childId = checkedIndex - lv.getFirstVisiblePosition();
					if (childId >= 0) {
						View child = lv.getChildAt(childId);
						if (child != null) {
							RadioButton rb = (RadioButton) child
									.findViewById(checkedIndex);
							if (rb != null) {
								rb.setChecked(false);
							}
						}
					}
					// Checking this button also fires the adapter's listener, which sets
					// checkedIndex to the same position before the line below does.
					RadioButton rb = (RadioButton) view.findViewById(position);
					if (rb != null) {
						rb.setChecked(true);
					}
					currentSelected = datas.get(position).getCategoryname();
					ClassiFicationActivity2.this.ids = datas.get(position).getId();
					checkedIndex = position;
					Intent i =new Intent();
						i.putExtra("string_vaule", currentSelected);
						i.putExtra("string_id", ids);
						setResult(101, i);
						Log.d("test", currentSelected+"...."+ids);
						// The screen closes right after the result is set, so one tap ends the
						// selection.
						finish();
				}
			}
		});
		
	}
	public class JobStateAdapter extends BaseAdapter {
		private Context context;
		private List<JobState> datas;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();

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
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent) {
			JobState bean=datas.get(position);
			ViewHolder holder;
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);
				holder.rb_state=(RadioButton) convertView.findViewById(R.id.radiobutton);;
				holder.text=(TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
					holder.text.setText(bean.getCategoryname());
					// The radio button takes neither focus nor clicks, so the tap reaches the row
					// and the ListView's item click listener fires.
					holder.rb_state.setFocusable(false);
					holder.rb_state.setClickable(false);
					// Every findViewById(position) lookup in this activity depends on this id.
					holder.rb_state.setId(position);
					// Recycled rows keep their old checked state, so it is reset on every bind. If
					// the previous binding's listener runs here, it does nothing for false, and
					// for true the button's id already equals checkedIndex.
					holder.rb_state.setChecked(position == checkedIndex);
					// A fresh listener is attached on each bind and replaces the one from the
					// row's previous position.
					holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								 boolean isChecked) {
							if (isChecked) {
								if (checkedIndex != -1) {
									int childId = checkedIndex
											- listview.getFirstVisiblePosition();
									if (childId >= 0) {
										View child = listview.getChildAt(childId);
										if (child != null) {
											RadioButton rb = (RadioButton) child
													.findViewById(checkedIndex);
											if (rb != null) {
												rb.setChecked(false);
											}
										}
									}
								}
								// The button's id is its position, so checkedIndex stays a list
								// position.
								checkedIndex = buttonView.getId();
							}
						}	
			});
				return convertView;
	}
			class ViewHolder {
				TextView text;
				RadioButton rb_state;
			}
			
}

}
