/*
 * Lets the user pick one job type from a list loaded from the server and returns the choice to the
 * caller. onCreate binds the title bar and calls getdata, which posts a classify request. The
 * callback parses JobState items into datas and messages myHandlers, which either builds
 * JobStateAdapter and attaches the row click listener or shows errormsg. A tap returns the
 * category name and id with result code 500 and finishes; the back button and back key return 500
 * with empty strings. checkedIndex is shared by the adapter's radio listeners and the click
 * handler so that only one button stays checked.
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

public class WorkTypeActivity extends Activity implements View.OnClickListener {

	private LinearLayout titlebar;
	private ListView listview;
	private List<JobState> datas;
	/**
	 * Position of the checked row, or -1 for none. Each radio button's view id is set to its row
	 * position, so findViewById(checkedIndex) inside a row finds that row's button.
	 */
	private int checkedIndex = -1;
	private String errormsg;
	/**
	 * Name and id of the tapped entry, returned as string_vaule and string_id.
	 */
	private String currentSelected;
	private JSONObject jsonObject;
	private String ids;
	private ImageView title_img;
	private TextView titlebar_txt;
	private MyLoadingDialog pd;
	private Handler myHandlers = new myHandlers();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_educational_job_state);

		initview();
		getdata();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {

		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		listview = (ListView) findViewById(R.id.listview);
		title_img = (ImageView) findViewById(R.id.back);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_txt.setText("工作类型");

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	/** 网络访问方法 */
	public void getdata() {
		// 加载圈
		SysApplication.pd = new MyLoadingDialog(this);
		// Requests the classify list for the category type and parent id given below.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_jobs_nature"));
		params.add(new BasicNameValuePair("parentid", "0"));

		HttpUtil.doPostAsyn2(WorkTypeActivity.this,
				"https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {

							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							// Status "1" sends code 1 with datas filled, and "0" sends code 2 with
							// errormsg; any other status sends nothing.
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 1;
								// 将消息传入hand中
								myHandlers.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								// 将消息传入hand中
								myHandlers.sendMessage(msg);
							}

						} catch (JSONException e) {
							// A parse failure also closes the loading dialog and shows a fixed
							// message through code 2.
							e.printStackTrace();
							SysApplication.pd.dismiss();
							errormsg = "数据加载失败";
							Message msg = new Message();
							msg.what = 2;
							myHandlers.sendMessage(msg);
						}
					}
				});
	}

	class myHandlers extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				JobStateAdapter adapter = new JobStateAdapter(
						WorkTypeActivity.this, datas);
				listview.setAdapter(adapter);
				// The listener is attached only after datas is set, because it indexes datas by
				// position.
				listviewonclick();
				break;

			case 2:
				Toast.makeText(WorkTypeActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}
	}

	public class JobStateAdapter extends BaseAdapter {

		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		private List<JobState> datas;
		private Context context;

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
		public View getView(int position, View convertView, ViewGroup parent) {

			final JobState bean = datas.get(position);
			final ViewHolder holder;
			// Reused rows keep their holder, and the checked state is reset from checkedIndex on
			// every bind, so a recycled row does not keep an old check.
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
			holder.rb_state.setFocusable(false);
			// Ids equal positions, so they are unique only within one row, and a lookup by
			// checkedIndex must search the right row.
			holder.rb_state.setId(position);
			// 设置选项
			holder.rb_state.setChecked(position == checkedIndex ? true : false);

			// 给单选button添加监听事件，来保证只保证一个选项处于选中状态
			holder.rb_state
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {

								// The previous button is unchecked only if its row is on screen.
								// With checkedIndex 7 and first visible position 5, child 2 is
								// used; a negative or missing child means that row is off screen,
								// and getView resets it later.
								if (checkedIndex != -1) {
									int childId = checkedIndex
											- listview
													.getFirstVisiblePosition();
									if (childId >= 0) {
										View item = listview
												.getChildAt(childId);
										if (item != null) {
											RadioButton rb = (RadioButton) item
													.findViewById(checkedIndex);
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
			return convertView;
		}

		class ViewHolder {
			RadioButton rb_state;
			TextView text;
		}
	}

	/** listview中的item的点击事件 */
	private void listviewonclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				System.out.println("取position和id的值:" + position + "--" + id);
				ListView lv = (ListView) parent;
				// A tap on the row that is already checked skips the toggling but still returns
				// that selection.
				if (checkedIndex != position) {
					System.out.println("checkedIndex != arg2");
					int childId = checkedIndex
							- lv.getFirstVisiblePosition();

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

					// view is the tapped row, so an id lookup by position finds its own button.
					RadioButton newRb = (RadioButton) view.findViewById(position);
					if (newRb != null) {
						newRb.setChecked(true);
					}
				}

				currentSelected = datas.get(position).getCategoryname();
				ids = datas.get(position).getId();
				checkedIndex = position;

				Intent i = new Intent();
				i.putExtra("string_vaule", currentSelected);
				i.putExtra("string_id", ids);
				// Result code 500 carries the tapped entry; tapping row 2 returns the name and id
				// of datas.get(2).
				setResult(500, i);
				Log.d("test", currentSelected + "...." + ids);
				finish();

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The back button also returns 500, with an empty name and id.
		case R.id.back:
			Intent i = new Intent();
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(500, i);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same empty result as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(500, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 重写onResume方法 */
	@Override
	protected void onResume() {
		super.onResume();

		// 加上极光推送--------------------------------------------------------
		JPushInterface.onResume(this);
		// The title colour is applied again on each resume, so it follows the current value from
		// SetTitleBackground.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	/** 重写onPause方法 */
	@Override
	protected void onPause() {
		super.onPause();
		// 加上极光推送--------------------------------------------------------
		JPushInterface.onPause(this);
	}
}
