/*
 * Loads industry categories with an asynchronous POST, lets the user pick up to three of them into
 * a collapsible panel of removable entries, and returns the chosen names and ids to the caller
 * with result code 600. The network callback parses the reply, stores the rows in datas and posts
 * a message to myHandlers. The handler then builds the adapter and installs the item-click
 * listener, so clicks only arrive once datas is set. Choices are kept in two parallel lists, names
 * in list and ids in id_lists, added and removed together. The flags field stops further picks
 * once three are chosen.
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
import android.view.LayoutInflater;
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
import android.widget.RelativeLayout;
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

/***
 * 行业分类
 *
 */
public class ClassiFicationActivity extends Activity implements View.OnClickListener {

	private ListView listview;
	private JobStateAdapter adapter;
	private List<JobState> datas;
	/**
	 * Position of the row whose radio button is drawn as checked, or -1 for none; it is written
	 * both by item clicks and by the adapter's radio listener.
	 */
	private int checkedIndex = -1;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	private ImageView title_img;
	private LinearLayout selected_trade_pick_up;

	/**
	 * True while the selected-items panel is expanded; both the toggle row and addViews update it.
	 */
	private boolean flag = false;
	/**
	 * When true, item clicks are ignored. It is set when the third item is added and cleared when
	 * removing an entry leaves fewer than three.
	 */
	private boolean flags = false;
	private String currentSelected;
	/**
	 * Names and ids of the current choices; index i of list and of id_lists describe the same
	 * category.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<String> id_lists = new ArrayList<String>();
	private TextView txt, titlebar_save, titlebar_txt, txt2;
	private ImageView img;
	private String errormsg;
	private View view;
	private RelativeLayout trade_unfold;
	private TextView text;
	private String ids;
	private LinearLayout titlebar;
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity
	 * and handleMessage runs there.
	 */
	private Handler myHandlers = new myHandlers();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_class_fication);
		initview();
		// 把activity放到application中管理
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);

		listview = (ListView) findViewById(R.id.listview);
		title_img = (ImageView) findViewById(R.id.back);
		titlebar_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		titlebar_txt.setText("行业分类");
		titlebar_save.setText("确定");
		txt2 = (TextView) findViewById(R.id.txt2);
		txt2.setText("/3");
		trade_unfold = (RelativeLayout) findViewById(R.id.trade_unfold);
		selected_trade_pick_up = (LinearLayout) findViewById(R.id.selected_trade_pick_up);
		text = (TextView) findViewById(R.id.text);
		txt = (TextView) findViewById(R.id.txt);
		img = (ImageView) findViewById(R.id.img);
		trade_unfold.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		getdata();
	}

	public void getdata() {
		// The dialog goes into the static SysApplication.pd; the callback below dismisses it on
		// both the success and the parse-failure paths.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_trade"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(ClassiFicationActivity.this,
				"https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// The loading dialog is dismissed here once the JSON parses; if the
							// parse throws, the catch below dismisses it.
							SysApplication.pd.dismiss();
							// A status other than "1" or "0" sends no message, so neither the list
							// nor a toast appears.
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// Each element of the data array is mapped onto a JobState with
								// fastjson.
								datas = JSON.parseArray(data, JobState.class);
								System.out.println("datas=====" + datas);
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
							SysApplication.pd.dismiss();
							errormsg = "数据加载失败";
							Message msg = new Message();
							msg.what = 2;
							myHandlers.sendMessage(msg);
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		// Toggles the panel; the same flag is also forced to expanded by addViews.
		case R.id.trade_unfold:
			if (!flag) {
				text.setText("收起");
				selected_trade_pick_up.setVisibility(View.VISIBLE);
				img.setImageResource(R.drawable.pack_up);
				flag = true;
				Log.d("test", "展开啦啦啦啦啦啦");
			} else {
				text.setText("展开");
				selected_trade_pick_up.setVisibility(View.GONE);
				img.setImageResource(R.drawable.unfold);
				flag = false;
				Log.d("test", "shouqishouqiiiiiiii");
			}
			break;

		case R.id.back:// 跳传值到上个界面
			// Leaving this way puts plain String extras under the same keys that the save path
			// fills with ArrayList extras, so the extra type depends on how the screen was closed.
			i.putExtra("string_va", "");
			i.putExtra("string_ids", "");
			setResult(600, i);
			finish();
			break;

		case R.id.titlebar_save:// 跳传值到界面
			// With nothing chosen the screen stays open and only a toast is shown.
			if (list.size() == 0) {
				Toast.makeText(ClassiFicationActivity.this, "在添加些数据吧", Toast.LENGTH_SHORT).show();
			} else {
				// Copies are put in the intent rather than the activity's own lists.
				i.putStringArrayListExtra("string_va", new ArrayList<String>(list));
				i.putStringArrayListExtra("string_ids", new ArrayList<String>(id_lists));
				setResult(600, i);
				finish();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key returns a result; every other key goes straight to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("string_va", "");
			i.putExtra("string_ids", "");
			setResult(600, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	class myHandlers extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				// The adapter and the click listener are set up here, after datas has been filled
				// by the network callback.
				adapter = new JobStateAdapter(ClassiFicationActivity.this, datas);
				listview.setAdapter(adapter);
				listviewonclick();
				break;
			case 2:
				Toast.makeText(ClassiFicationActivity.this, errormsg, Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}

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

	private void listviewonclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// Checks run in order: a duplicate name is rejected first, then the three-item
				// cap, and only then is the item added.
				if (!flags) {
					boolean contains = list.contains(datas.get(arg2).getCategoryname());
					if (contains) {
						Toast.makeText(ClassiFicationActivity.this, "已经有了你选择的数据了，在重新选择吧",
								Toast.LENGTH_SHORT).show();
					} else if (list.size() == 3) {
						flags = true;
						Toast.makeText(ClassiFicationActivity.this, "最多只能选择3项。", Toast.LENGTH_SHORT)
								.show();
					} else {
						// checkedIndex is updated so the adapter draws this row as checked when it
						// next binds it.
						currentSelected = datas.get(arg2).getCategoryname();
						ids = datas.get(arg2).getId();
						checkedIndex = arg2;
						addViews();
					}
				} else {
					Log.d("test", "..........");
				}
			}
		});
	}

	/**
	 * Inflates one entry for currentSelected, appends its name and id to the parallel lists,
	 * expands the panel and updates the count in txt. For example, after picks A, B and C, txt
	 * reads "3", flags becomes true and the cap toast appears.
	 */
	private void addViews() {
		view = LayoutInflater.from(ClassiFicationActivity.this).inflate(R.layout.region_view_item,
				null);
		final LinearLayout lin_region = (LinearLayout) view.findViewById(R.id.lin_region);
		final TextView txt_region_name = (TextView) view.findViewById(R.id.txt_region_name);
		txt_region_name.setText(currentSelected);
		selected_trade_pick_up.addView(view);
		selected_trade_pick_up.setVisibility(View.VISIBLE);
		list.add(txt_region_name.getText().toString());
		id_lists.add(ids);
		text.setText("收起");
		selected_trade_pick_up.setVisibility(View.VISIBLE);
		img.setImageResource(R.drawable.pack_up);
		flag = true;
		txt.setText(list.size() + "");
		if (list.size() == 3) {
			flags = true;
			Toast.makeText(ClassiFicationActivity.this, "最多只能选择3项。", Toast.LENGTH_SHORT).show();
		}
		lin_region.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping an entry scans datas for its name, hides the entry (it stays in the
				// panel as GONE) and removes that name and id from both lists. For example, with
				// [A,B], tapping A leaves [B], sets txt to "1" and clears flags; the outer loop
				// then stops because i=2 exceeds the new size.
				for (int i = 1; i <= list.size(); i++) {
					for (int j = 0; j < datas.size(); j++) {
						if (txt_region_name.getText().toString()
								.equals(datas.get(j).getCategoryname())) {
							lin_region.setVisibility(View.GONE);
							list.remove(txt_region_name.getText().toString());
							id_lists.remove(datas.get(j).getId());
						}
						txt.setText(list.size() + "");
						if (list.size() != 3 && list.size() > 0) {
							flags = false;
						} else if (list.size() == 0) {
							txt.setText("0");
							flags = false;
						}
					}
				}

			}
		});
	}

	/**
	 * Binds each category name to a row with a radio button. Single choice is tracked through the
	 * activity's checkedIndex rather than through the ListView's own choice mode.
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
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.main_job_search_expected_salary, null);
				holder.rb_state = (RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(datas.get(position).getCategoryname().toString());
			holder.rb_state.setFocusable(false);
			// The button's view id is set to its row position, so findViewById(checkedIndex) can
			// locate the previously checked button inside its row.
			holder.rb_state.setId(position);
			// The checked state is recomputed on every bind because row views are recycled.
			holder.rb_state.setChecked(position == checkedIndex);
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {// 将选择的设置为true
						if (checkedIndex != -1) {
							// 第一步-已选择的Item的序号减去（第一个可见的Item的序号）=第一个可见Item到已选择Item的距离
							// 第二部-得到上个选中的item-isChecked设为false
							int childId = checkedIndex
									- listview.getFirstVisiblePosition();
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
						// The new position is read back from the button id assigned during
						// binding.
						checkedIndex = buttonView.getId();// 更新已选Item的序号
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
}
