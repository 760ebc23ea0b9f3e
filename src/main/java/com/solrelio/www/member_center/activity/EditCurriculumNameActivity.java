/*
 * Loads and saves the title of one resume, whose id comes from the "resune" intent extra and is
 * sent as "pid". onCreate reads the stored login, builds the views and calls getdata("get") at
 * once. The save button calls getdata("save") with the trimmed text. Both requests use mact
 * "edit_resume_title", and the callback hands its outcome to myHandler as a message code: 1 fills
 * the field, 2 shows the server's errormsg, 3 reports success and finishes. The fields titles and
 * errormsg carry the parsed data from the callback to the handler.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.EditCurrimeTitleData;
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

public class EditCurriculumNameActivity extends Activity implements View.OnClickListener{
	private TextView title_save;
	private TextView title_txt;
	private ImageView title_img;
	private EditText txt_name;
	private ImageView img_close_name;
	private String resune_id;
	private SharedPreferences userInfo;
	private String username;
	private String password;
	private MyLoadingDialog pd;
	private String errormsg;
	private JSONObject jsonObject;
	private EditCurrimeTitleData titles;
	private LinearLayout titlebar;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.member_editcurriculum_name);
		resune_id = getIntent().getStringExtra("resune");
		// A missing username or password is read as an empty string and is still sent with every
		// request.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		username = userInfo.getString("username", "");
		password = userInfo.getString("userpwd", "");
		initview();
		// This runs after initview, so txt_name already exists when handler case 1 writes the
		// loaded title into it.
		getdata("get");
		SysApplication.getInstance().addActivity(this); 
	}
	/**
	 * strs is either "get" or "save", and it also becomes the "act" parameter; only "save" adds
	 * the "title" parameter.
	 */
	private void getdata(final String strs) {
		// The loading dialog is held in the shared static SysApplication.pd so the response
		// callback can dismiss it.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "edit_resume_title"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userpwd", password));
		params.add(new BasicNameValuePair("pid", resune_id));
		params.add(new BasicNameValuePair("act",strs));
		if (strs.equals("save")) {
			params.add(new BasicNameValuePair("title", txt_name.getText().toString().trim()));
		}
		HttpUtil.doPostAsyn2(this, "https://www.jobs.example/phone/index.php", params,
				new com.solrelio.www.utils.HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							// The dialog is dismissed before the status is checked, so it closes
							// for any status that parses. A status other than "1" or "0" sends no
							// message, and the screen stays as it is.
							String str = jsonObject.getString("status");
							SysApplication.pd.dismiss();
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								if (strs.equals("get")) {
									// fastjson maps the "data" object onto EditCurrimeTitleData,
									// which is stored in a field because the handler reads it
									// later.
									titles = JSON.parseObject(data, EditCurrimeTitleData.class);
									Message msg = new Message();
									msg.what = 1;
									myHandler.sendMessage(msg);
								} else {
									Message msg = new Message();
									msg.what = 3;
									myHandler.sendMessage(msg);
								}
							} else if (str.equals("0")) {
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
	/**
	 * The handler is created during field setup on the thread that builds the activity, so
	 * handleMessage touches the views on that thread and not in the network callback.
	 */
	private Handler myHandler = new myHandler();
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				txt_name.setText(titles.getTitle());
				break;
			case 2:
				Toast.makeText(EditCurriculumNameActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(EditCurriculumNameActivity.this, "成功保存简历名称", Toast.LENGTH_SHORT).show();
				// Result code 1 tells the calling screen that the title was saved.
				setResult(1);
				finish();
				break;
			default:
				break;
			}
		}
	}



	private void initview() {
		title_save = (TextView) findViewById(R.id.titlebar_save);
		title_txt = (TextView) findViewById(R.id.titlebar_txt);
		txt_name = (EditText) findViewById(R.id.txt_name);
		title_img = (ImageView) findViewById(R.id.back);
		img_close_name = (ImageView) findViewById(R.id.img_close_name);
		
		title_save.setVisibility(View.VISIBLE);
		title_img.setVisibility(View.VISIBLE);
		title_txt.setText("修改简历名称");
		img_close_name.setOnClickListener(this);
		title_save.setOnClickListener(this);
		title_img.setOnClickListener(this);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_save:
			// Only a completely empty field is rejected; any other text goes on to the save
			// request.
			if (txt_name.getText().length() == 0) {
				Toast.makeText(EditCurriculumNameActivity.this, "请编写正确的简历名称", Toast.LENGTH_SHORT).show();
			}else{
				getdata("save");
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.img_close_name:
			txt_name.setText("");
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly, and the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title bar color is applied again on every resume, so a color changed on another
		// screen appears when the user returns.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
