/*
 * Lets the user pick a company size from a server-supplied list and hands the choice back to the
 * calling screen. The list is fetched in getdata, and the myHandlers instance delivers the
 * outcome: on success it builds a JobStateAdapter and installs the row-click listener. The adapter
 * and the click listener share checkedIndex to keep a single radio button checked. A tap sets
 * result code 301 with the item's name and id, then finishes. Back (button or key) also sets 301,
 * but with empty strings.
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

/**
 * 企业规模
 */
public class CompanyScaleActivity extends Activity implements
		View.OnClickListener {

	private ListView listview;
	private List<JobState> datas;
	private ImageView titlebar_back;
	private TextView titlebar_txt;
	/**
	 * Holds the most recently parsed response; only read inside the request callback.
	 */
	private JSONObject jsonObject;
	private MyLoadingDialog pd;
	private String errormsg;
	/**
	 * Filled from the tapped row just before it is returned in the result intent.
	 */
	private String currentSelected;
	private String ids;
	private LinearLayout titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_educational_job_state);
		initview();
		SysApplication.getInstance().addActivity(this);// 这里不要忘记加载
	}

	private void initview() {
		titlebar_back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("企业规模");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// 设置标题栏背景颜色
		titlebar.setBackgroundColor(this.getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		// Starts the request here, so the list stays empty until the handler receives message 1.
		getdata();
		titlebar_back.setOnClickListener(this);
	}

	//用户的点击事件
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back: {
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			// The caller gets result code 301 with empty extras here, rather than a name and id.
			setResult(301, i);
			finish();
			break;
		}

		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same empty 301 result as the back button, after which the default key handling still
		// runs.
		if (keyCode == event.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(301, i);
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

	// 接收后台传递过来的数据
	public void getdata() {
		
		// Kept in the static SysApplication.pd field, because both handler branches dismiss the
		// dialog through that field.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify"));
		// Asks the "classify" action for the QS_scale category, top level only (parentid 0).
		params.add(new BasicNameValuePair("categorytype", "QS_scale"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// A status other than "1" or "0", or a JSONException, sends no
							// message, so the loading dialog is not dismissed and the list stays
							// empty.
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// fastjson maps each element of the data array onto a JobState;
								// the list is read later on the handler's thread.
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
	 * Moves the parsed result onto the handler's thread: what 1 fills the list, what 2 shows the
	 * server's errormsg.
	 */
	class myHandlers extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				SysApplication.pd.dismiss();
				JobStateAdapter adapter = new JobStateAdapter(
						CompanyScaleActivity.this, datas);
				listview.setAdapter(adapter);
				// The row-click listener is attached only once data exists, so taps before loading
				// do nothing.
				listviewonclick();
				break;
			}
			case 2: {
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyScaleActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
			}
		}
	}

	// 适配器实现
	public class JobStateAdapter extends BaseAdapter {
		private Context context;
		private List<JobState> datas;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();

		public JobStateAdapter(Context context, List<JobState> datas) {
			this.context = context;
			// Keeps the caller's list reference, so count and items follow that list.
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
			// Row ids equal positions, which is why the click log prints the same number twice.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final JobState bean = datas.get(position);
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.main_job_search_expected_salary, null);
				holder.rb_state = (RadioButton) convertView
						.findViewById(R.id.radiobutton);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(bean.getCategoryname());

			// With the radio button unable to take focus or clicks, the tap reaches the ListView's
			// OnItemClickListener instead.
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			// 每个item都有一个id号
			holder.rb_state.setId(position);

			// Recycled rows are re-checked against checkedIndex, so a reused view never shows a
			// stale check.
			holder.rb_state.setChecked(position == checkedIndex);
			holder.rb_state
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (!isChecked) {
								return;
							}
							// 只要有一个radiobutton被选中其他标示为选中的就会变为未选中
							if (checkedIndex != -1) {
								int childId = checkedIndex
										- listview.getFirstVisiblePosition();
								// 过滤不可见的item
								if (childId >= 0) {
									View item = listview.getChildAt(childId);
									if (item != null) {
										RadioButton rb = (RadioButton) item
												.findViewById(checkedIndex);
										if (rb != null) {
											rb.setChecked(false);
										}
									}
								}
							}
							// The button's id is its position, so this records the newly checked
							// row.
							checkedIndex = buttonView.getId();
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
	 * -1 means no row is checked; the adapter and the click listener both read and update it.
	 */
	private int checkedIndex = -1;
	/**
	 * Created with the no-argument Handler constructor during activity construction, so messages
	 * run on that thread's looper.
	 */
	private Handler myHandlers = new myHandlers();

	private void listviewonclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("取position和id的值:" + position + "--" + id);
				final ListView lv = (ListView) parent;
				// Tapping the row that is already checked does nothing and does not finish the
				// screen.
				if (checkedIndex != position) {
					System.out.println("checkedIndex != arg2");
					int childId = checkedIndex - lv.getFirstVisiblePosition();
					// 过滤不可见的item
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
					// Finds the tapped row's button through its position-valued id and checks it.
					RadioButton rb = (RadioButton) view.findViewById(position);
					if (rb != null) {
						rb.setChecked(true);
					}
					currentSelected = datas.get(position).getCategoryname();
					ids = datas.get(position).getId();
					checkedIndex = position;

					// Returns the chosen name and id under the same keys and code 301 that the
					// back paths use.
					Intent i = new Intent();
					i.putExtra("string_vaule", currentSelected);
					i.putExtra("string_id", ids);
					setResult(301, i);
					Log.d("test", currentSelected + "...." + ids);
					finish();
				}
				
			};
		});
	}
}
