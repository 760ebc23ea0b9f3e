/*
 * Shows one paged list at a time, either resumes (fetched by getResult with mact
 * simple_resume_list) or job posts (getResult1 with mact simple_list), in a pull-to-refresh
 * XListView with an optional keyword filter. Each fetch posts start, row and key asynchronously,
 * and its callback parses the JSON reply, appends rows to resumeBeans or frimBeans and sends a
 * what code to handler, which does the view work. Codes 1 and 4 bind a new adapter plus an item
 * click that opens a details screen, codes 3 and 5 mark the end of the list, and code 2 reports
 * the server's errormsg. Which list is active is read back from the text of txt_issue, so onClick,
 * onRefresh and onLoadMore all branch on that label, and the next page's start offset is the size
 * of the list already loaded.
 */
package com.solrelio.www.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.business_circle.adapter.BusinessCircleFrimAdapter;
import com.solrelio.www.business_circle.adapter.BusinessCircleResumeAdapter;
import com.solrelio.www.business_circle.bean.BussFrimBean;
import com.solrelio.www.business_circle.bean.BussResumeBean;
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
 * 微商圈的主页面
 */
public class BusinessCircleMianActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Rebuilt on every code-4 message over frimBeans; onLoadMore and the code-2 branch call
	 * notifyDataSetChanged on whichever instance was built last.
	 */
	private BusinessCircleFrimAdapter frimAdapter;
	private BusinessCircleResumeAdapter resumeAdapter;
	private EditText import_keyword;
	/**
	 * Shared by both request callbacks; holds the most recently parsed reply.
	 */
	private JSONObject jsonObject;
	/**
	 * Set by a callback just before it sends code 2; the handler compares it with two fixed
	 * no-results texts.
	 */
	private String errormsg;
	/**
	 * Page size sent with every request, so each successful reply adds up to ten rows.
	 */
	private String row = "10";
	private int start = 0;
	private Intent intent;
	/**
	 * Last page parsed for each list, null until the first non-empty reply; used both as a "has
	 * loaded before" test and as the rows the code-2 branch removes.
	 */
	private List<BussFrimBean> bussFrimBeans;
	private List<BussResumeBean> bussResumeBeans;
	private MyLoadingDialog pd;

	/**
	 * Accumulated rows across all pages; adapters are built directly over these lists, so they
	 * only show new rows after a notify or rebind.
	 */
	private List<BussFrimBean> frimBeans = new ArrayList<BussFrimBean>();
	private List<BussResumeBean> resumeBeans = new ArrayList<BussResumeBean>();

	private Message msg;
	/**
	 * True until the first no-results message; that first one only shows a toast, and later ones
	 * also remove the last parsed page.
	 */
	private boolean isflag = true;

	private TextView txt_invite;// 微邀请
	private TextView txt_resume;// 微简历
	private XListView xListView;
	private ImageView back;
	private TextView titlebar_txt;
	private TextView txt_serach;
	private TextView txt_issue;//去发布
	private LinearLayout lin3;
	private LinearLayout titlebar;
	private ImageView img_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_circle_mian);
		initView();
		// Depends on initView having run, because getResult reads xListView and import_keyword;
		// the screen opens on the resume list at offset 0.
		getResult(0, "");
		SysApplication.getInstance().addActivity(this);

	}

	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		img_no = (ImageView) findViewById(R.id.img_no);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("微商圈");
		import_keyword = (EditText) findViewById(R.id.import_keyword);
		txt_serach = (TextView) findViewById(R.id.txt_serach);
		txt_invite = (TextView) findViewById(R.id.txt_invite);
		txt_resume = (TextView) findViewById(R.id.txt_resume);
		txt_issue = (TextView) findViewById(R.id.txt_issue);
		lin3 = (LinearLayout) findViewById(R.id.lin3);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		txt_invite.setOnClickListener(this);
		txt_resume.setOnClickListener(this);
		txt_serach.setOnClickListener(this);
		lin3.setOnClickListener(this);
		// The color resource id comes from SetTitleBackground and is applied again in onResume.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		// Registers this activity for XListView's pull-down (onRefresh) and pull-up (onLoadMore)
		// callbacks.
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A resume page arrived; a new adapter is bound, which also returns the list to the
			// top.
			case 1:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				resumeAdapter = new BusinessCircleResumeAdapter(
						BusinessCircleMianActivity.this, resumeBeans);
				xListView.setAdapter(resumeAdapter);
				onLoad();
				resumeAdapter.notifyDataSetChanged();
				xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						intent = new Intent(BusinessCircleMianActivity.this,
								BusinessResumeDetailsActivity.class);
						Bundle bundle = new Bundle();
						// The clicked position is shifted down by one before indexing, so position
						// 1 opens resumeBeans.get(0).
						bundle.putString("id", resumeBeans.get(arg2 - 1)
								.getId());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				});

				break;

			// Server reported status 0; only the two matching texts change the view, and any other
			// text just dismisses the dialog and stops the list animation.
			case 2:
				SysApplication.pd.dismiss();
				onLoad();
				if (errormsg.equals("没有搜索到相关的微招聘！")) {
					System.out.println("!!!!!(((((((((((((");
					img_no.setVisibility(View.VISIBLE);
					xListView.setPullLoadEnable(false);
					// First no-results: a toast only. Each later one also removes the rows of the
					// most recently parsed page from its accumulated list.
					if (isflag) {
						Toast.makeText(BusinessCircleMianActivity.this,
								errormsg, Toast.LENGTH_SHORT).show();
						isflag = false;
					} else if (!isflag) {
						// The resume page is checked first; job rows are trimmed only when no
						// resume page has ever been parsed.
						if (bussResumeBeans != null) {
							resumeBeans.removeAll(bussResumeBeans);
							resumeAdapter.notifyDataSetChanged();
						} else if (bussFrimBeans != null) {
							frimBeans.removeAll(bussFrimBeans);
							frimAdapter.notifyDataSetChanged();
						}
						Toast.makeText(BusinessCircleMianActivity.this,
								errormsg, Toast.LENGTH_SHORT).show();
					}
				} else if (errormsg.equals("没有搜索到相关的微简历！")) {
					System.out.println("$$$$$$$$$$$$$$$$$$$$$$^^");
					img_no.setVisibility(View.VISIBLE);
					xListView.setPullLoadEnable(false);
					if (isflag) {
						Toast.makeText(BusinessCircleMianActivity.this,
								errormsg, Toast.LENGTH_SHORT).show();
						isflag = false;
					} else if (!isflag) {
						if (bussResumeBeans != null) {
							resumeBeans.removeAll(bussResumeBeans);
							resumeAdapter.notifyDataSetChanged();
						} else if (bussFrimBeans != null) {
							frimBeans.removeAll(bussFrimBeans);
							frimAdapter.notifyDataSetChanged();
						}
						Toast.makeText(BusinessCircleMianActivity.this,
								errormsg, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// The resume reply had empty or "null" data: load-more stays off until the next
			// request turns it back on.
			case 3:
				System.out.println("!!!!!!!!!!!!!!!!!!!");
				onLoad();
				img_no.setVisibility(View.GONE);
				SysApplication.pd.dismiss();
				Toast.makeText(BusinessCircleMianActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT)
						.show();
				xListView.setPullLoadEnable(false);
				break;

			// Same flow as case 1 for the job list, with frimBeans and the job details screen.
			case 4:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				frimAdapter = new BusinessCircleFrimAdapter(
						BusinessCircleMianActivity.this, frimBeans);
				xListView.setAdapter(frimAdapter);
				onLoad();
				frimAdapter.notifyDataSetChanged();
				xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						intent = new Intent(BusinessCircleMianActivity.this,
								BusinessFrimDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", frimBeans.get(arg2 - 1).getId());
						System.out.println("^^^^^^^^^^^^"
								+ frimBeans.get(arg2 - 1).getId());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				});
				break;
			// End of the job list; mirrors case 3.
			case 5:
				System.out.println("&&&&&&&&&&&&&&&");
				onLoad();
				img_no.setVisibility(View.GONE);
				SysApplication.pd.dismiss();
				Toast.makeText(BusinessCircleMianActivity.this, "数据全部加载完成",
						Toast.LENGTH_SHORT).show();
				xListView.setPullLoadEnable(false);
				break;

			}
		}
	};

	/**
	 * act is the row offset sent as start; the key sent is import_keyword's trimmed text at call
	 * time.
	 */
	public void getResult(final int act, String keys) {
		// Turned back on for every request so an earlier end-of-list state does not block paging
		// after a new search or tab switch.
		xListView.setPullLoadEnable(true);
		// Each handler case dismisses the dialog stored here, so it is replaced on every request.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "simple_resume_list"));
		params.add(new BasicNameValuePair("start", String.valueOf(act)));
		params.add(new BasicNameValuePair("row", row));
		// Both branches send a key, so a blank box sends key as an empty string.
		if (!"".equals(import_keyword.getText().toString().trim())) {
			params.add(new BasicNameValuePair("key", import_keyword.getText()
					.toString().trim()));
		} else {
			params.add(new BasicNameValuePair("key", ""));
		}
		HttpUtil.doPostAsyn2(BusinessCircleMianActivity.this,
				"https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							// Only status "1" and "0" post a message; any other status, or a reply
							// that fails to parse, posts nothing.
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String json = jsonObject.getString("data");
								// A data value of "null" or "" means no further rows and leads to
								// code 3.
								if (!json.equals("null") && json != null
										&& !json.equals("")) {
									// On a first-page request, every page loaded so far is
									// removed before the new first page is added, so repeated
									// searches do not stack the same rows.
									if (act == 0) {
										// Clearing only happens if a resume page was parsed
										// before; the first ever load starts from an empty list
										// anyway.
										if (bussResumeBeans != null) {
											resumeBeans
													.clear();
										}
										bussResumeBeans = JSON.parseArray(json,
												BussResumeBean.class);
										resumeBeans
												.addAll(bussResumeBeans);
									} else {
										bussResumeBeans = JSON.parseArray(json,
												BussResumeBean.class);
										resumeBeans
												.addAll(bussResumeBeans);
									}

									msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}
							} else if (str.equals("0")) {
								// 失败
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Job-list twin of getResult: same parameters and paging rules, but posts codes 4 and 5 and
	 * fills frimBeans.
	 */
	public void getResult1(final int strs, String Key) {
		xListView.setPullLoadEnable(true);
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("mact", "simple_list"));
		params.add(new BasicNameValuePair("start", String.valueOf(strs)));
		params.add(new BasicNameValuePair("row", row));
		if (!"".equals(import_keyword.getText().toString().trim())) {
			params.add(new BasicNameValuePair("key", import_keyword.getText()
					.toString().trim()));
		} else {
			params.add(new BasicNameValuePair("key", ""));
		}
		HttpUtil.doPostAsyn2(BusinessCircleMianActivity.this,
				"https://www.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String json = jsonObject.getString("data");
								if (!json.equals("null") && json != null
										&& !json.equals("")) {
									// Same first-page rule as the resume list: drop the loaded
									// pages before adding the new first page.
									if (strs == 0) {
										if (bussFrimBeans != null) {
											frimBeans.clear();
										}
										bussFrimBeans = JSON.parseArray(json,
												BussFrimBean.class);
										frimBeans.addAll(bussFrimBeans);
									} else {
										bussFrimBeans = JSON.parseArray(json,
												BussFrimBean.class);
										frimBeans.addAll(bussFrimBeans);
									}
									msg = new Message();
									msg.what = 4;
									handler.sendMessage(msg);
								} else {
									msg = new Message();
									msg.what = 5;
									handler.sendMessage(msg);
								}
							} else if (str.equals("0")) {
								// 失败
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching tabs sets the label that marks the active list, clears the keyword and loads
		// the first page of that list.
		case R.id.txt_invite:// 微邀请
			txt_invite.setTextColor(getResources().getColor(R.color.orange));
			txt_resume.setTextColor(getResources().getColor(R.color.black));
			txt_issue.setText("发布微招聘");
			xListView.setPullLoadEnable(true);
			import_keyword.setText("");
			img_no.setVisibility(View.GONE);
			getResult1(0, "");
			break;
		case R.id.txt_resume:
			txt_resume.setTextColor(getResources().getColor(R.color.orange));
			txt_invite.setTextColor(getResources().getColor(R.color.black));
			txt_issue.setText("发布微简历");
			xListView.setPullLoadEnable(true);
			img_no.setVisibility(View.GONE);
			import_keyword.setText("");
			getResult(0, "");
			break;
		case R.id.txt_serach:
			// Search needs a non-empty keyword and runs a first-page request for whichever list
			// the label names.
			if ("".equals(import_keyword.getText().toString().trim())) {
				Toast.makeText(BusinessCircleMianActivity.this, "请输入关键字",
						Toast.LENGTH_SHORT).show();
			} else {
				if ("发布微招聘".equals(txt_issue.getText().toString().trim())) {
					getResult1(0, import_keyword.getText().toString().trim());
				} else if ("发布微简历".equals(txt_issue.getText().toString().trim())) {
					getResult(0, import_keyword.getText().toString().trim());
				}
			}

			break;

		// Opens the publish screen for the active list and closes this one.
		case R.id.lin3:
			if (txt_issue.getText().toString().trim().equals("发布微招聘")) {
				intent = new Intent(BusinessCircleMianActivity.this,
						PublishFrimActivity.class);
				startActivity(intent);
				finish();
			} else if (txt_issue.getText().toString().trim().equals("发布微简历")) {
				intent = new Intent(BusinessCircleMianActivity.this,
						PublishResumeActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Stops both pull animations once any reply is handled and sets the refresh-time text.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		if (txt_issue.getText().toString().trim().equals("发布微招聘")) {
			// A new empty list replaces the old one, and the following code-4 message builds the
			// adapter over it.
			frimBeans = new ArrayList<BussFrimBean>();
			getResult1(0, "");
		} else if (txt_issue.getText().toString().trim().equals("发布微简历")) {
			// Same reset for the resume list before fetching offset 0.
			resumeBeans = new ArrayList<BussResumeBean>();
			getResult(0, "");
		}
	}

	@Override
	public void onLoadMore() {
		if (txt_issue.getText().toString().trim().equals("发布微招聘")) {
			System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^");
			// The offset is the rows already loaded: with 20 job rows, start is 20 and the reply
			// holds up to the next ten.
			getResult1(frimBeans.size(), "");
			// Runs right after the request is started, before its rows arrive; they appear when
			// the handler rebinds.
			frimAdapter.notifyDataSetChanged();
		} else if (txt_issue.getText().toString().trim().equals("发布微简历")) {
			System.out.println("***********************");
			getResult(resumeBeans.size(), "");
			resumeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 这里是点击实体返回键的销毁事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the activity on back, then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPushInterface.onResume and onPause are paired with this activity's own resume and
		// pause.
		JPushInterface.onResume(this);
		// Reapplied on every return so the bar shows SetTitleBackground's current color.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
