/*
 * Shows a single-choice list of job subcategories for the category passed in by the caller, and
 * hands the pick back through result code 10. initView reads the "childid", "groupid" and
 * "message" extras. getResult posts a "classify_jobs" request for child_id, and its callback
 * builds data2 and sends a message to myHandler, which attaches the adapter and the row click
 * listener on the main thread. The static checkedIndex is shared by the adapter's radio listener
 * and the row click listener to track which radio button is on. Picking a row, tapping nolin, the
 * back image or the back key all finish with a result Intent; cancelling sends only an empty
 * "string_vaule".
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

public class FunctionLevelActivity_one extends Activity implements View.OnClickListener {
	private TextView titlebar_txt, txt, txt2;
	private LinearLayout titlebar, nolin, selected_trade_pick_up;
	/**
	 * group_id, child_id and message come from the launching Intent; message is also the title and
	 * is returned as the value when the unrestricted choice is picked.
	 */
	private String group_id, child_id, message, errormsg, currentSelected, ids;
	private ImageView img, title_img;
	private TextView txt_job, text;
	/**
	 * True while the selected_trade_pick_up panel is expanded; onClick flips it together with the
	 * label and arrow icon.
	 */
	private boolean flag = false;
	private RelativeLayout trade_unfold;
	private JobStateAdapter adapter;
	private List<JobState> datas;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	private View view;
	/**
	 * Static so the static nested adapter's radio listener can reach the list's visible rows.
	 */
	static ListView listview;
	private boolean flags = false;
	/**
	 * Backing list of the adapter: the synthetic "不限" entry at index 0, then the server items, so
	 * a list position is directly a data2 index.
	 */
	private List<JobState> data2 = new ArrayList<JobState>();
	private Handler myHandler = new myHandler();
	/**
	 * -1 means nothing is checked; otherwise it is a list position, which is also the id given to
	 * that row's RadioButton.
	 */
	static int checkedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_class_fication);
		// The field is static and outlives earlier instances, so it must be cleared here or a
		// stale position would show as checked.
		checkedIndex = -1;// 每次打开都从没有选中开始
		initView();
		getResult();
		SysApplication.getInstance().addActivity(this);

	}

	public void initView() {
		// getExtras() must not be null, so this screen can only be opened with these extras.
		child_id = getIntent().getExtras().getString("childid");
		group_id = getIntent().getExtras().getString("groupid");
		message = getIntent().getExtras().getString("message");
		titlebar_txt = (TextView) this.findViewById(R.id.titlebar_txt);
		txt_job = (TextView) this.findViewById(R.id.txt_job);
		listview = (ListView) this.findViewById(R.id.listview);
		title_img = (ImageView) this.findViewById(R.id.back);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_txt.setText(message);
		nolin = (LinearLayout) this.findViewById(R.id.nolin);
		nolin.setOnClickListener(this);
		trade_unfold = (RelativeLayout) this.findViewById(R.id.trade_unfold);
		selected_trade_pick_up = (LinearLayout) this
				.findViewById(R.id.selected_trade_pick_up);
		text = (TextView) this.findViewById(R.id.text);
		txt = (TextView) this.findViewById(R.id.txt);
		txt2 = (TextView) this.findViewById(R.id.txt2);
		txt2.setText("/1");
		img = (ImageView) this.findViewById(R.id.img);
		trade_unfold.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	public void getResult() {
		// The dialog is kept in the shared SysApplication.pd so the request callback can dismiss
		// it.
		SysApplication.pd = new MyLoadingDialog(FunctionLevelActivity_one.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify_jobs"));
		params.add(new BasicNameValuePair("category", child_id));
		HttpUtil.doPostAsyn2(FunctionLevelActivity_one.this,
				"https://api.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								// A literal "null" data string means the category has no
								// subcategories; message 3 then shows nolin so the parent category
								// can still be chosen.
								if(data==null||data.equals("null")){
									Message msg = new Message();
									msg.what = 3;
									myHandler.sendMessage(msg);
									return;
								}
								//增加不限的选项
								Log.d("test", "=====ooo");
								// Id "0" marks the unrestricted choice; the row click listener
								// returns "0" as "string_idt" for it, the same as nolin.
								JobState js = new JobState();
								js.setCategoryname("不限");
								js.setId("0");
								js.setParentid("0");
								data2.add(js);
								datas = JSON.parseArray(data, JobState.class);
								for (int i = 0; i < datas.size(); i++) {
									data2.add(datas.get(i));
								}
								Log.d("test", "==============================="
										+ String.valueOf(data2));
								// myHandler was created on the main thread, so the adapter work in
								// handleMessage runs there.
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							System.out.println("-----" + e.toString());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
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
		case R.id.back:
			// Cancel result: same code 10 as a pick, but with only an empty value and no ids.
			i.putExtra("string_vaule", "");
			setResult(10, i);
			finish();
			break;

		// Returns the parent category itself, with "string_idt" "0" meaning no subcategory.
		case R.id.nolin:
			Intent i1 = new Intent();
			i1.putExtra("string_vaule", message);
			i1.putExtra("string_id", group_id);
			i1.putExtra("string_ids", child_id);
			i1.putExtra("string_idt", "0");
			setResult(10, i1);
			finish();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the same cancel result as the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("string_vaule", "");
			setResult(10, i);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Recomputed on each resume, not only in initView, so a color change made on another
		// screen shows on return.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Draws each JobState as a row with a radio button; which button is on depends on the outer
	 * static checkedIndex and listview.
	 */
	public static class JobStateAdapter extends BaseAdapter {

		public Context context;
		public List<JobState> datas;
		public static HashMap<Integer, Boolean> isSelected;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vh = null;

			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.main_checkbox_item, null);
				vh.rb_state = (RadioButton) convertView
						.findViewById(R.id.radiobutton);
				vh.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(vh);

			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.text.setText(datas.get(position).getCategoryname().toString());
			// The button takes no focus or clicks, so a tap on the row reaches the ListView's item
			// click listener.
			vh.rb_state.setFocusable(false);
			vh.rb_state.setClickable(false);
			// Recycled views get a fresh id on each bind, so findViewById(checkedIndex) finds the
			// button of whichever row now shows that position.
			vh.rb_state.setId(position);
			// Check state is recomputed on every bind so a recycled view never keeps the check of
			// the position it showed before.
			vh.rb_state.setChecked(position == checkedIndex);
			vh.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (checkedIndex != -1) {
							// Converts the list position to a child index: with checkedIndex 5 and
							// first visible position 3 the old button is child 2. If that row is
							// scrolled off, getChildAt returns null and its next bind clears it
							// through the line above.
							int index = checkedIndex
									- listview.getFirstVisiblePosition();
							if (index >= 0) {
								View item = listview.getChildAt(index);
								if (item != null) {
									RadioButton button = (RadioButton) item
											.findViewById(checkedIndex);
									if (button != null)
										button.setChecked(false);
								}
							}
						}
						checkedIndex = buttonView.getId();

					}

				}
			});

			return convertView;
		}

		public static HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			JobStateAdapter.isSelected = isSelected;
		}

		public static class ViewHolder {
			public RadioButton rb_state;
			TextView text;
		}
	}

	/**
	 * what 1 = subcategories ready, 2 = server error text, 3 = no subcategories.
	 */
	class myHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.d("test", datas + "===============================");
				// The adapter wraps data2 itself rather than a copy made here.
				adapter = new JobStateAdapter(FunctionLevelActivity_one.this,
						data2);
				listview.setAdapter(adapter);
				listviewonclick();
				break;
			case 2:
				Toast.makeText(FunctionLevelActivity_one.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				nolin.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void listviewonclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!flags) {
					ListView lv = (ListView) parent;
					// Tapping the row that is already checked does nothing.
					if (checkedIndex != position) {
						System.out.println("checkedIndex != arg2");
						// Same offset math as in the adapter, to uncheck the old button if its row
						// is visible.
						int index = checkedIndex - lv.getFirstVisiblePosition();
						if (index >= 0) {
							View item = lv.getChildAt(index);
							if (item != null) {
								RadioButton button = (RadioButton) item
										.findViewById(checkedIndex);
								if (button != null)
									button.setChecked(false);
							}
						}
						// The tapped row's button has the position as its id, as set in getView.
						RadioButton btn = (RadioButton) view
								.findViewById(position);
						if (btn != null) {
							btn.setChecked(true);
						}
						checkedIndex = position;
						currentSelected = data2.get(position).getCategoryname();
						// "不限" returns the parent's title and "0" as "string_idt"; any other row
						// returns its own name and id.
						if (currentSelected.equals("不限")) {
							Intent i = new Intent();
							i.putExtra("string_vaule", message);
							i.putExtra("string_id", group_id);						
							i.putExtra("string_ids", child_id);
							i.putExtra("string_idt", "0");
							setResult(10, i);
							finish();
						} else {
							Intent i = new Intent();
							i.putExtra("string_vaule", currentSelected);
							i.putExtra("string_id", group_id);
							i.putExtra("string_ids", child_id);
							i.putExtra("string_idt", data2.get(position).getId());
							setResult(10, i);
							finish();
						}

					}
				}
			}
		});

	}
}
