/*
 * Lets the user pick up to three job functions from a two-level category list and returns the
 * chosen names and ids to the screen that opened it. getdata posts a request and parses the reply
 * into parallel lists of group titles and child categories. Work that touches the views is handed
 * to myHandler, which builds TradeAdapter and expands every group. Tapping a child opens
 * FunctionLevelActivity. Its result adds removable chips through getlinear, which keeps list,
 * id_lists, map_s and map in step. The back button, the back key and the save button each finish
 * with result code 50 and the two string lists.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Shows the categories fetched by getdata; stays empty until myHandler gets message 1.
	 */
	private ExpandableListView classification_lv;
	private View view;
	private List<String> group; 
	/**
	 * child.get(i) holds the JobState entries of the group titled group.get(i), so both lists must
	 * keep the same length and order.
	 */
	private List<ArrayList<JobState>> child;
	private LinearLayout titlebar,selected_trade_pick_up;
	private TradeAdapter adapter;
	private RelativeLayout trade_unfold;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	private String errormsg;
	private TextView text,txt,titlebar_save,titlebar_txt;
	private ImageView title_img,img;
	/**
	 * flag tracks whether the chip panel is expanded; flags must be false for onActivityResult to
	 * add chips.
	 */
	private boolean flag=false,flags=false;
	private List<String> list=new ArrayList<String>();
	private List<String> id_lists=new ArrayList<String>();
	/**
	 * Maps each chosen name to its id; a repeated name would overwrite the earlier id, so callers
	 * check list.contains first.
	 */
	private HashMap<String, String> map_s=new HashMap<String, String>();
	/**
	 * Holds one reference to map_s per chip currently added, so map.size() is the number of chosen
	 * items and drives the limit of three.
	 */
	private List<Map<String, String>> map=new ArrayList<Map<String,String>>();
	private Handler myHandler=new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_resume_function);
		initview();
		getdata();
		classification_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, int arg3,
					long arg4) {
				// With three chips already chosen, a toast is shown and no further screen opens.
				if (map.size()==3) {
					Toast.makeText(FunctionActivity.this, "最多只能选3项", Toast.LENGTH_SHORT).show();
				}else {
					
				Intent intent=new Intent(FunctionActivity.this,FunctionLevelActivity.class);
				Bundle bundle=new Bundle();
				// The child is looked up by group and child position in the same nested list the
				// adapter draws from.
				bundle.putString("childid", child.get(arg2).get(arg3).getId());
				bundle.putString("groupid", child.get(arg2).get(arg3).getParentid());
				bundle.putString("message", child.get(arg2).get(arg3).getCategoryname());
				// The current count is passed on as text so the next screen knows how many picks
				// remain.
				bundle.putString("listsize", String.valueOf(map.size()));
				intent.putExtras(bundle);
				// Request code 10; the reply arrives in onActivityResult and only result code 20
				// adds chips.
				startActivityForResult(intent, 10);
				}
				return false;
			}
		});
		// Registers this screen with the app-wide SysApplication instance.
		SysApplication.getInstance().addActivity(this);
	}
	
	private void initview(){
		trade_unfold=(RelativeLayout)findViewById(R.id.trade_unfold);
		selected_trade_pick_up=(LinearLayout)findViewById(R.id.selected_trade_pick_up);
		titlebar_save=(TextView)findViewById(R.id.titlebar_save);
		titlebar_txt=(TextView)findViewById(R.id.titlebar_txt);
		text=(TextView)findViewById(R.id.text);
		txt=(TextView)findViewById(R.id.txt);
		title_img=(ImageView)findViewById(R.id.back);
		img=(ImageView)findViewById(R.id.img);
		title_img.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		trade_unfold.setOnClickListener(this);
		titlebar_txt.setText("选择职能");
		titlebar_save.setText("确定");
		classification_lv=(ExpandableListView)findViewById(R.id.classification_lv);
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
		// The title colour comes from SetTitleBackground and is applied again in onResume.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}
	/**
	 * Adds one chosen item as a chip and records it in all four collections. Example: adding
	 * ("A","1") then ("B","2") leaves list [A,B], id_lists [1,2], map_s {A=1,B=2}, two references
	 * in map, and txt showing "2".
	 */
	private void getlinear(String name,String id){
		view=LinearLayout.inflate(FunctionActivity.this, R.layout.trad_listitem_message, null);
		final LinearLayout linear=(LinearLayout)view.findViewById(R.id.liear);
		final TextView text_message=(TextView)view.findViewById(R.id.text_message);
		text_message.setText(name);
		// Adding a chip also shows the panel, even if it was collapsed.
		selected_trade_pick_up.addView(view);
		selected_trade_pick_up.setVisibility(View.VISIBLE);
		list.add(text_message.getText().toString());
		id_lists.add(id);
		map_s.put(name, id);
		map.add(map_s);
		txt.setText(new StringBuilder(String.valueOf(map.size())).toString());
		linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The iterator's own remove is used so that the entry can be dropped while map_s
				// is being traversed.
				Iterator<Map.Entry<String, String>> it=map_s.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry=it.next();
					if (text_message.getText().toString().equals(entry.getKey().toString())) {
						// The chip is hidden rather than removed from its parent, so the view
						// stays in the container.
						linear.setVisibility(View.GONE);
						id_lists.remove(entry.getValue());
						it.remove();
						list.remove(text_message.getText().toString());
						// Removes one of the shared references, lowering the count by one.
						// Example: removing A from {A,B} leaves a count of 1.
						map.remove(map_s);
						txt.setText(new StringBuilder(String.valueOf(map.size())).toString());
						if (map.size()!=3&&map.size()>0) {
							flags=false;
						}else if(map.size()==0){
							txt.setText("0");
							flags=false;
						}
					}
				}
			}
		});
	}
	
		 
	public void getdata() {
		// The loading dialog is kept in a static SysApplication field and dismissed in the
		// callback once a status has been read.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact","classify_jobs"));														
		params.add(new BasicNameValuePair("category",""));
		// The reply comes back through the callback. The UI is not touched there; results are
		// posted to myHandler.
		HttpUtil.doPostAsyn2(FunctionActivity.this,"https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
				@Override
			public void onRequestComplete(String result) {
					try {
						jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						SysApplication.pd.dismiss();
						if (status.equals("1")) 
						{
							String data=jsonObject.getString("data");
							group=new ArrayList<String>();
							child=new ArrayList<ArrayList<JobState>>();
							// data is an object whose values are group objects. Each group has a
							// "topclass" title, and every other key holds one child category.
							// Example: {"g":{"topclass":"T","c1":{...},"c2":{...}}} yields group
							// [T] and child [[c1,c2]].
							JSONObject json = new JSONObject(data);
							Iterator<String> iterator = json.keys();
							while (iterator.hasNext()) {
								String strNextGroup = iterator.next();
								group.add(json.getJSONObject(strNextGroup).getString("topclass"));
								JSONObject jsonChild = new JSONObject(json.getString(strNextGroup));
								Iterator<String> iteratorChild = jsonChild.keys();
								ArrayList<JobState> jsArr=new ArrayList<JobState>();
								while (iteratorChild.hasNext()) {
									String strNextChild = iteratorChild.next();
									if(!"topclass".equals(strNextChild)){
										// fastjson maps each child object onto JobState; only id,
										// parentid and categoryname are read here.
										JobState js=JSON.parseObject(jsonChild.getString(strNextChild), JobState.class);
										jsArr.add(js);
									}
								}
								child.add(jsArr);
							}
							Message msg=new Message();
							msg.what=1;
							// The message goes to myHandler, whose looper is the one current when
							// the activity was built, so the adapter is set on that thread.
							myHandler.sendMessage(msg);
						}else if(status.equals("0")){
					        errormsg=jsonObject.getString("errormsg");
					        Message msg=new Message();
					        msg.what=2;
					        myHandler.sendMessage(msg);
						}	
					}catch(JSONException e){
						e.printStackTrace();
						System.out.println("-----" +e.toString());
					}
				}
			}
			
		);
	
	}
	/**
	 * Message 1 installs the parsed categories; message 2 shows the server's errormsg.
	 */
	class myHandler extends Handler{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				adapter = new TradeAdapter(FunctionActivity.this, group, child);
				 classification_lv.setAdapter(adapter);
				 // 以下用来展开
				 int groupCount = classification_lv.getCount();
			        for (int i = 0; i <groupCount; i++) {
			        	classification_lv.expandGroup(i);
			        }
				 classification_lv.setGroupIndicator(null);
				 // 设置成不可点击
					classification_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
							// Returning true consumes group clicks, so the expanded groups cannot
							// be collapsed.
							return true;
						}
					});
				break;
			case 2:
				Toast.makeText(FunctionActivity.this,errormsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	
	/**
	 * Draws group titles and child category names from the lists it is given; it keeps references
	 * to them rather than copies.
	 */
	public class TradeAdapter extends BaseExpandableListAdapter{
		List<String> group; 
		List<ArrayList<JobState>> child;
		private Context context;
		public TradeAdapter(Context contexts,
				List<String> group,
				List<ArrayList<JobState>> child
				){
			this.context=contexts;
			this.group=group;
			this.child=child;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.reside_item, null);
				holder.txt_province=(TextView)convertView.findViewById(R.id.txt_province);
				holder.img_go=(ImageView)convertView.findViewById(R.id.img_go);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Child rows show only the category name; img_go is looked up but not set.
			holder.txt_province.setText(child.get(groupPosition).get(childPosition).getCategoryname());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Both counts read the shared lists directly, so a group with an empty child list
			// shows only its title.
			return child.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.member_resume_trade_item, null);
				holder.txt_name=(TextView)convertView.findViewById(R.id.txt_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.txt_name.setText(group.get(groupPosition));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
		public class ViewHolder{
			public TextView txt_name,txt_province;
			public ImageView check,img_go;
		}
	}
	@Override
	public void onClick(View v) {
		Intent i=new Intent();
		switch (v.getId()) {
		// Toggles the chip panel and swaps its label and arrow icon; flag records the state.
		case R.id.trade_unfold:
			
			if (!flag) {
				text.setText("收起");
				selected_trade_pick_up.setVisibility(View.VISIBLE);
				img.setImageResource(R.drawable.pack_up);
				flag=true;
				Log.d("test", "展开啦啦啦啦啦啦");
			}else {
				text.setText("展开");
				selected_trade_pick_up.setVisibility(View.GONE);
				img.setImageResource(R.drawable.unfold);
				flag=false;
				Log.d("test", "shouqishouqiiiiiiii");
			}
			break;
		case R.id.back:
			// Back returns the current selection: getlinear and the chips keep list and id_lists
			// in step.
			i.putStringArrayListExtra("string_va", (ArrayList<String>) list);
			i.putStringArrayListExtra("string_ids", (ArrayList<String>) id_lists);
			setResult(50, i);
			finish();
			break;
			//保存按钮
		case R.id.titlebar_save:
			// Both lists are rebuilt from map_s on each save, so names removed through their chips
			// are not carried over.
			list.clear();
			id_lists.clear();
			Iterator<Map.Entry<String, String>> it=map_s.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry=it.next();
				list.add(entry.getKey().toString());
				id_lists.add(entry.getValue().toString());
				
			}
			// Saving with nothing chosen shows a toast and keeps the screen open.
			if (list.size()==0) {
				Toast.makeText(FunctionActivity.this, "最少添加一条数据在保存吧。", Toast.LENGTH_SHORT).show();
			}else {
				i.putStringArrayListExtra("string_va", (ArrayList<String>) list);
				i.putStringArrayListExtra("string_ids", (ArrayList<String>) id_lists);
				setResult(50, i);
				finish();
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * The hardware back key returns the current selection with code 50, the same as the title-bar
	 * back button.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Intent i=new Intent();
			i.putStringArrayListExtra("string_va", (ArrayList<String>) list);
			i.putStringArrayListExtra("string_ids", (ArrayList<String>) id_lists);
			setResult(50, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// JPushInterface.onResume here pairs with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	};
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	};
	
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		// Reads the extras before checking resultCode, so every returning intent needs extras.
		List<String> vaules=data.getExtras().getStringArrayList("string_va");
		List<String> ids=data.getExtras().getStringArrayList("string_ids");
		String message=data.getExtras().getString("message");
		Log.d("test", "id====="+ids);
		Log.d("test", "values====="+vaules+"\nmessage===="+message);
		switch (resultCode) {
		case 20:
			// Only code 20 from FunctionLevelActivity adds chips. ids must be at least as long as
			// vaules because the two are indexed in parallel.
			if (ids!=null&&!ids.equals("")&&!ids.equals("null")&&vaules!=null&&!vaules.equals("")&&!vaules.equals("null")) {
				if (!flags) {
				// Up to three returned names are handled, each checked on its own. Example: with
				// list [A], returning [A,B] toasts for A, adds B, and the count becomes 2. Lists
				// longer than three add nothing.
				if (vaules.size()==1) {
					boolean bool=list.contains(vaules.get(0));
					if (bool) {
						Toast.makeText(FunctionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
					}else {
						getlinear(vaules.get(0),ids.get(0));
						Log.d("test", vaules.get(0)+"====="+ids.get(0));
					}
				}else if (vaules.size()==2) {
					boolean bool=list.contains(vaules.get(0));
					if (bool) {
						Toast.makeText(FunctionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
					}else {
						getlinear(vaules.get(0),ids.get(0));
						Log.d("test", vaules.get(0)+"====="+ids.get(0));
					}
					boolean bool2=list.contains(vaules.get(1));
					if (bool2) {
						Toast.makeText(FunctionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
					}else {
						getlinear(vaules.get(1),ids.get(1));
						Log.d("test", vaules.get(1)+"====="+ids.get(1));
					}
				}else if (vaules.size()==3) {
					boolean bool=list.contains(vaules.get(0));
					if (bool) {
						Toast.makeText(FunctionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
					}else {
						getlinear(vaules.get(0),ids.get(0));
					}
					boolean bool2=list.contains(vaules.get(1));
					if (bool2) {
						Toast.makeText(FunctionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
					}else {
						getlinear(vaules.get(1),ids.get(1));
					}
					boolean bool3=list.contains(vaules.get(2));
					if (bool3) {
						Toast.makeText(FunctionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
					}else {
						getlinear(vaules.get(2),ids.get(2));
					}
				}
			 }
			// After any code-20 reply with both lists present, the panel is expanded so the chips
			// are visible, even if nothing new was added.
			text.setText("收起");
			selected_trade_pick_up.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.pack_up);
			flag=true;
			}
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
