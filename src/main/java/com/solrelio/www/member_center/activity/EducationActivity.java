/*
 * Shows the education entries of one resume in a list, and lets the user open an entry for
 * editing, delete one with a long press, or go to the add screen. getdata posts the stored
 * username and password, the resume id from the "resune" extra and an act value ("get" or
 * "delete"). Its callback does not touch views: it stores results in fields and sends a message
 * code to myHandler, which closes the loading dialog and updates the list or shows a toast. The
 * activity and its adapter hold the same education list object, so a removal followed by
 * notifyDataSetChanged updates the rows.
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
import com.solrelio.www.member_center.bean.Education;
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
 * 会员中心 教育经历的activity
 *
 */
public class EducationActivity extends Activity implements View.OnClickListener{
	private EducationAdapter educationAdapter;
	private SharedPreferences userInfo;
	/**
	 * username and password come from the "user_info" preferences, and an empty string is used
	 * when a key is absent. resune_id is sent as pid and passed on to the edit and add screens.
	 */
	private String username,password,errormsg,resune_id;
	private MyLoadingDialog pd;
	private JSONObject jsonObject;
	/**
	 * Holds the server's data array once it is parsed. Positions in this list match list rows,
	 * which lets the click handlers index it directly.
	 */
	private List<Education> education;
	private TextView title_txt,title_save;
	private ImageView title_img;
	private ListView list_education;
	private Handler myHandler = new myHandler();
	private LinearLayout titlebar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_education);
		resune_id=getIntent().getStringExtra("resune");
		userInfo=EducationActivity.this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		username=userInfo.getString("username", "");
		password=userInfo.getString("userpwd", "");
		initview();
		SysApplication.getInstance().addActivity(this);
	}
	/**
	 * Branches on the reply. Status "1" with data "null" sends code 4 after a delete and code 1
	 * otherwise. Status "1" with data parses the array and sends code 3. Status "0" stores
	 * errormsg and sends code 2. Any other status, or a parse failure, sends no message.
	 */
	private void getdata(final String action ){
		// The dialog is kept in a static SysApplication field so myHandler can dismiss it. Each
		// call replaces the previous dialog.
		SysApplication.pd=new MyLoadingDialog(EducationActivity.this);
		List<NameValuePair> strs = new ArrayList<NameValuePair>();
		strs.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		strs.add(new BasicNameValuePair("mact", "edit_resume_education"));
		strs.add(new BasicNameValuePair("username", username));
		strs.add(new BasicNameValuePair("userpwd", password));
		strs.add(new BasicNameValuePair("pid", resune_id));
		strs.add(new BasicNameValuePair("act", action));
		// The entry id is sent only for deletes, so eid_id must already hold the id of the row
		// being removed.
		if(action.equals("delete"))strs.add(new BasicNameValuePair("eid", eid_id));		
		Log.d("test", "username=="+username+"\n"+"resune_id==="+resune_id+"\n"+"strs==="+action+"\n"+"eid_id===="+eid_id);
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", strs, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if (status.equals("1")) {
						String data = jsonObject.getString("data");
						// org.json returns a JSON null as the text "null". Here that means no
						// entries, or a delete that finished.
						if(data.equals("null")||data==null||data.equals(null)){
							if(action.equals("delete")){//是否是删除操作
								Message msg = new Message();
								msg.what=4;
								myHandler.sendMessage(msg);
							}else{
								Message msg = new Message();
								msg.what=1;
								myHandler.sendMessage(msg);
							}
							
						}else{
						education= JSON.parseArray(data, Education.class);
						Message msg = new Message();
						msg.what=3;
						myHandler.sendMessage(msg);
						}
					}else if (status.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what=2;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void initview(){
		title_txt=(TextView)findViewById(R.id.titlebar_txt);
		title_save=(TextView)findViewById(R.id.titlebar_save);
		title_img=(ImageView)findViewById(R.id.back);
		list_education=(ListView)findViewById(R.id.list_education);
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_save.setText("添加");
		title_txt.setText("教育经历");
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		//获取标题栏并设置背景色
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EducationActivity.this)));
		getdata("get");
	}
	/**
	 * Runs on the thread that created the activity, so it can update views. Each case first closes
	 * the dialog that getdata opened.
	 */
	class myHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				Toast.makeText(EducationActivity.this, "该简历没有教育经历", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Code 2 only closes the dialog. errormsg is kept but not shown here.
				SysApplication.pd.dismiss();
				break;
			case 3:
				SysApplication.pd.dismiss();
				// A new adapter is bound each time a list arrives, and both row listeners are
				// attached again.
				educationAdapter=new EducationAdapter(EducationActivity.this, education);
				list_education.setAdapter(educationAdapter);
				getitemonclick();
				break;
			case 4:
				SysApplication.pd.dismiss();
				Toast.makeText(EducationActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}
	public void getitemonclick(){	
		//点击编辑教育经历
		list_education.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(EducationActivity.this,EditEducationActivity.class);
				// Dates are sent as "year-month". For example, a start year of 2015 and a start
				// month of 9 give "2015-9". The edit screen is opened with request code 10.
				intent.putExtra("starttime", education.get(arg2).getStartyear()+"-"+education.get(arg2).getStartmonth());
				intent.putExtra("endtime", education.get(arg2).getEndyear()+"-"+education.get(arg2).getEndmonth());
				intent.putExtra("school", education.get(arg2).getSchool());
				intent.putExtra("top_age", education.get(arg2).getEducation_cn());
				intent.putExtra("special", education.get(arg2).getSpeciality());
				intent.putExtra("eid", education.get(arg2).getId());
				intent.putExtra("topdata", education.get(arg2).getTodate());
				intent.putExtra("resune_id", resune_id);
				intent.putExtra("education_selecter_id", education.get(arg2).getEducation());
				startActivityForResult(intent, 10);
			}
		});
		 //长按教育经历
		list_education.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	            @Override
	            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						final int position, long arg3) {
	                MyDialog myDialog=new MyDialog(EducationActivity.this, "你确定要从列表中删除吗？", new MyDialog.OnCustomDialogListener() {
						
						@Override
						public void back(String name) {
							// The dialog reports "1" when the user confirms.
							if("1".equals(name)){//1为确定
								// The id is captured before the row is removed, because removal
								// shifts every later position by one.
								eid_id=education.get(position).getId();
								getdata("delete");
								// The row is removed from the shared list as soon as the request
								// is sent, without waiting for the server's reply.
								education.remove(position);
								educationAdapter.notifyDataSetChanged();
							}
						}
					});
	                myDialog.show();
	                // Returning true consumes the long press, so the item click does not fire as
	                // well.
	                return true;
	           }
	     });
	}	
	  //定义一个教育经历的适配器
		public class EducationAdapter extends BaseAdapter{
			private List<Education> education;
			private Context context;
			private TextView txt_school,txt_time;
	        public EducationAdapter(Context context, List<Education> education) {
	            this.context = context;
	            this.education = education;
	        }

	        @Override
	        public int getCount() {
	            return education.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return education.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            final View view = LayoutInflater.from(context).inflate(R.layout.member_curriculum_education_item, null);
	            txt_school= (TextView) view.findViewById(R.id.txt_school);
	            txt_time = (TextView) view.findViewById(R.id.txt_time);
	            txt_school.setText(education.get(position).getSchool());
	            // A todate of "1" marks an ongoing entry. For example, start 2015/9 shows
	            // "2015年9月到至-今"; otherwise the end year and month are shown.
	            if(education.get(position).getTodate().equals("1")||education.get(position).getTodate()=="1"){
	            	txt_time.setText(education.get(position).getStartyear()+"年"+education.get(position).getStartmonth()+"月到"+"至-今");
	            }else{
		        	txt_time.setText(education.get(position).getStartyear()+"年"+education.get(position).getStartmonth()+"月到"+education.get(position).getEndyear()+"年"+education.get(position).getEndmonth()+"月");
	            }
	            return view;
	        }
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				setResult(1);
				break;
			// Opens the add screen and closes this list. The list is built again the next time
			// this screen starts.
			case R.id.titlebar_save://跳转到添加活动
				Intent intent1=new Intent(EducationActivity.this, AddEducationActivity.class);
				intent1.putExtra("resune_id", resune_id);
				startActivity(intent1);
				finish();
				break;
			}
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK ) {
				finish();
				setResult(1);
			}
			return super.onKeyDown(keyCode, event);
		}
		/**要删除的教育经历id**/
		private String eid_id;
		@Override
		protected void onResume() {
			super.onResume();
			JPushInterface.onResume(this);//极光推送
			//获取标题栏并设置背景色
			titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EducationActivity.this)));
		}
		@Override
		protected void onPause() {
			super.onPause();
			JPushInterface.onPause(this);
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			//从编辑页面返回
			if (resultCode == 100) {
			initview();
			}
		}
}
