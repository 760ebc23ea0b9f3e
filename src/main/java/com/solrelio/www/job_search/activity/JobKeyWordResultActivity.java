/*
 * Shows job search results in a pull-to-refresh list and lets the user narrow them with three
 * dropdown filters for wage, education and experience. getresumes builds the job request and its
 * callback posts a Message code to myHandler_2. The handler changes beans, the list the
 * SearchResultAdapter wraps, and then redraws it. getWage, getEducation and getJobAge fetch a
 * category list into datas, and the handler builds or toggles the matching PopupWindow from it.
 * All three popups share checkedIndex, which is restored from checkedIndexes before each one is
 * shown.
 */
package com.solrelio.www.job_search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.KeyWordActivity;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.View.XListView.IXListViewListener;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.job_search.adapter.SearchResultAdapter;
import com.solrelio.www.job_search.bean.JobData;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 关键字搜索结果最终页面
 */
public class JobKeyWordResultActivity extends Activity implements OnClickListener,
		IXListViewListener {

	/**
	 * Containers that the three filter popups drop down from, plus the title bar, which is
	 * recoloured in initview and onResume.
	 */
	private LinearLayout linear_job_state, linear_degree, linear_job_age,
			titlebar;
	private TextView txt_job_salary, txt_job_age, txt_degree;
	private TextView titlebar_txt;
	private ImageView img_job_state, img_job_age, img_degree, img_no;
	private ImageView titlebar_back;
	private ListView listview;
	/**
	 * One popup per filter: 1 for wage, 2 for education, 3 for experience. Each is built inside
	 * myHandler from whatever datas holds at that moment.
	 */
	private PopupWindow mPopupWindow1, mPopupWindow2, mPopupWindow3;
	private SearchResultAdapter adapter;

	/**
	 * Category name of the row just picked in a popup, copied into that filter's header text.
	 */
	private String currentSelected;
	/**
	 * When true, the next handler message for that popup builds a new PopupWindow. They start
	 * true, are set false once a popup is built, and are set true again when an open popup is
	 * toggled closed.
	 */
	private boolean flag = true;
	private boolean flag2 = true;
	private boolean flag3 = true;
	/**
	 * Position of the checked row in the popup being shown, or -1 for none.
	 * JobStateAdapter.getView and the item click listeners read it.
	 */
	private int checkedIndex = -1;
	/**
	 * Saved checked position per popup: index 0 is wage, 1 is education, 2 is experience. Each is
	 * copied into checkedIndex just before its popup is shown.
	 */
	private int[] checkedIndexes = { -1, -1, -1 };
	private XListView xListView;
	/**
	 * Shared by every network callback and overwritten by each response.
	 */
	private JSONObject jsonObject;
	/**
	 * Latest category list from a classify request. Each popup's adapter and click listener use
	 * the list that was current when the popup was built.
	 */
	private List<JobState> datas;
	/**
	 * Last page of jobs parsed from a response; onRefresh clears it.
	 */
	private List<JobData> employBeans;
	/**
	 * Set by a callback just before it posts message 2, which shows it in a toast.
	 */
	private String errormsg;
	/*
	 * 精确筛选中选中的分类id，为空表示未选择该筛选条件
	 */
	private String id;/* 期望薪资 */
	private String ids;/* 学历 */
	private String idt;/* 工作经验 */
	/*
	 * 精确搜索的四个参数
	 */
	private String jobcategory;/* 职位类别 */
	private String citycategory;/* 城市分站类别 */
	private String trade;/* 行业类别 */
	/**
	 * Backing list of the result adapter. Its size is also the start offset sent when more rows
	 * are loaded.
	 */
	private List<JobData> beans = new ArrayList<JobData>();

	/*
	 * key就是输入的关键字
	 */
	private String key;
	/**
	 * Page size sent as the row parameter on every job request.
	 */
	private String row="10";
	/**
	 * Receives every result code posted by the network callbacks; see myHandler for what each code
	 * does.
	 */
	private Handler myHandler_2 = new myHandler();
	/*
	 * 更新时间
	 */
	private String settr;
	/*
	 * keys为"1"代表从关键字搜索进来的
	 */
	private String keys;
	/**
	 * When keys is "1", the other search parameters are set to "" so the request sends them empty
	 * and settr takes its "" branch. Otherwise they come from the intent. The key extra is read in
	 * both cases.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_job_search_result);
		keys = getIntent().getStringExtra("keys");
		
		key = getIntent().getStringExtra("key");
		if (keys.equals("1")) {
			jobcategory = "";
			citycategory = "";
			trade = "";
			settr ="";
			initview();
		}else{
			jobcategory = getIntent().getStringExtra("jobcategory");
			citycategory = getIntent().getStringExtra("citycategory");
			trade = getIntent().getStringExtra("trade");
			settr = getIntent().getStringExtra("settr");
			initview();
		}
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * Binds the views and fetches the first page as a plain search. The adapter wraps beans
	 * directly, so later changes to beans appear once notifyDataSetChanged is called.
	 */
	private void initview() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		txt_job_salary = (TextView) findViewById(R.id.txt_job_salary);
		txt_job_age = (TextView) findViewById(R.id.txt_job_age);
		txt_degree = (TextView) findViewById(R.id.txt_degree);
		titlebar_back = (ImageView) findViewById(R.id.back);

		linear_job_state = (LinearLayout) findViewById(R.id.linear_job_state);
		linear_degree = (LinearLayout) findViewById(R.id.linear_degree);
		linear_job_age = (LinearLayout) findViewById(R.id.linear_job_age);

		img_job_age = (ImageView) findViewById(R.id.img_job_age);
		img_degree = (ImageView) findViewById(R.id.img_degree);
		img_no = (ImageView) findViewById(R.id.img_no);
		img_job_state = (ImageView) findViewById(R.id.img_job_state);
		xListView = (XListView) findViewById(R.id.xListView);

		titlebar_back.setVisibility(View.VISIBLE);

		txt_job_salary.setOnClickListener(this);
		txt_degree.setOnClickListener(this);
		txt_job_age.setOnClickListener(this);
		titlebar_back.setOnClickListener(this);
		titlebar_txt.setText("搜索职位");
		
		// Plain search: because beans is still empty here, start is sent as "0".
		getresumes("1", "1");

		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);

		adapter = new SearchResultAdapter(JobKeyWordResultActivity.this, beans);
		xListView.setAdapter(adapter);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		// SetTitleBackground picks the colour resource; onResume applies it again.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

		xlistitem();

	}

	/**
	 * Position 0 of the XListView carries no job row, so position p maps to beans.get(p - 1). For
	 * example, tapping position 3 opens the company details for beans[2], passing its id and temp
	 * "2".
	 */
	public void xlistitem() {
		xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 != 0) {
					Intent intent = new Intent(JobKeyWordResultActivity.this,
							CompanyDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", beans.get(arg2 - 1).getId());
					bundle.putString("temp", "2");
					intent.putExtras(bundle);
					Log.d("test", "================="
							+ beans.get(arg2 - 1).getId());
					startActivity(intent);
				}

			}

		});
	}

	/**
	 * Each filter header starts a classify request; the popup itself is shown later by the
	 * handler. Back starts the screen this one came from, chosen by keys.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.txt_job_salary:
			getWage();
			break;
		case R.id.txt_degree:
			getEducation();
			break;
		case R.id.txt_job_age:
			getJobAge();
			break;
		case R.id.back:
			if (keys.equals("1")) {
				Intent intent = new Intent(this, KeyWordActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, JobSearchActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}
	
	// 重写手机的返回键
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (keys.equals("1")) {
					Intent intent = new Intent(this, KeyWordActivity.class);
					startActivity(intent);
					finish();
					Log.d("test", "PPPPPPPPPPPPPPPPPPPPP");
				} else {
					Intent intent = new Intent(this, JobSearchActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			}
			
			return super.onKeyDown(keyCode, event);
		}
		
	/**
	 * Besides the push SDK hook, the title colour is set again so a change made elsewhere shows
	 * when the user returns.
	 */
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Message codes: 1, 3 and 4 build or toggle the wage, education and experience popups; 2
	 * reports a server error; 5 appends a plain-search page; 6 means no more data; 7 carries
	 * exact-search results.
	 */
	class myHandler extends Handler {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Closes the loading dialog that the request method stored in SysApplication.pd.
				SysApplication.pd.dismiss();
				// Builds the wage popup from the current datas. The popup is full size and
				// focusable, so taps outside it and the back key can close it.
				if (flag) {
					flag = false;
					View view = LinearLayout.inflate(
							JobKeyWordResultActivity.this, R.layout.listview,
							null);
					listview = (ListView) view.findViewById(R.id.listview);
					JobStateAdapter adapter = new JobStateAdapter(
							JobKeyWordResultActivity.this, datas);
					listview.setAdapter(adapter);
					mPopupWindow1 = new PopupWindow(view,
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, true);
					mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());// 这里必须有背景，否则Outside无效
					mPopupWindow1.update();

					listview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							System.out.println("取position和id的值:" + arg2 + "--"
									+ arg3);
							ListView lv = (ListView) arg0;

							// Each popup keeps its own position in checkedIndexes; checkedIndex,
							// which JobStateAdapter reads, is the shown popup's one. Tapping the
							// row that is already checked does nothing.
							if (checkedIndex != arg2) {
								System.out.println("checkedIndex != arg2");
								// 把之前的checkd改成false
								int childId = checkedIndex
										- lv.getFirstVisiblePosition();
								// Turns the old adapter position into a child index among the
								// visible rows. For example, checkedIndex 5 with first visible
								// position 3 gives child 2. A negative result means the row is
								// scrolled off the top and has no view.
								if (childId >= 0) {
									View item = lv.getChildAt(childId);
									if (item != null) {
										RadioButton rb = (RadioButton) item
												.findViewById(checkedIndex);
										if (rb != null) {
											rb.setChecked(false);
										}
									}
								}
								// 选中当前项
								RadioButton rb = (RadioButton) arg1
										.findViewById(arg2);
								// This lookup works because getView sets each RadioButton's id to
								// its row position.
								if (rb != null) {
									rb.setChecked(true);
								}

								currentSelected = datas.get(arg2)
										.getCategoryname();
								// The wage category id, sent as the wage parameter in exact
								// searches.
								id = datas.get(arg2).getId();
								// 保存当前选择项的id
								checkedIndex = checkedIndexes[0] = arg2;// 记录当前选中的position

								txt_job_salary.setText(currentSelected);
								mPopupWindow1.dismiss();
								// An exact search with index "1" asks from start 0, and message 7
								// then replaces the list.
								getresumes("2", "1");
							}

						}

					});
				}

				// Works as a toggle. If the popup is open it is closed and the next request
				// rebuilds it. Otherwise the wage checked position is restored, the popup is
				// shown, and the icons and text colours mark wage as the active filter.
				if (mPopupWindow1 != null) {
					if (mPopupWindow1.isShowing()) {
						mPopupWindow1.dismiss();
						flag = true;
					} else {
						checkedIndex = checkedIndexes[0];
						mPopupWindow1.showAsDropDown(linear_job_state, 0, 0);
						/*
						 * 改变图标样式
						 */
						img_job_state.setBackgroundResource(R.drawable.top);
						img_degree.setBackgroundResource(R.drawable.bottom);
						img_job_age.setBackgroundResource(R.drawable.bottom);
						/*
						 * 改变文字颜色
						 */
						txt_job_age.setTextColor(getResources().getColor(
								R.color.black));
						txt_degree.setTextColor(getResources().getColor(
								R.color.black));
						txt_job_salary.setTextColor(getResources().getColor(
								R.color.keyword_txtcolor));
					}
				}
				break;

			case 2:
				// The classify requests also post this code, so a failed filter-list request
				// empties the results as well.
				SysApplication.pd.dismiss();
				Toast.makeText(JobKeyWordResultActivity.this, errormsg, Toast.LENGTH_SHORT)
						.show();
				beans.clear();
				if (employBeans != null) {
					beans.removeAll(employBeans);
				}
				adapter.notifyDataSetChanged();
				Log.d("test", beans.size() + "..........");
				onLoad();
				// Load-more stays off until a case 7 result turns it back on.
				xListView.setPullLoadEnable(false);
				img_no.setVisibility(View.VISIBLE);
				break;
			// Same as case 1 for the education filter, using ids, checkedIndexes[1] and the
			// education header.
			case 3:
				SysApplication.pd.dismiss();
				if (flag2) {
					flag2 = false;
					View view = LinearLayout.inflate(
							JobKeyWordResultActivity.this, R.layout.listview,
							null);
					listview = (ListView) view.findViewById(R.id.listview);
					JobStateAdapter adapter = new JobStateAdapter(
							JobKeyWordResultActivity.this, datas);
					listview.setAdapter(adapter);
					mPopupWindow2 = new PopupWindow(view,
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, true);
					mPopupWindow2.setBackgroundDrawable(new BitmapDrawable());// 这里必须有背景，否则Outside无效
					mPopupWindow2.update();

					listview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							System.out.println("取position和id的值:" + arg2 + "--"
									+ arg3);
							ListView lv = (ListView) arg0;

							if (checkedIndex != arg2) {
								System.out.println("checkedIndex != arg2");
								// 把之前的checkd改成false
								int childId = checkedIndex
										- lv.getFirstVisiblePosition();
								if (childId >= 0) {
									View item = lv.getChildAt(childId);
									if (item != null) {
										RadioButton rb = (RadioButton) item
												.findViewById(checkedIndex);
										if (rb != null) {
											rb.setChecked(false);
										}
									}
								}
								// 选中当前项
								RadioButton rb = (RadioButton) arg1
										.findViewById(arg2);
								if (rb != null) {
									rb.setChecked(true);
								}

								currentSelected = datas.get(arg2)
										.getCategoryname();
								// The education category id, sent as the education parameter in
								// exact searches.
								ids = datas.get(arg2).getId();
								// 保存当前选择项的id
								checkedIndex = checkedIndexes[1] = arg2;// 记录当前选中的position

								txt_degree.setText(currentSelected);
								mPopupWindow2.dismiss();
								getresumes("2", "1");

							}

						}

					});
				}

				// Toggle as in case 1, restoring checkedIndexes[1] and marking education as
				// active.
				if (mPopupWindow2 != null) {
					if (mPopupWindow2.isShowing()) {
						mPopupWindow2.dismiss();
						flag2 = true;
					} else {
						checkedIndex = checkedIndexes[1];
						mPopupWindow2.showAsDropDown(linear_degree, 0, 0);
						/*
						 * 改变图标样式
						 */
						img_degree.setBackgroundResource(R.drawable.top);
						img_job_state.setBackgroundResource(R.drawable.bottom);
						img_job_age.setBackgroundResource(R.drawable.bottom);

						/*
						 * 改变文字颜色
						 */
						txt_degree.setTextColor(getResources().getColor(
								R.color.keyword_txtcolor));
						txt_job_age.setTextColor(getResources().getColor(
								R.color.black));
						txt_job_salary.setTextColor(getResources().getColor(
								R.color.black));
					}
				}
				break;
			// Same as case 1 for the experience filter, using idt, checkedIndexes[2] and the
			// experience header.
			case 4:
				SysApplication.pd.dismiss();
				if (flag3) {
					flag3 = false;
					View view = LinearLayout.inflate(
							JobKeyWordResultActivity.this, R.layout.listview,
							null);
					listview = (ListView) view.findViewById(R.id.listview);
					JobStateAdapter adapter = new JobStateAdapter(
							JobKeyWordResultActivity.this, datas);
					listview.setAdapter(adapter);
					mPopupWindow3 = new PopupWindow(view,
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, true);
					mPopupWindow3.setBackgroundDrawable(new BitmapDrawable());// 这里必须有背景，否则Outside无效
					mPopupWindow3.update();

					listview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							System.out.println("取position和id的值:" + arg2 + "--"
									+ arg3);
							ListView lv = (ListView) arg0;

							if (checkedIndex != arg2) {
								System.out.println("checkedIndex != arg2");
								// 把之前的checkd改成false
								int childId = checkedIndex
										- lv.getFirstVisiblePosition();
								if (childId >= 0) {
									View item = lv.getChildAt(childId);
									if (item != null) {
										RadioButton rb = (RadioButton) item
												.findViewById(checkedIndex);
										if (rb != null) {
											rb.setChecked(false);
										}
									}
								}
								// 选中当前项
								RadioButton rb = (RadioButton) arg1
										.findViewById(arg2);
								if (rb != null) {
									rb.setChecked(true);
								}

								currentSelected = datas.get(arg2)
										.getCategoryname();
								// The experience category id, sent as the experience parameter in
								// exact searches.
								idt = datas.get(arg2).getId();
								// 保存当前选择项的id
								checkedIndex = checkedIndexes[2] = arg2;// 记录当前选中的position

								txt_job_age.setText(currentSelected);
								mPopupWindow3.dismiss();
								getresumes("2", "1");
							}

						}

					});
				}

				// Toggle as in case 1, restoring checkedIndexes[2] and marking experience as
				// active.
				if (mPopupWindow3 != null) {
					if (mPopupWindow3.isShowing()) {
						mPopupWindow3.dismiss();
						flag3 = true;
					} else {
						checkedIndex = checkedIndexes[2];
						mPopupWindow3.showAsDropDown(linear_job_age, 0, 0);
						/*
						 * 改变图标样式
						 */
						img_job_age.setBackgroundResource(R.drawable.top);
						img_degree.setBackgroundResource(R.drawable.bottom);
						img_job_state.setBackgroundResource(R.drawable.bottom);
						/*
						 * 改变文字颜色
						 */
						txt_job_age.setTextColor(getResources().getColor(
								R.color.keyword_txtcolor));
						txt_degree.setTextColor(getResources().getColor(
								R.color.black));
						txt_job_salary.setTextColor(getResources().getColor(
								R.color.black));
					}
				}
				break;
			// Case 5 follows a plain search; its rows are appended to beans here, on the main
			// thread, and the list is redrawn.
			case 5:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				employBeans = (List<JobData>) msg.obj;
				beans.addAll(employBeans);
				// Stops both the pull-refresh and load-more indicators before the redraw.
				onLoad();
				adapter.notifyDataSetChanged();
				break;
			// Sent when the data field is "null" or empty. beans keeps its rows and only load-more
			// is turned off.
			case 6:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(JobKeyWordResultActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT)
						.show();
				xListView.setPullLoadEnable(false);
				break;
			// Case 7 follows an exact search. The returned rows are placed in beans, which the
			// existing adapter shows, and pull refresh and load-more are turned back on, because
			// case 2 or case 6 may have turned load-more off.
			case 7:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				// arg1 1 replaces the list.
				if (msg.arg1 == 1) {
					beans.clear();
				}
				employBeans = (List<JobData>) msg.obj;
				beans.addAll(employBeans);
				Log.d("test", "beans====" + beans.size());
				xListView.setPullRefreshEnable(true);
				xListView.setPullLoadEnable(true);

				onLoad();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;

			}

		};
	};

	/**
	 * Requests the experience categories (categorytype QS_experience, parentid 0). Status "1"
	 * parses data into datas and posts 4; status "0" posts 2 with errormsg. Any other status posts
	 * nothing, and a JSONException is only printed.
	 */
	public void getJobAge() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_experience"));
		params.add(new BasicNameValuePair("parentid", "0"));
		
		HttpUtil.doPostAsyn2(JobKeyWordResultActivity.this,
				"https://www.jobs-portal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 4;
								myHandler_2.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};

				});
	}

	/**
	 * Like getJobAge, but requests QS_education and posts 3 on success.
	 */
	public void getEducation() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_education"));
		params.add(new BasicNameValuePair("parentid", "0"));
		
		HttpUtil.doPostAsyn2(JobKeyWordResultActivity.this,
				"https://www.jobs-portal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 3;
								myHandler_2.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};

				});
	}

	/**
	 * Like getJobAge, but requests QS_wage and posts 1 on success.
	 */
	public void getWage() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "classify"));
		params.add(new BasicNameValuePair("categorytype", "QS_wage"));
		params.add(new BasicNameValuePair("parentid", "0"));
		
		HttpUtil.doPostAsyn2(JobKeyWordResultActivity.this,
				"https://www.jobs-portal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String data = jsonObject.getString("data");
								datas = JSON.parseArray(data, JobState.class);
								Message msg = new Message();
								msg.what = 1;
								myHandler_2.sendMessage(msg);
							} else if (str.equals("0")) {
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};

				});
	}

	/*
	 * flag：标志位 正常搜索值为1 精确搜索值为2 index: 索引值 当填写关键字点击搜索跳转过来的时候，index的值为1
	 * 精确搜索的index默认值为1，区别于关键字的值，知道不同页面跳转过来的索引值
	 */
	public void getresumes(final String flag, final String index) {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "jobs"));

		params.add(new BasicNameValuePair("row", row));
		params.add(new BasicNameValuePair("jobcategory", jobcategory));
		params.add(new BasicNameValuePair("citycategory", citycategory));
		params.add(new BasicNameValuePair("trade", trade));
		// The plain-search offset; the exact-search offset is added further down.
		if (flag.equals("1")) {
			params.add(new BasicNameValuePair("start", beans.size() + ""));
		}
		/*
		 * 把从jobsearchactivity传递过来的的TXT值传到这里并转化
		 */
		if(settr.equals("3天内")){
			params.add(new BasicNameValuePair("settr", "3"));
		}else if(settr.equals("7天内")){
			params.add(new BasicNameValuePair("settr", "7"));
		}else if(settr.equals("15天内")){
			params.add(new BasicNameValuePair("settr", "15"));
		}else if(settr.equals("30天内")){
			params.add(new BasicNameValuePair("settr", "30"));
		}else if(settr.equals("")){
			params.add(new BasicNameValuePair("settr", ""));
		}
		params.add(new BasicNameValuePair("key", key));
		/*
		 * 当flag=2时，为精确搜索，带上选中的薪资、学历、工作经验
		 * 当index=1时，从头加载，返回的数据替换原有列表
		 * 当index=2时，从已有数据之后继续加载，返回的数据追加到列表
		 */
		// 以下为精确搜索
		if (flag.equals("2")) {
			if (index.equals("1")) {
				params.add(new BasicNameValuePair("start", "0"));
			} else if (index.equals("2")) {
				params.add(new BasicNameValuePair("start", beans.size() + ""));
			}
			params.add(new BasicNameValuePair("wage", id));
			params.add(new BasicNameValuePair("education", ids));
			params.add(new BasicNameValuePair("experience", idt));
		}
		HttpUtil.doPostAsyn2(JobKeyWordResultActivity.this,
				"https://www.jobs-portal.example/phone/index.php", params,
				new HttpUtil.CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")) {
								String json = jsonObject.getString("data");
								// A data field of "null" or "" means there are no further rows,
								// which the handler reports with code 6.
								if (json.equals("null") || json == null
										|| json.equals("")) {
									Message msg = new Message();
									msg.what = 6;
									myHandler_2.sendMessage(msg);
								} else {
									if (flag.equals("1")) {
										Log.d("test", "++++++++++++++");
										// The rows are added to beans by the handler, on the
										// main thread, before it redraws the list.
										Message msg = new Message();
										msg.obj = JSON.parseArray(json,
												JobData.class);
										msg.what = 5;
										myHandler_2.sendMessage(msg);
									} else if (flag.equals("2")) {
										Message msg = new Message();
										if (index.equals("2")) {
											msg.obj = JSON.parseArray(json,
													JobData.class);
										} else if (index.equals("1")) {
											// arg1 1 makes the handler replace the list
											// instead of appending to it.
											msg.obj = JSON.parseArray(json,
													JobData.class);
											msg.arg1 = 1;
										}
										Log.d("test",
												"++++++++++++++" + beans.size());
										msg.what = 7;
										myHandler_2.sendMessage(msg);
									} 
								}
							} else if (str.equals("0")) {
								// Status "0" reports errormsg through code 2. Any other status
								// value posts nothing.
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};

				});
	}

	/**
	 * Adapter for one filter popup's rows. Instead of keeping its own checked state, it reads the
	 * outer checkedIndex.
	 */
	public class JobStateAdapter extends BaseAdapter {
		private Context context;
		private List<JobState> datas;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();

		public JobStateAdapter(Context context, List<JobState> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {

			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		/**
		 * Reuses row views through the ViewHolder stored in the view's tag, so only new rows are
		 * inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			final JobState bean = datas.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LinearLayout.inflate(context,
						R.layout.main_job_search_expected_salary, null);
				holder.rb_state = (RadioButton) convertView
						.findViewById(R.id.radiobutton);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(bean.getCategoryname());
			// 必须设置focusable为false
			holder.rb_state.setFocusable(false);
			// Not clickable, so a tap on the row reaches the list's OnItemClickListener instead of
			// stopping at the button.
			holder.rb_state.setClickable(false);
			// The position becomes the button id, which lets the click handlers find a row's
			// button with findViewById(position).
			holder.rb_state.setId(position);
			holder.rb_state.setChecked(position == checkedIndex);// 如果position==checkedIndex,就选中
			// When a button turns checked, this unchecks the previously checked visible row, found
			// through the outer listview, and stores the new position in checkedIndex.
			holder.rb_state
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								if (checkedIndex != -1) {
									int childId = checkedIndex
											- listview
													.getFirstVisiblePosition();
									if (childId >= 0) {
										View item = listview.getChildAt(childId);

										if (item != null) {
											RadioButton rb = (RadioButton) item
													.findViewById(checkedIndex);// id即为postion
											if (rb != null) {
												rb.setChecked(false);
											}
										}
									}
								}
								checkedIndex = buttonView.getId();
							}

						}

					});
			return convertView;
		}

		class ViewHolder {
			RadioButton rb_state;
			TextView text;
		}

	}

	/**
	 * Ends both XListView animations and updates the refresh-time label.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	/**
	 * Clears beans and employBeans first, so the next request starts from 0. With no filter chosen
	 * it runs a plain search. Otherwise it runs an exact search with index "2", whose start is
	 * beans.size(), which is 0 after the clear, and the rows are appended to the emptied list.
	 */
	@Override
	public void onRefresh() {
		beans.clear();
		if (employBeans != null) {
			employBeans.clear();
		}
		if ((id == null) && (ids == null && idt == null)) {
			getresumes("1", "1");
		} else {
			getresumes("2", "2");
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Keeps beans, so the request continues after the loaded rows. For example, with 10 rows the
	 * start is "10". Exact results with index "2" are appended by case 7 because arg1 is not 1.
	 */
	@Override
	public void onLoadMore() {
		if ((id == null) && (ids == null && idt == null)) {
			getresumes("1", "1");
		} else {
			getresumes("2", "2");
		}
		adapter.notifyDataSetChanged();
	}
}
