/*
 * Lists the logged-in company's job posts as an expandable list that loads ten posts at a time.
 * Each group row shows one post's summary, and its single child row holds the view, refresh, edit,
 * résumé and delete actions. getResult and getdata send the stored username and password with an
 * "mact" action to the server. Their callbacks parse the JSON reply, keep the results in fields
 * and send a numbered Message to handler, which updates postBeans and the adapter. Scrolling to
 * the footer and stopping calls getResult again for the next page.
 */
package com.solrelio.www.company_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.PostBean;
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

public class PostManageActivity extends Activity implements OnClickListener, OnScrollListener{
	private ImageView back,img_no;
	private TextView titlebar_txt;
	private ExpandableListView classification_lv;
	private View moreView;
	private LinearLayout titlebar;
	private ProgressBar xfooter;
    private TextView xfooter_txt;
	/**
	 * Page size, sent as the "row" parameter on each list request.
	 */
	private String row="10";//一次请求的数量
	private int start=0;
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	private boolean temp=true;
	private SharedPreferences userInfo;
    private MyLoadingDialog pd;
    /**
     * Holds the page parsed in the list callback until handler case 1 appends it to postBeans.
     */
    private List<PostBean> posts;
    /**
     * Holds the server's error text from a status "0" reply until handler case 2 shows it as a
     * toast.
     */
    private String errormsg;
    /**
     * Holds every post loaded so far; the adapter shows this same list, so appending to it or
     * removing from it changes the rows shown.
     */
    private List<PostBean> postBeans=new ArrayList<PostBean>();
    private JSONObject jsonObject;
	private PostManageAdapter postManageAdapter;
	private Message msg;
	private String usernames,userpwds;
	private String qiye_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.post_manage);
		// Reads the credentials stored under "user_info"; a missing entry comes back as an empty
		// string and is still sent.
		userInfo=this.getSharedPreferences("user_info", MODE_PRIVATE);
		usernames=userInfo.getString("username", "");
		userpwds=userInfo.getString("userpwd", "");
		// initView must run first, because the reply to getResult uses img_no, the adapter and the
		// footer that it sets up.
		initView();
    	getResult();
        SysApplication.getInstance().addActivity(this);
	}
	public void initView(){
		System.out.println("**************============");
		back=(ImageView) findViewById(R.id.back);
		img_no=(ImageView) findViewById(R.id.img_no);//暂无数据
		titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("职位管理");
		classification_lv=(ExpandableListView) findViewById(R.id.classification_lv);
		// Passing null removes the default expand arrow from group rows.
		classification_lv.setGroupIndicator(null);
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		moreView=getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		xfooter=(ProgressBar)findViewById(R.id.xlistview_footer_progressbar);
		xfooter_txt=(TextView)findViewById(R.id.xlistview_footer_hint_textview);
		// Passes the activity's own postBeans list rather than a copy, so handler changes reach
		// the adapter without re-binding.
		postManageAdapter=new PostManageAdapter(PostManageActivity.this,postBeans);
		classification_lv.setAdapter(postManageAdapter);
		// This footer is the scroll target: onScrollStateChanged loads more only when the footer's
		// position is the last one visible.
		classification_lv.addFooterView(moreView);
		classification_lv.setOnScrollListener(this);
	}
	//获取数据
	public void getResult(){
		// Requests the next page and sends handler 1 when the page has posts, 3 when the data is
		// empty, or 2 on an error status.
		SysApplication.pd=new MyLoadingDialog(PostManageActivity.this);
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("phonekey","YOUR_PHONE_KEY"));  
    	params.add(new BasicNameValuePair("mact","jobs_list"));  
    	params.add(new BasicNameValuePair("username",usernames));  
    	params.add(new BasicNameValuePair("userpwd",userpwds)); 
    	// The offset is the number of posts already loaded; after two full pages it is 20, so the
    	// server returns posts 20 to 29.
    	params.add(new BasicNameValuePair("start",String.valueOf(postBeans.size())));
    	params.add(new BasicNameValuePair("row",row));  
    	HttpUtil.doPostAsyn2(this,"https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
			                String str=jsonObject.getString("status");
			                // Only "1" and "0" are handled; any other status sends no message.
			                if(str.equals("1")){
			                	String json=jsonObject.getString("data");
			                	// A "data" value of "null" or "" means no more posts, so case 3
			                	// removes the footer and further loads stop.
			                	if(!json.equals("null") && json != null && !json.equals("")){
			                		posts=JSON.parseArray(json, PostBean.class);
		                    		msg=new Message();
		                    		msg.what=1;
		                    		handler.sendMessage(msg);
			                	}else {
			                		msg=new Message();
		                    		msg.what=3;
		                    		handler.sendMessage(msg);
								}
			                }else if(str.equals("0")){
			                	// On status "0" the server's error text is passed to the toast
			                	// shown by handler case 2.
			                	errormsg=jsonObject.getString("errormsg");
			                	Message msg=new Message();
			            		msg.what=2;
			            		handler.sendMessage(msg);
			                }
			            } catch (JSONException e) {
			                // A reply that is not valid JSON, or has no "status" key, is only
			                // printed, and handler gets no message.
			                e.printStackTrace();
			                System.out.println("-----"+e.toString());
			            }
					}
				});
	}
	@Override
	public void onClick(View v) {
		// The back image is the only view that uses this listener; it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	//所有功能
	public void getdata(final String act,String id){
		// Sends a single action for one post ID. On status "1", "refresh_job" leads to handler
		// case 4 and "delete_jobs" to case 5; other actions send nothing on success.
		SysApplication.pd=new MyLoadingDialog(PostManageActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey","YOUR_PHONE_KEY"));  
    	params.add(new BasicNameValuePair("mact",act));  
    	params.add(new BasicNameValuePair("username",usernames));  
    	params.add(new BasicNameValuePair("userpwd",userpwds)); 
    	params.add(new BasicNameValuePair("start",String.valueOf(postBeans.size())));
    	params.add(new BasicNameValuePair("id",id));  
    	HttpUtil.doPostAsyn2(PostManageActivity.this,"https://www.recruit.example/phone/index.php",
				params, new HttpUtil.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
			                String str=jsonObject.getString("status");
			                if(str.equals("1")){
			                	// act is final so the anonymous callback can read it to decide
			                	// which confirmation to show.
			                	if(act.equals("refresh_job")){//刷新
			                		msg=new Message();
			                		msg.what=4;
			                		handler.sendMessage(msg);
			                	}else if(act.equals("delete_jobs")){//删除
			                		msg=new Message();
			                		msg.what=5;
			                		handler.sendMessage(msg);
			                	}
			                }else if(str.equals("0")){
			                	errormsg=jsonObject.getString("errormsg");
			                	Message msg=new Message();
			            		msg.what=2;
			            		handler.sendMessage(msg);
			                }
			            } catch (JSONException e) {
			                e.printStackTrace();
			                System.out.println("-----"+e.toString());
			            }
					}
				});
	}
	//列表
	public class PostManageAdapter extends BaseExpandableListAdapter{
		/**
		 * Each post is one group, and each group has exactly one child row holding that post's
		 * action buttons.
		 */
		private Context context;
		private List<PostBean> postBeans;

		/**
		 * The list passed in here is the activity's postBeans, so both names refer to the same
		 * list.
		 */
		public PostManageAdapter(Context context, List<PostBean> postBeans) {
			this.context = context;
			this.postBeans = postBeans;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// getChild and getGroup return null; the views read postBeans by position instead.
			return null;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		/**
		 * One holder class serves both row kinds: group rows fill only the text views and child
		 * rows fill only the action layouts, so the other fields stay null.
		 */
		public class ViewHolder{
			private TextView name;//职位
			private TextView txt_date;//刷新时间
			private TextView num;//简历数量
			private TextView txt_type;//职位类型
			private TextView txt_city;//地区
			private TextView txt_browses;//浏览
			private LinearLayout lin_look_over;
			private LinearLayout lin_refresh;
			private LinearLayout lin_edit;
			private LinearLayout lin_employ_resume;
			private LinearLayout lin_delete;
		}
		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Reuses a recycled child view when one is given and inflates post_child_item only
			// when none is.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.post_child_item, null);

				holder.lin_look_over = (LinearLayout) convertView.findViewById(R.id.lin_look_over);
				holder.lin_refresh = (LinearLayout) convertView.findViewById(R.id.lin_refresh);
				holder.lin_edit = (LinearLayout) convertView.findViewById(R.id.lin_edit);
				holder.lin_employ_resume = (LinearLayout) convertView.findViewById(R.id.lin_employ_resume);
				holder.lin_delete = (LinearLayout) convertView.findViewById(R.id.lin_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//查看
			holder.lin_look_over.setOnClickListener(new OnClickListener() {
				// The listeners are set again on every bind, so a recycled row always acts on the
				// post at the current groupPosition.
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PostManageActivity.this,CompanyDetailsActivity.class);
					Bundle bundle =new Bundle();
					// Opens the detail screen for this post's ID, with the extra "temp" set to
					// "1".
					bundle.putString("id", postBeans.get(groupPosition).getId());
					bundle.putString("temp", "1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			holder.lin_refresh.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//刷新
					getdata("refresh_job",postBeans.get(groupPosition).getId());
				}
			});
			holder.lin_edit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//编辑
					Intent intent = new Intent(PostManageActivity.this,EditPublishJobActivity.class);
					Bundle bundle =new Bundle();
					bundle.putString("id",postBeans.get(groupPosition).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			holder.lin_employ_resume.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//查看简历
					Intent intent = new Intent(PostManageActivity.this, ToEmployResumeActivity.class);
					Bundle bundle =new Bundle();
					bundle.putString("id", postBeans.get(groupPosition).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			holder.lin_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request is sent, then the row is removed at once without waiting for the
					// reply; an error reply only shows a toast.
					getdata("delete_jobs",postBeans.get(groupPosition).getId());//删除职位 
					postBeans.remove(groupPosition);
					postManageAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			// A fixed count of one gives every expanded post its single action row.
			return 1;
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}
		
		@Override
		public int getGroupCount() {
			// One group per loaded post; this changes as pages are appended or rows are deleted.
			return postBeans.size();
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.post_manage_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
				holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
				holder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
				holder.txt_browses = (TextView) convertView.findViewById(R.id.txt_browses);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Appending "" turns a null getter result into the text "null" instead of failing.
			holder.name.setText(postBeans.get(groupPosition).getJobs_name()+"");
			holder.num.setText(postBeans.get(groupPosition).getCountresume()+"");
			holder.txt_date.setText(postBeans.get(groupPosition).getAddtime()+"");
			holder.txt_type.setText(postBeans.get(groupPosition).getNature_cn()+"");
			holder.txt_city.setText(postBeans.get(groupPosition).getDistrict_cn()+"");
			// Shows the view count inside a "浏览…次" label, e.g. 12 views gives "浏览12次".
			holder.txt_browses.setText("浏览"+postBeans.get(groupPosition).getClick()+"次");
			return convertView;
		}
		
		@Override
		public boolean hasStableIds() {
			return false;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	

	/**
	 * Runs the view updates for the result codes sent from the network callbacks: 1 appends a
	 * page, 2 shows an error, 3 ends paging, 4 and 5 confirm a refresh or a delete.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://加载更多数据
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				// Appends rather than replaces, because each page continues from the offset
				// postBeans.size().
				postBeans.addAll(posts);
				postManageAdapter.notifyDataSetChanged();
				break;
			case 2://错误并提示
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.VISIBLE);
				Toast.makeText(PostManageActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 3://全部数据加载完成
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Toast.makeText(PostManageActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT).show();
				// Once the footer is removed, visibleLastIndex can never reach lastIndex in
				// onScrollStateChanged, so no further pages are requested.
				classification_lv.removeFooterView(moreView);//移除底部
				break;
			case 4://刷新
				SysApplication.pd.dismiss();
				Toast.makeText(PostManageActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
				break;
			case 5://删除
				SysApplication.pd.dismiss();
				Toast.makeText(PostManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	//监听手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen, and the key event is still passed on to super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The title bar colour is read again on every resume, not only in onCreate.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
        // Records the position of the last visible row for onScrollStateChanged to compare.
        this.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 10 collapsed groups and one footer, count 11 gives itemsLastIndex 9 and
		// lastIndex 10, which is the footer's position.
		int itemsLastIndex = view.getCount() - classification_lv.getFooterViewsCount() - 1; // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1; // 加上底部的footView
        // Loads only when scrolling has stopped and the last visible position equals lastIndex, so
        // rows passing by while scrolling do not trigger a request.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
        		getResult();//加载数据
        }
	}
	
}
