/*
 * Loads the district list from the server, shows it sorted by pinyin initial with a letter side
 * bar, and lets the user pick one district to return to the caller. getdata posts the request, and
 * its callback parses the reply into datas and sends a message to myHandler. myHandler converts
 * the records with filledData, sorts them and attaches the adapter. Tapping a row fills name,
 * id_id and parent_id, then calls addViews, which adds a removable chip and sets flags so further
 * taps are ignored. Save returns the picked values with result code 201, and back returns the same
 * code with empty strings.
 */
package com.solrelio.www.company_center.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.adapter.JobIntensionRegionAdapter;
import com.solrelio.www.member_center.bean.GroupMemberBean;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.CharacterParser;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.tools.PinyinComparator;
import com.solrelio.www.tools.SideBar;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地区
 */
public class JobIntensionRegionActivity2 extends Activity implements SectionIndexer,View.OnClickListener {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView txt_dialog;
	private JobIntensionRegionAdapter adapter;
	private CharacterParser characterParser;
	private List<GroupMemberBean> SourceDateList;
	private PinyinComparator pinyinComparator;
	private LinearLayout selected_region_pick_up,lin_unfold,lin_pack_up;
	View view;
	private ImageView back;
	private TextView titlebar_save;
	private TextView titlebar_txt,txt,txt2;
	private LinearLayout titlebar;
	/**
	 * Grows alongside list, getting one entry for each chip that is added.
	 */
	private List<String> id_lists = new ArrayList<String>();
	private int lastFirstVisibleItem = -1;
	/**
	 * Names of the chips currently chosen. contains() on this list rejects a repeat pick, and its
	 * size drives both the counter txt and flags.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * True while one item is chosen; the row click listener ignores taps while it is set.
	 */
	private boolean flags = false;
	/**
	 * name, parent_id and id_id describe the last added list item and form the saved result; ids
	 * is added to id_lists but is never assigned here.
	 */
	private String name,parent_id,id_id,ids;
	/**
	 * Created together with the activity on the main thread, so handleMessage runs there and may
	 * update views.
	 */
	private Handler myHandler = new myHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.add_region);
		initView();
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化
	 */
	@SuppressLint("ResourceAsColor")
	private void initView() {

		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		txt2 = (TextView) findViewById(R.id.txt2);
		// The "/1" shown beside the counter reflects the one-item limit that addViews enforces.
		txt2.setText("/1");
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);

		titlebar_txt.setText("选择地区");
		titlebar_save.setText("确定");
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		txt_dialog = (TextView) findViewById(R.id.txt_dialog);
		sideBar.setTextView(txt_dialog);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// Starts before the remaining views are looked up. Its reply reaches only sortListView,
		// which is already found, and only through the handler.
		getdata();
		selected_region_pick_up = (LinearLayout) findViewById(R.id.selected_region_pick_up);
		lin_unfold = (LinearLayout) findViewById(R.id.lin_unfold);
		lin_unfold.setOnClickListener(this);
		lin_pack_up = (LinearLayout) findViewById(R.id.lin_pack_up);
		lin_pack_up.setOnClickListener(this);
		txt = (TextView) findViewById(R.id.txt);
		
		
		
		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));	//设置界面背景颜色
		
		// Runs last because it needs sideBar and sortListView to be set.
		onclick();
	}
	/*
	 * 添加布局
	 */
    private void addViews() {
    	
    	// Inflated without a parent and then attached to the chip panel. view keeps the latest
    	// row, and save checks it for null.
    	view  = LayoutInflater.from(this).inflate(R.layout.region_view_item, null);
    	
    	final LinearLayout lin_region = (LinearLayout) view.findViewById(R.id.lin_region);
    	final TextView txt_region_name = (TextView) view.findViewById(R.id.txt_region_name);
    	txt_region_name.setText(name);
    	
    	selected_region_pick_up.addView(view);
    	// Adding a chip expands the panel so the new entry is visible.
    	lin_unfold.setVisibility(View.GONE);
		lin_pack_up.setVisibility(View.VISIBLE);
		selected_region_pick_up.setVisibility(View.VISIBLE);
      	list.add(txt_region_name.getText().toString());
      	id_lists.add(ids);
      	txt.setText(list.size()+"");
		// With a limit of one, the first added item sets flags, and the toast warns that no more
		// can be chosen.
		if (list.size() == 1) {
			flags = true;
			Toast.makeText(JobIntensionRegionActivity2.this, "最多只能选1项", Toast.LENGTH_SHORT)
					.show();
		}
      	lin_region.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The row is only hidden, not detached, so view stays non-null; saving also
					// checks list, which the loop below empties.
					lin_region.setVisibility(View.GONE);
					// Example: list holds ["A"]. At i=1, "A" is removed, size becomes 0, the
					// counter shows "0" and flags clears. At i=2 the index exceeds the size of 0,
					// so the loop ends and rows become selectable again.
					for (int i = 1; i <= list.size(); i++) {
						list.remove(txt_region_name.getText().toString());
						txt.setText(list.size()+"");
						if (list.size() != 1 && list.size() > 0) {
							flags = false;
						} else if (list.size() == 0) {
							txt.setText("0");
							flags = false;
						}
					}
				}
			});
	}
    

	private MyLoadingDialog pd;

	public void getdata(){
		// The loading dialog is kept in SysApplication.pd; the callback dismisses it once the
		// status field has been read.
		SysApplication.pd = new MyLoadingDialog(JobIntensionRegionActivity2.this);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
    	list.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
    	list.add(new BasicNameValuePair("mact", "classify_district"));
		// The form fields ask for the district classification. The reply is JSON holding either
		// status "1" with a data array or status "0" with errormsg.
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", list, new HttpUtil.CallBack() {
			
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
					SysApplication.pd.dismiss();
				if (status.equals("1")) {
					String  data = jsonObject.getString("data");
					 // Parsing happens in the callback, while the list view is only filled later
					 // in handleMessage case 1.
					 datas = (List<JobState>) JSON.parseArray(data, JobState.class);
					 Message msg = new Message();
					 msg.what = 1;
					 myHandler.sendMessage(msg);
					 Log.d("test", "0000000000");
				}else if (status.equals("0")) {
					errormsg = jsonObject.getString("errormsg");
					 Message msg2 = new Message();
					 msg2.what = 2;
					 myHandler.sendMessage(msg2);
				}  
				
				} catch (JSONException e) {
					// A malformed reply is only logged and no message is sent, so the list stays
					// empty.
					e.printStackTrace();
				}
			
		}});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The unfold and pack-up cases only switch panel visibility and leave the selection
		// untouched.
		case R.id.lin_unfold:
			lin_unfold.setVisibility(View.GONE);
			lin_pack_up.setVisibility(View.VISIBLE);
			selected_region_pick_up.setVisibility(View.VISIBLE);
			break;
     case R.id.lin_pack_up:
    	 lin_unfold.setVisibility(View.VISIBLE);
 		lin_pack_up.setVisibility(View.GONE);
 		selected_region_pick_up.setVisibility(View.GONE);
			break;
			
		case R.id.back:
			// Cancel uses the same code 201 as save, with all three extras empty, so the caller
			// tells the two apart by their content.
			Intent intent = new Intent();
			intent.putExtra("string_vaule", "");
			intent.putExtra("string_id", "");
			intent.putExtra("string_ids", "");
			setResult(201, intent);
			finish();
			break;
		case R.id.titlebar_save:
			// view is null only before the first chip has been added. list is empty once every
			// chip has been removed. Both cases prompt the user to add a region.
			if (view == null || list.isEmpty()) {
				Toast.makeText(this, "请添加地区", Toast.LENGTH_LONG).show();
			} else {
				Intent intent2 = new Intent();
				// The result holds the last added item's name and ids.
				intent2.putExtra("string_vaule", name);
				intent2.putExtra("string_id", parent_id);
				intent2.putExtra("string_ids", id_id);
				setResult(201, intent2);				
				finish();
			}
			break;
		}
	}
