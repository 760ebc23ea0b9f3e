/*
 * Shows one job posting and, on a second tab, the company behind it, and lets a logged-in user
 * apply to the job with a chosen resume or add it to favorites. Each action posts form parameters
 * to the same endpoint through HttpUtil.doPostAsyn2, parses the JSON reply in the callback into a
 * bean field, and sends a numbered Message to the handler, which updates the views on the main
 * thread. The job request runs first, from initView, and the company request needs its result
 * because the company id comes from postBeans. Applying takes two requests: "app" fetches the
 * user's resumes into a dialog, and tapping a row sends "app_save" with that resume's id. Every
 * request replaces the shared SysApplication.pd loading dialog, and the handler dismisses
 * whichever one is current.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.ApplyForOneBean;
import com.solrelio.www.company_center.bean.ApplyForTwoBean;
import com.solrelio.www.company_center.bean.CollectJobBean;
import com.solrelio.www.company_center.bean.CompanyDetailBean;
import com.solrelio.www.company_center.bean.PostDetilBean;
import com.solrelio.www.job_search.activity.BaiDuCompanyActivity;
import com.solrelio.www.member_center.activity.LoginActivity;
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

/**
 * 企业详情界面
 */
public class CompanyDetailsActivity extends Activity implements View.OnClickListener {
	private TextView txt_company_detail, txt_company_desp, txt_scale, txt_nature, txt_business, txt_address, txt_app,
			txt_house, txt_place_house, txt_eamil, desp, num, txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9;
	private ScrollView scroll1, scroll2;
	private ImageView back;
	private LinearLayout download, lin_phone, lin_collect, titlebar, lin_contant, lin_contans,lin_job;
	private RelativeLayout rel_go;
	private com.solrelio.www.tools.MyLoadingDialog pd;
	private JSONObject jsonObject;
	private CompanyDetailBean companyBeans;
	private PostDetilBean postBeans;
	private String temp, post_id, qiye_id, errormsg;
	private TextView name, txts1, txts2, txts3, txts4, txts5, txts6, txts7, titlebar_txt, txt_collect;
	private Message msg;
	private Dialog dialog;
	private List<ApplyForOneBean> oneBean;
	private ApplyForTwoBean twoBean;
	private ListView listview;
	private String currentSelected;
	private String ids;
	/**
	 * Position of the resume row currently marked in the apply dialog; -1 means none, and both the
	 * row click listener and the adapter read and write it.
	 */
	private int checkedIndex = -1;
	private CollectJobBean collectJobBean;
    private ImageView img_ditu,img_collect,img_company_address,img_audit;
	// 用户登录信息
	private SharedPreferences userInfo;
	private String usernames, userpwds;
	private String three_id;
	
