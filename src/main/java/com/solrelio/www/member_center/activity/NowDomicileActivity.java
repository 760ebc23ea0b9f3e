/*
 * Lets the user pick a top-level district (parentid 0): it fetches the district list from the
 * server, shows it in a list, and tracks the device location with the Baidu location client so the
 * located province can be tapped directly. Either choice opens ResideCityActivity with the
 * district id and name. When that screen returns result code 10, the chosen value and ids are
 * passed back to the caller with code 400. The network callback and the location listener fill the
 * shared fields datas and names that the click handlers later read, and datas stays null until the
 * request succeeds.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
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
import com.solrelio.www.member_center.bean.JobState;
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

public class NowDomicileActivity extends Activity implements View.OnClickListener {
	private ListView listview;
	private List<JobState> datas;
	private JSONObject jsonObject;
	private ImageView title_img;
	/**
	 * Created in a field initializer while the activity is being built on the main thread, so its
	 * messages are handled on the UI thread where the list can be touched.
	 */
	private Handler myHandler=new myHandler();
	/**
	 * names holds the province reported by the location listener and is matched against each
	 * district's categoryname when the located-area row is tapped.
	 */
	private String errormsg,areaname,ids,names;
	private MyLoadingDialog pd;
	private TextView titlebar_txt,txt_reside;
	private LinearLayout linear_reside,titlebar;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

private String str;
private String cityname;
private String currentSelected;
private int checkedIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK is initialized before setContentView because the layout inflates a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.reside);
		initview();
		getdata();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
		txt_reside=(TextView) findViewById(R.id.txt_reside);
		linear_reside=(LinearLayout) findViewById(R.id.linear_reside);
		listview=(ListView) findViewById(R.id.list);
		title_img=(ImageView) findViewById(R.id.back);
		title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		linear_reside.setOnClickListener(this);
		titlebar_txt.setText("选择地区");
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		//隐藏缩放控件
		mMapView.showZoomControls(false);
		//普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		// Location results arrive through myListener, which writes the province into names and
		// txt_reside.
		mLocClient = new LocationClient(this); //实例化LocationClient类
		mLocClient.registerLocationListener(myListener); //注册监听函数
		//设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 1000 ms makes the client report repeatedly, so the shown province is
		// refreshed about once a second while the screen is open.
		option.setScanSpan(1000);
		option.getAddrType();
		// Address data is requested so that getProvince on each result can carry a province name.
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}	


	/**
	 * POSTs the top-level district query, then reads status from the response. For "1" it parses
	 * data into JobState objects and sends what=1; for "0" it keeps errormsg and sends what=2; any
	 * other status sends nothing. Views are left to myHandler.
	 */
	public void getdata(){
		SysApplication.pd=new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "district"));
		params.add(new BasicNameValuePair("parentid", "0"));
		HttpUtil.doPostAsyn2(NowDomicileActivity.this, "https://www.jobsite.example/phone/index.php", params ,new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject=new JSONObject(result);
					String status=jsonObject.getString("status");
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						String data=jsonObject.getString("data");
						datas=JSON.parseArray(data, JobState.class);
						Message msg=new Message();
						msg.what=1;
						myHandler.sendMessage(msg);
						Log.d("test", "0000000000");
					}else if (status.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}}});
	}

	/**
	 * what=1 builds the adapter over datas and only then attaches the item click listener, so a
	 * tap can only index a list that is already loaded; what=2 shows the server's error text.
	 */
	class myHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				JobStateAdapter adapter= new NowDomicileActivity.JobStateAdapter(NowDomicileActivity.this,datas);
				listview.setAdapter(adapter);
				listonclick();
				break;

			case 2:
				Toast.makeText(NowDomicileActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}
	/**
	 * position indexes datas directly because the adapter is built on the same list. Request code
	 * 1 is what onActivityResult checks for.
	 */
	public void listonclick(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(NowDomicileActivity.this,ResideCityActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("id", datas.get(position).getId());
				bundle.putString("catename",datas.get(position).getCategoryname());
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent=new Intent();
			intent.putExtra("string_vaule", "");
			setResult(400, intent);
			finish();
			break;
		// The located province in names is compared with each district name, and a match opens
		// ResideCityActivity for that district. If names is still null or nothing matches, the tap
		// does nothing.
		case R.id.linear_reside:
			Log.d("test", "走到这拉了拉了拉了拉");
			// the district list may not have arrived yet
			if (datas == null) {
				break;
			}
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).getCategoryname().equals(names)) {
					Log.d("test", "走到这拉了拉了拉了拉======="+datas.get(i).getId());
					Intent intent2=new Intent(this,ResideCityActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("id", datas.get(i).getId());
					bundle.putString("catename",datas.get(i).getCategoryname());
					intent2.putExtras(bundle);
					startActivityForResult(intent2, 1);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns code 400 with an empty string_vaule, the same result as the
		// title-bar back image.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i=new Intent();
			i.putExtra("string_vaule", "");
			setResult(400, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Shows one row per JobState with only its category name; getItemId returns the position
	 * itself.
	 */
	public class JobStateAdapter extends BaseAdapter{
		private Context context;
		private List<JobState> datas;

		public JobStateAdapter(Context context,List<JobState> datas) {
			this.context=context;
			this.datas=datas;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			JobState jobState=datas.get(position);
			// Rows are reused through the ViewHolder kept in the view tag, so the layout is
			// inflated only when no recycled row is offered.
			if(convertView==null){	
				holder=new ViewHolder();
				convertView = LinearLayout.inflate(context,R.layout.reside_item,null);
				holder.txt_province = (TextView)convertView.findViewById(R.id.txt_province);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.txt_province.setText(datas.get(position).getCategoryname());
			return convertView;
		}

		class ViewHolder{
			RadioButton rb_state;
			Spinner spinner;
			TextView text,txt_province;
		}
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three extras are read before the result code is checked.
		String vaule=data.getExtras().getString("string_vaule");
		String string_id=data.getExtras().getString("string_id");
		String string_ids=data.getExtras().getString("string_ids");
		switch (resultCode) {
		case 10:
			// Only a result of 10 for request 1 is forwarded. An empty value goes back alone,
			// while a non-empty value also carries string_id and string_ids, each with code 400.
			if(requestCode == 1&&resultCode == 10){
				Intent i=new Intent();
				if (vaule.equals("")) {
					i.putExtra("string_vaule", "");
				}else {
					i.putExtra("string_vaule", vaule);
					i.putExtra("string_id", string_id);
					i.putExtra("string_ids", string_ids);
				}
				setResult(400,i);
				finish();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Runs once per scan; each call overwrites names and the shown text with the latest province.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			if (location == null || mMapView == null)
				return;
			names=location.getProvince();
			txt_reside.setText(names);

		}
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	@Override 
	protected void onDestroy() { 
		//退出时销毁定位 
		mLocClient.stop(); 
		// 关闭定位图层 
		mBaiduMap.setMyLocationEnabled(false); 
		mMapView.onDestroy(); 
		mMapView = null; 
		super.onDestroy(); 
	}

}