private List<JobState> datas;
	private String errormsg;
	private JSONObject jsonObject;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("string_id", "");
			intent.putExtra("string_vaule", "");
			intent.putExtra("string_ids", "");
			setResult(201, intent);
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		
	}
	/***
	 * 监听点击和条目初事件
	 */
	private void onclick() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter == null) {
					return;
				}
				// A result of -1 means no row has that letter, so the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// While flags is set, taps are only logged. This holds the choice to one item
				// until its chip is removed.
				if (flags == false) {
					boolean f = list.contains(((GroupMemberBean) adapter.getItem(position)).getName());
					if (f == true) {
						Toast.makeText(JobIntensionRegionActivity2.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
					} else {
					   name = ((GroupMemberBean) adapter.getItem(position)).getName();
					   // position indexes both the adapter and SourceDateList, the sorted list the
					   // handler gave the adapter.
					   id_id = SourceDateList.get(position).getId().toString();
					   parent_id = SourceDateList.get(position).getParentid().toString();
					   addViews();
					}
				} else {
					Log.d("test", "..........");
				}
			}
		});
		
		
	}

	/**
	 * 为ListView填充数据
	 * @param datas
	 */
	private List<GroupMemberBean> filledData(List<JobState> datas) {
		List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();

		for (int i = 0; i < datas.size(); i++) {
			GroupMemberBean sortModel = new GroupMemberBean();
			sortModel.setName(datas.get(i).getCategoryname());
			sortModel.setId(datas.get(i).getId());
			sortModel.setParentid(datas.get(i).getParentid());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(datas.get(i).getCategoryname());
			// Takes the first pinyin letter in upper case. For example, pinyin starting with "s"
			// gives "S", while a digit or symbol falls through to "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<GroupMemberBean> filterDateList = new ArrayList<GroupMemberBean>();

		// An empty filter shows the whole source list. Otherwise a row matches if its name
		// contains the text or its pinyin starts with it.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (GroupMemberBean sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Needs the adapter, which exists only after handler case 1 has run.
		adapter.updateListView(filterDateList);
		filterDateList.size();
	}



	@Override
	public Object[] getSections() {
		// No section array is supplied to the list.
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the row's sort letter; for example, 'B' gives 66, the
		// form that getPositionForSection compares against.
		return SourceDateList.get(position).getSortLetters().charAt(0);	}

	@Override
	public int getPositionForSection(int section) {
		// Scans SourceDateList from the top and returns the first row whose upper-cased letter
		// equals the section, or -1 if there is none.
		for (int i = 0; i < SourceDateList.size(); i++) {
			String sortStr = SourceDateList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
   
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 means the data has loaded and message 2 means the server reported an
			// error.
			case 1:	
				SourceDateList = filledData(datas);
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new JobIntensionRegionAdapter(JobIntensionRegionActivity2.this, SourceDateList);
				sortListView.setAdapter(adapter);
				break;
			case 2:
				// Shows the errormsg text that the callback stored before sending this message.
				Toast.makeText(JobIntensionRegionActivity2.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	}			   
	
}
