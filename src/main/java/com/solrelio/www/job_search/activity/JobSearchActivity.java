/*
 * Job search screen: the user picks a work area, industry, job function and posting date through
 * four picker activities. Each picker returns display text, and for the first three also a list of
 * ids that is joined with commas. The keyword button sends those ids, the date text and the typed
 * keyword to JobKeyWordResultActivity. It then appends the chosen filter texts as one record to a
 * semicolon-separated string kept under "history" in the "search_history" preferences. At start
 * that string is split into history_arr for the history list, and it is trimmed when it holds more
 * than three records; the clear button empties it.
 */
package com.solrelio.www.job_search.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.job_search.adapter.HistoryStyleAdapter;
import com.solrelio.www.member_center.activity.ClassiFicationActivity;
import com.solrelio.www.member_center.activity.DatasActivity;
import com.solrelio.www.member_center.activity.FunctionActivity;
import com.solrelio.www.member_center.activity.JobIntensionRegionActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * 找工作职位搜索界面
 * */
public class JobSearchActivity extends Activity implements View.OnClickListener {
	
	private ImageView title_img;
	private TextView title_txt;
	private TextView titlebar_save;
	private LinearLayout linear_job_area;
	private LinearLayout linear_job_business;
	private LinearLayout linear_job_function;
	private LinearLayout linear_job_date;
	private RelativeLayout remove;
	private TextView keyword;
	private TextView txt_job_area;
	private TextView txt_job_business;
	private TextView txt_job_function;
	private TextView txt_job_date;
	private EditText import_keyword;
	private LinearLayout titlebar;

	/**
	 * Preferences file "search_history"; its "history" key holds every saved record, each one
	 * ending in ";".
	 */
	private SharedPreferences mysp;
	private HistoryStyleAdapter arr_adapter;

