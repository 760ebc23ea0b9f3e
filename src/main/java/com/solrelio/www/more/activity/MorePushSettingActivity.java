/*
 * Shows whether the signed-in user gets push notifications and lets them flip it with one tap.
 * onCreate reads the stored user name and password, wires the views, then posts a "get" request.
 * The reply is parsed into pushBean and passed as a message to the handler, which redraws the
 * switch through showSetting. A tap posts a "save" request carrying the opposite of the current
 * jpush value. A status "0" reply sends the user to the login screen and closes this one, and both
 * back paths reopen the more screen.
 */
package com.solrelio.www.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.more.bean.PushSettingBean;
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
 * 推送设置
 */
public class MorePushSettingActivity extends Activity implements View.OnClickListener {
	private ImageView back, img_push_setting;
	private TextView titlebar_txt, txt_open;
	private LinearLayout titlebar;
	/**
	 * Read once in onCreate; usernames and userpwds are sent with every request this screen makes.
	 */
	private SharedPreferences userInfo;
	private String usernames, userpwds, errormsg;
	private JSONObject jsonObject;
	/**
	 * Written by the request callback and read by showSetting, so the handler must only run after
	 * the callback has set it.
	 */
	private PushSettingBean pushBean;
	// 当前是否接收推送："1" 接收，"0" 不接收
	private String jpush;
	/**
	 * Created during field initialisation, so it is bound to the thread building the activity; the
	 * callback only posts to it and never touches views directly.
	 */
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_push_setting);
		// Missing keys fall back to empty strings, so a user who never logged in still sends a
		// request and gets whatever status the server returns.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		init();
		// init must come first, because a fast reply reaches showSetting, which uses
		// img_push_setting and txt_open.
		getdata("get");
		SysApplication.getInstance().addActivity(this);
	}

	public void init() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		back = (ImageView) findViewById(R.id.back);
		txt_open = (TextView) findViewById(R.id.txt_open);
		img_push_setting = (ImageView) findViewById(R.id.img_push_setting);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setText("推送设置");
		back.setOnClickListener(this);
		img_push_setting.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	// act：get 读取推送设置，save 保存推送设置（jpush 1/0）
	private void getdata(final String act) {
		// The loading dialog sits in a static shared field; each request replaces it, and the
		// callback dismisses whichever dialog is stored there at that moment.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "set_jpush"));
		params.add(new BasicNameValuePair("act", act));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		if (act.equals("save")) {
			// Sends the inverse of what is shown: jpush "1" sends "0", while "0" or a still-null
			// jpush (no get reply yet) sends "1".
			params.add(new BasicNameValuePair("jpush", "1".equals(jpush) ? "0" : "1"));
		}
		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					// The dialog closes only after "status" was read; any status other than "1" or
					// "0" closes it without sending a message.
					SysApplication.pd.dismiss();
					if (str.equals("1")) {
						String json = jsonObject.getString("data");
						// Both the get and the save replies carry the setting in "data", so after
						// a save the screen shows the value the server returns rather than the one
						// sent.
						pushBean = JSON.parseObject(json, PushSettingBean.class);
						Message msg = new Message();
						// 1 only redraws; 3 redraws and adds a success toast.
						msg.what = act.equals("get") ? 1 : 3;
						myHandler.sendMessage(msg);
					} else if (str.equals("0")) {
						// 未登录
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

	// 按设置显示开关
	private void showSetting() {
		// Refreshing jpush here makes the next tap toggle from the server's value.
		jpush = pushBean.getJpush();
		if ("1".equals(jpush)) {
			img_push_setting.setImageResource(R.drawable.push_setting1);
			txt_open.setText("已开启");
		} else {
			img_push_setting.setImageResource(R.drawable.push_setting2);
			txt_open.setText("已关闭");
		}
	}

	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				showSetting();
				break;
			case 2:
				// The server's errormsg is not shown; a fixed prompt is used instead.
				Toast.makeText(MorePushSettingActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(MorePushSettingActivity.this, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("apply_for", "push");
				// 与更多页相同的固定值，登录页会读取
				bundle.putString("resume", "123456789");
				bundle.putString("id", "ttt");
				intent.putExtras(bundle);
				startActivity(intent);
				// Closing this screen means the user does not come back to it with the old
				// credentials still loaded.
				finish();
				break;
			case 3:
				showSetting();
				Toast.makeText(MorePushSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.img_push_setting:// 切换开关
			getdata("save");
			break;
		default:
			break;
		}
	}

	// 打开本页时更多页已关闭，返回时重新打开
	private void goBack() {
		// Starts a new MoreMainActivity instead of just finishing, since the more screen is no
		// longer on the back stack.
		startActivity(new Intent(this, MoreMainActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// Returning true consumes the key, so the default back handling does not finish the
			// activity a second time after goBack.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below, so each visible period of this screen is
		// reported to the push SDK.
		JPushInterface.onResume(this);
		// Recomputed on every resume, so a title colour changed on another screen shows up when
		// the user returns here.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
