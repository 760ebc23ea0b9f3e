/*
 * Shows the site-wide job fair list, loads it from the server one page at a time, and lets the
 * user pick a filter from a popup. getResult posts the filter and the offset, then fills the
 * shared beans list in the network callback. It then sends a what-code to handler, which rebuilds
 * the adapter, reports an error or the end of data, and switches pull-to-load on or off. The
 * current filter is kept in inter, so onLoadMore asks for the next page with the same filter,
 * starting at the number of items already in beans. A refresh or a filter choice starts again from
 * offset 0.
 */
package com.solrelio.www.job_fair.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.View.XListView.IXListViewListener;
import com.solrelio.www.job_fair.adapter.JobFairMainAdapter;
import com.solrelio.www.job_fair.bean.JobFairBean;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 全站招聘会主页面
 */
public class JobFairMainActivity extends Activity implements OnClickListener,
		IXListViewListener {
	private TextView titlebar_save, titlebar_txt;
	/**
	 * Last page parsed from the server; message 2 removes these items from beans again.
	 */
	private List<JobFairBean> fairBeans;
	
	private ImageView back, img_no,titlebar_img_screen;
	private PopupWindow mPopupWindow;
	/**
	 * True until the filter popup is first built, so the popup and its listeners are created only
	 * once.
	 */
	private boolean isFirst = true;
	private LinearLayout titlebar;
	private MyLoadingDialog pd;
	private JobFairMainAdapter jobFairMainAdapter;// 主页面适配器

	private XListView xListView;
	/**
	 * Page size sent as row on each request.
	 */
	private String row = "10";
	/**
	 * Filter value of the current list; onLoadMore sends it so later pages match the first one. It
	 * starts as "60", the filter that onCreate loads.
	 */
	private String inter = "60";
	private int start = 0;
	/**
	 * Backing list of all loaded job fairs, shared by the network callback, the adapter and item
	 * clicks.
	 */
	private List<JobFairBean> beans = new ArrayList<JobFairBean>();
	private Message msg;
	/**
	 * Text for the toast of message 2, set before the message is sent, either from the server's
	 * errormsg or as a fixed load-failure text.
	 */
	private String errormsg;
	private JSONObject jsonObject;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.d("test",
						"+++++++++111111111111111" + String.valueOf(beans));
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				// A new adapter is built over beans each time, so a list that onRefresh replaced
				// is picked up here.
				jobFairMainAdapter = new JobFairMainAdapter(
						JobFairMainActivity.this, beans);
				xListView.setAdapter(jobFairMainAdapter);
				onLoad();
				jobFairMainAdapter.notifyDataSetChanged();
				xListView.setPullLoadEnable(true);
				break;
			case 2:
				SysApplication.pd.dismiss();
				onLoad();
				if (fairBeans != null) {
					// Drops the items of the most recently parsed page from beans before the error
					// is shown.
					beans.removeAll(fairBeans);
				}
				jobFairMainAdapter.notifyDataSetChanged();
				Toast.makeText(JobFairMainActivity.this, errormsg,
						Toast.LENGTH_SHORT).show();
				xListView.setPullLoadEnable(false);
				img_no.setVisibility(View.VISIBLE);
				break;

			case 3:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(JobFairMainActivity.this, "数据全部加载完成",
						Toast.LENGTH_SHORT).show();
				// No more pages: pull-to-load stays off until a later message 1 turns it back on.
				xListView.setPullLoadEnable(false);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_fair_main);
		initView();
		// Initial load: filter "60" from offset 0, matching the default value of inter.
		getResult("60", "0");
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化
	 */
	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		img_no = (ImageView) findViewById(R.id.img_no);
		titlebar_img_screen = (ImageView) findViewById(R.id.titlebar_img_screen);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_img_screen.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		titlebar_img_screen.setOnClickListener(this);
		back.setOnClickListener(this);

		titlebar_txt.setText("招聘会");
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(JobFairMainActivity.this)));
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		
		jobFairMainAdapter = new JobFairMainAdapter(this, beans);
		xListView.setAdapter(jobFairMainAdapter);

		xListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is skipped, and positions from 1 map to beans[position - 1], so the
				// first data row is beans[0].
				if (position != 0) {
					Intent intent = new Intent(JobFairMainActivity.this,
							JobFairDetailActivity.class);
					Bundle bundle = new Bundle();
					// The detail screen receives only the fair's id, under the key "id".
					bundle.putString("id", beans.get(position - 1).getId());
					System.out.println("--------------" + beans.get(position - 1).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 获取服务器数据
	 */
	public void getResult(final String settr, final String ing) {
		// The loading dialog is stored in SysApplication.pd so the handler can dismiss it when the
		// result arrives.
		SysApplication.pd = new MyLoadingDialog(this);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "jobfair"));
		// start is the offset of the first item to fetch: "0" for a fresh list, or beans.size()
		// when loading more.
		params.add(new BasicNameValuePair("start", ing));
		params.add(new BasicNameValuePair("row", row));
		// settr carries the filter value chosen in the popup, such as "60" or "0".
		params.add(new BasicNameValuePair("settr", settr));

		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php",
		 params, new HttpUtil.CallBack() {
					
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							// Status "1" is success; data that is empty or the text "null" is
							// treated as the end of the list (message 3).
							if (status.equals("1")) {
								String json = jsonObject.getString("data");
								if (!json.equals("null") && json != null
										&& !json.equals("")) {
									// Offset "0" replaces the whole list; any other offset appends
									// the parsed page. For example, 10 items plus a page of 10
									// gives 20, so the next offset is "20".
									if ("0".equals(ing)) {
										Log.d("test", "++++++++++");
										if (fairBeans != null) {
											beans.removeAll(fairBeans);
										}
										beans.clear();
										fairBeans = JSON.parseArray(json,
												JobFairBean.class);
										beans.addAll(fairBeans);
										Log.d("test", "+++++++++!!!!!!!!!!!!!!"
												+ beans.size());
									} else {
										Log.d("test", "&&&&&&&&&&");
										fairBeans = JSON.parseArray(json,
												JobFairBean.class);
										beans.addAll(fairBeans);
									}

									msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);

								} else {
									msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}
							} else if (status.equals("0")) {
								// Status "0" carries the server's error text; any other status
								// sends no message.
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							errormsg = "数据加载失败";
							handler.sendEmptyMessage(2);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each filter choice closes the popup, reloads from offset 0 with its value and stores
		// that value in inter. For example, txt_type3 loads filter "17", and a later load-more
		// with 10 items asks for "17" from offset "10".
		case R.id.txt_type1:
			mPopupWindow.dismiss();
			System.out.println("========="+beans.size());
			getResult("1", "0");
			inter = "1";
			break;
		case R.id.txt_type2:
			mPopupWindow.dismiss();
			getResult("3", "0");
			inter = "3";
			break;
		case R.id.txt_type3:
			mPopupWindow.dismiss();
			getResult("17", "0");
			inter = "17";
			break;
		case R.id.txt_type4:
			mPopupWindow.dismiss();
			System.out.println("========="+beans.size());
			getResult("30", "0");
			inter = "30";
			break;
		case R.id.txt_type5:
			mPopupWindow.dismiss();
			getResult("60", "0");
			inter = "60";
			break;
		case R.id.txt_type6:
			mPopupWindow.dismiss();
			getResult("0", "0");
			inter = "0";
			break;
		case R.id.back:// 返回按钮
			finish();
			break;
		case R.id.titlebar_img_screen:
			if (isFirst) {// 判断是否是第一次创建popupwindow
				isFirst = false;
				View view = LinearLayout.inflate(this,
						R.layout.job_fair_main_popwindow, null);
				// Half the screen width and the full screen height; the last argument makes the
				// popup focusable.
				mPopupWindow = new PopupWindow(view, getResources()
						.getDisplayMetrics().widthPixels / 2, getResources()
						.getDisplayMetrics().heightPixels, true);
				// A background drawable is set so the popup can be dismissed by touching outside
				// it.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.update();
				TextView txt_type1 = (TextView) view
						.findViewById(R.id.txt_type1);
				TextView txt_type2 = (TextView) view
						.findViewById(R.id.txt_type2);
				TextView txt_type3 = (TextView) view
						.findViewById(R.id.txt_type3);
				TextView txt_type4 = (TextView) view
						.findViewById(R.id.txt_type4);
				TextView txt_type5 = (TextView) view
						.findViewById(R.id.txt_type5);
				TextView txt_type6 = (TextView) view
						.findViewById(R.id.txt_type6);
				txt_type1.setOnClickListener(this);
				txt_type2.setOnClickListener(this);
				txt_type3.setOnClickListener(this);
				txt_type4.setOnClickListener(this);
				txt_type5.setOnClickListener(this);
				txt_type6.setOnClickListener(this);
			}
			// The screen button toggles the popup, so a second tap closes it.
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				} else {
					mPopupWindow.showAsDropDown(titlebar_save);
					mPopupWindow.showAtLocation(titlebar_save,
							Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
				}
			}
			break;

		default:
			break;
		}
	}

	private void onLoad() {
		// Ends both the refresh and the load-more indicators, whichever one started the request.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	
	@Override
	public void onRefresh() {
		// Refresh always reloads with filter "60" from offset 0, and later pages follow it.
		beans = new ArrayList<JobFairBean>();
		// beans is replaced by a new empty list before the request; the adapter keeps showing the
		// old list until message 1 builds a new adapter over the new one.
		getResult("60", "0");
		inter = "60";
	}

	@Override
	public void onLoadMore() {
		// The offset is the count already loaded, so with row "10" and 10 items shown, the request
		// asks for items from "10" on.
		getResult(inter, String.valueOf(beans.size()));
		Log.d("test", "________________________" + inter);
		jobFairMainAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity, and the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told of each resume, paired with the pause call in onPause.
		JPushInterface.onResume(this);
		// The title colour is applied again on each resume, so a colour changed elsewhere shows on
		// return.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(JobFairMainActivity.this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);

	}

}
