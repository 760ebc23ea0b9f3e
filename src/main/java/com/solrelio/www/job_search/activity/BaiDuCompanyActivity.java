/*
 * Opens a map screen for one place and prints its latitude and longitude from the lat and lon
 * intent extras, or shows a no-position message when either is missing. onCreate initialises the
 * map SDK before inflating the layout, then initview wires up the title bar and the MapView. The
 * map view is released in onDestroy, and the JPush calls in onResume and onPause work as a pair.
 */
package com.solrelio.www.job_search.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

/**
 * 地图显示公司（或招聘会场馆）的位置。extra "lat"=map_y，"lon"=map_x，可能为 "null" 或空。
 */
public class BaiDuCompanyActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private TextView titlebar_txt, titlebar_save, txt_info;
	private LinearLayout titlebar;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Raw strings from the intent, which are null when an extra was not supplied, and they are
	 * only displayed, never parsed as numbers.
	 */
	private String lat, lon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 布局中有MapView，须在setContentView之前初始化
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidumap);
		lat = getIntent().getStringExtra("lat");
		lon = getIntent().getStringExtra("lon");
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		txt_info = (TextView) findViewById(R.id.txt_info);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.GONE);
		titlebar_txt.setText("地图位置");
		back.setOnClickListener(this);
		// Set again in onResume, so the colour reflects whatever SetTitleBackground returns each
		// time the screen comes back.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Either coordinate missing counts as no position, so lat "30.5" with lon "null" still
		// takes this branch.
		if (isEmpty(lat) || isEmpty(lon)) {
			txt_info.setText("暂无位置信息");
			Toast.makeText(this, "暂无该地点的位置信息", Toast.LENGTH_SHORT).show();
		} else {
			txt_info.setText("纬度：" + lat + "  经度：" + lon);
		}
	}

	// 坐标缺失时为null、空或字符串"null"
	private boolean isEmpty(String s) {
		// The null test comes first, so trim is never called on a null reference; for example, "
		// " trims to empty and counts as missing.
		return s == null || "".equals(s.trim()) || "null".equals(s);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause, so the push SDK sees each resume and
		// pause of this screen.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The MapView is destroyed before super.onDestroy, and the field is cleared so the view is
		// not used after the activity ends.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
}
