/*
 * Loads one resume from the server and shows it. Depending on the "see_id" extra, the viewer can
 * also download it, favorite it, or tag it with a reply. init binds the views, decides which
 * action controls appear, then calls getdata. getdata, getDownLode and getDoLod each post a
 * request, and their callbacks report back only by storing results in shared fields (jsonObject,
 * errormsg, previewBean, collectJobBean) and sending a numbered Message to myHandler_2, whose
 * cases update the screen: 1 details loaded, 2 server error, 3 downloaded, 4 favorited, 5 reply
 * saved. Each request first puts a fresh MyLoadingDialog in SysApplication.pd, which handler cases
 * 1 to 5 dismiss.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.EmployResumeActivity;
import com.solrelio.www.company_center.bean.CollectJobBean;
import com.solrelio.www.company_center.bean.DownloadBean;
import com.solrelio.www.member_center.adapter.PreviewResumeEducAdapter;
import com.solrelio.www.member_center.adapter.PreviewResumeTrainAdapter;
import com.solrelio.www.member_center.adapter.PreviewResumeWorkAdapter;
import com.solrelio.www.member_center.bean.PreviewBean;
import com.solrelio.www.net.GetBitmapUtils;
import com.solrelio.www.net.SetDialog3;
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

//PreviewResumeActivity===预览简历
public class PreviewResumeActivity extends Activity implements View.OnClickListener{
	private TextView txt_coll,txt_down,txt_objective,txt_phone,txt_specialty,txt_data,txt_name,txt_eamil,txt_age,
	txt_sex,txt_status,txt_place_house,txt_full_time,txt_computer_software,txt_target_site,txt_money,txt_education,txt_yeas,titlebar_save,
	titlebar_txt;
private LinearLayout titlebar;
private ListView list_education,list_work_experience, list_train_experience;// 教育经历、工作经历、培训经历
private PreviewResumeEducAdapter educAdapter;
private PreviewResumeWorkAdapter workAdapter;
private PreviewResumeTrainAdapter trainAdapter;
private PreviewBean previewBean;
/**
 * pre_id is the resume id from the "resume" extra, sent as "pid" or "rid" in every request;
 * three_id is read from the "user_info" preferences on each download or favorite click.
 */
private String pre_id, three_id;
private ImageView back, img_photo,img_phone,img_collect;
private LinearLayout download,lin_collect,lin_down,lin_phone,lin_contact;
/**
 * Overwritten by whichever request callback ran last; only used inside those callbacks.
 */
private JSONObject jsonObject;
private String errormsg;
private MyLoadingDialog pd;
private Bitmap bitmap;
private String see_ids;//see_id的值：1是普通，2是可下载、收藏简历，3是可下载、收藏并备注简历，4是只可备注简历
private CollectJobBean collectJobBean;//收藏的bean类
private DownloadBean downloadBean;//下载的bean类
private TextView txt1_educ,txt2_work,txt3_train;// 三个标签：教育经历，工作经历，培训经历
private String username,job_id;
/**
 * Shared Message used by the success paths of getDownLode and getDoLod; the other send paths build
 * a local Message instead.
 */
private Message msg;
private SharedPreferences userInfo;
private String usernames,userpwds;
/**
 * Set by getdiaolog; handler cases 2 and 5 dismiss it after a reply request.
 */
