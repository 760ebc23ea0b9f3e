/*
 * Manages the user's resumes: it lists them, shows the details of one current resume, and
 * refreshes, deletes or opens related screens for it. getResumes loads the list. Handler case 1
 * then picks resume_id, keeping it if still listed or else taking the first, and calls getInfo,
 * which goes through operate("get"). operate also sends refresh and delete, whose handler cases
 * reload the details or the whole list. Replies reach the UI through myHandler by what code: 1
 * list, 2 error toast, 3 details, 4 refreshed, 5 deleted.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.ApplyForOneBean;
import com.solrelio.www.member_center.bean.ResumeInfoBean;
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
 * 简历中心（已有简历）
 */
public class ResumeCenterActivity extends Activity implements View.OnClickListener {
	private LinearLayout titlebar;
	private ImageView back, img_unfold, img_apply, img_inter_inviation, img_who_attent_my, img_shield_firm,
			img_set_privacy, img_preview_resume, img_edit_resume, img_dedete_resume, img_refresh_resume;
	private TextView titlebar_txt, titlebar_save, txt_title, txt_refresh_time, txt_creation_time, txt_unfold,
			txt_apply, txt_inter_inviation, txt_who_attent_my;
	// 我的简历列表（点"切换简历"展开）
	private ListView listview;
	/**
	 * Holds the same list object as resumes, so refilling resumes and calling notifyDataSetChanged
	 * updates the rows.
	 */
	private ResumeAdapter adapter;
	private List<ApplyForOneBean> resumes = new ArrayList<ApplyForOneBean>();
	/**
	 * Set in operate's callback before message 3 is sent.
	 */
	private ResumeInfoBean resumeInfo;
	// 当前简历id
	private String resume_id;
	private SharedPreferences userInfo;
	/**
	 * Callbacks and their catch blocks write errormsg before sending message 2.
	 */
	private String usernames, userpwds, errormsg;
	private JSONObject jsonObject;
	private Handler myHandler = new myHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_center);
		userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		usernames = userInfo.getString("username", "");
		userpwds = userInfo.getString("userpwd", "");
		init();
		// Loads the list; the current resume's details follow from handler case 1.
		getResumes();
		SysApplication.getInstance().addActivity(this);
	}

	public void init() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		back = (ImageView) findViewById(R.id.back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_refresh_time = (TextView) findViewById(R.id.txt_refresh_time);
		txt_creation_time = (TextView) findViewById(R.id.txt_creation_time);
		img_unfold = (ImageView) findViewById(R.id.img_unfold);
		txt_unfold = (TextView) findViewById(R.id.txt_unfold);
		listview = (ListView) findViewById(R.id.listview);

		img_apply = (ImageView) findViewById(R.id.img_apply);
		txt_apply = (TextView) findViewById(R.id.txt_apply);
		img_inter_inviation = (ImageView) findViewById(R.id.img_inter_inviation);
		txt_inter_inviation = (TextView) findViewById(R.id.txt_inter_inviation);
		img_who_attent_my = (ImageView) findViewById(R.id.img_who_attent_my);
		txt_who_attent_my = (TextView) findViewById(R.id.txt_who_attent_my);
		img_shield_firm = (ImageView) findViewById(R.id.img_shield_firm);
		img_set_privacy = (ImageView) findViewById(R.id.img_set_privacy);
		img_preview_resume = (ImageView) findViewById(R.id.img_preview_resume);
		img_edit_resume = (ImageView) findViewById(R.id.img_edit_resume);
		img_dedete_resume = (ImageView) findViewById(R.id.img_dedete_resume);
		img_refresh_resume = (ImageView) findViewById(R.id.img_refresh_resume);

		back.setVisibility(View.VISIBLE);
		titlebar_save.setVisibility(View.VISIBLE);
		titlebar_txt.setText("简历中心");
		titlebar_save.setText("创建");

		back.setOnClickListener(this);
		titlebar_save.setOnClickListener(this);
		img_unfold.setOnClickListener(this);
		txt_unfold.setOnClickListener(this);
		img_apply.setOnClickListener(this);
		txt_apply.setOnClickListener(this);
		img_inter_inviation.setOnClickListener(this);
		txt_inter_inviation.setOnClickListener(this);
		img_who_attent_my.setOnClickListener(this);
		txt_who_attent_my.setOnClickListener(this);
		img_shield_firm.setOnClickListener(this);
		img_set_privacy.setOnClickListener(this);
		img_preview_resume.setOnClickListener(this);
		img_edit_resume.setOnClickListener(this);
		img_dedete_resume.setOnClickListener(this);
		img_refresh_resume.setOnClickListener(this);

		adapter = new ResumeAdapter(this, resumes);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 切换当前简历
				resume_id = resumes.get(position).getId();
				// Collapses the list, then loads details for the chosen id.
				unfold(false);
				getInfo();
			}
		});

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	// 展开/收起简历列表
	private void unfold(boolean show) {
		if (show) {
			listview.setVisibility(View.VISIBLE);
			// Shown, the list gets the pack_up icon and 收起; hidden, it gets unfold and 切换简历.
			img_unfold.setImageResource(R.drawable.pack_up);
			txt_unfold.setText("收起");
		} else {
			listview.setVisibility(View.GONE);
			img_unfold.setImageResource(R.drawable.unfold);
			txt_unfold.setText("切换简历");
		}
	}

	// 我的简历列表
	private void getResumes() {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "user_apply_jobs"));
		// Each returned item supplies the id used as resume_id and the title shown in the list.
		params.add(new BasicNameValuePair("act", "app"));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						String json = jsonObject.getString("data");
						List<ApplyForOneBean> list = JSON.parseArray(json, ApplyForOneBean.class);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = list;
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					SysApplication.pd.dismiss();
					errormsg = "加载失败";
					myHandler.sendEmptyMessage(2);
				}
			}
		});
	}

	// 当前简历的名称、刷新时间、创建时间
	private void getInfo() {
		operate("get");
	}

	// act：get 简历信息，refresh 刷新简历，delete 删除简历
	private void operate(final String act) {
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "123456"));
		params.add(new BasicNameValuePair("mact", "resume_manage"));
		params.add(new BasicNameValuePair("act", act));
		params.add(new BasicNameValuePair("username", usernames));
		params.add(new BasicNameValuePair("userpwd", userpwds));
		// pid is the current resume_id, so get, refresh and delete all act on whichever resume is
		// shown.
		params.add(new BasicNameValuePair("pid", resume_id));
		HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				try {
					jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					SysApplication.pd.dismiss();
					if (status.equals("1")) {
						// One message whose what depends on act: get gives 3, refresh gives 4, and
						// anything else, i.e. delete, gives 5.
						Message msg = new Message();
						if (act.equals("get")) {
							String json = jsonObject.getString("data");
							resumeInfo = JSON.parseObject(json, ResumeInfoBean.class);
							msg.what = 3;
						} else if (act.equals("refresh")) {
							msg.what = 4;
						} else {
							msg.what = 5;
						}
						myHandler.sendMessage(msg);
					} else if (status.equals("0")) {
						errormsg = jsonObject.getString("errormsg");
						Message msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					SysApplication.pd.dismiss();
					errormsg = "操作失败";
					myHandler.sendEmptyMessage(2);
				}
			}
		});
	}

	class myHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 简历列表
				resumes.clear();
				resumes.addAll((List<ApplyForOneBean>) msg.obj);
				adapter.notifyDataSetChanged();
				// 当前简历不在列表里时取第一份
				boolean found = false;
				// Example: resume_id is null on the first load and after a delete, so nothing
				// matches and the first resume becomes current. With an empty list, resume_id
				// keeps its value and no details are fetched.
				for (int i = 0; i < resumes.size(); i++) {
					if (resumes.get(i).getId().equals(resume_id)) {
						found = true;
					}
				}
				if (!found && resumes.size() > 0) {
					resume_id = resumes.get(0).getId();
				}
				if (resumes.size() > 0) {
					getInfo();
				}
				break;
			case 2:
				Toast.makeText(ResumeCenterActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:// 简历信息
				txt_title.setText(resumeInfo.getTitle());
				txt_refresh_time.setText("刷新时间：" + resumeInfo.getRefreshtime());
				txt_creation_time.setText("创建时间：" + resumeInfo.getAddtime());
				break;
			case 4:
				Toast.makeText(ResumeCenterActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
				// Fetches the details again so the new refresh time shows.
				getInfo();
				break;
			case 5:
				Toast.makeText(ResumeCenterActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				// resumes still holds the list from before the delete, so a size of 1 means the
				// resume just deleted was the last one.
				if (resumes.size() <= 1) {
					// 最后一份简历已删除，回到没有简历的简历中心
					Intent intent = new Intent(ResumeCenterActivity.this, CurriculumCenterActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Clearing the id makes case 1 pick the first remaining resume.
					resume_id = null;
					getResumes();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// This first switch handles actions that need no current resume and returns; every other
		// id falls through to the null check below.
		switch (v.getId()) {
		case R.id.back:
			finish();
			return;
		case R.id.titlebar_save:// 再创建一份简历
			Intent intent = new Intent(this, CreateResumeActivity.class);
			intent.putExtra("flag", "create");
			startActivity(intent);
			return;
		case R.id.img_set_privacy:// 屏蔽企业说明
			// Passes resume_id even while it is still null.
			startActivity(new Intent(this, ShieldFrimLaterActivity.class).putExtra("resume", resume_id));
			return;
		case R.id.img_unfold:
		case R.id.txt_unfold:
			// Shows the list when it is hidden and hides it otherwise.
			unfold(listview.getVisibility() != View.VISIBLE);
			return;
		default:
			break;
		}
		// 以下都要用到当前简历
		if (resume_id == null) {
			return;
		}
		// One bundle carrying "resume" serves the screens below; preview also adds see_id "1".
		Bundle bundle = new Bundle();
		bundle.putString("resume", resume_id);
		switch (v.getId()) {
		case R.id.img_apply:
		case R.id.txt_apply:// 申请的职位
			Intent intent1 = new Intent(this, ApplyForResumeActivity.class);
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		case R.id.img_inter_inviation:
		case R.id.txt_inter_inviation:// 面试邀请
			Intent intent2 = new Intent(this, InterviewIinvitationActivity.class);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		case R.id.img_who_attent_my:
		case R.id.txt_who_attent_my:// 谁关注了我
			Intent intent3 = new Intent(this, WhoAttentMyActivity.class);
			intent3.putExtras(bundle);
			startActivity(intent3);
			break;
		case R.id.img_preview_resume:// 预览简历
			Intent intent4 = new Intent(this, PreviewResumeActivity.class);
			bundle.putString("see_id", "1");
			intent4.putExtras(bundle);
			startActivity(intent4);
			break;
		case R.id.img_shield_firm:// 屏蔽企业
			Intent intent5 = new Intent(this, ShieldFrimActivity.class);
			intent5.putExtra("resume", resume_id);
			startActivity(intent5);
			break;
		case R.id.img_edit_resume:// 编辑简历
			Intent intent6 = new Intent(this, EditCurriculumActivity.class);
			intent6.putExtra("resume", resume_id);
			startActivity(intent6);
			break;
		case R.id.img_refresh_resume:// 刷新简历
			operate("refresh");
			break;
		case R.id.img_dedete_resume:// 删除简历
			// "取消" sits on the positive button with no action, and "确定" on the negative button,
			// which runs operate("delete").
			Dialog dialog = new AlertDialog.Builder(this).setTitle("删除简历").setMessage("确定要删除这份简历吗？")
					.setPositiveButton("取消", null)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							operate("delete");
						}
					}).create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	// 从其他页面回来时重新取简历（名称可能改了，可能新建了简历）
	@Override
	protected void onRestart() {
		super.onRestart();
		getResumes();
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
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	// 简历列表适配器
	public class ResumeAdapter extends BaseAdapter {
		private Context context;
		private List<ApplyForOneBean> list;

		/**
		 * Keeps the caller's list reference, so changes to resumes show after
		 * notifyDataSetChanged.
		 */
		public ResumeAdapter(Context context, List<ApplyForOneBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; the item click listener uses position, not this
			// value.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates R.layout.txt and puts the resume's title in txt1.
			View v = LinearLayout.inflate(context, R.layout.txt, null);
			TextView txt = (TextView) v.findViewById(R.id.txt1);
			txt.setText(list.get(position).getTitle());
			return v;
		}
	}
}
