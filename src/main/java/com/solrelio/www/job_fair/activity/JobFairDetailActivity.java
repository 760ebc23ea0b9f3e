/*
 * Shows one job fair's details: the id from the launching intent is posted to the server, and the
 * reply fills the text views. The network callback parses the JSON, stores either the parsed
 * JobDetailBean or an error text in fields, then sends message 1 or 2 to a Handler that dismisses
 * the shared loading dialog and updates the screen. The phone and map icons reuse the loaded phone
 * text and coordinates to open the dialer or a map screen.
 */
package com.solrelio.www.job_fair.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.solrelio.www.job_fair.bean.JobDetailBean;
import com.solrelio.www.job_search.activity.BaiDuCompanyActivity;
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

public class JobFairDetailActivity extends Activity implements
		View.OnClickListener {
	private ImageView back;
	private TextView titlebar_txt;
	private String job_id;
	private MyLoadingDialog pd;
	private Message msg;
	private JSONObject jsonObject;
	private TextView txt_name;
	private TextView txt_hold_data;
	private TextView txt_hold_address;
	private TextView txt_content;
	private TextView txt_place;
	private TextView txt_place_house;
	private TextView txt_trad;
	private ImageView img_map;
	private ImageView img_phone;
	private String errormsg;
	private LinearLayout titlebar;
	private LinearLayout lin1,lin2;
	/**
	 * Set by the network callback before message 1 is sent, then read by the Handler and the map
	 * click; it stays null until a successful reply arrives.
	 */
	private JobDetailBean detailBeans;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.job_fair_detail);
		// inintView must run before getResult, because it sets job_id, which the request sends,
		// and binds the views the Handler later fills.
		inintView();
		getResult();
		SysApplication.getInstance().addActivity(this);
	}

	public void inintView() {
		// The launching intent must carry extras with an "id" string; it becomes the id parameter
		// of the request.
		job_id = getIntent().getExtras().getString("id");
		System.out.println("=========*%%%%%" + job_id);
		back = (ImageView) findViewById(R.id.back);
		img_map = (ImageView) findViewById(R.id.img_map);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		img_map.setOnClickListener(this);
		titlebar_txt.setText("招聘会详情");
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_phone.setOnClickListener(this);
		txt_place_house = (TextView) findViewById(R.id.txt_place_house);
		txt_trad= (TextView) findViewById(R.id.txt_trad);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_hold_data = (TextView) findViewById(R.id.txt_hold_data);
		txt_hold_address = (TextView) findViewById(R.id.txt_hold_address);
		txt_content = (TextView) findViewById(R.id.txt_content);
		txt_place = (TextView) findViewById(R.id.txt_place);
		txt_place_house = (TextView) findViewById(R.id.txt_place_house);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		lin1= (LinearLayout) findViewById(R.id.lin1);
		lin2= (LinearLayout) findViewById(R.id.lin2);
		// SetTitleBackground.SetTitleBackground returns a color resource id, which getColor turns
		// into the color applied here and again in onResume.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));

	}

	public void getResult() {
		// Stored in the shared static SysApplication.pd, and both Handler cases dismiss that same
		// instance.
		SysApplication.pd = new MyLoadingDialog(
				JobFairDetailActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "jobfair_show"));
		params.add(new BasicNameValuePair("id", job_id));

		HttpUtil.doPostAsyn2(JobFairDetailActivity.this,
				"https://www.portal.example/phone/index.php", params, new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
							// The reply must be a JSON object with a status string; a missing
							// status or a malformed body throws JSONException and ends in the
							// catch below.
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// Only status "1" and "0" are handled. Any other value posts no
							// message, so the dialog is never dismissed.
							if (status.equals("1")) {

								String json = jsonObject.getString("data");

								// fastjson maps the data member, read as a string, onto a
								// JobDetailBean; the field is set before the message is sent so
								// the Handler sees it.
								detailBeans = JSON.parseObject(json,
										JobDetailBean.class);

								msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);

							} else if (status.equals("0")) {

								errormsg = jsonObject.getString("errormsg");

								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);

							}

						} catch (JSONException e) {

							e.printStackTrace();
							// A parse failure is reported the same way as a server error, through
							// message 2, so the dialog still closes and a toast appears.
							errormsg = "数据解析失败";
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}

					}
				});
	}

	/**
	 * Created with no Looper argument, so it is tied to the thread that builds the activity, the
	 * main thread; the view updates below therefore run there whichever thread runs the network
	 * callback.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1: {
				SysApplication.pd.dismiss();
				// The trade rows are hidden when the first entry is empty or the literal "null".
				// An empty list hides them as well.
				if(detailBeans.getTrade_cn().isEmpty()||"".equals(detailBeans.getTrade_cn().get(0))||"null".equals(detailBeans.getTrade_cn().get(0))){
					lin1.setVisibility(View.GONE);
					lin2.setVisibility(View.GONE);
				}else{
					// Entries are joined with no separator, so ["IT", "Finance"] shows as
					// ITFinance.
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < detailBeans.getTrade_cn().size(); i++) {
						str.append(detailBeans.getTrade_cn().get(i));
					}
					txt_trad.setText(str);
				}
				txt_name.setText(detailBeans.getTitle().toString());
				// Start and end dates are joined with a fixed separator character between them.
				txt_hold_data.setText(detailBeans.getHolddate_start()+"至"
						+ detailBeans.getHolddate_end().toString());
				txt_hold_address
						.setText(detailBeans.getAddress().toString());
				txt_content.setText(detailBeans.getIntroduction()
						.toString());
				txt_place.setText(detailBeans.getContact().toString());
				txt_place_house.setText(detailBeans.getPhone().toString());
				// The map icon appears only when neither coordinate equals the empty string.
				if (!"".equals(detailBeans.getMap_y())&&!"".equals(detailBeans.getMap_x())) {
					img_map.setVisibility(View.VISIBLE);
				}else{
					img_map.setVisibility(View.GONE);
                }
			
				break;

			}

			case 2: {
				SysApplication.pd.dismiss();
				Toast.makeText(JobFairDetailActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			}

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_phone:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call;
			// the number is the trimmed text of the phone view filled by the Handler.
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + txt_place_house.getText().toString().trim()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.img_map:
			Intent intent1 = new Intent(JobFairDetailActivity.this,
					BaiDuCompanyActivity.class);
			// Coordinates are passed as strings, map_y under lat and map_x under lon.
			intent1.putExtra("lat", String.valueOf(detailBeans.getMap_y()));
			intent1.putExtra("lon", String.valueOf(detailBeans.getMap_x()));
			startActivity(intent1);

			break;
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
        // Paired with JPushInterface.onPause so the push library sees each resume and pause.
        JPushInterface.onResume(this);
        // Reapplied on each resume so the bar follows whatever color SetTitleBackground returns at
        // that time.
        titlebar.setBackgroundColor(getResources().getColor(
                SetTitleBackground.SetTitleBackground(this)));
    }
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
