/*
 * Shows a single-choice list of wage options fetched from the server and hands the chosen one back
 * to the caller. onCreate builds the title bar, then getdata posts an asynchronous request. Its
 * callback parses the reply and signals the myHandlers handler with code 1 for a loaded list or 2
 * for a server error. Code 1 installs JobStateAdapter and the item-click listener; both read and
 * write the shared checkedIndex. Every exit sets result code 700 with the extras "string_vaule"
 * and "string_id", which are empty when the user leaves without choosing.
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

/**
 * 选择期望薪资
 */
public class SalaryActivity extends Activity implements View.OnClickListener{
	private ListView listview;
	private JSONObject jsonObject;
	private List<JobState> datas;
	/**
	 * Position of the ticked row, or -1 before any choice; radio buttons carry their row position
	 * as view id, so this value also finds the button inside its row.
	 */
	private int checkedIndex = -1;
	private String errormsg;
	private ImageView title_img;
	private TextView titlebar_txt;
	private LinearLayout titlebar;
	private MyLoadingDialog pd;
	private String currentSelected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can only be requested before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_curriculum_educational_job_state);
		this.initview();
		this.getdata();
		SysApplication.getInstance().addActivity(this);
	}
	private void initview() {
		titlebar_txt = (TextView) this.findViewById(R.id.titlebar_txt);//标题
		listview = (ListView) findViewById(R.id.listview);
		title_img=(ImageView) this.findViewById(R.id.back);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		//设置titlebar高亮颜色
		this.titlebar_txt.setText("薪资待遇");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	
	private String ids;
	/**
	 * Creates a new loading dialog in the shared SysApplication.pd slot, then posts fixed query
	 * parameters; the callback only parses and stores results and leaves all view work to
	 * myHandlers.
	 */
	public void getdata() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_wage"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(this, "https://www.jobs.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// The dialog closes once a status field has been read, whatever its
							// value; a reply that is not JSON or lacks "status" throws before this
							// line and is only printed by the catch below.
							SysApplication.pd.dismiss();
							// Only "1" and "0" are handled; any other status posts no message, so
							// no list is shown.
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// fastjson maps each element of the "data" array to a JobState;
								// the list is kept in a field so the handler can read it when
								// message 1 arrives.
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 1;
								myHandlers.sendMessage(msg);
							} else if (status.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandlers.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Created during activity construction on the main thread, so the no-argument Handler binds to
	 * the main looper and handleMessage may touch views.
	 */
	private Handler myHandlers = new myHandlers();
	class myHandlers extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				JobStateAdapter adapter = new JobStateAdapter(SalaryActivity.this, datas);
				listview.setAdapter(adapter);
				// The click listener is attached only after the adapter exists, since onItemClick
				// indexes datas by position.
				listviewonclick();
				break;
			case 2:
				Toast.makeText(SalaryActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			Intent i = new Intent();
			// Empty extras with the same result code as a real choice tell the caller nothing was
			// picked.
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(700, i);
			finish();
			break;
		default:
			break;
		}
	}
	//点击手机返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(700, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds each JobState to a row with a label and a radio button; which row is ticked comes from
	 * the activity's checkedIndex, so recycled rows redraw correctly.
	 */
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final JobState bean = datas.get(position);
			final ViewHolder holder;
			// Rows are inflated only when no recycled view is offered; the ViewHolder tag avoids
			// repeated lookups on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,R.layout.main_job_search_expected_salary, null);
				holder.rb_state = (RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(bean.getCategoryname());
			// RadioButton不抢焦点，列表项才能响应点击
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			// Setting the id to the position lets the click handlers find this button with
			// findViewById(checkedIndex).
			holder.rb_state.setId(position);
			// Restores the tick each time, since a recycled row may still show the state of the
			// row it last displayed.
			holder.rb_state.setChecked(position == checkedIndex);
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Unticks the previous choice only if its row is on screen: with
						// checkedIndex 7 and first visible position 5 the child index is 2; a row
						// above the screen gives a negative index and one below gives null from
						// getChildAt, and both are skipped.
						if (checkedIndex != -1) {
							int childId = checkedIndex - listview.getFirstVisiblePosition();
							if (childId >= 0) {
								View item = listview.getChildAt(childId);
								if (item != null) {
									RadioButton rb = (RadioButton) item.findViewById(checkedIndex);
									if (rb != null) {
										rb.setChecked(false);
									}
								}
							}
						}
						// Reads the position back from the button's id, so checkedIndex follows
						// any radio button ticked in code, including the one ticked in
						// onItemClick.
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

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		//重新设置状态栏颜色	
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	private void listviewonclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("取position和id的值:" + position + "--" + id);
				ListView lv = (ListView) parent;
				// Tapping the already ticked row does nothing; on the first choice checkedIndex is
				// -1, so the child index is negative (for example -1 - 0 = -1) and the unticking
				// step is skipped.
				if (checkedIndex != position) {
					System.out.println("checkedIndex != arg2");
					int childId = checkedIndex - lv.getFirstVisiblePosition();
					if (childId >= 0) {
						View item = lv.getChildAt(childId);
						if (item != null) {
							RadioButton rb = (RadioButton) item
									.findViewById(checkedIndex);
							if (rb != null) {
								rb.setChecked(false);
							}
						}
					}
					// Ticking this button also fires its checked-change listener, which updates
					// checkedIndex as well.
					RadioButton rb = (RadioButton) view.findViewById(position);
					if (rb != null) {
						rb.setChecked(true);
					}
					// Name and id are read from datas at the tapped position, so datas must be the
					// list the adapter shows.
					currentSelected = datas.get(position).getCategoryname();
					ids = datas.get(position).getId();
					checkedIndex = position;
					// 把选中结果返回给上一个页面
					Intent i = new Intent();
					i.putExtra("string_vaule", currentSelected);
					i.putExtra("string_id", ids);
					// The result is set before finish so the caller receives the chosen name and
					// id.
					setResult(700, i);
					Log.d("test", currentSelected + "...." + ids);
					SalaryActivity.this.finish();
				}
			}

		});
	}
	

}
