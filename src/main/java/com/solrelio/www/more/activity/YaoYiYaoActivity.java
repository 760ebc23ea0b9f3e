/*
 * Finds jobs when the phone is shaken. While the screen is resumed it listens to the
 * accelerometer. A reading past the threshold on any axis, with no shake pending, plays the
 * split-image animation and the sound and posts a request for jobs. The reply travels through the
 * handler, which refills the list behind the adapter and opens the drawer, or shows a toast. The
 * handler then clears isShaking so the next shake counts. Tapping a listed job opens its details
 * screen, and the sound pool is released when the activity is destroyed.
 */
package com.solrelio.www.more.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.job_search.adapter.SearchResultAdapter;
import com.solrelio.www.job_search.bean.JobData;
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
 * 摇一摇找职位
 */
public class YaoYiYaoActivity extends Activity implements View.OnClickListener, SensorEventListener {
	// 加速度超过这个值算摇了一次
	private static final int SHAKE_THRESHOLD = 17;
	/**
	 * shakeImgUp and shakeImgDown are the two halves moved apart by startAnim.
	 */
	private ImageView back, shakeImgUp, shakeImgDown;
	private TextView titlebar_txt;
	private LinearLayout titlebar;
	private SlidingDrawer slidingDrawer1;
	// 摇到的职位
	private ListView listview;
	private SearchResultAdapter adapter;
	/**
	 * The adapter holds this same list, so the handler clears and refills it in place rather than
	 * replacing it; item clicks index into it by position.
	 */
	private List<JobData> beans = new ArrayList<JobData>();
	private SensorManager sensorManager;
	private SoundPool soundPool;
	/**
	 * 0 marks "no sound", both when load throws and as the check before play.
	 */
	private int soundId;
	// 一次摇动的请求未返回前不再响应
	private boolean isShaking = false;
	private JSONObject jsonObject;
	private String errormsg;
	/**
	 * Bound to the thread that builds the activity, so the list, the drawer and the toasts are
	 * changed on the UI thread.
	 */
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yao_yi_yao);
		init();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// 摇一摇的声音，加载失败就不放声音
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		try {
			soundId = soundPool.load(this, R.raw.yaoyiyao, 1);
		} catch (Exception e) {
			e.printStackTrace();
			soundId = 0;
		}
		SysApplication.getInstance().addActivity(this);
	}

	public void init() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		back = (ImageView) findViewById(R.id.back);
		shakeImgUp = (ImageView) findViewById(R.id.shakeImgUp);
		shakeImgDown = (ImageView) findViewById(R.id.shakeImgDown);
		slidingDrawer1 = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
		listview = (ListView) findViewById(R.id.listview);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("摇一摇");
		back.setOnClickListener(this);

		adapter = new SearchResultAdapter(this, beans);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 打开职位详情
				Intent intent = new Intent(YaoYiYaoActivity.this, CompanyDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The "temp" value "2" is passed along to the details screen with the job id.
				bundle.putString("id", beans.get(position).getId());
				bundle.putString("temp", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events count, even though unregisterListener removes this listener
		// from every sensor.
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float[] values = event.values;
		// Each axis is compared on its own by absolute value, in m/s², so the direction does not
		// matter. For example, (3, -18, 5) triggers on y because 18 > 17, and gravity alone (about
		// 9.8 on one axis) never does.
		if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
				|| Math.abs(values[2]) > SHAKE_THRESHOLD) {
			// A burst of readings during one shake gives only one animation, one sound and one
			// request.
			if (!isShaking) {
				isShaking = true;
				startAnim();
				if (soundId != 0) {
					soundPool.play(soundId, 1, 1, 0, 0, 1);
				}
				getdata();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 上下两半图片分开再合上
	private void startAnim() {
		// Each set combines two translations: out by half the view's height over 0–500 ms, then
		// back by the same amount over 500–1000 ms. At the end -0.5 + 0.5 = 0, so the half ends
		// where it started.
		AnimationSet up = new AnimationSet(true);
		TranslateAnimation upOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
		upOut.setDuration(500);
		TranslateAnimation upIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
		upIn.setDuration(500);
		upIn.setStartOffset(500);
		up.addAnimation(upOut);
		up.addAnimation(upIn);
		shakeImgUp.startAnimation(up);

		// Mirror of the upper half: down first, then back up, so the two halves open apart and
		// close together.
		AnimationSet down = new AnimationSet(true);
		TranslateAnimation downOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
		downOut.setDuration(500);
		TranslateAnimation downIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
		downIn.setDuration(500);
		downIn.setStartOffset(500);
		down.addAnimation(downOut);
		down.addAnimation(downIn);
		shakeImgDown.startAnimation(down);
	}

	// 摇到的职位
	private void getdata() {
		// Shares the static dialog field with other screens; the callback dismisses it.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "shake"));
		// The request sends "row" as 5; the list shows however many jobs come back.
		params.add(new BasicNameValuePair("row", "5"));
		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						String data = jsonObject.getString("data");
						Message msg = new Message();
						// org.json's getString turns a JSON null into the string "null", so a
						// reply with "data": null goes to the "nothing found" case 3.
						if (data.equals("null")) {
							msg.what = 3;
						} else {
							msg.what = 1;
							// The parsed list travels in msg.obj, so beans is only changed on the
							// handler's thread.
							msg.obj = JSON.parseArray(data, JobData.class);
						}
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					} else {
						// An unexpected status sends 0, which hits the default case and only
						// resets isShaking.
						myHandler.sendEmptyMessage(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Dismissed again here, because a throw from getString skips the dismiss
					// above.
					SysApplication.pd.dismiss();
					myHandler.sendEmptyMessage(0);
				}
			}
		});
	}

	class myHandler extends Handler {
		/**
		 * The cast of msg.obj back to List<JobData> is unchecked; only getdata fills it, and only
		 * with a parsed JobData list.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 摇到职位，打开抽屉显示
				beans.clear();
				beans.addAll((List<JobData>) msg.obj);
				adapter.notifyDataSetChanged();
				// An empty array is a valid reply, so it gets the same prompt as a null data field
				// instead of an empty drawer.
				if (beans.size() > 0) {
					slidingDrawer1.animateOpen();
				} else {
					Toast.makeText(YaoYiYaoActivity.this, "没有摇到职位，再摇一次吧", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(YaoYiYaoActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(YaoYiYaoActivity.this, "没有摇到职位，再摇一次吧", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs after every case, including 0, so one shake is accepted again once any reply
			// message arrives.
			isShaking = false;
		}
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
		// 页面可见时才监听加速度
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				// SENSOR_DELAY_NORMAL is the slowest standard rate; that is still enough to catch
				// a shake.
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No play can follow release, because the sensor listener was already removed in onPause.
		soundPool.release();
	}
}
