/*
 * Lets the user pick up to three job sub-categories under a parent category passed in the
 * launching intent, and returns the chosen names and dotted ids as the result with code 20.
 * onCreate reads the extras and wires the views, then getResult posts the category to the server;
 * its callback fills data2 with a leading "不限" row plus the parsed list and signals myHandler,
 * which installs JobStateAdapter and the item click listener. Row taps add chips through addViews
 * into list and id_lists, which the save button returns. The single radio selection lives in the
 * static checkedIndex, shared by the activity and its adapter.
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

/**
 * 描述：招聘信息->职位<br>
 */
public class FunctionLevelActivity extends Activity implements View.OnClickListener {
	private TextView titlebar_txt, titlebar_save, txt, txt_job, text, txt2;
	private JobStateAdapter adapter;
	private ImageView title_img;
	private JSONObject jsonObject;
	/**
	 * datas holds the parsed server rows; data2 is what the adapter shows, so a data2 index equals
	 * the datas index plus one.
	 */
	private List<JobState> datas, data2 = new ArrayList<JobState>();
	static ListView listview;
	private RelativeLayout trade_unfold;
	private LinearLayout selected_trade_pick_up;
	private LinearLayout nolin, titlebar;
	/**
	 * flag records whether the chip panel is expanded; flags, once set at three picks, makes item
	 * clicks do nothing until a chip removal clears it.
	 */
	private boolean flag = false, flags = false;
	private View view;
	private String currentSelected, child_id, group_id, ids, errormsg,
			message, listsize;
	/**
	 * list holds the chosen names shown as chips; list2 is only used when the parent category
	 * itself is returned.
	 */
	private ArrayList<String> list = new ArrayList<String>(),
			list2 = new ArrayList<String>();
	/**
	 * id_lists runs parallel to list with ids of the form group.child.item; id_list2s holds
	 * group.child for the parent-only result.
	 */
	private ArrayList<String> id_lists = new ArrayList<String>(),
			id_list2s = new ArrayList<String>();
	private MyLoadingDialog pd;
	/**
	 * Remaining slots, 3 minus listsize; it stays 0 when no usable listsize was passed.
	 */
	private int nums;
	private ImageView img;
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_class_fication);
		// checkedIndex is static, so without this reset a row checked in an earlier instance would
		// appear checked again.
		checkedIndex = -1;// 每次打开都从没有选中开始
		initView();
		getResult();
        /*****程序退出时可以用到****/
        SysApplication.getInstance().addActivity(this);
	}

	public void initView() {
		// getExtras must not be null here; all four extras are read as strings.
		child_id = getIntent().getExtras().getString("childid");
		group_id = getIntent().getExtras().getString("groupid");
		message = getIntent().getExtras().getString("message");
		listsize = getIntent().getExtras().getString("listsize");
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		txt_job = (TextView) findViewById(R.id.txt_job);
		listview = (ListView) findViewById(R.id.listview);
		title_img = (ImageView) findViewById(R.id.back);
		titlebar_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		titlebar_txt.setText(message);
		titlebar_save.setText("确定");
		trade_unfold = (RelativeLayout) findViewById(R.id.trade_unfold);
		selected_trade_pick_up = (LinearLayout) findViewById(R.id.selected_trade_pick_up);
		text = (TextView) findViewById(R.id.text);
		txt = (TextView) findViewById(R.id.txt);
		txt2 = (TextView) findViewById(R.id.txt2);
		img = (ImageView) findViewById(R.id.img);
		nolin = (LinearLayout) findViewById(R.id.nolin);
		nolin.setOnClickListener(this);
		trade_unfold.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		// Example: listsize "1" gives nums 2, a toast of 2 remaining and txt2 showing "/2"; a
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		if(listsize!=null&&!listsize.equals("")&&!listsize.equals("0")){
			nums = 3 - Integer.valueOf(listsize);
			Toast.makeText(FunctionLevelActivity.this, "您还有"+nums+"项可以选择", Toast.LENGTH_SHORT)
			.show();
			txt2.setText("/" + String.valueOf(nums));
		}else{
			Toast.makeText(FunctionLevelActivity.this, "您还有3项可以选择", Toast.LENGTH_SHORT)
			.show();
		}
		

	}

	public void getResult() {
		// The dialog is kept on SysApplication so the request callback can dismiss it.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify_jobs"));
		params.add(new BasicNameValuePair("category", child_id));

		HttpUtil.doPostAsyn2(FunctionLevelActivity.this,
				"https://www.recruit-app.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							if (str.equals("1")) { // 1:获取成功 0：获取失败
								String data = jsonObject.getString("data");
								// A literal "null" string means the category has no
								// sub-categories, so message 3 shows the nolin panel instead of a
								// list.
								if(data!=null&&!data.equals("null")){
									// Synthetic "不限" row with id 0 is put first, which shifts
									// every server row down by one position.
									JobState js = new JobState();
									js.setCategoryname("不限");
									js.setId("0");
									js.setParentid("0");
									data2.add(js);
									datas = JSON.parseArray(data, JobState.class);
									for (int i = 0; i < datas.size(); i++) {
										data2.add(datas.get(i));
									}
									Log.d("test", data2.size() + "------------");
									// Views are touched only in myHandler, which was created with
									// the activity on the main thread's looper.
									Message msg = new Message();
									msg.what = 1;
									myHandler.sendMessage(msg);									
								}else{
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
							System.out.println("-----" + e.toString());
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		// Toggles the chip panel and keeps text, arrow icon and flag in step.
		case R.id.trade_unfold:   ////显示已经添加的数据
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
		case R.id.back:  ////返回按钮
			// Unlike save, the back button returns empty strings rather than string lists under
			// the same keys.
			i.putExtra("string_va", "");
			i.putExtra("string_ids", "");
			setResult(20, i);
			finish();
			break;
		case R.id.nolin:
			// Returns the parent category itself: message as the name and group.child as the id,
			// e.g. group "2", child "15" gives "2.15".
			list2.add(message);
			id_list2s.add(group_id+"."+child_id);
			Intent i1 = new Intent();			
			i1.putStringArrayListExtra("string_ids", new ArrayList<String>(
					id_list2s));
			i1.putStringArrayListExtra("string_va", new ArrayList<String>(
					list2));
			setResult(20, i1);
			finish();
			break;
		case R.id.titlebar_save: //////存数据
			// Saving is refused while nothing has been picked.
			if (list.size() == 0) {
				Toast.makeText(FunctionLevelActivity.this, "在选择些数据在保存吧。。。",
						Toast.LENGTH_SHORT).show();
			} else {				
				i.putStringArrayListExtra("string_va", new ArrayList<String>(
						list));
				i.putStringArrayListExtra("string_ids", new ArrayList<String>(
						id_lists));
				setResult(20, i);
				finish();
			}
			break;
		}
	}

	/**
	 * 描述：返回键返回空结果并关闭页面<br>
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key returns the same empty result as the back button, and the event is still
		// passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("string_va", "");
			i.putExtra("string_ids", "");
			setResult(20, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 描述：极光推送<br>
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title colour is reapplied on every resume so a changed theme setting shows.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	/**
	 * 描述：极光推送<br>
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	/**
	 * Adapter position of the checked radio button, or -1 for none.
	 */
	static int checkedIndex = -1;
	/**
	 * Renders each category name with a radio button whose view id is set to its position, so the
	 * listener and the click handler can find it with findViewById(position).
	 */
	public static class JobStateAdapter extends BaseAdapter {
		public Context context;
		public List<JobState> datas;
		public static HashMap<Integer, Boolean> isSelected;
		public static class ViewHolder {
			public RadioButton rb_state;
			TextView text;
			public RadioButton radiobutton2;
		}

		public JobStateAdapter(Context context, List<JobState> datas) {
			this.context = context;
			this.datas = datas;			
		}

		private void initDate() {
			for (int i = 0; i < datas.size(); i++) {
				getIsSelected().put(i, false);
			}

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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.main_checkbox_item, null);
				holder.rb_state = (RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				holder.text.setText(datas.get(position).getCategoryname()
						.toString());
				holder.rb_state.setFocusable(false);
				// Recycled rows get the new position as id on every bind, keeping
				// findViewById(checkedIndex) pointed at the right row.
				holder.rb_state.setId(position);
				// Deriving the checked state from checkedIndex keeps only one row checked when
				// rows are recycled.
				holder.rb_state.setChecked(position == checkedIndex);
				holder.rb_state.setOnCheckedChangeListener(new CheckedChangeListener());  // 选中状态改变监听器
				return convertView;

		}
		class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					if(checkedIndex !=-1)
					{
						// Converts the adapter position to a child index, e.g. checkedIndex 12
						// with first visible 10 gives child 2; a negative value means the row is
						// scrolled above, and a row below the visible area yields a null child.
						int i = checkedIndex-listview.getFirstVisiblePosition();
						if(i >= 0)
						{
							View  v = listview.getChildAt(i);
							if(v != null) {
								RadioButton rb= (RadioButton )v.findViewById(checkedIndex);
								if(rb!=null)
									rb.setChecked(false);  
								}
						}
					}
					// The button's id is its position, so this records the newly checked row.
					checkedIndex = buttonView.getId();
				}
			}
		}

		public static HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public static void setIsSelected(
				HashMap<Integer, Boolean> isSelected) {
			JobStateAdapter.isSelected = isSelected;
		}

	}
	/**
	 * Installed once, from message 1, after the adapter is set.
	 */
	private void listviewonclick()
	{
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!flags) {
					// The "不限" row returns the parent category, the same result as tapping nolin.
					if (data2.get(position).getCategoryname().equals("不限")) {
						list2.add(message);
						id_list2s.add(group_id+"."+child_id);
						Intent i = new Intent();
						i.putStringArrayListExtra("string_ids",
								new ArrayList<String>(id_list2s));
						i.putStringArrayListExtra("string_va",
								new ArrayList<String>(list2));
						setResult(20, i);
						finish();
					} else {
						ListView lv = (ListView)parent;
						{
							if(checkedIndex != position)
								System.out.println("checkedIndex != arg2");
							int i = checkedIndex-lv.getFirstVisiblePosition();
							if(checkedIndex != position && i >= 0)
							{
								View  v = lv.getChildAt(i);
								if(v != null) {
									RadioButton rb= (RadioButton )v.findViewById(checkedIndex);
									if(rb!=null)
										rb.setChecked(false);  
								}
							}
							RadioButton rb2 = (RadioButton )view.findViewById(position);
							if(rb2!=null)
								rb2.setChecked(true);
							
							// Subtract one because data2 has "不限" at index 0; e.g. position 3
							// reads datas index 2.
							currentSelected = datas.get(position - 1)
									.getCategoryname();
							ids = datas.get(position - 1).getId();
						
						checkedIndex = position;
						currentSelected = datas.get(position - 1).getCategoryname();
							// The returned id is group.child.item, e.g. "2.15.40".
							ids = group_id+"."+child_id+"."+datas.get(position - 1).getId();
							// Picks are compared by name, so a repeated name only shows a toast.
							boolean bool = list.contains(currentSelected);
							if (!bool) {								
								// The hard cap is three; the second branch caps at nums, e.g. nums
								// 2 blocks a third pick, while nums 0 never matches a non-empty
								// list.
								if (list.size() == 3){
									flags = true;
									Toast.makeText(
											FunctionLevelActivity.this,
											"最多只能选3项。",
											Toast.LENGTH_SHORT).show();
								}else if (list.size() > 0&&list.size() ==Integer.valueOf(nums)){
									Toast.makeText(
											FunctionLevelActivity.this,
											"您已经达到选项了哦。。",
											Toast.LENGTH_SHORT).show();
								}else {
									addViews();
								}
							}else {
								Toast.makeText(FunctionLevelActivity.this,
										"已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT)
										.show();
							}
						}											
					}
				} else {
					Log.d("test", "===============================");
				}
			}
		});
	}
	/**
	 * Inflates a chip for currentSelected, appends the name and ids to the parallel lists, expands
	 * the panel and updates the count.
	 */
	private void addViews() {		
		view = LayoutInflater.from(FunctionLevelActivity.this).inflate(
				R.layout.region_view_item, null);
		final LinearLayout lin_region = (LinearLayout) view
				.findViewById(R.id.lin_region);
		final TextView txt_region_name = (TextView) view
				.findViewById(R.id.txt_region_name);
		txt_region_name.setText(currentSelected);
		selected_trade_pick_up.addView(view);
		selected_trade_pick_up.setVisibility(View.VISIBLE);
		list.add(txt_region_name.getText().toString()); 
		id_lists.add(ids);
		text.setText("收起");
		selected_trade_pick_up.setVisibility(View.VISIBLE);
		img.setImageResource(R.drawable.pack_up);
		flag = true;
		txt.setText(list.size()+"");
		lin_region.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each name match in datas hides this chip and removes the name and the rebuilt
				// group.child.item id; removing an absent element changes nothing, so repeated
				// matches are harmless.
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < datas.size(); j++) {
						if (txt_region_name.getText().toString().equals(datas.get(j).getCategoryname())) {
							lin_region.setVisibility(View.GONE);
							list.remove(txt_region_name.getText().toString()); 
							String idt = group_id+"."+child_id+"."+datas.get(j).getId();
							id_lists.remove(idt);
							Log.d("test","ids====="+txt_region_name.getText().toString()+"========+list==="+idt);
						}
						txt.setText(list.size() + "");
						// Dropping below three clears flags so row clicks work again.
						if (list.size() != 3 && list.size() > 0) {
							flags = false;
						}else if (list.size() == 0) {
							txt.setText("0");
							flags = false;
						}
					}
				}
			}

		});
	}
	/**
	 * Runs on the main thread: 1 shows the list, 2 shows the server error text, 3 shows the
	 * no-data panel.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				nolin.setVisibility(View.GONE);
				// The adapter gets data2, including the leading "不限" row.
				adapter = new JobStateAdapter(FunctionLevelActivity.this, data2);
				listview.setAdapter(adapter);
				listviewonclick();
				break;
			case 2:
				Toast.makeText(FunctionLevelActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				nolin.setVisibility(View.VISIBLE);
				break;
			}

		}
	}

}