	/**
	 * The handler is created with the Activity on the main thread, so its messages run there.
	 * Codes: 1 company loaded, 2 server reported status "0" (errormsg holds the text), 3 job
	 * loaded, 4 resume list loaded, 5 application saved, 6 job added to favorites.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Log.d("test", "--------------**************");
				SysApplication.pd.dismiss();
				name.setText(companyBeans.getCompanyname().toString());
				txt_scale.setText(companyBeans.getScale_cn().toString());
				txt_nature.setText(companyBeans.getNature_cn().toString());
				txt_business.setText(companyBeans.getTrade_cn().toString());
				txt_address.setText(companyBeans.getDistrict_cn().toString());
				desp.setText(companyBeans.getContents().toString());
				num.setText("(" + companyBeans.getCountjobs().toString() + ")");
				// A contact value that is null, the literal string "null" or empty shows a
				// placeholder instead. lin_phone compares against that same placeholder text to
				// decide whether it may dial.
				if(companyBeans.getContact().getContact()==null||companyBeans.getContact().getContact().equals("null")||companyBeans.getContact().getContact().equals(""))
				{
					txt_house.setText("企业设置不对外开放");
				}else{
					txt_house.setText(companyBeans.getContact().getContact().toString());
				}
				if(companyBeans.getContact().getTelephone()==null||companyBeans.getContact().getTelephone().equals("null")||companyBeans.getContact().getTelephone().equals(""))
				{
					txt_place_house.setText("企业设置不对外开放");
				}else{
					txt_place_house.setText(companyBeans.getContact().getTelephone().toString());
				}
				if (companyBeans.getContact().getEmail()==null||companyBeans.getContact().getEmail().equals("null")||companyBeans.getContact().getEmail().equals("")) {
					txt_eamil.setText("企业设置不对外开放");
				}else{
					txt_eamil.setText(companyBeans.getContact().getEmail().toString());
				}
				//判断图标显隐
				if(companyBeans.getMap_y().equals("") || companyBeans.getMap_x().equals(""))
				{
					img_company_address.setVisibility(View.GONE);
				}
				else
				{
					img_company_address.setVisibility(View.VISIBLE);
				}
				break;

			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyDetailsActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Log.d("test", "*****************");
				SysApplication.pd.dismiss();
				txt1.setText(postBeans.getJobs_name().toString());
				txt2.setText(postBeans.getRefreshtime().toString());
				// Values get short Chinese suffixes, e.g. a click count of "34" shows as "34次" and
				// an amount of "3" as "招3人".
				txt3.setText(postBeans.getClick().toString()+"次");
				txt4.setText(postBeans.getCountresume().toString()+"人投简历");
				txt5.setText(postBeans.getWage_cn().toString());
				txt6.setText(postBeans.getCompanyname().toString());
				txt7.setText(postBeans.getDistrict_cn().toString());
				txt8.setText(postBeans.getCategory_cn().toString());
				txt9.setText(postBeans.getNature_cn().toString());
				txts1.setText("招" + postBeans.getAmount().toString() + "人");
				txts2.setText(postBeans.getEducation_cn().toString());
				txts3.setText(postBeans.getExperience_cn().toString());
				txts4.setText(postBeans.getContents().toString());
				if(postBeans.getContact().getContact()==null||postBeans.getContact().getContact().equals("null")||postBeans.getContact().getContact().equals(""))
				{
					txts5.setText("企业设置不对外开放");
				}else{
					txts5.setText(postBeans.getContact().getContact().toString());
				}
				if(postBeans.getContact().getTelephone()==null||postBeans.getContact().getTelephone().equals("null")||postBeans.getContact().getTelephone().equals(""))
				{
					txts6.setText("企业设置不对外开放");
				}else{
					txts6.setText(postBeans.getContact().getTelephone().toString());
				}
				if (postBeans.getContact().getEmail()==null||postBeans.getContact().getEmail().equals("null")||postBeans.getContact().getEmail().equals("")) {
					txts7.setText("企业设置不对外开放");
				}else{
					txts7.setText(postBeans.getContact().getEmail().toString());
				}
				// 判断图标显隐
				if (postBeans.getMap_y().equals("") || postBeans.getMap_x().equals("")) {
					img_ditu.setVisibility(View.GONE);
				} else {
					img_ditu.setVisibility(View.VISIBLE);
				}
				//判断认证图标显隐
				if(postBeans.getCompany_audit().equals("1"))
				{
					img_audit.setVisibility(View.VISIBLE);
				}
				else
				{
					if(postBeans.getCompany_audit().equals("0"))
					{
						img_audit.setVisibility(View.GONE);
					}
				}
				break;
			case 4:
				// Builds the resume chooser: the list lives in a fresh AlertDialog stored in
				// dialog, which case 5 later dismisses.
				SysApplication.pd.dismiss();
				View layout = LinearLayout.inflate(CompanyDetailsActivity.this, R.layout.listview,
						null);
				listview = (ListView) layout.findViewById(R.id.listview);
				AppForAdapter adapter = new AppForAdapter(CompanyDetailsActivity.this, oneBean);
				listview.setAdapter(adapter);
				dialog = new AlertDialog.Builder(CompanyDetailsActivity.this).setTitle("请求简历").setView(layout).create();
				dialog.show();
				// The click listener has to be attached after the adapter and dialog exist,
				// because the row click reads oneBean and sends the save request.
				listviewonclick();
				break;
			case 5:
				// Assumes the resume dialog from case 4 is still in the dialog field, since
				// "app_save" is only sent from a row click inside it.
				dialog.dismiss();
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyDetailsActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				// txt_collect is looked up only when temp is "2", which is also the only mode that
				// wires lin_collect, so this code path always has the view.
				txt_collect.setText("已收藏");
				img_collect.setBackgroundResource(R.drawable.clollect_stars);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_details);
		initView();
		SysApplication.getInstance().addActivity(this);
	}

	public void initView() {
		// The extras must be present: "temp" picks the layout mode and "id" is the job id sent to
		// the server.
		temp = this.getIntent().getExtras().getString("temp");
		post_id = this.getIntent().getExtras().getString("id");
		System.out.println("==================="+post_id);
		// 标题栏
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		back = (ImageView) findViewById(R.id.back);
		img_ditu = (ImageView) findViewById(R.id.img_ditu);
		img_collect = (ImageView) findViewById(R.id.img_collect);
		img_company_address = (ImageView) findViewById(R.id.img_company_address);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		img_ditu.setOnClickListener(this);
		img_company_address.setOnClickListener(this);
		titlebar_txt.setText("详情");
		txt_company_detail = (TextView) findViewById(R.id.txt_company_detail);
		txt_company_desp = (TextView) findViewById(R.id.txt_company_desp);
		scroll1 = (ScrollView) findViewById(R.id.scroll1);
		scroll2 = (ScrollView) findViewById(R.id.scroll2);

		txt_company_detail.setOnClickListener(this);
		txt_company_desp.setOnClickListener(this);
		// 工作详情
		lin_contant = (LinearLayout) findViewById(R.id.lin_contant);
		lin_contans = (LinearLayout) findViewById(R.id.lin_contans);
		lin_collect = (LinearLayout) findViewById(R.id.lin_collect);
		download = (LinearLayout) findViewById(R.id.download);
		lin_job = (LinearLayout) findViewById(R.id.lin_job);

		lin_phone = (LinearLayout) findViewById(R.id.lin_phone);
		lin_phone.setOnClickListener(this);
		rel_go = (RelativeLayout) findViewById(R.id.rel_go);
		rel_go.setOnClickListener(this);

		name = (TextView) findViewById(R.id.name);
		txt_scale = (TextView) findViewById(R.id.txt_scale);
		txt_nature = (TextView) findViewById(R.id.txt_nature);
		txt_business = (TextView) findViewById(R.id.txt_business);
		txt_address = (TextView) findViewById(R.id.txt_address);
		desp = (TextView) findViewById(R.id.desp);
		txt_house = (TextView) findViewById(R.id.txt_house);
		txt_place_house = (TextView) findViewById(R.id.txt_place_house);
		txt_eamil = (TextView) findViewById(R.id.txt_eamil);
		num = (TextView) findViewById(R.id.num);

		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt5 = (TextView) findViewById(R.id.txt5);
		txt6 = (TextView) findViewById(R.id.txt6);
		txt7 = (TextView) findViewById(R.id.txt7);
		txt8 = (TextView) findViewById(R.id.txt8);
		txt9 = (TextView) findViewById(R.id.txt9);
		txts1 = (TextView) findViewById(R.id.txts1);
		txts2 = (TextView) findViewById(R.id.txts2);
		txts3 = (TextView) findViewById(R.id.txts3);
		txts4 = (TextView) findViewById(R.id.txts4);
		txts5 = (TextView) findViewById(R.id.txts5);
		txts6 = (TextView) findViewById(R.id.txts6);
		txts7 = (TextView) findViewById(R.id.txts7);
		img_audit = (ImageView) findViewById(R.id.img_audit);
		//设置标题背景
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(this.getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		// The job details load immediately, whatever the mode, and postBeans must be filled before
		// the company tab can load.
		getResult1();

		// 传参
		if (temp.equals("1")) {
			lin_job.setVisibility(View.GONE);
			lin_contant.setVisibility(View.GONE);
			lin_contans.setVisibility(View.GONE);

		} else if (temp.equals("2")) {
			txt_collect=(TextView) findViewById(R.id.txt_collect);
			txt_app=(TextView) findViewById(R.id.txt_app);
			lin_job.setVisibility(View.VISIBLE);
			download.setOnClickListener(this);
			lin_phone.setOnClickListener(this);
			lin_collect.setOnClickListener(this);

		} else if (temp.equals("3")) {

			lin_job.setVisibility(View.GONE);
			lin_contant.setVisibility(View.VISIBLE);
			lin_contans.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * (企业的)
	 */
	public void getResult() {
		if (postBeans == null) {
			return;
		}
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "company_show"));
		params.add(new BasicNameValuePair("id", postBeans.getCompany_id().toString()));
		// jid is sent along with the company id, taken from the job id passed in the Intent.
		params.add(new BasicNameValuePair("jid", post_id));
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					if (str.equals("1")) {
						String json = jsonObject.getString("data");
						companyBeans = JSON.parseObject(json, CompanyDetailBean.class);
						msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} else if (str.equals("0")) {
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

	/*
	 *  职位Post
	 */
	public void getResult1() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "jobs_show"));
		params.add(new BasicNameValuePair("id", post_id));
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					if (str.equals("1")) {
						String json = jsonObject.getString("data");
						Log.d("test", "++++_________________" + json);
						Log.d("test", "result----------" + json);
						postBeans = JSON.parseObject(json, PostDetilBean.class);
						Log.d("test", "----------" + String.valueOf(postBeans));
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					} else if (str.equals("0")) {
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
	 * 申请职位
	 */
	public void getDownLode(final String act) {

		// Credentials are re-read from the "user_info" preferences on each call, defaulting to
		// empty strings when missing.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "user_apply_jobs"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		if (act.equals("app")) {
			params.add(new BasicNameValuePair("act", act));
			System.out.println("^^^^^^" + usernames + "^^^^^^" + act);
		} else if (act.equals("app_save")) {
			params.add(new BasicNameValuePair("act", act));
			params.add(new BasicNameValuePair("jid", post_id));
			params.add(new BasicNameValuePair("rid", ids));
			System.out.println("^^^^^^" + usernames + "^^^^^^" + act + "88888888" + post_id
					+ "--------");
		}
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {

			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					if (str.equals("1")) {
						if (act.equals("app")) {
							String json = jsonObject.getString("data");
							oneBean = JSON.parseArray(json, ApplyForOneBean.class);
							msg = new Message();
							msg.what = 4;
							handler.sendMessage(msg);
						} else if (act.equals("app_save")) {
							String json = jsonObject.getString("data");
							twoBean = JSON.parseObject(json, ApplyForTwoBean.class);
							msg = new Message();
							msg.what = 5;
							handler.sendMessage(msg);
						}
					} else if (str.equals("0")) {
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
	 * 收藏职位
	 */
	public void getDownLode() {
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "user_favorites_job"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));

		params.add(new BasicNameValuePair("jid", post_id));
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String str = jsonObject.getString("status");
					if (str.equals("1")) {
						String json = jsonObject.getString("data");
						collectJobBean = JSON.parseObject(json, CollectJobBean.class);
						msg = new Message();
						msg.what = 6;
						handler.sendMessage(msg);
					} else if (str.equals("0")) {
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
	 * Row click handler for the resume dialog. Clicking the already marked row does nothing, so
	 * the same resume is not submitted twice in a row. A new row unmarks the previous radio
	 * button, marks this one, records its title and id, and sends the "app_save" request at once.
	 */
	private void listviewonclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				System.out.println("取position和id的值:" + arg2 + "--" + arg3);
				ListView lv = (ListView) arg0;
				if (checkedIndex != arg2) {
					System.out.println("checkedIndex != arg2");

					// 给之前选择的radiobutton 去除选择标志
					final int childId = checkedIndex - lv.getFirstVisiblePosition();
					if (childId >= 0) {
						final View item = lv.getChildAt(childId);
						if (item != null) {
							// Works because getView sets each radio button's id to its row
							// position.
							final RadioButton rb = (RadioButton) item.findViewById(checkedIndex);
							if (rb != null) {
								rb.setChecked(false);
							}
						}
					}

					// radiobutton默认是不选中状态，给radiobutton加上选中标志
					final RadioButton rb = (RadioButton) arg1.findViewById(arg2);
					if (rb != null) {
						rb.setChecked(true);
					}

					// arg2 is the row position, which matches the index in oneBean because the
					// adapter is built from that same list.
					currentSelected = oneBean.get(arg2).getTitle();
					ids = oneBean.get(arg2).getId();

					checkedIndex = arg2;
					getDownLode("app_save");

				}
			}
		});
	}

	/**
	 * Adapter for the resume chooser: each row shows the resume title and a radio button, with the
	 * selection kept in the outer checkedIndex rather than in the rows.
	 */
	public class AppForAdapter extends BaseAdapter {
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		private Context context;
		private List<ApplyForOneBean> datas;

		public AppForAdapter(Context context, List<ApplyForOneBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		public int getCount() {
			return datas.size();
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		/**
		 * The id is just the position, so the arg3 seen in the click handler equals arg2.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ApplyForOneBean bean = datas.get(position);
			class ViewHolder {
				public RadioButton rb_state;
				public TextView text;
			}
			ViewHolder holder = null;
			// Recycles row views: a new row is inflated and its views cached in a ViewHolder tag,
			// and a reused row takes its holder from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);
				holder.rb_state = (RadioButton) convertView.findViewById(R.id.radiobutton);
				holder.text = (TextView) convertView.findViewById(R.id.text);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(bean.getTitle());

			// The radio button takes no focus or clicks, so a tap on the row reaches the
			// ListView's item click listener.
			holder.rb_state.setFocusable(false);
			holder.rb_state.setClickable(false);
			// The id set to the position lets the click code and the listener find this row's
			// button with findViewById(position).
			holder.rb_state.setId(position);

			// Checked state comes from checkedIndex, not from the recycled view, so a reused row
			// shows the right mark after scrolling.
			holder.rb_state.setChecked(position == checkedIndex);

			// When a button becomes checked this unmarks the previously checked visible row, using
			// the same position-to-child math as the click handler, and records this button's id,
			// which is its position, as the new selection.
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (checkedIndex != -1) {
							// 给之前选择的radiobutton 去除选择标志
							final int childId = checkedIndex - listview.getFirstVisiblePosition();
							if (childId >= 0) {
								final View item = listview.getChildAt(childId);
								if (item != null) {
									final RadioButton rb = (RadioButton) item.findViewById(checkedIndex);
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
	}

	/**
	 * Routes every registered click. The two tab labels swap the visible scroll panel and reload
	 * its data, apply and collect need stored credentials or else go to login, phone dials from
	 * the visible panel, and the map and company entries open other screens.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Job tab: highlights its label, shows scroll2 with the job views and fetches the job
		// again.
		case R.id.txt_company_detail:
			txt_company_detail.setTextColor(this.getResources().getColor(R.color.orange));
			txt_company_desp.setTextColor(this.getResources().getColor(R.color.black));
			scroll1.setVisibility(View.GONE);
			scroll2.setVisibility(View.VISIBLE);
			getResult1();
			break;
		// Company tab: shows scroll1 and loads the company, which depends on postBeans already
		// being set.
		case R.id.txt_company_desp:
			txt_company_desp.setTextColor(this.getResources().getColor(R.color.orange));
			txt_company_detail.setTextColor(this.getResources().getColor(R.color.black));
			scroll1.setVisibility(View.VISIBLE);
			scroll2.setVisibility(View.GONE);
			getResult();
			break;
		case R.id.download:

		    userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		    usernames = userInfo.getString("username", "");
		    userpwds = userInfo.getString("userpwd", "");
			// Credentials count only when both are non-null, non-empty and not the string "null".
			if(!"".equals(usernames) && usernames != null && !"null".equals(usernames) && !"".equals(userpwds)&& userpwds != null && !"null".equals(userpwds)){
				getDownLode("app");
			}else if(three_id != null && !three_id.equals("") && !"null".equals(three_id)){
					getDownLode("app");
			}
			else{
				Toast.makeText(CompanyDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				// Without login the user is sent to LoginActivity with the job id and "apply_for"
				// set to "yes", and this screen is closed.
				Intent intent1 = new Intent(this, LoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("apply_for", "yes");
				bundle2.putString("id", post_id);
				bundle2.putString("resume", "0");
				System.out.println("**********yes");
				intent1.putExtras(bundle2);
				startActivity(intent1);
				finish();
			}
			break;
		case R.id.lin_phone:
			// Dials the number from whichever panel is visible; if neither is, nothing happens.
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			if(scroll2.getVisibility()==View.VISIBLE)
			{
				// The placeholder text set by the handler marks a hidden number, so it is shown as
				// a toast instead of being dialed.
				if("企业设置不对外开放".equals(txts6.getText().toString().trim()))
				{
					Toast.makeText(CompanyDetailsActivity.this, "企业设置不对外开放", Toast.LENGTH_SHORT).show();
				}
				else 
				{
					Intent intent_selepeople = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txts6.getText().toString().trim()));
					intent_selepeople.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent_selepeople);
				}
			}
			else if(scroll1.getVisibility()==View.VISIBLE)
			{
				if("企业设置不对外开放".equals(txt_place_house.getText().toString().trim()))
				{
					Toast.makeText(CompanyDetailsActivity.this, "企业设置不对外开放", Toast.LENGTH_SHORT).show();
				}
				else 
				{
					Intent intent_selepeople = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txt_place_house.getText().toString().trim()));
					intent_selepeople.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent_selepeople);
				}
			}
			break;
		case R.id.lin_collect:
			userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
			usernames = userInfo.getString("username", "");
			userpwds = userInfo.getString("userpwd", "");
			if(!"".equals(usernames) && usernames != null && !"null".equals(usernames) && !"".equals(userpwds)&& userpwds != null && !"null".equals(userpwds)){
				// Same login rule as applying: stored credentials go straight to the favorites
				// request, otherwise the user goes to login.
				getDownLode();
			}else if(three_id != null && !three_id.equals("") && !"null".equals(three_id)){
					getDownLode();
			}
			else{
				Toast.makeText(CompanyDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("apply_for", "yes");
				bundle2.putString("id", post_id);
				bundle2.putString("resume", "0");
				System.out.println("**********yes");
				intent.putExtras(bundle2);
				startActivity(intent);
				finish();
			}
			
			break;
		case R.id.img_company_address:	// 企业地图
			Intent intent_address = new Intent(this, BaiDuCompanyActivity.class);
			// Latitude comes from map_y and longitude from map_x, and both are passed to the map
			// screen as strings.
			String lat = companyBeans.getMap_y();
			String lon = companyBeans.getMap_x();
			intent_address.putExtra("lat", lat);
			intent_address.putExtra("lon", lon);
			startActivity(intent_address);
			break;
		case R.id.rel_go:
			// Returns early until the company tab has loaded. The company id passed on comes from
			// postBeans, which is set before the company request can succeed.
			if (companyBeans == null) {
				break;
			}
			Intent intent1 = new Intent(CompanyDetailsActivity.this, CompanyApplyingForActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("com_name",companyBeans.getCompanyname());
            bundle1.putString("id",companyBeans.getId());
            bundle1.putString("qiye_id",postBeans.getCompany_id().toString());
            intent1.putExtras(bundle1);
			startActivity(intent1);
			break;
		case R.id.img_ditu:
			Intent intent3 = new Intent(this, BaiDuCompanyActivity.class);
			// The job's own coordinates; img_ditu is made visible only in message 3 when both are
			// non-empty.
			String lat1 = postBeans.getMap_y();
			String lon1 = postBeans.getMap_x();
			intent3.putExtra("lat", lat1);
			intent3.putExtra("lon", lon1);
			startActivity(intent3);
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
		// Back closes this screen; the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * 统计
		 */
		JPushInterface.onResume(this);
		// Re-applies the title bar colour on every resume, so a colour setting changed on another
		// screen shows when returning here.
		titlebar.setBackgroundColor(this.getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 极光推送的动态统计代码
		JPushInterface.onPause(this);
	}

}
