/*
 * Shows the list of validity periods fetched from the server and returns the chosen one to the
 * caller with result code 30. getdata posts the request on create; the callback parses the data
 * array into Simple beans and signals myHandler. The handler installs the adapter and only then
 * the item click listener, so a click always finds datas loaded. Picking a row marks its radio
 * button, returns the validity text and id, and finishes, while leaving by back returns empty
 * strings under the same code. checkedIndex is shared by the click listener and the adapter, and
 * radio buttons use their list position as view id so they can be found again.
 */
package com.solrelio.www.business_circle.activity;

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
import com.solrelio.www.business_circle.bean.Simple;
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

/************************************************************
 * 类名：SimpleActivity.java
 *
 * 类的描述：发布微简历--有效期
 ************************************************************/
public class SimpleActivity extends Activity implements View.OnClickListener {
	private String currentSelected,ids;
	/**
	 * Position of the checked row, or -1 while none is chosen. It is compared with the clicked
	 * position and used to check rows as they are bound.
	 */
	private int checkedIndex = -1;
	private ListView listview;
	private ImageView title_img;//返回
	private TextView titlebar_txt;//title
	private Handler myHandler = new myHandler();
	private MyLoadingDialog pd;
	private JSONObject jsonObject;// Json对象
	private String errormsg;// Json对象中的错误信息
	/**
	 * Filled by the network callback before what 1 is sent; the adapter is given this same list.
	 */
	private List<Simple> datas;
	private LinearLayout titlebar;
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
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(SimpleActivity.this)));
		// 设置可见性
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_txt.setText("有效期");
	}
	public void getdata(){
		// Kept in a static field on SysApplication so that myHandler can dismiss it.
		SysApplication.pd = new MyLoadingDialog(this);// 实例化自定义加载对话框
		// 把数据传到服务器
		final List<NameValuePair> params = new ArrayList<NameValuePair>();	
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "classify"));	
		params.add(new BasicNameValuePair("categorytype", "simple"));	
		HttpUtil.doPostAsyn2(SimpleActivity.this, "https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							Message msg;
							// Status "1" parses the data array with fastjson into Simple beans and
							// sends what 1; "0" stores errormsg and sends what 2. Any other
							// status, or a JSON error, sends no message.
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data,
										Simple.class);
								msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else if (status.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								msg = new Message();
								msg.what = 2;
								myHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上一页
		case R.id.back:
			// Back returns empty strings under code 30, so the caller blanks its validity field
			// instead of keeping an older choice.
			Intent i = new Intent();
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(30, i);
			this.finish();
			break;
		}
	}

	/** 监听后退键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Same empty result as the title bar back button.
		case KeyEvent.KEYCODE_BACK:
			// 返回上一页
			Intent i = new Intent();
			i.putExtra("string_vaule", "");
			i.putExtra("string_id", "");
			setResult(30, i);
			this.finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		 super.onResume();
		 JPushInterface.onResume(this);
		 titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(SimpleActivity.this)));
	}
	@Override
	protected void onPause() {
		 super.onPause();
		 JPushInterface.onPause(this);
	}

	private void listviewonclick() {
		// 点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("取position和id的值:" + position + "--" + id);
				ListView listview = (ListView) parent;
				// 判断checkedIndex是否等于position
				if (checkedIndex != position) {
					System.out.println("checkedIndex != arg2");
					// 获得当前checked的checkbox
					int childId = checkedIndex - listview.getFirstVisiblePosition();
					if (childId >= 0) {
						// 获得checked的父亲，也就是Item
						View item = listview.getChildAt(childId);
						if (item != null) {
							// 获得指定id的单选按钮
							RadioButton rb = (RadioButton) item
									.findViewById(checkedIndex);
							if (rb != null) {
								rb.setChecked(false);
							}
						}
					}
					// 选择当前单选
					RadioButton rb = (RadioButton) view.findViewById(position);
					if (rb != null) {
						rb.setChecked(true);
					}
					// datas is indexed by the same position the adapter uses, since getView reads
					// datas.get(position).
					currentSelected = datas.get(position).getValidity();
					ids = datas.get(position).getId();
					// 设置当前checked
					checkedIndex = position;
					Intent i = new Intent();
					i.putExtra("string_vaule", currentSelected);
					i.putExtra("string_id", ids);
					// The caller maps result code 30 to its validity field; only string_vaule and
					// string_id are sent.
					setResult(30, i);
					Log.d("test", currentSelected + "...." + ids);
					finish();
				}
			}
		});
	}

	/**
	 * Binds each Simple to a row showing a radio button and the validity text.
	 */
	public class JobStateAdapter extends BaseAdapter {
		private Context context;
		private List<Simple> datas;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();

		public JobStateAdapter(Context context, List<Simple> datas) {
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
			// Uses the position as the id, so the id logged in the click handler equals the
			// position.
			return position;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Simple bean = datas.get(position);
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

			holder.text.setText(bean.getValidity());
			// The radio button neither takes focus nor clicks, so taps reach the ListView's item
			// listener.
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			// 以位置作为单选按钮的id，便于之后按位置查找
			holder.rb_state.setId(position);
			holder.rb_state.setChecked((position == checkedIndex ? true : false));
			holder.rb_state
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// When a button becomes checked, the previously checked visible button
							// is unchecked and checkedIndex takes this button's id, which is its
							// position.
							if (isChecked) {
								if (checkedIndex != -1) {
									// 获得当前checked的checkbox
									int childId = checkedIndex
											- listview.getFirstVisiblePosition();
									if (childId >= 0) {
										// 获得checked的父亲，也就是Item
										View item = listview.getChildAt(childId);
										if (item != null) {
											// 获得指定id的单选按钮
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

	/**
	 * Runs on the UI thread: what 1 installs the adapter and then the click listener; what 2 shows
	 * errormsg and leaves the list empty.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				JobStateAdapter adapter = new JobStateAdapter(SimpleActivity.this, datas);
				listview.setAdapter(adapter);
				listviewonclick();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(SimpleActivity.this,
						errormsg, Toast.LENGTH_SHORT).show();

				break;
			}
		}
	}
}
