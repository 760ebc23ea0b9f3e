/*
 * Shows the company-type categories fetched from the server as a single-choice radio list and
 * returns the chosen name and id to the caller with result code 401. initview sets up the title
 * bar and calls getdata, which posts a classify request for QS_company_type with parentid 0. The
 * reply is parsed into datas and passed to myHandlers, which builds JobStateAdapter and only then
 * attaches the item click listener. checkedIndex is shared by the adapter and the click listener;
 * it holds the selected row, with -1 meaning none. Tapping a new row returns its categoryname
 * under "string_vaule" and its id under "string_id", then finishes; back returns both as empty
 * strings.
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

public class CompanyNatureActivity extends Activity implements View.OnClickListener{
	private ListView listview;
	private List<JobState> datas;
	private ImageView titlebar_back;
	private TextView titlebar_txt;
	/**
	 * -1 means no row has been selected yet.
	 */
	private int checkedIndex = -1;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	private String errormsg;
	/**
	 * Created as a field while the activity is constructed on the UI thread, so messages posted
	 * from the network callback are handled there.
	 */
	private Handler myHandlers = new myHandlers();
	private LinearLayout titlebar;
	// 最终返回给用户的信息
	private String currentSelected,ids;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_educational_job_state);
		initview();
		SysApplication.getInstance().addActivity(this);
	}
	private void initview(){
		titlebar_back=(ImageView)findViewById(R.id.back);
		listview=(ListView)findViewById(R.id.listview);
		titlebar_txt=(TextView)findViewById(R.id.titlebar_txt);
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("企业性质");
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
 		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		getdata();
		titlebar_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent in=new Intent();
		switch(v.getId()){
		case R.id.back:
			// Returns an empty name and id with the same code 401 used for a selection, so the
			// caller gets empty strings rather than a distinct cancel code.
			in.putExtra("string_vaule","");
			in.putExtra("string_id","");
			setResult(401,in);
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in=new Intent();
			in.putExtra("string_vaule","");
			in.putExtra("string_id","");
			setResult(401,in);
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
	
	public void getdata(){
		SysApplication.pd = new MyLoadingDialog(CompanyNatureActivity.this);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "classify"));
		// Requests the top-level (parentid 0) entries of the QS_company_type category.
		params.add(new BasicNameValuePair("categorytype", "QS_company_type"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(CompanyNatureActivity.this,"https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			public void onRequestComplete(String result) {
				try {
					jsonObject=new JSONObject(result);
					String status=jsonObject.getString("status");
					if(status.equals("1")){
						String data=jsonObject.getString("data");
						// datas is replaced by the parsed list. On a JSONException only the stack
						// trace is printed and no message is posted.
						datas=JSON.parseArray(data, JobState.class);
						Message msg=new Message();
						msg.what=1;
						myHandlers.sendMessage(msg);
					}else if(status.equals("0")){
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandlers.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Called from myHandlers once datas and the adapter exist, because the click code indexes
	 * datas.
	 */
	private void listviewonclick(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int arg2, long arg3) {
				System.out.println("取position和id的值:"+arg2+"--"+arg3);
	            ListView lv = (ListView)parent;
	            
	            // Tapping the row that is already selected does nothing; any other row becomes the
	            // selection and closes the screen.
	            if (checkedIndex == arg2) {
	                } else {
	                	System.out.println("checkedIndex != arg2");
	                    // Converts the adapter position into a child index among the visible rows:
	                    // with checkedIndex 7 and first visible row 5, child 2 holds the old
	                    // button. A negative index means the old row is scrolled off above the
	                    // screen.
	                    int i = checkedIndex - lv.getFirstVisiblePosition();
	                    if (i >= 0) {
	                        View v = lv.getChildAt(i);
	                        if (v != null) {
	                        	
	                            // Each RadioButton carries its row position as its view id, set in
	                            // getView, so the old button is found by checkedIndex.
	                            RadioButton rb = (RadioButton)v.findViewById(checkedIndex);
	                            
	                            if (rb != null) {
	                                rb.setChecked(false);
	                            }
	                        }
	                    }
                
	                    // Same id scheme: the tapped row's button has id arg2. This ListView has
	                    // no header, so arg2 indexes datas directly.
	                    RadioButton rb = (RadioButton)view.findViewById(arg2);
	                    if (rb != null) {
	                        rb.setChecked(true);
	                    }
	                    currentSelected=datas.get(arg2).getCategoryname();
	                    ids = datas.get(arg2).getId();
	            		checkedIndex = arg2;
	            		
	            		Intent in=new Intent();
	            		in.putExtra("string_vaule",currentSelected);
	            		in.putExtra("string_id",ids);
	            		setResult(401,in);
	            		Log.d("test",currentSelected+"...."+ids);
	            		finish();
	                }
			}
		});
	}
	
	/**
	 * Renders each JobState as a text label beside a radio button. The button's id is the row
	 * position, and its checked state follows checkedIndex.
	 */
	public class JobStateAdapter extends BaseAdapter{
		private Context context;
		private List<JobState> datas;
		HashMap<String,Boolean> states=new HashMap<String, Boolean>();
		public JobStateAdapter(Context context,List<JobState> datas){
			this.context=context;
			this.datas=datas;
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
			//position是数据在集合的中的位置
			return position;
		}

		@Override
		public View getView(final int position, View convertView,	ViewGroup parent) {
			View inflate=null;
			JobState bean=datas.get(position);
			ViewHolder viewHolder=null;
			//对视图和数据进行绑定
			if(convertView==null){
				//将其他的数据进行封装
				viewHolder=new ViewHolder();
				// A ViewHolder is stored as the view tag, so findViewById runs only when a row is
				// first inflated.
				inflate=View.inflate(context, R.layout.main_job_search_expected_salary, null);
				viewHolder.rb_state=(RadioButton) inflate.findViewById(R.id.radiobutton);
				viewHolder.text=(TextView) inflate.findViewById(R.id.text);
				inflate.setTag(viewHolder);
			}else{
				//复用复用的逻辑
				inflate=convertView;
				viewHolder=(ViewHolder) inflate.getTag();
			}
			viewHolder.text.setText(bean.getCategoryname());
			//当listview中的某些维护状态的view不需要焦点（比如CheckBox，RadioButton，ImageButton,EditText）的话，就在这些view的声明中加android:focusable=”false”属性设置为false.
			viewHolder.rb_state.setFocusable(false);
			// With the button non-clickable, a tap goes to the row, so the list's item click
			// listener handles the selection.
			viewHolder.rb_state.setClickable(false);
			// The id is reset on every bind because recycled rows move to new positions, and the
			// selection code needs the id to match the position.
			viewHolder.rb_state.setId(position);
            // Rebinding restores the check from checkedIndex, so a recycled row does not keep
            // another row's state.
            viewHolder.rb_state.setChecked(position == checkedIndex);
            viewHolder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
					// When a button turns checked, the previously checked visible button is
					// cleared the same way as in the click listener. checkedIndex then takes this
					// button's id, which is its position.
					if (isChecked) {
                        //保存之前选择项的状态
                        if (checkedIndex != -1) {
                            int i = checkedIndex - listview.getFirstVisiblePosition();
                            if (i >= 0) {
                                View v = listview.getChildAt(i);
                                if (v != null) {
                                    RadioButton rb = (RadioButton)v.findViewById(checkedIndex);
                                    if (rb != null) {
                                        rb.setChecked(false);
                                    }
                                }
                            }
                        }
                        checkedIndex = buttonView.getId();
                    }
					
				}
			});
            
			return inflate;
		}
		class ViewHolder{
			RadioButton rb_state;
			TextView text;
		}
	}
	
	/**
	 * Case 1 shows the list and case 2 shows errormsg; both dismiss the shared dialog created in
	 * getdata.
	 */
	class myHandlers  extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				SysApplication.pd.dismiss();
				// Each successful load builds a new adapter over datas.
				JobStateAdapter adapter=new JobStateAdapter(CompanyNatureActivity.this, datas);
				listview.setAdapter(adapter);
				// The click listener is attached only here, after the adapter is set.
				listviewonclick();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyNatureActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