SetDialog3 dialog;
private String password;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏整个应用的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Android only accepts the no-title window feature before content is set, hence the order;
		// init needs the inflated layout for its findViewById calls.
		setContentView(R.layout.preview_resume);
		init();
		// Registers this activity with the SysApplication singleton.
		SysApplication.getInstance().addActivity(this); 
	}

	public void init() {
		// The launching Intent must carry a "see_id" string and a "resume" id; see_ids is compared
		// with equals below, so it is expected to be non-null.
		see_ids=this.getIntent().getExtras().getString("see_id");
		pre_id = this.getIntent().getExtras().getString("resume");
		Log.d("test","ssssssssss=================" + pre_id);
		
		System.out.println("))))))))))))))"+see_ids);
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);		
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		// 返回按钮监听
		back.setOnClickListener(this);
		
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
	
		// The title bar colour comes from SetTitleBackground and is recomputed in onResume as
		// well.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(PreviewResumeActivity.this))); 
		
		lin_down=(LinearLayout)findViewById(R.id.lin_down);
		img_phone=(ImageView)findViewById(R.id.img_phone);
		lin_phone=(LinearLayout)findViewById(R.id.lin_phone);
		lin_contact=(LinearLayout)findViewById(R.id.lin_contact);
		txt1_educ=(TextView)findViewById(R.id.txt1_educ);//教育经历
		txt2_work=(TextView)findViewById(R.id.txt2_work);//工作经历
		txt3_train=(TextView)findViewById(R.id.txt3_train);//培训经历
		

		// 教育经历
		list_education = (ListView) findViewById(R.id.list_education);// 教育经历
		// 工作经历
		list_work_experience = (ListView) findViewById(R.id.list_work_experience);
		// 培训经历
		list_train_experience = (ListView) findViewById(R.id.list_train_experience);

		txt_name = (TextView) findViewById(R.id.txt_name);// 姓名
		txt_data = (TextView) findViewById(R.id.txt_data);
		txt_sex = (TextView) findViewById(R.id.txt_sex);// 性别
		txt_age = (TextView) findViewById(R.id.txt_age);// 年龄
		txt_education = (TextView) findViewById(R.id.txt_education);// 学历
		txt_yeas = (TextView) findViewById(R.id.txt_yeas);// 工作经验
		txt_place_house = (TextView) findViewById(R.id.txt_place_house);// 居住地
		txt_status = (TextView) findViewById(R.id.txt_status);// 目前状态
		txt_phone = (TextView) findViewById(R.id.txt_phone);// 电话
		txt_eamil = (TextView) findViewById(R.id.txt_eamil);// 邮箱
		txt_full_time = (TextView) findViewById(R.id.txt_full_time);// 工作性质
		txt_computer_software = (TextView) findViewById(R.id.txt_computer_software);// 行业
		txt_target_site = (TextView) findViewById(R.id.txt_target_site);// 目标地区
		txt_money = (TextView) findViewById(R.id.txt_money);// 期望薪资
		txt_objective = (TextView) findViewById(R.id.txt_objective);// 意向职位
		txt_specialty = (TextView) findViewById(R.id.txt_specialty);// 自我评价

		img_photo = (ImageView) findViewById(R.id.img_photo);// 头像
		img_collect=(ImageView)findViewById(R.id.img_collect);
		
		
		img_photo.setOnClickListener(this);
		// download, lin_collect, txt_coll and txt_down are looked up only in branches "2" and "3",
		// which are also the only ones that register their click listeners. Any see_id outside "1"
		// to "4" leaves every action control at its layout default.
		if (see_ids.equals("1")) {
			lin_down.setVisibility(View.GONE);
			
		}else if (see_ids.equals("2")) {
			lin_down.setVisibility(View.VISIBLE);
		    download = (LinearLayout) findViewById(R.id.download);// 下载简历、
		    lin_collect=(LinearLayout)findViewById(R.id.lin_collect);
		    txt_coll=(TextView)findViewById(R.id.txt_coll);
		    txt_down=(TextView)findViewById(R.id.txt_down);
			download.setOnClickListener(this);// 下载简历、
			 lin_collect.setOnClickListener(this);
		}else if(see_ids.equals("3")){
			lin_down.setVisibility(View.VISIBLE);
			titlebar_save.setVisibility(View.VISIBLE);
			download = (LinearLayout) findViewById(R.id.download);// 下载简历、
		    lin_collect=(LinearLayout)findViewById(R.id.lin_collect);
		    txt_coll=(TextView)findViewById(R.id.txt_coll);
		    txt_down=(TextView)findViewById(R.id.txt_down);
			download.setOnClickListener(this);// 下载简历、
			 lin_collect.setOnClickListener(this);
			//备注
			titlebar_save.setOnClickListener(this);
			titlebar_save.setText("备注");
		}else if(see_ids.equals("4")){
			System.out.println("^^^^^^^^^^^^^^^^^^^^^");
			titlebar_save.setVisibility(View.VISIBLE);
			lin_down.setVisibility(View.GONE);
			//备注
			titlebar_save.setText("备注");
			titlebar_save.setOnClickListener(this);
		}
		
		// Called last so that every view written by handler case 1 is already bound.
		getdata();

		
	}
	//获取简历详情数据
	public void getdata(){
		// Replaces any previous dialog held in the static field; case 1 or case 2 of the handler
		// dismisses this one.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","YOUR_PHONE_KEY"));
		// "mact" selects the action on the shared endpoint; show_resume returns the resume whose
		// id is sent as "pid".
		params.add(new BasicNameValuePair("mact","show_resume"));
		params.add(new BasicNameValuePair("pid",pre_id));
		// The callback touches no views. It parses the reply, fills fields, and posts to
		// myHandler_2, which applies them on the thread the handler was created on.
		HttpUtil.doPostAsyn2(PreviewResumeActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");// 判断
																	// 失败/成功
					if (status.equals("1")) {
						String datas = jsonObject.getString("data");// json--->String
						previewBean = JSON.parseObject(datas, PreviewBean.class);//String--->bean
					    // The photo bitmap is fetched inside the callback and stored on the bean
					    // before the message is sent, so case 1 can display it directly.
					    bitmap=GetBitmapUtils.getBitmap(previewBean.getInfo().getPhoto_img());//获取头像
					    previewBean.getInfo().setBitmap(bitmap);
					    Message msg=new Message();
					    msg.what=1;
					    myHandler_2.sendMessage(msg);
					}else if (status.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandler_2.sendMessage(msg);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}				
		}});
	}
	
	//下载或收藏简历的接口
	public void getDownLode(final String mact){
		// Credentials are reread from "user_info" on every call and default to "" when absent.
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames=userInfo.getString("username", "");
		userpwds=userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","YOUR_PHONE_KEY"));
		// Only the two known action names are added as "mact"; any other string sends the request
		// without one.
		if (mact.equals("user_download_resume")){//下载
		  params.add(new BasicNameValuePair("mact",mact));
		}else if (mact.equals("user_favorites_resume")){//收藏
		  params.add(new BasicNameValuePair("mact",mact));
		}
		params.add(new BasicNameValuePair("username",usernames));
		params.add(new BasicNameValuePair("userpwd",userpwds));
		// This action takes the resume id as "rid", while show_resume and reply take it as "pid".
		params.add(new BasicNameValuePair("rid",pre_id));
		HttpUtil.doPostAsyn2(PreviewResumeActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");// 判断
																	// 失败/成功
					if (status.equals("1")) {
						String json = jsonObject.getString("data");// json--->String
						collectJobBean = JSON.parseObject(json, CollectJobBean.class);//String--->bean
					    // The same success reply is routed by mact: the download action gives
					    // message 3, the favorite action gives message 4.
					    if (mact.equals("user_download_resume")){//下载
					    	msg = new Message();
							msg.what = 3;//下载
							myHandler_2.sendMessage(msg);
						}else if (mact.equals("user_favorites_resume")){//收藏
							msg = new Message();
							msg.what = 4;//收藏成功
							myHandler_2.sendMessage(msg);
						}
					}else if (status.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandler_2.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//对简历的设置类型
	public void getDoLod(final String reply,final String reply_cn){
		// Sends a reply tag for this resume, where reply is the numeric id and reply_cn its label
		// as chosen in getdiaolog; for example, choosing "待定" sends reply_id "3" and reply_id_cn
		// "待定".
		job_id=(String) this.getIntent().getExtras().get("job_id");
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames=userInfo.getString("username", "");
		userpwds=userInfo.getString("userpwd", "");
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","YOUR_PHONE_KEY"));
		  params.add(new BasicNameValuePair("mact","reply"));
		params.add(new BasicNameValuePair("username",usernames));
		params.add(new BasicNameValuePair("userpwd",userpwds));
		params.add(new BasicNameValuePair("pid",pre_id));//简历的id
		params.add(new BasicNameValuePair("reply_id",reply));
		params.add(new BasicNameValuePair("reply_id_cn",reply_cn));
		
		HttpUtil.doPostAsyn2(PreviewResumeActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");// 判断
																	// 失败/成功
					if (status.equals("1")) {
						String json = jsonObject.getString("data");// json--->String
						collectJobBean = JSON.parseObject(json, CollectJobBean.class);//String--->bean
					    msg = new Message();
						// On success, case 5 closes the tag dialog and leaves this screen.
						msg.what = 5;//备注成功
						myHandler_2.sendMessage(msg);
					}else if (status.equals("0")) {
						errormsg=jsonObject.getString("errormsg");
						Message msg=new Message();
						msg.what=2;
						myHandler_2.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Bound to the looper of the thread that constructs it, so handleMessage can safely update
	 * views. Cases 1 to 5 each dismiss SysApplication.pd first; unknown codes do nothing.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			    SysApplication.pd.dismiss();
				Log.d("test", "1111111111");
				// Each info value is read with toString, so the server is expected to supply every
				// one of these fields.
				titlebar_txt.setText(previewBean.getInfo().getFullname().toString());
				img_photo.setImageBitmap(previewBean.getInfo().getBitmap());
				txt_name.setText(previewBean.getInfo().getFullname().toString());
				txt_data.setText("更新于"+previewBean.getInfo().getRefreshtime().toString());
				txt_sex.setText(previewBean.getInfo().getSex_cn().toString());
				// 年龄
				txt_age.setText(previewBean.getInfo().getAge().toString());
				txt_education.setText(previewBean.getInfo().getEducation_cn().toString());
				// 工作经验
				txt_yeas.setText(previewBean.getInfo().getExperience_cn().toString());
				// 居住地
				txt_place_house.setText(previewBean.getInfo().getResidence().toString());
				// 目前状态
				txt_status.setText(previewBean.getInfo().getCurrent_cn().toString());
				// 联系方式
				if (!previewBean.getContact().getTelephone().equals("null")&&!previewBean.getContact().getTelephone().equals("")) {
					// Reached when the telephone is neither empty nor the literal text "null". The
					// contact rows are shown, and the phone icon gets a dialer listener.
					lin_phone.setVisibility(View.VISIBLE);
					lin_contact.setVisibility(View.VISIBLE);
					img_phone.setVisibility(View.VISIBLE);
					img_phone.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// ACTION_DIAL only opens the dialer with the number prefilled. The
							// number is read from txt_phone at click time, and txt_phone is filled
							// just below.
							Intent phoneIntent = new Intent("android.intent.action.DIAL",  Uri.parse("tel:"+txt_phone.getText().toString().trim()));  
							phoneIntent.setFlags  (Intent. FLAG_ACTIVITY_NEW_TASK);   
							startActivity(phoneIntent);  
						}
					});
				  txt_phone.setText(previewBean.getContact().getTelephone().toString());
				}else{
					lin_phone.setVisibility(View.GONE);
					lin_contact.setVisibility(View.GONE);
				}
		
				// 邮箱
				if (!previewBean.getContact().getEmail().equals("null")&&!previewBean.getContact().getEmail().equals("")) {
					// The email check can reverse the phone branch. With telephone "" and a
					// non-empty email, the phone branch hides both rows, then this branch shows
					// them again with only the email filled.
					lin_phone.setVisibility(View.VISIBLE);
					lin_contact.setVisibility(View.VISIBLE);
					 txt_eamil.setText(previewBean.getContact().getEmail().toString());
					}else if (previewBean.getContact().getTelephone().equals("null")||previewBean.getContact().getTelephone().equals("")){
						// Rows are hidden only when both telephone and email are empty or "null".
						lin_phone.setVisibility(View.GONE);
						lin_contact.setVisibility(View.GONE);
					}

				// 工作性质
				txt_full_time.setText(previewBean.getInfo().getNature_cn().toString());
				// 行业
				txt_computer_software.setText(previewBean.getInfo().getTrade_cn().toString());
				// 目标地区
				txt_target_site.setText(previewBean.getInfo().getDistrict_cn().toString());
				// 期望薪资
				txt_money.setText(previewBean.getInfo().getWage_cn().toString());
				// 意向职位
				txt_objective.setText(previewBean.getInfo().getIntention_jobs().toString());
				//自我评价
				if(previewBean.getInfo().getSpecialty()==null||"null".equals(previewBean.getInfo().getSpecialty().toString())||"".equals(previewBean.getInfo().getSpecialty().toString())){
					// A null, "null" or empty self-evaluation shows a placeholder; otherwise the
					// text is rendered as HTML by Html.fromHtml.
					txt_specialty.setText("未添加自我评价");
				}else{
					txt_specialty.setText(Html.fromHtml(previewBean.getInfo().getSpecialty().toString()));
				}				
				
				
				// 教育经历、工作经历、培训经历
				// 为空的设置显示：
				if(previewBean.getEducation()==null||"null".equals(previewBean.getEducation().toString())||"".equals(previewBean.getEducation().toString())){
					// Education, work and training follow the same rule: when the section is
					// missing, its label shows a placeholder and its list is hidden; otherwise an
					// adapter is attached.
					txt1_educ.setVisibility(View.VISIBLE);
					txt1_educ.setText("未添加教育经历");
					list_education.setVisibility(View.GONE);
				}else{
					// Each adapter receives the whole PreviewBean rather than a single list.
					educAdapter = new PreviewResumeEducAdapter(PreviewResumeActivity.this, previewBean);
					list_education.setAdapter(educAdapter);
				}
				
				if(previewBean.getWork()==null||"null".equals(previewBean.getWork().toString())||"".equals(previewBean.getWork().toString())){
					txt2_work.setVisibility(View.VISIBLE);
					txt2_work.setText("未添加工作经历");
					list_work_experience.setVisibility(View.GONE);
				}else{
					workAdapter = new PreviewResumeWorkAdapter(PreviewResumeActivity.this, previewBean);
					list_work_experience.setAdapter(workAdapter);
				}
				
				if(previewBean.getTraining()==null||"null".equals(previewBean.getTraining().toString())||"".equals(previewBean.getTraining().toString())){
					txt3_train.setVisibility(View.VISIBLE);
					txt3_train.setText("未添加培训经历");
					list_train_experience.setVisibility(View.GONE);
				}else{
					trainAdapter = new PreviewResumeTrainAdapter(PreviewResumeActivity.this, previewBean);
					list_train_experience.setAdapter(trainAdapter);
				}			
						
				break;
			case 2:
				SysApplication.pd.dismiss();
				// When errormsg equals "已备注!", the tag dialog from getdiaolog is dismissed as
				// well; every other error only shows the toast.
				if (errormsg.equals("已备注!")) {
					dialog.dismiss();
					Toast.makeText(PreviewResumeActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(PreviewResumeActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 3://下载
			    SysApplication.pd.dismiss();
			    Toast.makeText(PreviewResumeActivity.this,"下载成功", Toast.LENGTH_SHORT).show();
			    // After a successful download the resume is fetched again, so the views show
			    // whatever the server now returns for it.
			    getdata();
				break;
				
			case 4://收藏
			    SysApplication.pd.dismiss();
			    Toast.makeText(PreviewResumeActivity.this,"收藏成功", Toast.LENGTH_SHORT).show();
			    // A favorite is shown locally by changing the label and star icon, without
			    // reloading.
			    txt_coll.setText("已收藏");
			    img_collect.setBackgroundResource(R.drawable.clollect_stars);
				break;
				
			case 5://备注
			    SysApplication.pd.dismiss();
			    dialog.dismiss();
			    Toast.makeText(PreviewResumeActivity.this,"备注成功", Toast.LENGTH_SHORT).show();
				// After a saved reply, this screen opens EmployResumeActivity and finishes itself.
				Intent intent=new Intent(PreviewResumeActivity.this,EmployResumeActivity.class);
			    startActivity(intent);
			    PreviewResumeActivity.this.finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Created during construction of the activity, so it exists before any request callback can
	 * post to it.
	 */
	private Handler myHandler_2 = new myHandler();
	@Override
	public void onClick(View v) {
		// download and lin_collect only have listeners for see_id "2" and "3", and titlebar_save
		// only for "3" and "4".
		switch (v.getId()) {
		// 下载简历
		case R.id.download:
			// 先判断用户是否登录，已经登录才可以下载
			System.out.println("==================");
			userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
			usernames = userInfo.getString("username", "");
			userpwds = userInfo.getString("userpwd", "");
			three_id = userInfo.getString("three_id", "");
			System.out.println("^^^^^^^^^^^^^^^"+ three_id + "===" + usernames);
			// The user counts as logged in when both username and password are non-empty and not
			// "null". Failing that, a stored three_id from another login is accepted instead.
			if ("".equals(usernames) || usernames == null
					|| "null".equals(usernames) || "".equals(userpwds)
					|| userpwds == null || "null".equals(userpwds)) {
				System.out.println("%%%%%%%%%%%%%%%%%%%%%%%");
				if (three_id.equals("") || three_id == null
						|| "null".equals(three_id)) {
					// With no usable login, LoginActivity is opened with apply_for "no", resume
					// set to this id and id "nos", and this screen finishes.
					Intent intent = new Intent(PreviewResumeActivity.this,
							LoginActivity.class);
					Bundle data = new Bundle();
					data.putString("apply_for", "no");
					data.putString("resume", pre_id);
					data.putString("id", "nos");
					intent.putExtras(data);
					startActivity(intent);
					PreviewResumeActivity.this.finish();
					System.out.println("第三方登录的跳转、、、、、、、、、、、、");
					return;
				} else {
					System.out.println("------------------------");
					getDownLode("user_download_resume");
				}
			} else {// 下载
				System.out.println("------------------------");
				getDownLode("user_download_resume");
			}
			break;		
		// 收藏
		case R.id.lin_collect:
			// 先判断用户是否登录，已经登录才可以收藏
			userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
			usernames = userInfo.getString("username", "");
			userpwds = userInfo.getString("userpwd", "");
			three_id = userInfo.getString("three_id", "");
			// Uses the same login rule as download, but shows "请先登录" before redirecting.
			if ("".equals(usernames) || usernames == null
					|| "null".equals(usernames) || "".equals(userpwds)
					|| userpwds == null || "null".equals(userpwds)) {
				if (three_id.equals("") || three_id == null
						|| "null".equals(three_id)) {
					Toast.makeText(PreviewResumeActivity.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent(PreviewResumeActivity.this,
							LoginActivity.class);
					Bundle data = new Bundle();
					data.putString("apply_for", "no");
					data.putString("resume", pre_id);
					data.putString("id", "nos");
					System.out.println("**********no");
					intent.putExtras(data);
					startActivity(intent);
					PreviewResumeActivity.this.finish();
					System.out.println("第三方登录的跳转、、、、、、、、、、、、");
					return;

				} else {
					System.out.println("------------------------");
					getDownLode("user_favorites_resume");
				}
			} else {
				getDownLode("user_favorites_resume");
			}
			break;
			
		// 返回键
		case R.id.back:
			this.finish();
			break;
		case R.id.titlebar_save://备注
			// Opens the reply picker; the chosen label is sent through getDoLod.
			getdiaolog();
			break;

		default:
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event still reaches the default handling in
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键---->关闭当前界面
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// JPushInterface.onResume here and onPause below report this activity's foreground state
		// to the push library.
		JPushInterface.onResume(this);
		// Recomputed on each resume, so the title colour follows the current SetTitleBackground
		// value.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(PreviewResumeActivity.this))); 
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(PreviewResumeActivity.this);
	}
	private void getdiaolog() {	
		 // The dialog is kept in a field so the handler can dismiss it. Labels map to reply ids:
		 // 合适 gives "1", 不合适 "2", 待定 "3" and 未接通 "4"; any other name sends nothing.
		 dialog = new SetDialog3(PreviewResumeActivity.this,
				new SetDialog3.OnCustomDialogListener() {


			@Override
			public void back(String name) {
				if ("合适".equals(name)) {
					System.out.println(name + "++++++++++++++=");
				getDoLod("1", "合适");	
					
				}else if ("不合适".equals(name)) {
					System.out.println(name + "++++++++++++++=");
				
					getDoLod("2", "不合适");
				} else if ("待定".equals(name)) {
					System.out.println(name + "++++++++++++++=");
					
					getDoLod("3", "待定");
				}else if ("未接通".equals(name)) {
					System.out.println(name + "++++++++++++++=");
					
					getDoLod("4", "未接通");
				}
				
			}
		});
		dialog.show();
	}


}
