/*
 * Manages the list of companies blocked for one resume, identified by the "resume" intent extra
 * and the account saved in the "user_info" preferences. getdata serves both loading ("get") and
 * removing ("delete") through one request. Its callback signals myHandler with code 1 for a loaded
 * list, 2 for a server error and 3 for a finished delete. The long-click delete flow is attached
 * only after the first load builds MyAdapter, and it edits the same shieldfrim list the adapter
 * shows.
 */
package com.solrelio.www.member_center.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.solrelio.www.member_center.bean.ShieldFrim;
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

/**
 * 屏蔽公司
 */
public class ShieldFrimActivity extends Activity implements View.OnClickListener{

    private TextView titlebar_txt,titlebar_save;
    private ImageView back;
    private ListView listview;
    private SharedPreferences userInfo;
	private LinearLayout titlebar;
	/**
	 * Account name and password are read once in onCreate (empty strings if never saved) and sent
	 * with every request; pid is the resume id from the launching intent.
	 */
	private String usernames,userpwds,pid;
	private JSONObject jsonObject;
	private List<ShieldFrim> shieldfrim;
	private MyAdapter adapter;
	private MyLoadingDialog pd;
	private String errormsg;
	/**
	 * Server id of the entry being deleted; getdata reads it only when act is "delete", so it must
	 * be set before that call.
	 */
	private String eid_id;
	private Handler myHandler = new myHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		setContentView(R.layout.shield_frim);
		
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		//拿到简历ID
		Intent intent = getIntent();
		// getStringExtra gives null when the launcher did not put "resume"; the value is forwarded
		// unchanged to the server and to the add screen.
		pid = intent.getStringExtra("resume");
		
		init();
		SysApplication.getInstance().addActivity(this);
	}
	public void init(){
		titlebar_txt = (TextView) this.findViewById(R.id.titlebar_txt);
		titlebar_save= (TextView) this.findViewById(R.id.titlebar_save);
		listview= (ListView) findViewById(R.id.listview);
		back =(ImageView) this.findViewById(R.id.back);
		
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);

		titlebar_save.setOnClickListener(this);
		back.setOnClickListener(this);
		
		titlebar_txt.setText("屏蔽企业");
		titlebar_save.setText("添加");
		//设置状态栏颜色
		titlebar = (LinearLayout) this.findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		// The first load runs at the end of init, after the views it will fill have been found.
		getdata(pid,"get");
	}
	
	//设置长按监听事件
	public void getlongitem(){
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				MyDialog myDialog = new MyDialog(ShieldFrimActivity.this, "你确定要从列表中删除吗？", new MyDialog.OnCustomDialogListener() {
					
					@Override
					public void back(String name) {
						// The dialog callback passes "1" for confirmation; any other value leaves
						// the list untouched.
						if("1".equals(name)){
							// The id is read before the row is removed; removing first would shift
							// the list and send the next entry's id.
							eid_id = shieldfrim.get(position).getId();
							getdata(pid,"delete");
							// The row disappears at once, before the server has answered the
							// delete request.
							shieldfrim.remove(position);
							adapter.notifyDataSetChanged();
							// Checks the count left after removal: deleting from a list of 6
							// leaves 5, which disables the add button and shows the limit toast;
							// any other count enables it.
							if(shieldfrim.size() == 5){
								titlebar_save.setEnabled(false);
								Toast.makeText(ShieldFrimActivity.this, "最多只能添加五个企业哦", Toast.LENGTH_SHORT).show();
							}else{
								titlebar_save.setEnabled(true);
							}
						}
					}
				});
				myDialog.show();
				return true;
			}
			
		});
		
	}
	
	public void getdata(String pid ,String act) {
		// Replaces the shared SysApplication.pd dialog for this request; each message case in
		// myHandler dismisses it.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("mact", "shield_company"));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("act", act));
		// Only deletes carry "sid", naming the entry to remove.
		if(act.equals("delete")){
			params.add(new BasicNameValuePair("sid", eid_id));
		}
		HttpUtil.doPostAsyn2(this, "https://www.jobs.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								// act decides the branch inside the callback: a successful delete
								// needs no data, while a successful get replaces shieldfrim with
								// the parsed array.
								if(act.equals("delete")){
									Message msg = new Message();
									msg.what = 3;
									myHandler.sendMessage(msg);
								}else{
									String data = jsonObject.getString("data");
									shieldfrim = JSON.parseArray(data, ShieldFrim.class);
									Message msg = new Message();
									msg.what = 1;
									myHandler.sendMessage(msg);
								}
							} else if (status.equals("0")) {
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.titlebar_save://添加
			Intent intent = new Intent(this,ShieldFrimLoadingActivity.class);
			intent.putExtra("resume", pid);
			startActivity(intent);
			// This screen closes once the add screen starts, unlike ShieldFrimLaterActivity, which
			// stays open.
			finish();
			break;
		default:
			break;
		}
	}
	//点击手机返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		//重新设置状态栏颜色	
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	/**
	 * Shows each entry's comkeyword in a plain text row; getItem returns the position rather than
	 * the entry.
	 */
	public class MyAdapter extends BaseAdapter{
		private Context context;
		private List<ShieldFrim> list;
		public MyAdapter(Context context,List<ShieldFrim> list){
			this.list = list;
			this.context = context;
		}
 
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; recycled views are not reused.
			View v = LinearLayout.inflate(context, R.layout.txt, null);
			TextView txt = (TextView)v.findViewById(R.id.txt1);
			txt.setText(list.get(position).getComkeyword());
			return v;
		}
		
	}
	
	/**
	 * Runs on the main thread, since the handler is created during activity construction; every
	 * case closes the loading dialog first.
	 */
	class myHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				adapter = new MyAdapter(ShieldFrimActivity.this,shieldfrim);
				listview.setAdapter(adapter);
				// The long-click listener is set only once a list exists, since it reads
				// shieldfrim and adapter.
				getlongitem();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(ShieldFrimActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				Toast.makeText(ShieldFrimActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
