/*
 * Shows a two-level list of job function categories fetched from the server, lets the user pick a
 * subcategory, and passes the next screen's choice back to its own caller. onCreate finds the
 * views and starts an asynchronous POST. The callback parses the JSON into the shared group and
 * child lists and sends a message to myHandler, which builds TradeAdapter and expands every group.
 * Tapping a child opens FunctionLevelActivity_one with request code 1. When that screen answers
 * with result code 10, the selection extras are copied into a result with code 40 and this screen
 * finishes.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionActivity_one extends Activity implements View.OnClickListener{

	private TextView titlebar_txt;
	private TextView text;
	private TextView txt;
	private ImageView title_img;
	private RelativeLayout trade_unfold;
	private LinearLayout selected_trade_pick_up;
	private MyLoadingDialog pd;
	private ImageView img;
	/**
	 * Whether the pick-up panel is shown. It starts false and each trade_unfold click flips it.
	 */
	private boolean flag;

	private List<String> list = new ArrayList<String>();
	private List<String> id_lists = new ArrayList<String>();

	private ExpandableListView classification_lv;
	private JSONObject jsonObject;
	private SharedPreferences userInfo;
	private String currentSelected;

	private TextView txt2;

	private String errormsg;

	private LinearLayout titlebar;

	View view;
	// 一级父集合(大分类)
	List<String> group;
	// 一级子集合(大分类中的小分类)
	List<ArrayList<JobState>> child;
   
	String position;

	TradeAdapter adapter;



	/**
	 * The handler is created with the activity on the main thread, so its messages are handled
	 * there and may touch views.
	 */
	private Handler myHandler = new myHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_resume_function);
		//设置标题栏颜色
		initview();
		getdata();
		// Child rows exist only after case 1 has set the adapter, so child is filled by the time a
		// click arrives.
		classification_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(FunctionActivity_one.this,FunctionLevelActivity_one.class);
				Bundle bundle = new Bundle();
				// The three extras come from the tapped JobState: its own id, its parent's id and
				// its display name.
				bundle.putString("childid",child.get(groupPosition).get(childPosition).getId());
				bundle.putString("groupid",child.get(groupPosition).get(childPosition).getParentid());
				bundle.putString("message",child.get(groupPosition).get(childPosition).getCategoryname());
				intent.putExtras(bundle);
				startActivityForResult(intent,1);
				return false;
			}
		});
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
	    userInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		trade_unfold = (RelativeLayout) findViewById(R.id.trade_unfold);
		selected_trade_pick_up = (LinearLayout) findViewById(R.id.selected_trade_pick_up);
		titlebar_txt = (TextView)findViewById(R.id.titlebar_txt);
		text = (TextView)findViewById(R.id.text);
		txt = (TextView)findViewById(R.id.txt);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt2.setText("/1");
		title_img = (ImageView)findViewById(R.id.back);
		img = (ImageView)findViewById(R.id.img);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		trade_unfold.setOnClickListener(this);
		titlebar_txt.setText("选择职能");
		classification_lv = (ExpandableListView) findViewById(R.id.classification_lv);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// The colour resource id comes from SetTitleBackground. onResume repeats this, so the
		// colour is read again each time the screen returns to the foreground.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	// 获取数据
	public void getdata() {
		// The dialog is kept in the static SysApplication.pd so the callback can reach it.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The request asks for action classify_jobs with an empty category.
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "classify_jobs"));
		params.add(new BasicNameValuePair("category", ""));

		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
									// The dialog closes once status is read, before branching, so
									// both status 1 and status 0 close it.
									SysApplication.pd.dismiss();
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								// Fresh lists are built on each successful response, replacing any
								// earlier ones.
								group = new ArrayList<String>();
								child = new ArrayList<ArrayList<JobState>>();
								JSONObject json = new JSONObject(data);
								// Example: data {"5":{"topclass":"IT","12":{...},"13":{...}}}
								// gives group ["IT"] and child [[JobState 12, JobState 13]]. Each
								// outer key adds exactly one entry to both lists, so group i
								// always pairs with child i.
								Iterator<String> iterator = json.keys();
								while (iterator.hasNext()) {
									String strNextGroup = iterator.next();
									group.add(json.getJSONObject(strNextGroup).getString("topclass"));
									JSONObject jsonChild = new JSONObject(json.getString(strNextGroup));
									Iterator<String> iteratorChild = jsonChild.keys();
									ArrayList<JobState> jsArr = new ArrayList<JobState>();
									while (iteratorChild.hasNext()) {
										String strNextChild = iteratorChild.next();
										// The topclass key holds the group label; every other key
										// in the group is parsed as one JobState child.
										if(!"topclass".equals(strNextChild)){
											JobState js=JSON.parseObject(jsonChild.getString(strNextChild), JobState.class);
											jsArr.add(js);
										}
									}
									child.add(jsArr);
								}
								// View work is left to myHandler; the callback only stores data
								// and signals what 1.
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);

							} else if (str.equals("0")) {
								// errormsg is stored in a field for case 2 to show. A status other
								// than 1 or 0 only closes the dialog.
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
		


	class myHandler extends Handler {
		public void handleMessage(final Message msg) {
			
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				//加载适配器
				adapter = new TradeAdapter(FunctionActivity_one.this,group,child);
				classification_lv.setAdapter(adapter);
				// No group has been expanded yet, so the flat row count equals the number of
				// groups here.
				int groupCount = classification_lv.getCount();
				for (int i=0; i<groupCount; i++) {
					classification_lv.expandGroup(i);
				}
				// 去除伸缩箭头
				classification_lv.setGroupIndicator(null);
				// 拦截分组点击，使分组保持展开
				classification_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent, View v,
							int groupPosition, long id) {
						// Returning true consumes the group click, so the groups expanded above
						// can never be collapsed.
						return true;
					}
				});
				break;
			case 2:
				Toast.makeText(FunctionActivity_one.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent();
		switch (arg0.getId()) {
		case R.id.trade_unfold:
			// The first click shows the panel with the pick-up icon and label; the next click
			// hides it again.
			if (!flag){
				text.setText("收起");
				selected_trade_pick_up.setVisibility(View.VISIBLE);
				img.setImageResource(R.drawable.pack_up);
				flag = true;
				Log.d("test", "展开啦啦啦啦啦啦");
			} else{
				text.setText("展开");
				selected_trade_pick_up.setVisibility(View.GONE);
				img.setImageResource(R.drawable.unfold);
				flag = false;
				Log.d("test", "shouqishouqiiiiiiii");
			}
			break;
		case R.id.back:
			//不返回任何数据
			i.putExtra("string_vaule", "");
			// Result code 40 with an empty string_vaule tells the caller nothing was chosen.
			setResult(40, i);
			finish();
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same empty result as the back button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent i = new Intent();
			//不返回任何数据
			i.putExtra("string_vaule", "");
			setResult(40, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause, so the push SDK sees each resume and
		// pause.
		JPushInterface.onResume(this);
		// 设置标题栏的背景色
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}


	// activity间传参
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The extras are read before the codes are checked, so every result arriving here must
		// carry an Intent with extras.
		String vaule = data.getExtras().getString("string_vaule");
		String string_id = data.getExtras().getString("string_id");
		String string_ids = data.getExtras().getString("string_ids");
		String string_idt = data.getExtras().getString("string_idt");
		Intent i = null;
		switch (resultCode) {
		case 10:
			// Only a code 10 answer to request 1 is forwarded. An empty string_vaule is passed on
			// alone; otherwise the value and all three ids are copied. Either way the caller gets
			// code 40.
			if (requestCode == 1 && resultCode == 10) {
				i = new Intent();
				if(vaule.equals("")){
					i.putExtra("string_vaule", "");
				}else{
					i.putExtra("string_vaule", vaule);
					i.putExtra("string_id", string_id);
					i.putExtra("string_ids", string_ids);
					i.putExtra("string_idt", string_idt);
				}
				setResult(40, i);
				finish();
				Log.d("test", "职能一级的数据啊  ======="+vaule+"========"+string_id);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the same group and child lists that the handler passed in, indexing both by
	 * groupPosition.
	 */
	public class TradeAdapter extends BaseExpandableListAdapter {
		    private Context context;
		    // 一级列表
			List<String> group;
		 	// 二级列表
			List<ArrayList<JobState>> child;

			public TradeAdapter(Context context, List<String> group,
					List<ArrayList<JobState>> child) {
				this.context = context;
				this.group = group;
				this.child = child;
			}

			// 拿到子元素（二级）
			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return null;
			}

			// 子项的id
			@Override
			public long getChildId(int groupPosition, int childPosition) {
				// Ids are plain positions, which fits hasStableIds returning false.
				return childPosition;
			}

			
			@Override
			public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A recycled row already holds its ViewHolder in its tag, so the view lookups run
				// only for newly inflated rows.
				if (convertView == null) {
					//复用代码
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.reside_item, null);
					holder.txt_province = (TextView) convertView.findViewById(R.id.txt_province);
					holder.img_go = (ImageView) convertView.findViewById(R.id.img_go);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Only the category name is bound; img_go keeps whatever the layout defines.
				holder.txt_province.setText(child.get(groupPosition).get(childPosition).getCategoryname());
				return convertView;
			}

			//得到每个一级列表下的二级列表的个数
			@Override
			public int getChildrenCount(int groupPosition) {
			     // The child count for a group is the size of the JobState list parsed for that
			     // group.
			     return child.get(groupPosition).size();  
			}

			@Override
			public Object getGroup(int groupPosition) {
				return null;
			}

			@Override
			public int getGroupCount() {
				// The group count is the number of topclass labels, one per outer JSON key.
				return group.size();
			}

			@Override
			public long getGroupId(int groupPosition) {
				return 0;
			}

			@Override
			public View getGroupView(int groupPosition, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
			    ViewHolder holder = null;
				if (paramView == null) {
					//复用代码
					holder = new ViewHolder();
					paramView = LayoutInflater.from(context).inflate(R.layout.member_resume_trade_item, null);
					holder.txt_name = (TextView) paramView.findViewById(R.id.txt_name);
					paramView.setTag(holder);
				} else {
					holder = (ViewHolder) paramView.getTag();
				}
				// Group rows show the topclass label at the same index as their child list.
				holder.txt_name.setText(group.get(groupPosition));
				return paramView;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public boolean isChildSelectable(int arg0, int arg1) {
				return true;
			}


			//viewHolder减少findViewId的使用
			public class ViewHolder {
				/**
				 * One holder class serves both row types. Group rows fill only txt_name; child
				 * rows fill txt_province and img_go. check is never assigned here.
				 */
				public ImageView check;
				public TextView txt_name;
				public ImageView img_go;
				public TextView txt_province;
				
			}
	}
	

}