	//保存搜索记录
	private String old_text;
	/**
	 * "history" split on ";". Java's split drops trailing empty strings, so "a;b;" gives two
	 * items, while an empty stored string gives one empty item.
	 */
	private String[] history_arr;
	private ListView job_search;
	/**
	 * Comma-joined ids from the pickers; these stay null until a picker returns them, and they are
	 * sent as extras on a keyword search.
	 */
	private String com_job_area_id;
	private String com_business_id;
	private String com_job_function_id;
	List<String> list=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_job_search);
		
		mysp = getSharedPreferences("search_history", MODE_PRIVATE);
		old_text = mysp.getString("history", "");

		// The split must happen before initview, which reads history_arr and may trim the stored
		// history.
		history_arr = old_text.split(";");
		
		initview();
		// Built again after initview because initview may have replaced history_arr with the
		// trimmed list.
		arr_adapter = new HistoryStyleAdapter(this, history_arr);
		job_search.setAdapter(arr_adapter);
		
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		job_search=(ListView) findViewById(R.id.job_search);
		
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save=(TextView) findViewById(R.id.titlebar_save);
		txt_job_area=(TextView) findViewById(R.id.txt_job_area);
		txt_job_business=(TextView) findViewById(R.id.txt_job_business);
		txt_job_function=(TextView) findViewById(R.id.txt_job_function);
		txt_job_date=(TextView) findViewById(R.id.txt_job_date);
		remove=(RelativeLayout) findViewById(R.id.remove);
		
		linear_job_area=(LinearLayout) findViewById(R.id.linear_job_area);
		linear_job_business=(LinearLayout) findViewById(R.id.linear_job_business);
		linear_job_function=(LinearLayout) findViewById(R.id.linear_job_function);
		linear_job_date=(LinearLayout) findViewById(R.id.linear_job_date);
		keyword=(TextView) findViewById(R.id.keyword);
		
		title_img=(ImageView) findViewById(R.id.back);
		import_keyword=(EditText) findViewById(R.id.import_keyword);
		
		title_img.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);

		title_img.setOnClickListener(this);
		remove.setOnClickListener(this);
		
		linear_job_area.setOnClickListener(this);
		linear_job_business.setOnClickListener(this);
		linear_job_function.setOnClickListener(this);
		linear_job_date.setOnClickListener(this);
		keyword.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);

		title_txt.setText("职位搜索");
		titlebar_save.setText("地图搜索");

		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

		arr_adapter=new HistoryStyleAdapter(JobSearchActivity.this, history_arr);
		job_search.setAdapter(arr_adapter);

		// Each pass overwrites the visibility, so only the last item decides. Because split drops
		// trailing empties, the last item is empty only when the stored string is empty, which
		// hides the clear button.
		for (int i = 0; i < history_arr.length; i++) {

			if(!"".equals(history_arr[i])){

				remove.setVisibility(View.VISIBLE);
			}else{
				remove.setVisibility(View.INVISIBLE);
			}

		}
		// Example: stored "a;b;c;d;" splits into four items. The text from the first ";" onward,
		// ";b;c;d;", is kept, and substring(1) drops its leading separator, so "b;c;d;" is saved.
		// Only the oldest record goes on each start, so five records need two starts to get down
		// to three.
		if(history_arr.length>3){
			Log.d("test","捣乱这个步骤了。。。。");
			SharedPreferences.Editor editor = mysp.edit();
			/**
			 * 记录超过三条时删除最早的一条
			 */
			old_text = mysp.getString("history", "");
			old_text= old_text.substring(old_text.indexOf(";"),old_text.length());
			Log.d("test",old_text.substring(1)+"======history_arr==ssss==");
			editor.putString("history", old_text.substring(1));
			editor.commit();

			// Read back from preferences so the list shows exactly what was committed.
			old_text =mysp.getString("history", "");
			history_arr = old_text.split(";");
			Log.d("test","========"+old_text);
			arr_adapter = new HistoryStyleAdapter(this, history_arr);
			job_search.setAdapter(arr_adapter);

		}
		

	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// All four pickers share request code 100; onActivityResult tells them apart by result
		// code instead.
		switch (v.getId()) {
		case R.id.linear_job_area:
			intent = new Intent(JobSearchActivity.this, JobIntensionRegionActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.linear_job_business:
			intent = new Intent(JobSearchActivity.this,ClassiFicationActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.linear_job_function:
			intent = new Intent(JobSearchActivity.this,FunctionActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.linear_job_date:
			intent = new Intent(JobSearchActivity.this,DatasActivity.class);
			startActivityForResult(intent, 100);
			break;
		// clear() removes every key in the "search_history" file. Reading "history" afterwards
		// falls back to "", whose split is a single empty item for the adapter.
		case R.id.remove://记录清0
			SharedPreferences sp = this.getSharedPreferences("search_history", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
			Toast.makeText(JobSearchActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
			old_text = mysp.getString("history", "");
			history_arr = old_text.split(";");
			arr_adapter = new HistoryStyleAdapter(this, history_arr);
			job_search.setAdapter(arr_adapter);

			remove.setVisibility(View.INVISIBLE);
			break;
		case R.id.keyword://关键词搜索
			intent = new Intent(JobSearchActivity.this,JobKeyWordResultActivity.class);
			//把筛选完后的结果传给JobKeyWordResultActivity，在进行数据请求
			intent.putExtra("jobcategory", com_job_function_id);
			intent.putExtra("citycategory", com_job_area_id);
			intent.putExtra("trade", com_business_id);
			intent.putExtra("settr", txt_job_date.getText().toString());
			intent.putExtra("key", import_keyword.getText().toString());
			intent.putExtra("keys", "2");
			startActivity(intent);
			// finish() only schedules the close, so the rest of this case still runs and saves the
			// record.
			finish();
			// A record is saved only when at least one of the four filter texts is set; the typed
			// keyword is never stored.
			if(!"".equals(txt_job_area.getText().toString())||!"".equals(txt_job_business.getText().toString())||!"".equals(txt_job_function.getText().toString())||!"".equals(txt_job_date.getText().toString())){
				String bb="";
				//获取原有的记录
				StringBuilder builder = new StringBuilder(old_text);

				//新增一条记录

				if(!"".equals(txt_job_area.getText().toString())){
					bb=txt_job_area.getText().toString()+"+";
				}
				if(!"".equals(txt_job_business.getText().toString())){
					bb=bb+txt_job_business.getText().toString()+"+";
				}
				if(!"".equals(txt_job_function.getText().toString())){
					bb=bb+txt_job_function.getText().toString()+"+";
				}
				if(!"".equals(txt_job_date.getText().toString())){
					bb=bb+txt_job_date.getText().toString()+"+";
				}

				// Example: area "Shanghai" and date "3 days" give bb "Shanghai+3 days+". Cutting
				// at the last "+" appends "Shanghai+3 days;" to the history string held in
				// old_text.
				builder.append(bb.substring(0, bb.lastIndexOf("+"))+";");
				//获取编辑器
				SharedPreferences.Editor myeditor = mysp.edit();
				//存入数据
				myeditor.putString("history",builder.toString());
				//提交修改
				myeditor.commit();
			}

			break;
		case  R.id.back://回到首页
			intent = new Intent(JobSearchActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.titlebar_save://地图搜索
			intent = new Intent(JobSearchActivity.this,BaiDuSearchActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	//返回键回到首页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key also goes to the home screen instead of the previous one.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(JobSearchActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(JobSearchActivity.this);
		// The title colour is read again on each resume so the bar matches the current setting.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(JobSearchActivity.this);
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {

		// Both lists and the single value are read before the result code is checked, whichever
		// picker replied.
		List<String> ids = (List<String>) data.getExtras().getStringArrayList("string_ids");
		List<String> value = (List<String>) data.getExtras().getStringArrayList("string_va");
		String string_vaule = data.getExtras().getString("string_vaule");
		data.getExtras().getString("string_id");
		// Result codes: 50 is job function, 600 is industry, 1000 is work area and 1 is posting
		// date.
		switch (resultCode) {
			//职位类别
			case 50:
				//更新界面上展示的数据
				if (value!=null&& !value.equals("")&& !value.equals("null")) {
					StringBuilder str2 = new StringBuilder();
					// Joins the names with commas, so ["A","B"] becomes "A,B"; the ids are joined
					// the same way below.
					for (int i = 0; i < value.size(); i++) {
						if (i == 0) {
							str2.append(String.valueOf(value.get(i)));
						} else {
							str2.append("," + String.valueOf(value.get(i)));
						}
					}

					txt_job_function.setText(str2.toString());

					StringBuilder ids_str2 = new StringBuilder();
					for (int i = 0; i < ids.size(); i++) {
						if (i == 0) {
							ids_str2.append(String.valueOf(ids.get(i)));
						} else {
							ids_str2.append("," + String.valueOf(ids.get(i)));
						}
					}

					com_job_function_id = ids_str2.toString();
				} else {
					txt_job_function.setText("");
				}
				break;
			//行业
			case 600:
				if (value!=null&& !value.equals("")&& !value.equals("null")) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < value.size(); i++) {
						if (i == 0) {
							sb.append(String.valueOf(value.get(i)));
						} else {
							sb.append("," + String.valueOf(value.get(i)));
						}
					}

					txt_job_business.setText(sb.toString());
				} else {
					txt_job_business.setText("");
				}
				// Industry ids are checked apart from the names; when no ids come back,
				// com_business_id is reset to "".
				if (ids!=null&& !ids.equals("")&& !ids.equals("null")) {
					StringBuilder sbs = new StringBuilder();
					for (int i = 0; i < ids.size(); i++) {
						if (i == 0) {
							sbs.append(String.valueOf(ids.get(i)));
						} else {
							sbs.append("," + String.valueOf(ids.get(i)));
						}
					}

					com_business_id = sbs.toString();
				} else {
					com_business_id = "";
				}
				break;

			//工作地区
			case 1000:
				if (value!=null&& !value.equals("")&& !value.equals("null")) {
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < value.size(); i++) {
						if (i == 0) {
							str.append(String.valueOf(value.get(i)));
						} else {
							str.append("," + String.valueOf(value.get(i)));
						}
					}

					txt_job_area.setText(str.toString());

					StringBuilder id_str2 = new StringBuilder();
					for (int i = 0; i < ids.size(); i++) {
						if (i == 0) {
							id_str2.append(String.valueOf(ids.get(i)));
						} else {
							id_str2.append("," + String.valueOf(ids.get(i)));
						}
					}

					com_job_area_id = id_str2.toString();
				} else {
					txt_job_area.setText("");
				}
				break;
			//发布时间
			case 1:
				// The date has no id; its text alone is sent as the "settr" extra.
				txt_job_date.setText(string_vaule);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
