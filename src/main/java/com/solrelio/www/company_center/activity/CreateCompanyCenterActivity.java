/*
 * Collects a company profile through five text fields and five picker rows, checks that all ten
 * are filled, and posts it to the recruitment endpoint along with the username and password kept
 * in preferences. Each picker row opens a child activity with request code 1. onActivityResult
 * tells the pickers apart by result code and stores both the shown text and the id that getdata
 * later sends. getdata (save) and getGetdata (load) post their requests through HttpUtil and pass
 * the outcome to myHandler as a message code: 1 saved, 2 server error, 3 profile loaded. myHandler
 * then updates the UI. After a load, every field and id is filled, so a later save resends the
 * loaded values unless the user changes them.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solrelio.www.company_center.bean.CompanyProfileBean;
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
 * 创建企业资料（首次）。EditCompanyCenterActivity 继承本类，先读出已有资料再用同一表单保存。
 */
public class CreateCompanyCenterActivity extends Activity implements View.OnClickListener {
	/**
	 * Protected so that subclasses can reach the title-bar views once initView has set them up.
	 */
	protected ImageView back;
	protected TextView titlebar_txt, titlebar_save;
	protected LinearLayout titlebar;
	private EditText edt_companyname, edt_companyaddress, edt_company_connet_me, edt_tel, edt_email;
	private ImageView img_close_companyname, img_close_companyaddress, img_close_company_connet_me,
			img_close_tel, img_close_email;
	private LinearLayout lin_company_companynature, lin_company_companyscale, lin_company_companyarea,
			lin_company_companybusiness, lin_company_companyabout;
	private TextView txt_company_companynature, txt_company_companyscale, txt_company_companyarea,
			txt_company_companybusiness, txt_company_companyabout;
	// 选择器返回的id
	private String nature_id = "", scale_id = "", district_id = "", sdistrict_id = "", trade_id = "";
	/**
	 * Read once in onCreate from the "user_info" preferences, with "" when nothing is stored, and
	 * sent with every request this screen makes.
	 */
	private String usernames, userpwds;
	private CompanyProfileBean profileBean;
	/**
	 * Shared by both response callbacks, each of which overwrites it with the response it has just
	 * parsed.
	 */
	private JSONObject jsonObject;
	/**
	 * The server's error text. A callback sets it before it sends message 2, so the handler shows
	 * the text for that same response.
	 */
	private String errormsg;
	/**
	 * Created while the activity object is built, so it is bound to the main thread's looper.
	 * handleMessage therefore runs where views may be changed, whichever thread the response
	 * callback ran on.
	 */
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_companycenter_edit);
		// Missing keys give empty strings, so the requests still go out, with blank credentials.
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		// Runs after setContentView, because every findViewById in initView needs the inflated
		// layout.
		initView();
		SysApplication.getInstance().addActivity(this);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_txt.setText("创建企业资料");
		titlebar_save.setText("保存");
		// SetTitleBackground picks the colour resource id. onResume applies it again, so a colour
		// changed elsewhere shows up when the user returns.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

		edt_companyname = (EditText) findViewById(R.id.edt_companyname);
		edt_companyaddress = (EditText) findViewById(R.id.edt_companyaddress);
		edt_company_connet_me = (EditText) findViewById(R.id.edt_company_connet_me);
		edt_tel = (EditText) findViewById(R.id.edt_tel);
		edt_email = (EditText) findViewById(R.id.edt_email);
		img_close_companyname = (ImageView) findViewById(R.id.img_close_companyname);
		img_close_companyaddress = (ImageView) findViewById(R.id.img_close_companyaddress);
		img_close_company_connet_me = (ImageView) findViewById(R.id.img_close_company_connet_me);
		img_close_tel = (ImageView) findViewById(R.id.img_close_tel);
		img_close_email = (ImageView) findViewById(R.id.img_close_email);
		lin_company_companynature = (LinearLayout) findViewById(R.id.lin_company_companynature);
		lin_company_companyscale = (LinearLayout) findViewById(R.id.lin_company_companyscale);
		lin_company_companyarea = (LinearLayout) findViewById(R.id.lin_company_companyarea);
		lin_company_companybusiness = (LinearLayout) findViewById(R.id.lin_company_companybusiness);
		lin_company_companyabout = (LinearLayout) findViewById(R.id.lin_company_companyabout);
		txt_company_companynature = (TextView) findViewById(R.id.txt_company_companynature);
		txt_company_companyscale = (TextView) findViewById(R.id.txt_company_companyscale);
		txt_company_companyarea = (TextView) findViewById(R.id.txt_company_companyarea);
		txt_company_companybusiness = (TextView) findViewById(R.id.txt_company_companybusiness);
		txt_company_companyabout = (TextView) findViewById(R.id.txt_company_companyabout);

		// Pairs each text field with its clear icon. The click cases below clear the text and hide
		// the icon themselves.
		ChangeEditImg.editimg(edt_companyname, img_close_companyname);
		ChangeEditImg.editimg(edt_companyaddress, img_close_companyaddress);
		ChangeEditImg.editimg(edt_company_connet_me, img_close_company_connet_me);
		ChangeEditImg.editimg(edt_tel, img_close_tel);
		ChangeEditImg.editimg(edt_email, img_close_email);

		back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		img_close_companyname.setOnClickListener(this);
		img_close_companyaddress.setOnClickListener(this);
		img_close_company_connet_me.setOnClickListener(this);
		img_close_tel.setOnClickListener(this);
		img_close_email.setOnClickListener(this);
		lin_company_companynature.setOnClickListener(this);
		lin_company_companyscale.setOnClickListener(this);
		lin_company_companyarea.setOnClickListener(this);
		lin_company_companybusiness.setOnClickListener(this);
		lin_company_companyabout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Each clear icon empties its own field and hides itself, leaving the other fields and the
		// chosen ids alone.
		case R.id.img_close_companyname:
			edt_companyname.setText("");
			img_close_companyname.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close_companyaddress:
			edt_companyaddress.setText("");
			img_close_companyaddress.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close_company_connet_me:
			edt_company_connet_me.setText("");
			img_close_company_connet_me.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close_tel:
			edt_tel.setText("");
			img_close_tel.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_close_email:
			edt_email.setText("");
			img_close_email.setVisibility(View.INVISIBLE);
			break;
		case R.id.lin_company_companynature:// 企业性质，返回401
			// Every picker uses request code 1, so only the result code set by the picker, noted
			// beside each case, tells onActivityResult which field to fill.
			startActivityForResult(new Intent(this, CompanyNatureActivity.class), 1);
			break;
		case R.id.lin_company_companyscale:// 企业规模，返回301
			startActivityForResult(new Intent(this, CompanyScaleActivity.class), 1);
			break;
		case R.id.lin_company_companyarea:// 所在地区，返回201
			startActivityForResult(new Intent(this, JobIntensionRegionActivity2.class), 1);
			break;
		case R.id.lin_company_companybusiness:// 所属行业，返回101
			startActivityForResult(new Intent(this, ClassiFicationActivity2.class), 1);
			break;
		case R.id.lin_company_companyabout:// 公司简介，返回20
			Intent about = new Intent(this, CompanyAbstractActivity.class);
			// Passes the current summary so the editor opens showing the existing text rather than
			// a blank one.
			about.putExtra("company", txt_company_companyabout.getText().toString());
			startActivityForResult(about, 1);
			break;
		case R.id.titlebar_save:
			// The checks run in form order and stop at the first empty field. For example, with a
			// name filled in but no nature chosen, only the nature prompt is shown and nothing is
			// posted. The picker fields are checked by their shown text, not by their ids.
			if ("".equals(edt_companyname.getText().toString().trim())) {
				Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_company_companynature.getText().toString().trim())) {
				Toast.makeText(this, "请选择企业性质", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_company_companyscale.getText().toString().trim())) {
				Toast.makeText(this, "请选择企业规模", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_company_companyarea.getText().toString().trim())) {
				Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_company_companybusiness.getText().toString().trim())) {
				Toast.makeText(this, "请选择所属行业", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_companyaddress.getText().toString().trim())) {
				Toast.makeText(this, "请填写公司地址", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_company_connet_me.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_tel.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
			} else if ("".equals(edt_email.getText().toString().trim())) {
				Toast.makeText(this, "请填写联系邮箱", Toast.LENGTH_SHORT).show();
			} else if ("".equals(txt_company_companyabout.getText().toString().trim())) {
				Toast.makeText(this, "请填写公司简介", Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when all ten fields hold text other than whitespace.
				getdata();
			}
			break;
		default:
			break;
		}
	}

	// 保存企业资料
	public void getdata() {
		// The loading dialog sits in a static field of SysApplication, and myHandler dismisses it
		// when message 1, 2 or 3 arrives.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		// mact and act choose the server operation: company_profile with save here, and the same
		// mact with get in getGetdata.
		params.add(new BasicNameValuePair("mact", "company_profile"));
		params.add(new BasicNameValuePair("act", "save"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("companyname", edt_companyname.getText().toString().trim()));
		// Each picker id goes with its shown text, such as nature with nature_cn. An id stays ""
		// until a picker or a loaded profile sets it.
		params.add(new BasicNameValuePair("nature", nature_id));
		params.add(new BasicNameValuePair("nature_cn", txt_company_companynature.getText().toString()));
		params.add(new BasicNameValuePair("scale", scale_id));
		params.add(new BasicNameValuePair("scale_cn", txt_company_companyscale.getText().toString()));
		params.add(new BasicNameValuePair("district", district_id));
		// The area has two ids: district is the parent region and sdistrict is the region the user
		// picked, both from the picker with result 201.
		params.add(new BasicNameValuePair("sdistrict", sdistrict_id));
		params.add(new BasicNameValuePair("district_cn", txt_company_companyarea.getText().toString()));
		params.add(new BasicNameValuePair("trade", trade_id));
		params.add(new BasicNameValuePair("trade_cn", txt_company_companybusiness.getText().toString()));
		// Typed fields are trimmed before sending, while the picker texts and the summary are sent
		// exactly as they are shown.
		params.add(new BasicNameValuePair("address", edt_companyaddress.getText().toString().trim()));
		params.add(new BasicNameValuePair("contact", edt_company_connet_me.getText().toString().trim()));
		params.add(new BasicNameValuePair("telephone", edt_tel.getText().toString().trim()));
		params.add(new BasicNameValuePair("email", edt_email.getText().toString().trim()));
		params.add(new BasicNameValuePair("contents", txt_company_companyabout.getText().toString()));
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							// A reply that is not JSON, or that has no status, throws
							// JSONException. That is only printed, so no message is sent and the
							// dialog stays up.
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// Status "1" maps to message 1 and "0" to message 2. Any other status
							// sends no message.
							if (status.equals("1")) {
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else if (status.equals("0")) {
								// Stored in the field before sendMessage, so the handler can read
								// it.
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

	// 读取已有的企业资料（修改时）
	public void getGetdata() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "company_profile"));
		// A get request carries only the credentials, since the server finds the profile by
		// account.
		params.add(new BasicNameValuePair("act", "get"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								String data = jsonObject.getString("data");
								// fastjson maps the "data" string onto the bean. The bean is
								// assigned before message 3 is sent, so the handler never reads a
								// stale one.
								profileBean = JSON.parseObject(data, CompanyProfileBean.class);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when a picker closes without returning an Intent, for example on a back
		// press. Nothing is changed then.
		if (data == null) {
			return;
		}
		// string_vaule and string_id are the extra keys the pickers use, spelled as the code has
		// them.
		String string_vaule = data.getStringExtra("string_vaule");
		String string_id = data.getStringExtra("string_id");
		// 返回空值表示取消，保留原来的选择
		if (string_vaule == null || "".equals(string_vaule)) {
			return;
		}
		// The switch uses the result code because every picker was started with the same request
		// code, 1. The summary (20) sets only text, because no id exists for it.
		switch (resultCode) {
		case 401:// 企业性质
			txt_company_companynature.setText(string_vaule);
			nature_id = string_id;
			break;
		case 301:// 企业规模
			txt_company_companyscale.setText(string_vaule);
			scale_id = string_id;
			break;
		case 201:// 所在地区：string_id 为上级id，string_ids 为所选地区id
			txt_company_companyarea.setText(string_vaule);
			district_id = string_id;
			// The area picker adds a third extra for the child region. For example, a result of
			// 201 sets district_id from string_id and sdistrict_id from string_ids.
			sdistrict_id = data.getStringExtra("string_ids");
			break;
		case 101:// 所属行业
			txt_company_companybusiness.setText(string_vaule);
			trade_id = string_id;
			break;
		case 20:// 公司简介
			txt_company_companyabout.setText(string_vaule);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below, so the push SDK tracks when this screen is in
		// the foreground.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * An inner, non-static class, so it reads and writes the activity's fields and views directly.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Every handled case dismisses the loading dialog first, so it closes on success
				// and on error alike.
				SysApplication.pd.dismiss();
				Toast.makeText(CreateCompanyCenterActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				// 回到企业中心；已在栈中时清掉其上的页面并重新加载
				Intent intent = new Intent(CreateCompanyCenterActivity.this, CompanyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Closes this form whether or not CompanyCenterActivity was already beneath it in
				// the task.
				finish();
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(CreateCompanyCenterActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				SysApplication.pd.dismiss();
				// Fills the text views from the bean's display values, then restores the matching
				// ids below. An unchanged save then resends the codes along with the text.
				edt_companyname.setText(profileBean.getCompanyname());
				edt_companyaddress.setText(profileBean.getAddress());
				edt_company_connet_me.setText(profileBean.getContact());
				edt_tel.setText(profileBean.getTelephone());
				edt_email.setText(profileBean.getEmail());
				txt_company_companynature.setText(profileBean.getNature_cn());
				txt_company_companyscale.setText(profileBean.getScale_cn());
				txt_company_companyarea.setText(profileBean.getDistrict_cn());
				txt_company_companybusiness.setText(profileBean.getTrade_cn());
				txt_company_companyabout.setText(profileBean.getContents());
				// Without these assignments the ids would stay "" after a load, and a save would
				// post empty codes next to filled-in names.
				nature_id = profileBean.getNature();
				scale_id = profileBean.getScale();
				district_id = profileBean.getDistrict();
				sdistrict_id = profileBean.getSdistrict();
				trade_id = profileBean.getTrade();
				break;
			default:
				break;
			}
		}
	}
}
