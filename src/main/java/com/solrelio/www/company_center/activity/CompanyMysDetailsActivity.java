/*
 * Shows one job posting and, on a second tab, the company behind it, both loaded by POSTs to the
 * same phone endpoint that differ in the mact field. Each request callback parses the JSON reply,
 * where status "1" means success and "0" means an error, stores the parsed bean or errormsg in a
 * field, and posts a numbered Message to handler, which fills the views. The job request runs
 * first from initView, and the company request reads postBeans for its company id, so it must
 * follow a successful job load. Favoriting and applying follow the same callback-then-handler
 * path, and both send the username and password stored in the user_info preferences.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.HttpUtil.CallBack;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMysDetailsActivity extends Activity implements
		OnClickListener {
	/**
	 * txt_place_house also supplies the number that lin_phone dials, so whatever the company tab
	 * writes there decides what the dialer receives.
	 */
	private TextView titlebar_txt, txt_company_detail, txt_company_desp,name,txt_scale,txt_nature,//企业名称，企业规模，企业性质
	        txt_business,txt_address,desp,txt_house,txt_place_house,txt_eamil,num,//经营范围，所在地区，企业介绍，联系人，联系电话，电子邮箱，职位数
	        txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9;//职位名称 ，刷新时间，浏览人数，已收简历数，工资待遇，公司名称，上班地点，工作类型，职位性质
	   private TextView txts1,txts2,txts3,txts4,txts5,txts6,txts7;//招聘人数，学历要求,经验要求,职位描述，联系人，电话，电子邮箱
	/**
	 * Its text is the only record of favorite state: onClick compares it with 已收藏, and handler
	 * case 6 writes that text after a successful favorite.
	 */
	private TextView txt_collect;
	private ImageView back;
	private ScrollView scroll1, scroll2;
	private LinearLayout download,// 申请职位
			lin_collect,// 收藏职位
			lin_job,lin_phone;//全部职位，打电话
	private LinearLayout titlebar;
	private String qiye_id;
	private CompanyDetailBean companyBeans;
	/**
	 * errormsg is written by any callback that gets status "0" and is read by handler case 2;
	 * post_id is the job id from the launching Intent and is sent in the job, company, favorite
	 * and app_save requests.
	 */
	private String errormsg,post_id,temp;
	private PostDetilBean postBeans;
	/**
	 * msg and jsonObject are shared by all callbacks; each success path assigns a new Message
	 * before sending, and the error paths use a local one.
	 */
	private Message msg;
	private JSONObject jsonObject;
	private RelativeLayout rel_go;
	private MyLoadingDialog pd;
	/**
	 * Holds the list returned by the app action; an app_save request takes the id of its first
	 * element, so it needs a non-empty list from an earlier app reply.
	 */
	private List<ApplyForOneBean> oneBean;
	private ApplyForTwoBean twoBean;
	private CollectJobBean collectJobBean;
	 private SharedPreferences userInfo;
	    private String usernames,userpwds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.company_details);
		this.initView();
		SysApplication.getInstance().addActivity(this);

	}

	public void initView() {
		// getExtras() is used without a check, so the launching Intent must carry extras; a
		// missing id leaves post_id null for the job request.
		Bundle bundle=getIntent().getExtras();
		temp=bundle.getString("temp");
		post_id=bundle.getString("id");
		System.out.println("==================="+post_id);
		titlebar_txt = (TextView) this.findViewById(R.id.titlebar_txt);
		back = (ImageView) this.findViewById(R.id.back);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("详情");

		txt_company_detail = (TextView) this
				.findViewById(R.id.txt_company_detail);
		txt_company_desp = (TextView) this.findViewById(R.id.txt_company_desp);

		scroll1 = (ScrollView) this.findViewById(R.id.scroll1);
		scroll2 = (ScrollView) this.findViewById(R.id.scroll2);

		txt_company_detail.setOnClickListener(this);
		txt_company_desp.setOnClickListener(this);

		lin_collect = (LinearLayout) this.findViewById(R.id.lin_collect);
		txt_collect = (TextView) this.findViewById(R.id.txt_collect);
		download = (LinearLayout) this.findViewById(R.id.download);
		lin_job = (LinearLayout) this.findViewById(R.id.lin_job);
		
		lin_phone=(LinearLayout)this.findViewById(R.id.lin_phone);
		lin_phone.setOnClickListener(this);
		rel_go=(RelativeLayout)this.findViewById(R.id.rel_go);
		rel_go.setOnClickListener(this);
		
		name=(TextView)this.findViewById(R.id.name);
		txt_scale=(TextView)this.findViewById(R.id.txt_scale);
		txt_nature=(TextView)this.findViewById(R.id.txt_nature);
		txt_business=(TextView)this.findViewById(R.id.txt_business);


		txt_address=(TextView)this.findViewById(R.id.txt_address);
		desp=(TextView)this.findViewById(R.id.desp);
		txt_house=(TextView)this.findViewById(R.id.txt_house);
		txt_place_house=(TextView)this.findViewById(R.id.txt_place_house);
		txt_eamil=(TextView)this.findViewById(R.id.txt_eamil);
		num=(TextView)this.findViewById(R.id.num);
		txt1=(TextView)this.findViewById(R.id.txt1);
		txt2=(TextView)this.findViewById(R.id.txt2);
		txt3=(TextView)this.findViewById(R.id.txt3);
		txt4=(TextView)this.findViewById(R.id.txt4);
		txt5=(TextView)this.findViewById(R.id.txt5);
		txt6=(TextView)this.findViewById(R.id.txt6);
		txt7=(TextView)this.findViewById(R.id.txt7);
		txt8=(TextView)this.findViewById(R.id.txt8);
		txt9=(TextView)this.findViewById(R.id.txt9);
		txts1=(TextView)this.findViewById(R.id.txts1);
		txts2=(TextView)this.findViewById(R.id.txts2);
		txts3=(TextView)this.findViewById(R.id.txts3);
		txts4=(TextView)this.findViewById(R.id.txts4);
		txts5=(TextView)this.findViewById(R.id.txts5);
		txts6=(TextView)this.findViewById(R.id.txts6);
		txts7=(TextView)this.findViewById(R.id.txts7);
		
		 //标题栏背景色
        titlebar=(LinearLayout)this.findViewById(R.id.titlebar);
        // The color comes from the resource id that SetTitleBackground picks for this context;
        // onResume repeats this, so a change made elsewhere shows when the screen returns.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(CompanyMysDetailsActivity.this)));
        
	        // Only the job tab is loaded at start; the company tab loads when it is clicked.
	        getResult1();
	}
	//  获取企业信息
		public void getResult( ) {
			// A new loading dialog replaces the shared SysApplication.pd, and handler dismisses
			// whichever dialog is stored there when the reply arrives.
			SysApplication.pd=new MyLoadingDialog(this);
			List<NameValuePair>params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phonekey","YOUR_PHONE_KEY"));
			params.add(new BasicNameValuePair("mact","company_show"));
			// Requires postBeans from a successful getResult1, because the company id comes from
			// the job record; jid passes the current job along with it.
			params.add(new BasicNameValuePair("id",postBeans.getCompany_id().toString()));
			params.add(new BasicNameValuePair("jid",post_id));
			HttpUtil.doPostAsyn2(this,"https://api.jobsite.example/phone/index.php",params,new CallBack() {

				@Override
				public void onRequestComplete(String result) {


					try {
						jsonObject = new JSONObject(result);
						// Only statuses "1" and "0" are handled; any other status, or a
						// JSONException, posts no message, so handler never runs for that reply.
						String ret = jsonObject.getString("status");
						        
								if(ret.equals("1")){
									//解析数据
									String databean = jsonObject.getString("data");
									// fastjson parses data into CompanyDetailBean, and the bean is
									// stored in a field before the message is posted, because
									// handler reads companyBeans and not the Message.
									companyBeans=JSON.parseObject(databean,CompanyDetailBean.class);
									msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
										
								}else if(ret.equals("0")){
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
		
		//职位
		public void getResult1(){
			SysApplication.pd=new MyLoadingDialog(this);
			List<NameValuePair>params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phonekey","YOUR_PHONE_KEY"));
			params.add(new BasicNameValuePair("mact","jobs_show"));
			params.add(new BasicNameValuePair("id",post_id));
			HttpUtil.doPostAsyn2(this,"https://api.jobsite.example/phone/index.php",params,new CallBack() {

				@Override
				public void onRequestComplete(String result) {
					

					try {
						jsonObject = new JSONObject(result);
						String ret = jsonObject.getString("status");
								if(ret.equals("1")){
									//解析数据
									String databean = jsonObject.getString("data");
									// The job record lands in postBeans, and what 3 tells handler
									// to fill the job tab from it; getResult later reads its
									// company id.
									postBeans=JSON.parseObject(databean, PostDetilBean.class);
										msg = new Message();
										msg.what = 3;
										handler.sendMessage(msg);
										
								}else if(ret.equals("0")){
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
	 * Created while the activity is built on the UI thread, so it is bound to the main looper and
	 * every case can touch views. Message codes: 1 company loaded, 2 server error, 3 job loaded, 4
	 * resume list, 5 application saved, 6 favorite saved.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				System.out.println("--------------**************");
				SysApplication.pd.dismiss();
				name.setText(companyBeans.getCompanyname().toString());
				txt_scale.setText(companyBeans.getScale_cn().toString());
				txt_nature.setText(companyBeans.getNature_cn().toString());
				txt_business.setText(companyBeans.getTrade_cn().toString());
				txt_address.setText(companyBeans.getDistrict_cn().toString());
				desp.setText(companyBeans.getContents().toString());
				// The job count is wrapped in parentheses, so 12 shows as "(12)".
				num.setText("("+companyBeans.getCountjobs().toString()+")");
				//联系方式
				if(companyBeans.getContact()==null||companyBeans.getContact().equals("null")||companyBeans.getContact().equals("")){
					Toast.makeText(CompanyMysDetailsActivity.this, "无联系方式", Toast.LENGTH_SHORT).show();
				}
				else {
					txt_house.setText(companyBeans.getContact().getContact().toString());
					txt_place_house.setText(companyBeans.getContact().getTelephone().toString());
					txt_eamil.setText(companyBeans.getContact().getEmail().toString());
				}
				break;
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyMysDetailsActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Log.d("test", "*****************");
				SysApplication.pd.dismiss();
				txt1.setText(postBeans.getJobs_name().toString());
				txt2.setText(postBeans.getRefreshtime().toString());
				// Suffixes turn raw counts into labels: a click value of 40 shows "40次", and a
				// countresume value of 5 shows "5人投简历".
				txt3.setText(postBeans.getClick().toString() + "次");
				txt4.setText(postBeans.getCountresume().toString() + "人投简历");
				txt5.setText(postBeans.getWage_cn().toString());
				txt6.setText(postBeans.getCompanyname().toString());
				txt7.setText(postBeans.getDistrict_cn().toString());
				txt8.setText(postBeans.getCategory_cn().toString());
				txt9.setText(postBeans.getNature_cn().toString());
				// The opening count is framed the same way, so an amount of 3 displays as "招3人".
				txts1.setText("招"+postBeans.getAmount().toString()+"人");
				txts2.setText(postBeans.getEducation_cn().toString());
				txts3.setText(postBeans.getExperience_cn().toString());
				txts4.setText(postBeans.getContents().toString());
				// The same contact check as case 1, applied to the job's own contact block and the
				// txts5 to txts7 fields.
				if(postBeans.getContact()==null||postBeans.getContact().equals("null")||postBeans.getContact().equals("")){
					Toast.makeText(CompanyMysDetailsActivity.this, "无联系方式", Toast.LENGTH_SHORT).show();
				}
				else {
					txts5.setText(postBeans.getContact().getContact().toString());
					txts6.setText(postBeans.getContact().getTelephone().toString());
					txts7.setText(postBeans.getContact().getEmail().toString());
				}

				break;
			case 4:
				SysApplication.pd.dismiss();
				// A fresh ListView and dialog are built for every app reply, listing the returned
				// resumes by title.
				View mLinearLayout=LinearLayout.inflate(CompanyMysDetailsActivity.this, R.layout.listview, null);
				ListView listview=(ListView)mLinearLayout.findViewById(R.id.listview);
				AppForAdapter adapter=new AppForAdapter(CompanyMysDetailsActivity.this, oneBean);
				listview.setAdapter(adapter);
				
				
				Dialog dialog=new AlertDialog.Builder(CompanyMysDetailsActivity.this).setTitle("请求简历").setView(mLinearLayout).create();
				dialog.show();
				break;
			case 5:
				// A successful app_save only closes the loading dialog; the parsed twoBean is kept
				// but not shown.
				SysApplication.pd.dismiss();
				break;
			case 6:
				SysApplication.pd.dismiss();
				Toast.makeText(CompanyMysDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				// onClick tests this text to block a second favorite request; the case then falls
				// into default, which only breaks.
				txt_collect.setText("已收藏");
			default:
				break;
			}
		};
	};

	/**
	 * Shows resume titles beside radio buttons in the resume dialog. It keeps a reference to the
	 * list passed in, so getCount and getView read that same list.
	 */
	public class AppForAdapter extends BaseAdapter{
		private List<ApplyForOneBean>datas;
		HashMap<String, Boolean> states=new HashMap<String, Boolean>();
		private Context context;
		public AppForAdapter(Context context, List<ApplyForOneBean> datas) {
			this.context=context;
			this.datas=datas;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder	holder=null;
			ApplyForOneBean bean=datas.get(position);
			// Rows are recycled: a new row is inflated and its ViewHolder is stored as the tag
			// only when convertView is null; otherwise the stored holder is reused.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);
				holder.rb_state=(RadioButton)convertView.findViewById(R.id.radiobutton);
				holder.text=(TextView)convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			holder.text.setText(bean.getTitle());
			// Keeping the radio button unfocusable lets taps on the row reach the ListView. Its id
			// is set to the row position, so the third row's button gets id 2.
			holder.rb_state.setFocusable(false);
			holder.rb_state.setId(position);
			return convertView;
		}
		class ViewHolder{
        	RadioButton rb_state;
        	TextView text;
        }
	}



	@Override
	public void onClick(View v) {
		// Each tab click fetches its data again instead of reusing the last reply.
		switch (v.getId()) {
		// 职位详情
		case R.id.txt_company_detail:
			txt_company_detail.setTextColor(getResources().getColor(
					R.color.orange));
			txt_company_desp.setTextColor(getResources().getColor(R.color.black));
			scroll1.setVisibility(View.GONE);
			// The job tab shows scroll2 and hides scroll1; the company tab below does the reverse.
			scroll2.setVisibility(View.VISIBLE);
			getResult1();
			break;
		case R.id.txt_company_desp:
			txt_company_desp.setTextColor(getResources().getColor(
					R.color.orange));
			txt_company_detail.setTextColor(getResources().getColor(R.color.black));
			scroll1.setVisibility(View.VISIBLE);
			scroll2.setVisibility(View.GONE);
			getResult();
			break;
	
		case R.id.back:
			this.finish();
			break;
		// 申请职位
		case R.id.download:
			getDownLode("app");
			break;
			//电话
		case R.id.lin_phone:
			// The phone field holds this notice when the company hides its number; only otherwise
			// is the field's text used as the number.
			if ("企业设置不对外公开".equals(txt_place_house.getText().toString()
					.trim())) {
				Toast.makeText(CompanyMysDetailsActivity.this, "企业设置不对外公开", Toast.LENGTH_SHORT).show();
			} else {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call, so the user still confirms the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + txt_place_house.getText().toString().trim()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		break;
		// 收藏职位
		case R.id.lin_collect:
			if ("已收藏"
					.equals(txt_collect.getText().toString().trim())) {
				Toast.makeText(CompanyMysDetailsActivity.this, "已收藏过该职位", Toast.LENGTH_SHORT).show();
			} else {
				getDownLode();
			}

			break;
		//申请简历
		case R.id.rel_go:
			// Reads both companyBeans and postBeans, so the job reply and the company reply must
			// both have arrived; companyBeans is set only after the company tab has loaded.
			Intent intent=new Intent(CompanyMysDetailsActivity.this,CompanyApplyingForActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("com_name", companyBeans.getCompanyname());
			bundle.putString("id", companyBeans.getId());
			bundle.putString("qiye_id", postBeans.getCompany_id().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Runs the apply flow in two steps: act "app" fetches the user's resume list for the dialog,
	 * and act "app_save" submits this job with the first resume in oneBean. Missing credentials
	 * are sent as empty strings, and any other act value adds no act field.
	 */
	public void getDownLode(String act) {
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        usernames = userInfo.getString("username", "");
        userpwds= userInfo.getString("userpwd", "");
		SysApplication.pd=new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "user_apply_jobs"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		if (act.equals("app")) {
			params.add(new BasicNameValuePair("act", act));
		} else if (act.equals("app_save")) {
			params.add(new BasicNameValuePair("act", act));
			params.add(new BasicNameValuePair("jid", post_id));
			params.add(new BasicNameValuePair("rid", oneBean.get(0).getId()));
		}
		System.out.println("^^^^^^"+act+usernames);
		HttpUtil.doPostAsyn2(this,"https://api.jobsite.example/phone/index.php",params,
				new CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String ret = jsonObject.getString("status");
							if (ret.equals("1")) {
								// 解析数据
								if (act.equals("app")) {
									String databean = jsonObject.getString("data");
									oneBean=JSON.parseArray(databean, ApplyForOneBean.class);
									msg = new Message();
									msg.what = 4;
									handler.sendMessage(msg);
								} else if (act.equals("app_save")) {
									String databean = jsonObject.getString("data");
									twoBean = JSON.parseObject(databean, ApplyForTwoBean.class);
									msg = new Message();
									msg.what = 5;
									handler.sendMessage(msg);
								}

							} else if (ret.equals("0")) {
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
	 * Adds the current job to the stored user's favorites; status "1" leads to handler case 6,
	 * which marks txt_collect, and status "0" leads to case 2.
	 */
	public void getDownLode() {
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        usernames = userInfo.getString("username", "");
        userpwds= userInfo.getString("userpwd", "");
		SysApplication.pd=new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "user_favorites_job"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		params.add(new BasicNameValuePair("jid", post_id));
		HttpUtil.doPostAsyn2(this,"https://api.jobsite.example/phone/index.php",params,
				new CallBack() {
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String ret = jsonObject.getString("status");
							if (ret.equals("1")) {
								// 解析数据
								
								String databean = jsonObject.getString("data");
								collectJobBean=JSON.parseObject(databean, CollectJobBean.class);
									msg = new Message();
									msg.what = 6;
									handler.sendMessage(msg);
								

							} else if (ret.equals("0")) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finish() the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	  @Override
	    protected void onResume() {
	        super.onResume();
	        // The JPushInterface calls here and in onPause are made after the matching super
	        // calls, which keeps the push library in step with this activity's lifecycle.
	        JPushInterface.onResume(CompanyMysDetailsActivity.this);
	         //标题栏背景色
	        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(CompanyMysDetailsActivity.this)));
	    }
	    @Override
	    protected void onPause() {
	        super.onPause();
	        JPushInterface.onPause(CompanyMysDetailsActivity.this);
	    }
}
