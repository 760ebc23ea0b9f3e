/*
 * Finds the device's position once using the Baidu location client. It then posts that latitude
 * and longitude, together with the optional job filters, to the server's nearby-jobs action and
 * lists the matches as text under the map. The location listener stops the client on its first fix
 * and calls getdata. The HTTP callback parses the reply and passes it to myHandler, which fills
 * the shared datas list and the info text on the UI thread. The title-bar list button hands datas
 * to LieBiaoActivity, and back returns to BaiDuSearchActivity.
 */
package com.solrelio.www.job_search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solrelio.www.R;
import com.solrelio.www.job_search.bean.BaiDuDatas;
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
 * 周边搜索：定位当前位置，按职位类别/行业/更新时间查询附近的职位，列表按钮进入LieBiaoActivity
 */
public class BaiDuMapActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private TextView titlebar_txt, titlebar_save, txt_location, txt_info;
	private LinearLayout titlebar;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	/**
	 * Registered with mLocClient in initview; its callback is what starts the one-time nearby
	 * query.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	// 搜索条件，可能没有传入
	private String jobcategory, trade, settr;
	/**
	 * Results of the last query with status "1". Handler case 1 replaces its contents rather than
	 * appending, and the list button passes it on. It stays empty until such a reply arrives.
	 */
	private ArrayList<BaiDuDatas> datas = new ArrayList<BaiDuDatas>();
	private JSONObject jsonObject;
	/**
	 * The callback stores this before sending message 2, and the handler's toast reads it.
	 */
	private String errormsg;
	/**
	 * Built while the activity is constructed, so handleMessage runs on that same thread, where
	 * the views are updated.
	 */
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 布局中有MapView，须在setContentView之前初始化
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidumap);
		jobcategory = getIntent().getStringExtra("jobcategory");
		trade = getIntent().getStringExtra("trade");
		settr = getIntent().getStringExtra("settr");
		// Null extras become empty strings so getdata can send them as parameters and call
		// settr.equals without a null check. For example, an intent with no "settr" extra sends
		// settr as "".
		if (jobcategory == null) {
			jobcategory = "";
		}
		if (trade == null) {
			trade = "";
		}
		if (settr == null) {
			settr = "";
		}
		// The filters must be set before this call, because initview starts location and the first
		// fix runs getdata, which reads them.
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		txt_location = (TextView) findViewById(R.id.txt_location);
		txt_info = (TextView) findViewById(R.id.txt_info);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_txt.setText("周边搜索");
		titlebar_save.setText("列表");
		back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		// SetTitleBackground gives a color resource id for this context; onResume applies it again
		// so a changed color shows on return.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		txt_location.setText("正在定位...");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		// GPS is on, coordinates come in the bd09ll type, and address lookup is requested so
		// getProvince and getCity are filled for the location label.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		// Location arrives later through myListener, not as a result of this call.
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// onDestroy sets mMapView to null, so a fix that arrives after the screen is destroyed
			// is dropped here.
			if (location == null || mMapView == null)
				return;
			// 只按第一次定位结果查询
			mLocClient.stop();
			// Province and city are joined with no separator between them.
			txt_location.setText("当前位置：" + location.getProvince() + location.getCity());
			getdata(location.getLatitude(), location.getLongitude());
		}
	}

	// 查询附近的职位
	public void getdata(double lat, double lng) {
		// The dialog is kept in the shared SysApplication.pd field; handler cases 1 and 2 dismiss
		// it.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "nearby"));
		params.add(new BasicNameValuePair("lat", String.valueOf(lat)));
		params.add(new BasicNameValuePair("lng", String.valueOf(lng)));
		params.add(new BasicNameValuePair("jobcategory", jobcategory));
		params.add(new BasicNameValuePair("trade", trade));
		// 更新时间文字转为天数，同JobKeyWordResultActivity
		if (settr.equals("3天内")) {
			params.add(new BasicNameValuePair("settr", "3"));
		} else if (settr.equals("7天内")) {
			params.add(new BasicNameValuePair("settr", "7"));
		} else if (settr.equals("15天内")) {
			params.add(new BasicNameValuePair("settr", "15"));
		} else if (settr.equals("30天内")) {
			params.add(new BasicNameValuePair("settr", "30"));
		} else {
			params.add(new BasicNameValuePair("settr", ""));
		}
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							// If parsing or reading a key throws a JSONException, it is only
							// printed and no message is sent.
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								List<BaiDuDatas> list = new ArrayList<BaiDuDatas>();
								// A data value of "null" or "" leaves the list empty instead of
								// parsing it, so case 1 shows the no-jobs-nearby text.
								if (!"null".equals(data) && !"".equals(data)) {
									list = JSON.parseArray(data, BaiDuDatas.class);
								}
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								myHandler.sendMessage(msg);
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
			// Starting the search screen and finishing means this map screen is not returned to.
			Intent search = new Intent(this, BaiDuSearchActivity.class);
			startActivity(search);
			finish();
			break;
		case R.id.titlebar_save:// 列表显示
			Intent intent = new Intent(this, LieBiaoActivity.class);
			Bundle bundle = new Bundle();
			// 没有结果时传null，列表页显示暂无数据
			bundle.putSerializable("list", datas.size() == 0 ? null : datas);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	// 返回键回到地图搜索条件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the search screen and finishes, then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, BaiDuSearchActivity.class);
			startActivity(intent);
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

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops location and turns off the location layer before destroying the map. Setting
		// mMapView to null afterwards makes a late onReceiveLocation return early.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	class myHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				// Clearing then adding replaces earlier results; msg.obj is always a list built in
				// getdata.
				datas.clear();
				datas.addAll((List<BaiDuDatas>) msg.obj);
				if (datas.size() == 0) {
					txt_info.setText("附近没有找到相关职位");
					Toast.makeText(BaiDuMapActivity.this, "附近没有找到相关职位", Toast.LENGTH_SHORT).show();
				} else {
					// 以文字列出地图上的标注
					StringBuilder sb = new StringBuilder("附近共找到" + datas.size() + "个职位");
					for (BaiDuDatas d : datas) {
						sb.append("\n").append(d.getCompanyname()).append(" - ").append(d.getJobs_name())
								.append("（").append(d.getDistance()).append("米）");
					}
					txt_info.setText(sb.toString());
				}
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(BaiDuMapActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
