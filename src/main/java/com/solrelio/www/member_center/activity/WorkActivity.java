/*
 * Shows the work-experience entries of one resume in a list and lets the user open, delete or add
 * entries. getdata posts a request whose act field is "get" or "delete", parses the reply into
 * fields, and posts a numbered message to myHandler. The handler shows a toast or builds
 * EducationAdapter and attaches the row click handlers. A tap opens the editor for a result, and a
 * result code of 100 reloads everything through initview. A long press asks for confirmation, then
 * deletes the entry on the server and from the local list, which the callback, handler, listeners
 * and adapter all share.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.Work;
import com.solrelio.www.net.MyDialog;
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

public class WorkActivity extends Activity implements View.OnClickListener {

	private LinearLayout titlebar;
	/**
	 * Filled by a "get" reply; the adapter holds this same list object, so removing from it and
	 * calling notifyDataSetChanged updates the rows.
	 */
	private List<Work> work;
	private JSONObject jsonObject;
	private String errormsg;
	/**
	 * Resume id read from the "resune" extra; sent as pid and forwarded to the edit and add
	 * screens.
	 */
	private String resune_id;
	private EducationAdapter educationAdapter;
	private SharedPreferences userInfo;
	private ListView list_education;
	/**
	 * Id of the entry being deleted; the long-press confirmation sets it just before
	 * getdata("delete") reads it as wid.
	 */
	private String eid_id;
	private TextView title_txt;
	private ImageView title_img;
	private TextView title_save;
	private MyLoadingDialog pd;
	private String username;
	private String password;
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_education);
		resune_id = getIntent().getStringExtra("resune");

		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);

		// Stored credentials go with every request; each is an empty string when nothing is
		// stored.
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");

		initview();
		SysApplication.getInstance().addActivity(this);
	}

	/** 网络访问方法 */
	private void getdata(final String strs) {
		// 加载圈
		SysApplication.pd = new MyLoadingDialog(this);
		// act selects the server operation, and only "delete" also sends wid.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "edit_resume_work"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", strs));
		if (strs.equals("delete")) {
			params.add(new BasicNameValuePair("wid", eid_id));
		}
		HttpUtil.doPostAsyn2(WorkActivity.this,
				"https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {

							// Results are stored in fields and the UI work is handed to myHandler
							// by code: 1 no entries, 2 server error, 3 list ready, 4 delete done.
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							// Status "1" is success and "0" carries errormsg; any other status
							// sends no message.
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								// 没有数据时按操作类型给出提示
								if (data.equals("null") || data == null
										|| data.equals(null)) {
									// An empty data on delete counts as success (code 4); on get
									// it means the resume has no entries (code 1).
									if (strs.equals("delete")) {
										Message msg = new Message();
										msg.what = 4;
										// 将消息传入hand中
										myHandler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 1;
										// 将消息传入hand中
										myHandler.sendMessage(msg);
									}

								} else {
									// fastjson maps each array element to a Work and replaces the
									// list, so case 3 builds a fresh adapter over it.
									work = JSON.parseArray(data, Work.class);
									Message msg = new Message();
									msg.what = 3;
									myHandler.sendMessage(msg);
								}
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								// 将消息传入hand中
								myHandler.sendMessage(msg);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Binds the title bar and starts a "get" load; onActivityResult calls it again, so a reload
	 * also rebinds views and listeners.
	 */
	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img = (ImageView) findViewById(R.id.back);

		list_education = (ListView) findViewById(R.id.list_education);

		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_save.setText("添加");
		title_txt.setText("工作经历");

		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

		// 调用访问方法
		getdata("get");

	}

	/**
	 * Must run only after work is set, because both listeners index work by row position; handler
	 * case 3 calls it after each load.
	 */
	public void getitemonclick() {
		list_education.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(WorkActivity.this,
						EditWorkActivity.class);
				// Dates go out as "year-month", e.g. start year 2015 and month 3 become "2015-3".
				intent.putExtra("starttime", work.get(position).getStartyear()
						+ "-"
						+ work.get(position).getStartmonth());
				intent.putExtra("endtime", work.get(position).getEndyear()
						+ "-"
						+ work.get(position).getEndmonth());
				intent.putExtra("companyname", work.get(position)
						.getCompanyname());
				intent.putExtra("jobs", work.get(position).getJobs());
				intent.putExtra("achievements", work.get(position)
						.getAchievements());
				intent.putExtra("eid", work.get(position).getId());
				intent.putExtra("topdata", work.get(position).getTodate());
				intent.putExtra("resune_id", resune_id);
				Log.d("test",
						"发送东的======="
								+ work.get(position).getStartyear()
								+ "-"
								+ work.get(position).getStartmonth());
				// onActivityResult ignores request code 10 and reloads only when the editor
				// returns result code 100.
				startActivityForResult(intent, 10);
			}
		});

		list_education.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				final MyDialog myDialog = new MyDialog(WorkActivity.this,
						"你确定要从列表中删除吗？",
						new MyDialog.OnCustomDialogListener() {
							@Override
							public void back(String result) {

								// Only a "1" result from MyDialog deletes; any other result leaves
								// the list untouched.
								if ("1".equals(result)) {

									// The server call and the local removal start together, so the
									// row disappears at once and the later "delete" reply shows
									// the success toast.
									eid_id = work.get(position).getId();
									getdata("delete");
									work.remove(position);
									educationAdapter.notifyDataSetChanged();
								}
							}
						});
				myDialog.show();
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:

			// Result code 1 goes back to the caller when this screen is left by the back button.
			setResult(1);
			finish();
			break;
		case R.id.titlebar_save:
			// The add screen starts without a result and this screen finishes, so no reload
			// happens here.
			Intent intent = new Intent(WorkActivity.this,
					AddWorkActivity.class);
			intent.putExtra("resune_id", resune_id);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same result as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** handler处理 */
	class myHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				Toast.makeText(WorkActivity.this, "该简历没有工作经历", Toast.LENGTH_SHORT)
						.show();
				break;

			case 2:
				Toast.makeText(WorkActivity.this, errormsg, Toast.LENGTH_SHORT)
						.show();
				break;

			case 3:
				// Each load gets a new adapter over the current work list.
				educationAdapter = new EducationAdapter(WorkActivity.this, work);
				list_education.setAdapter(educationAdapter);
				getitemonclick();
				break;

			case 4:
				Toast.makeText(WorkActivity.this, "删除成功", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Builds rows from the activity's Work list, showing the company name and a date range for
	 * each.
	 */
	public class EducationAdapter extends BaseAdapter {

		private List<Work> work;
		private Context context;
		private TextView txt_school;
		private TextView txt_time;

		public EducationAdapter(Context context, List<Work> work) {

			this.context = context;
			this.work = work;
		}

		@Override
		public int getCount() {
			return work.size();
		}

		@Override
		public Object getItem(int position) {

			return work.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call, without reusing convertView.
			View view = LayoutInflater.from(context).inflate(
					R.layout.member_curriculum_education_item, null);
			txt_school = (TextView) view.findViewById(R.id.txt_school);
			txt_time = (TextView) view.findViewById(R.id.txt_time);
			txt_school.setText(work.get(position).getCompanyname());
			// Todate "1" marks a current job. Start 2018/5 then shows "2018年5月到至-今"; otherwise the
			// end year and month are added, as in "2018年5月到2020年7月".
			String s = work.get(position).getTodate();
			if (!s.equals("1") && s != "1") {
				txt_time.setText(work.get(position).getStartyear()
						+ "年"
						+ work.get(position).getStartmonth()
						+ "月到"
						+ work.get(position).getEndyear()
						+ "年"
						+ work.get(position).getEndmonth()
						+ "月");
			} else {
				String str = "至-今";
				txt_time.setText(work.get(position).getStartyear()
						+ "年"
						+ work.get(position).getStartmonth()
						+ "月到"
						+ str);
			}
			return view;
		}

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

	// 接受子activity传递过来的数据，刷新adapter
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the editor's reload code; initview repeats the whole setup, including a new
		// "get".
		if (resultCode == 100) {
			Log.d("test", "**********************");
			initview();
		}
	}
}
