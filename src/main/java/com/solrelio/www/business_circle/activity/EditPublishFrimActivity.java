/*
 * Loads an existing micro-recruitment posting by its id, fills an edit form with it, and posts the
 * edited values back to the server. On creation, initView starts an asynchronous "get" request.
 * Its callback stores the parsed FrimData and sends message 3 to myHandler, which fills the views.
 * The region and job-requirement fields are filled by child screens through onActivityResult. Save
 * checks the fields in order, then getdata sends a "save" request; myHandler turns reply code 1
 * into a return to the main circle screen and code 2 into an error toast. The request callbacks
 * write frimData, jsonObject and errormsg, and myHandler reads them after the matching message
 * arrives.
 */
package com.solrelio.www.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.business_circle.bean.FrimData;
import com.solrelio.www.member_center.activity.NowDomicileActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.ChangeEditImg;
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
 * 修改发布微招聘
 */
public class EditPublishFrimActivity extends Activity implements
		View.OnClickListener {
	private ImageView back;
	private TextView titlebar_txt;
	private TextView titlebar_save;
	private LinearLayout linear1;
	private LinearLayout titlebar;
	private LinearLayout linear4;
	private TextView txt1;
	private TextView txt2;
	private ImageView img_close1;
	private ImageView img_close2;
	private ImageView img_close3;
	private ImageView img_close5;
	private ImageView img_close6;
	private ImageView img_close7;
	private EditText edit1;
	private EditText edit2;
	private EditText edit3;
	/**
	 * A plain TextView, not an EditText: the job requirements are edited in JobRequirements and
	 * written back here by onActivityResult.
	 */
	private TextView edit4;
	private EditText edit5;
	private EditText edit6;
	private EditText edit;
	private EditText edit7;
	/**
	 * Null until a "get" request succeeds; the callback assigns it before sending message 3, so
	 * handler case 3 can read it.
	 */
	private FrimData frimData;

	private MyLoadingDialog pd;
	/**
	 * The region label split on "-"; index 0 is sent as district_cn and index 1 as sdistrict_cn.
	 */
	private String[] str;
	/**
	 * District id sent as "district". It is set from the loaded posting or from the region
	 * picker's "string_id".
	 */
	private String frim_id;
	/**
	 * Sub-district id sent as "sdistrict". It is set from the loaded posting or from the region
	 * picker's "string_ids".
	 */
	private String frim_ids;
	/**
	 * Identifies the posting in both the "get" and the "save" request.
	 */
	private String post_id;

	private JSONObject jsonObject;
	/**
	 * Written by a callback just before message 2 is sent, so the handler's toast shows the
	 * server's text.
	 */
	private String errormsg;

	/**
	 * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
	 * that constructs the activity. Callbacks reach the views only through message codes 1, 2 and
	 * 3.
	 */
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_publish_frim_edit);
		// initView also starts the load, so every view field is assigned before a reply can reach
		// the handler.
		initView();
		SysApplication.getInstance().addActivity(this);
	}

	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);

		back.setOnClickListener(this);
		titlebar_txt.setText("修改微招聘");
		titlebar_save.setText("保存");

		linear1 = (LinearLayout) findViewById(R.id.linear1);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		linear4 = (LinearLayout) findViewById(R.id.linear4);

		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);

		img_close1 = (ImageView) findViewById(R.id.img_close1);
		img_close2 = (ImageView) findViewById(R.id.img_close2);
		img_close3 = (ImageView) findViewById(R.id.img_close3);
		img_close5 = (ImageView) findViewById(R.id.img_close5);
		img_close6 = (ImageView) findViewById(R.id.img_close6);
		img_close7 = (ImageView) findViewById(R.id.img_close7);

		edit1 = (EditText) findViewById(R.id.edit1);
		edit2 = (EditText) findViewById(R.id.edit2);
		edit3 = (EditText) findViewById(R.id.edit3);
		edit4 = (TextView) findViewById(R.id.edit4);
		edit5 = (EditText) findViewById(R.id.edit5);
		edit6 = (EditText) findViewById(R.id.edit6);
		edit7 = (EditText) findViewById(R.id.edit7);
		edit = (EditText) findViewById(R.id.edit);

		ChangeEditImg.editimg(edit1, img_close1);
		ChangeEditImg.editimg(edit2, img_close2);
		ChangeEditImg.editimg(edit3, img_close3);
		ChangeEditImg.editimg(edit5, img_close5);
		ChangeEditImg.editimg(edit6, img_close6);
		ChangeEditImg.editimg(edit7, img_close7);
		// The title bar colour comes from SetTitleBackground here and again in onResume.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

		img_close1.setOnClickListener(this);
		img_close2.setOnClickListener(this);
		img_close3.setOnClickListener(this);
		img_close5.setOnClickListener(this);
		img_close6.setOnClickListener(this);
		img_close7.setOnClickListener(this);
		linear1.setOnClickListener(this);
		linear4.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);

		// Read before getGetdata, which sends it as the "id" parameter.
		post_id = getIntent().getStringExtra("id");
		getGetdata();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击的是返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, BusinessCircleMianActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The close icons empty their paired field and hide themselves. Both pickers use request code
	 * 1, so onActivityResult tells their replies apart by result code instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close1:
			edit1.setText("");
			img_close1.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close2:
			edit2.setText("");
			img_close2.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close3:
			edit3.setText("");
			img_close3.setVisibility(View.INVISIBLE);
			break;
		case R.id.linear1:
			Intent intent_linear1 = new Intent(this, NowDomicileActivity.class);
			startActivityForResult(intent_linear1, 1);
			break;
		case R.id.linear4:
			Intent intent_linear4 = new Intent(this, JobRequirements.class);
			// Passes the current requirements text so the editor opens with it.
			intent_linear4.putExtra("message", edit4.getText().toString()
					.trim());
			startActivityForResult(intent_linear4, 1);
			break;
		case R.id.img_close5:
			edit5.setText("");
			img_close5.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close6:
			edit6.setText("");
			img_close6.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close7:
			edit7.setText("");
			img_close7.setVisibility(View.INVISIBLE);
			break;
		case R.id.back:
			Intent intent_back = new Intent(this, BusinessCircleMianActivity.class);
			startActivity(intent_back);
			finish();
			break;
		case R.id.titlebar_save:
			// Fields are checked top to bottom, and the first empty one shows its toast and stops
			// the check. getdata runs only when all ten are non-empty after trimming.
			if ("".equals(edit1.getText().toString().trim())) {
				Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edit2.getText().toString().trim())) {
				Toast.makeText(this, "请输入职位名称", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edit3.getText().toString().trim())) {
				Toast.makeText(this, "请输入招聘人数", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt1.getText().toString().trim())) {
				Toast.makeText(this, "请输入工作地区", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt2.getText().toString().trim())) {
				Toast.makeText(this, "请输入有效期", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edit.getText().toString().trim())) {
				Toast.makeText(this, "请输入延长有效期", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edit4.getText().toString().trim())) {
				Toast.makeText(this, "请输入任职要求", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edit5.getText().toString().trim())) {
				Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edit6.getText().toString().trim())) {
				Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edit7.getText().toString().trim())) {
				Toast.makeText(this, "请输入管理密码", Toast.LENGTH_SHORT).show();
			} else {
				Log.d("test", "**********");
				getdata();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Re-reads the title colour each time the screen returns to the foreground, not only at
		// creation.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	public void getdata() {
		SysApplication.pd = new MyLoadingDialog(this);
		// 保存地区
		str = txt1.getText().toString().split("-");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "simple_operation"));
		params.add(new BasicNameValuePair("act", "save"));
		params.add(new BasicNameValuePair("jobname", edit2.getText().toString()
				.trim()));
		params.add(new BasicNameValuePair("comname", edit1.getText().toString()
				.trim()));
		params.add(new BasicNameValuePair("amount", edit3.getText().toString()
				.trim()));
		// Ids travel separately from the labels. A save made without re-picking the region sends
		// the ids restored from the loaded posting.
		params.add(new BasicNameValuePair("district", frim_id));
		params.add(new BasicNameValuePair("district_cn", str[0]));
		params.add(new BasicNameValuePair("sdistrict", frim_ids));
		params.add(new BasicNameValuePair("sdistrict_cn", str[1]));
		params.add(new BasicNameValuePair("detailed", edit4.getText().toString()
				.trim()));
		params.add(new BasicNameValuePair("contact", edit5.getText().toString()
				.trim()));
		params.add(new BasicNameValuePair("tel", edit6.getText().toString()
				.trim()));
		// "days" comes from the extension field edit. The deadline shown in txt2 is only checked
		// for emptiness and is not sent.
		params.add(new BasicNameValuePair("days", edit.getText().toString()
				.trim()));
		params.add(new BasicNameValuePair("id", post_id));
		params.add(new BasicNameValuePair("pwd", edit7.getText().toString()
				.trim()));

		// The reply is a JSON object. Status "1" sends message 1, and status "0" stores errormsg
		// and then sends message 2. Any other status sends no message, and a JSONException is only
		// printed.
		HttpUtil.doPostAsyn2(this, "https://recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								Message msg = new Message();
								msg.what = 1;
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

	/**
	 * Fetches the posting to edit; the request carries only the fixed keys, act "get" and the
	 * posting id.
	 */
	public void getGetdata() {
		SysApplication.pd = new MyLoadingDialog(this);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "simple_operation"));
		params.add(new BasicNameValuePair("act", "get"));
		params.add(new BasicNameValuePair("id", post_id));

		HttpUtil.doPostAsyn2(this, "https://recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								// The "data" member is a JSON string that fastjson maps onto
								// FrimData. The field is assigned before message 3 is queued, so
								// the handler never sees an older value.
								String data = jsonObject.getString("data");
								frimData = JSON.parseObject(data,
										FrimData.class);
								Message msg = new Message();
								msg.what = 3;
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

	// 回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three extras are read for every result. Which ones are used depends on the result
		// code: 400 is the region picker (label plus two ids) and 20 is the requirements editor
		// (text only).
		String string_vaule = data.getExtras().getString("string_vaule");
		String string_ids = data.getExtras().getString("string_ids");
		String string_id = data.getExtras().getString("string_id");
		switch (resultCode) {
		case 400:// 接收地区
			txt1.setText(string_vaule);
			frim_ids = string_ids;
			frim_id = string_id;
			break;
		// The requirements editor returns only a label, so the region ids keep their current
		// values.
		case 20:// 接收任职要求
			edit4.setText(string_vaule);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
				Toast.makeText(EditPublishFrimActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				// After a successful save, the screen goes back to the main circle screen and
				// finishes instead of staying on the form.
				Intent intent = new Intent(EditPublishFrimActivity.this, BusinessCircleMianActivity.class);
				startActivity(intent);
				finish();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(EditPublishFrimActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				edit1.setText(frimData.getComname().toString());
				edit2.setText(frimData.getJobname().toString());
				edit3.setText(frimData.getAmount().toString());
				// Combines the two region names with "-" so that getdata can split them back into
				// district_cn and sdistrict_cn.
				txt1.setText(frimData.getDistrict_cn().toString() + "-"
						+ frimData.getSdistrict_cn().toString());
				txt2.setText(frimData.getDeadline().toString());
				edit4.setText(frimData.getDetailed().toString());
				edit5.setText(frimData.getContact().toString());
				// With is_edit_tel "1" the phone stays editable. With "0" the number is shown but
				// the field and its clear icon are disabled. Any other value leaves edit6 as it
				// was.
				if (frimData.getIs_edit_tel().equals("1")) {
					edit6.setText(frimData.getTel().toString());
				} else if (frimData.getIs_edit_tel().equals("0")) {
					edit6.setEnabled(false);
					img_close6.setEnabled(false);
					edit6.setText(frimData.getTel().toString());
				}
				// Restores the region ids so a later save sends ids that match the restored label
				// in txt1.
				frim_id = frimData.getDistrict();
				frim_ids = frimData.getSdistrict();
				break;
			default:
				break;
			}
		}
	}
}
