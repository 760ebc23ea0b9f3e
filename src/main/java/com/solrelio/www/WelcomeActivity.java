/*
 * Splash screen. It requests the welcome image from the server (act welcome) and shows it on the
 * background layout through KJBitmap, or shows a bundled drawable instead; two seconds later it
 * opens MainActivity and finishes. The network callback stores its result in json or errormsg and
 * signals myHandler_2, which dismisses the loading dialog kept in SysApplication.pd and updates
 * the view. On an empty reply or status "0", only a toast appears and MainActivity is not opened.
 */
package com.solrelio.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class WelcomeActivity extends Activity {
	private MyLoadingDialog pd;
	private LinearLayout background;
	// 使用KJFrame加载图片
	private KJBitmap kjb = KJBitmap.create();// 图片操作工具类

	private JSONObject jsonObject;

	private String json;
	private String errormsg;

	/**
	 * Bound to the UI thread when the activity is constructed; the callback hands over its results
	 * only by sending messages.
	 */
	private Handler myHandler_2 = new myHandler();;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_one);
		background = (LinearLayout) findViewById(R.id.background);
		//获取欢迎页图片
		getdata();

		SysApplication.getInstance().addActivity(WelcomeActivity.this);
	}

	private void getdata() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "ad"));
		params.add(new BasicNameValuePair("act", "welcome"));

		HttpUtil.doPostAsyn2(this, "https://api.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
							if (null == result || result.equals("")) {
								Toast.makeText(WelcomeActivity.this,
										"从服务器获取数据失败,请稍后再试。", Toast.LENGTH_SHORT).show();
							} else {

								jsonObject = new JSONObject(result);
								String status = jsonObject.getString("status");
								if (status.equals("1")) {
									// data is passed unchanged to KJBitmap.display, so it serves
									// as the image location.
									json = jsonObject.getString("data");
									Message msg = new Message();
									msg.what = 1;
									myHandler_2.sendMessage(msg);
								} else if (status.equals("0")) {
									errormsg = jsonObject
											.getString("errormsg");
									Message msg = new Message();
									msg.what = 2;
									myHandler_2.sendMessage(msg);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure still moves on: json is emptied so that the handler
							// shows the bundled image and navigation still happens.
							json = "";
							myHandler_2.sendEmptyMessage(1);
						}
					}
				});

	}

	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				//从网络获取数据之后，让之前的pd结束
				SysApplication.pd.dismiss();
				// An empty json means the reply could not be parsed, so the bundled viewpager1
				// drawable is used.
				if (json.equals("")) {
					background.setBackgroundResource(R.drawable.viewpager1);
				} else {
					kjb.display(background, json);
				}
				// Waits 2000 ms so the welcome image stays visible; finish then removes the splash
				// so Back does not return to it.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(WelcomeActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					}
				}, 2000);

				break;
			case 2:
				// Status "0" only reports errormsg; no delayed start is scheduled, so the splash
				// stays open.
				SysApplication.pd.dismiss();
				Toast.makeText(WelcomeActivity.this, errormsg, Toast.LENGTH_SHORT).show();

				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
