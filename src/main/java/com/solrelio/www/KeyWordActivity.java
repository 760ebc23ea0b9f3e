/*
 * Search screen for entering a keyword and sending it to a job or resume result screen. On
 * creation it builds the popup, then posts a "hotword" request whose JSON reply is parsed on the
 * callback and handed to myHandler as a message code. The handler fills a grid of hot words, and
 * tapping one copies it into the input field. The popup's two items change the text label, and
 * that label alone decides which result activity the keyword button opens. Back and the title-bar
 * arrow both open MainActivity and finish this screen.
 */
package com.solrelio.www;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.adapter.GridAdapter;
import com.solrelio.www.bean.KeysData;
import com.solrelio.www.job_search.activity.JobKeyWordResultActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.resume_search.activity.KeyWordResultActivity;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyWordActivity extends Activity implements View.OnClickListener {

	private PopupWindow mPopupWindow;
	private LinearLayout linear_keyword;
	private TextView titlebar_txt, text;
	private ImageView titlebar_img;
	private TextView keyword;
	private EditText edt_key;
	private LinearLayout titlebar;
	private GridView gridview;
	private GridAdapter adapters;
	private JSONObject jsonObject;
	private String errormsg;
	private List<KeysData> keydata;
	private Handler myHandler_2 = new myHandler();
	private MyLoadingDialog pd;
	private String values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_keyword);
		this.initview();
		// Building the popup here means mPopupWindow is non-null by the time onClick first tests
		// isShowing.
		this.initPopupWindow();
		this.getGetdata();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_img = (ImageView) findViewById(R.id.back);
		linear_keyword = (LinearLayout) findViewById(R.id.img_keyword);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		keyword = (TextView) findViewById(R.id.keyword);
		text = (TextView) findViewById(R.id.text);
		edt_key = (EditText) findViewById(R.id.edt_key);
		gridview = (GridView) findViewById(R.id.grideview);
		linear_keyword.setOnClickListener(this);
		keyword.setOnClickListener(this);
		titlebar_txt.setText("搜索");
		titlebar_img.setVisibility(View.VISIBLE);
		titlebar_img.setOnClickListener(this);

		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.keyword:
			// The label set by the popup picks the target; with any other text, nothing starts.
			if ("搜职位".equals(text.getText().toString())) {
				Intent intent = new Intent(KeyWordActivity.this,
						JobKeyWordResultActivity.class);
				intent.putExtra("keys", "1");
				// The key is trimmed, so " java " is sent as "java".
				intent.putExtra("key", edt_key.getText().toString().trim());
				startActivity(intent);
				finish();
			} else if ("搜简历".equals(text.getText().toString())) {
				Intent intent = new Intent(KeyWordActivity.this,
						KeyWordResultActivity.class);
				intent.putExtra("keys", "1");
				intent.putExtra("key", edt_key.getText().toString().trim());
				startActivity(intent);
				finish();
			}

			break;
		
		case R.id.img_keyword:
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				// mPopupWindow is already built, so this only dismisses the hidden popup before
				// showing it 12 pixels below the bar.
				this.getPopupWindow();
				mPopupWindow.showAsDropDown(linear_keyword, 0, 12);
			}
			break;
		case R.id.back:
			Intent intent = new Intent(KeyWordActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			//按返回键返回首页
		if(keyCode==KeyEvent.KEYCODE_BACK){
				 // Back opens MainActivity and finishes this activity, then still passes the event
				 // on to super.
				 Intent intent = new Intent(KeyWordActivity.this, MainActivity.class);
				 startActivity(intent);
				 finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the popup only if none exists; otherwise it just dismisses the existing one.
	 */
	public void getPopupWindow() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		} else {
			this.initPopupWindow();
		}
	}

	public void initPopupWindow() {
		Log.d("test", "txtShakesssssss");
		View customView = LinearLayout.inflate(this, R.layout.popupwindow, null);
		mPopupWindow = new PopupWindow(customView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// Giving the focusable popup a background drawable lets touches outside it dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		TextView txtShake = (TextView) customView.findViewById(R.id.txtShake);
		txtShake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// Choosing this item makes the next keyword click open JobKeyWordResultActivity.
				text.setText("搜职位");
				Log.d("test", "txtShake");
			}
		});

		TextView txtMap = (TextView) customView.findViewById(R.id.txtMap);
		txtMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// Choosing this item makes the next keyword click open KeyWordResultActivity.
				text.setText("搜简历");
				Log.d("test", "txtMap");
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title colour is reapplied on every resume so it follows SetTitleBackground's current
		// result.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	public void getGetdata() {

		// The loading dialog goes into a shared static field, and each handler branch dismisses
		// it.
		SysApplication.pd = new MyLoadingDialog(KeyWordActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "hotword"));
		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// The callback only parses and stores results, then hands UI work to
							// myHandler_2 by message code. A status other than "1" or "0" sends no
							// message, so the loading dialog is never dismissed.
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// fastjson turns the "data" array into KeysData objects that back
								// the grid.
								keydata = JSON.parseArray(data, KeysData.class);
								Message msg = new Message();
								msg.what = 1;
								myHandler_2.sendMessage(msg);
							} else if (status.equals("0")) {

								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Code 3 makes sure the loading dialog still closes when the reply is
							// not valid JSON.
							myHandler_2.sendEmptyMessage(3);
						}
					}
				});

	}

	/**
	 * Created on the main thread in a field initializer, so handleMessage runs on the UI thread.
	 * what 1 fills the grid from keydata, what 2 shows errormsg, and what 3 (an unreadable reply)
	 * only dismisses the dialog.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				adapters = new GridAdapter(KeyWordActivity.this, keydata);
				gridview.setAdapter(adapters);
				// 绑定监听器
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Tapping a word copies it into the input and marks that cell as selected;
						// notifyDataSetChanged redraws the grid with the new highlight.
						edt_key.setText(keydata.get(position).getW_word());
						adapters.setSelection(position);
						adapters.notifyDataSetChanged();

					}
				});

				break;
			case 2:

				SysApplication.pd.dismiss();
				Toast.makeText(KeyWordActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				break;
			}
		}

	}

}
