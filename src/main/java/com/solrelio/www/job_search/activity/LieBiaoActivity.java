/*
 * Lists the results of a map search: the "list" extra is cast to a List of BaiDuDatas and shown
 * through BaiDuSearchResultAdapter, with a placeholder image when no list arrives. Tapping a row
 * opens CompanyDetailsActivity with that row's id and "temp" set to "2". The back arrow and the
 * hardware back key both return to BaiDuMapActivity.
 */
package com.solrelio.www.job_search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.job_search.adapter.BaiDuSearchResultAdapter;
import com.solrelio.www.job_search.bean.BaiDuDatas;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

import java.io.Serializable;
import java.util.List;

/**
 * 列表展示地图搜索出来的结果
 * */

public class LieBiaoActivity extends Activity implements View.OnClickListener {

	private ImageView title_img;
	private ImageView img_no;
	private TextView titlebar_txt;
	private ListView listview;
	private LinearLayout titlebar;
	/**
	 * Raw "list" extra, kept as a field so the item click listener can read it after initview
	 * returns.
	 */
	Serializable str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_curriculum_educational_job_state);
		// Expects the caller to supply extras; the value is read before initview, which uses it.
		str=this.getIntent().getExtras().getSerializable("list");
		initview();
		
		SysApplication.getInstance().addActivity(this);
		
	}
	@SuppressWarnings("unchecked")
	private void initview() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		listview = (ListView) findViewById(R.id.listview);
		title_img=(ImageView) findViewById(R.id.back);
		img_no=(ImageView) findViewById(R.id.img_no);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_txt.setText("周边搜索");
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

		if(str!=null&&!str.equals("")&&str!="null"){

			img_no.setVisibility(View.GONE);
			// The unchecked cast relies on the caller having put a List of BaiDuDatas under
			// "list".
			BaiDuSearchResultAdapter adapter=new BaiDuSearchResultAdapter(this,(List<BaiDuDatas>)str);
			listview.setAdapter(adapter);

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					Intent intent = new Intent(LieBiaoActivity.this,CompanyDetailsActivity.class);
					
					Bundle bundle = new Bundle();
					bundle.putString("temp", "2");
					// position indexes the same list the adapter was built from, so the id belongs
					// to the tapped row.
					bundle.putString("id", ((List<BaiDuDatas>)str).get(position).getId());

					intent.putExtras(bundle);

					startActivity(intent);
				}
			});

		}else{
			img_no.setVisibility(View.VISIBLE);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回主页地图
			// The arrow sends empty strings for the three filter extras, while the hardware back
			// key below sends no extras at all.
			Intent intent = new Intent(LieBiaoActivity.this,BaiDuMapActivity.class);
			intent.putExtra("jobcategory","");
			intent.putExtra("trade","");
			intent.putExtra("settr", "");
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	//返回键回到地图页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent intent = new Intent(LieBiaoActivity.this,BaiDuMapActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(LieBiaoActivity.this);
		// The title colour is reapplied on resume, as on the search screen.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(LieBiaoActivity.this);
	}
}
