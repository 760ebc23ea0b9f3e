/*
 * Lists the training-experience entries of one resume and lets the user open, delete or add them.
 * onCreate reads the resume id from the intent and the stored login from shared preferences, then
 * initview sets up the title bar and calls getdata("get"), which posts the request asynchronously.
 * The reply callback parses the JSON and sends a message code to myHandler. That handler either
 * shows a toast or, for code 3, builds EducationAdapter over the parsed list and attaches the tap
 * and long-press listeners. A tap opens EditTrainActivity, and a result code of 100 from it runs
 * initview again to reload the list.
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
import com.solrelio.www.member_center.bean.Train;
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

public class TrainActivity extends Activity implements View.OnClickListener {
	private TextView title_txt, title_save;
	private ImageView title_img;
	private List<Train> train;
	private ListView list_education;
	private JSONObject jsonObject;
	private EducationAdapter educationAdapter;
	private SharedPreferences userInfo;
	private String resune_id, username, password, errormsg, eid_id;
	private LinearLayout titlebar;
	private MyLoadingDialog pd;

	/**
	 * Message codes sent from the network callback to myHandler; the delete-success case uses the
	 * literal 4, which has no constant here.
	 */
	private static final int NO_DATA = 1;// 没有培训经历
	private static final int HASERROR = 2;// 返回错误码
	private static final int HASDATA = 3;// 返回的有数据信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_education);
		// Resume id, sent as pid on every request from this screen and passed on to the edit and
		// add screens.
		resune_id = getIntent().getStringExtra("resune");
		userInfo = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * Builds the POST parameters for the edit_resume_training action, with strs as the act value
	 * ("get" or "delete"). For "delete", eid_id must already hold the entry's id, because it goes
	 * out as tid. Results reach the UI only as messages to myHandler.
	 */
	private void getdata(final String strs) {
		// Shared static dialog that the callback dismisses once a status has been read from the
		// reply.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "edit_resume_training"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act", strs));
		if (strs.equals("delete")) {
			params.add(new BasicNameValuePair("tid", eid_id));
		}
		HttpUtil.doPostAsyn2(TrainActivity.this, "https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {

					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							// Status "1" is success, and a data value whose text is "null" means
							// there is no list: code 4 after a delete, code 1 otherwise. Any other
							// data is parsed into train and code 3 is sent. Status "0" stores
							// errormsg for code 2, and any other status sends nothing.
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								if (data.equals("null") || data == null
										|| data.equals(null)) {
									if (strs.equals("delete")) {
										Message msg = new Message();
										msg.what = 4;
										myHandler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 1;
										myHandler.sendMessage(msg);
									}
								} else {
									train = JSON.parseArray(data, Train.class);
									Message msg = new Message();
									msg.what = 3;
									myHandler.sendMessage(msg);
								}
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler.sendMessage(msg);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	private void initview() {
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_img = (ImageView) findViewById(R.id.back);
		list_education = (ListView) findViewById(R.id.list_education);
		// The right-hand title button is shown with an "add" label and opens the add screen
		// through onClick.
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_save.setText("添加");
		title_txt.setText("培训经历");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// SetTitleBackground gives a color resource id for this context; onResume repeats this so
		// the bar color is refreshed on each return.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		// Each run of initview, including the one after an edit result, reloads the list from the
		// server.
		getdata("get");

	}

	/**
	 * Registered only after data arrives (code 3), so train is set before any listener fires.
	 * Positions index train directly, because the adapter holds the same list object.
	 */
	public void getitemonclick() {
		list_education
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(TrainActivity.this,
								EditTrainActivity.class);
						// Start and end dates are sent as year-month text; for example, start year
						// 2015 and month 3 give "2015-3". The todate value goes out under the key
						// "topdata".
						intent.putExtra("starttime", train.get(position)
								.getStartyear()
								+ "" + "-" + train.get(position).getStartmonth());
						intent.putExtra("endtime", train.get(position)
								.getEndyear()
								+ "" + "-" + train.get(position).getEndmonth());
						intent.putExtra("agency", train.get(position)
								.getAgency());
						intent.putExtra("course", train.get(position)
								.getCourse());
						intent.putExtra("description", train.get(position)
								.getDescription());
						intent.putExtra("eid", train.get(position).getId());
						intent.putExtra("topdata", train.get(position)
								.getTodate());
						intent.putExtra("resune_id", resune_id);
						// onActivityResult checks only the result code (100), not this request
						// code.
						startActivityForResult(intent, 10);
					}

				});
		// 长按操作事件
		list_education
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						final MyDialog myDialog;
						myDialog = new MyDialog(TrainActivity.this, "你确定要从列表中删除吗？",
								new MyDialog.OnCustomDialogListener() {

									@Override
									public void back(String name) {
										// The dialog passes "1" on confirm. The id is read before
										// the entry is removed, and the row disappears at once
										// without waiting for the server's reply.
										if ("1".equals(name)) {
											eid_id = train.get(position).getId();
											getdata("delete");
											train.remove(position);
											educationAdapter
													.notifyDataSetChanged();

										}
									}
								});
						myDialog.show();
						return true;
					}

				});
	}

	/**
	 * Holds the activity's list reference, so removals made in the activity appear after
	 * notifyDataSetChanged.
	 */
	public class EducationAdapter extends BaseAdapter {
		private TextView txt_school, txt_time;
		private List<Train> train;
		private Context context;

		public EducationAdapter(Context context, List<Train> train) {
			this.context = context;
			this.train = train;
		}

		@Override
		public int getCount() {
			return train.size();
		}

		@Override
		public Object getItem(int position) {
			return train.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and does not reuse convertView.
			View view = LayoutInflater.from(context).inflate(
					R.layout.member_curriculum_education_item, null);
			txt_school = (TextView) view.findViewById(R.id.txt_school);
			txt_time = (TextView) view.findViewById(R.id.txt_time);
			txt_school.setText(train.get(position).getAgency());
			// A todate of "1" marks an ongoing entry, shown as start year and month followed by
			// "until now". Otherwise, for example, 2015/3 to 2016/6 is shown as 2015年3月到2016年6月.
			if (!train.get(position).getTodate().equals("1")
					&& train.get(position).getTodate() != "1") {
				txt_time.setText(train.get(position).getStartyear() + "年"
						+ train.get(position).getStartmonth() + "月到"
						+ train.get(position).getEndyear() + "年"
						+ train.get(position).getEndmonth() + "月");
			} else {
				txt_time.setText(train.get(position).getStartyear() + "年"
						+ train.get(position).getStartmonth() + "月到"
						+ "至-今");
			}
			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back finishes with result 1. The add button opens AddTrainActivity with the resume id
		// and also closes this screen.
		case R.id.back:
			finish();
			this.setResult(1);
			break;
		case R.id.titlebar_save:
			Intent intent = new Intent(this, AddTrainActivity.class);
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
		// The hardware back key does the same, then still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.setResult(1);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Created at field initialization with no looper argument, so it runs on the thread that
	 * builds the activity.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NO_DATA:
				Toast.makeText(TrainActivity.this, "该简历没有培训经历",
						Toast.LENGTH_SHORT).show();
				break;
			case HASERROR:
				Toast.makeText(TrainActivity.this, errormsg, Toast.LENGTH_SHORT)
						.show();
				break;
			case HASDATA:
				educationAdapter = new EducationAdapter(TrainActivity.this,
						train);
				list_education.setAdapter(educationAdapter);
				getitemonclick();
				break;
			// Shows a delete-success toast, then continues into default, which does nothing.
			case 4:
				Toast.makeText(TrainActivity.this, "删除成功", Toast.LENGTH_SHORT)
						.show();
			default:
				break;

			}
		}
	}

	private Handler myHandler = new myHandler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 100 rebuilds the views, listeners and title bar through initview and reloads
		// the list.
		if (resultCode == 100) {
			Log.d("test", "**********************");
			initview();
		}
	}
}
