/*
 * Shows a news list that pages items from a server through an XListView with pull-to-refresh and
 * load-more. A titlebar button loads news categories into a popup radio list, and choosing one
 * reloads the list for that category. Each network callback parses the JSON reply and posts a
 * message code to myHandler, which changes the UI on the main thread: 1 appends a page, 7 replaces
 * the list, 6 marks the end of data, 2 shows a server error and 3 shows the category popup. The
 * shared state is beans, the items the adapter shows; id, the chosen category; and checkedIndex,
 * the chosen popup row. Page requests ask for 10 rows starting at the current item count.
 */
package com.solrelio.www.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.news.adapter.NewAdapter;
import com.solrelio.www.news.bean.NewsState;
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

public class NewsActivity extends Activity implements View.OnClickListener ,XListView.IXListViewListener{
	private TextView titlebar_txt,titlebar_save;
	private ImageView titlebar_back;
	private PopupWindow mPopupWindow;
	private List<JobState> datas;
	private List<NewsState> employBeans;
	private String errormsg;
	private JSONObject jsonObject;
	private MyLoadingDialog pd;
	private boolean isFirst = true;
	private String currentSelected;
	private String id;
	private ListView listview;
	private ImageView titlebar_img,img_no;
	/**
	 * The list every adapter in this class is built over. Pages are added into this same list, and
	 * handler cases rebuild the adapter around it.
	 */
	private List<NewsState> beans = new ArrayList<NewsState>();
	private String row = "10";
	/**
	 * -1 means no category is chosen yet. The value also serves as the RadioButton view id to look
	 * up, because getView sets each row's button id to its position.
	 */
	private int checkedIndex = -1;
	NewAdapter adapter;
	private XListView xListView;
	private LinearLayout titlebar;

	
	/**
	 * Created as a field during activity construction on the main thread, so handleMessage runs
	 * there even though replies are posted from callbacks.
	 */
	private Handler myHandler_2 = new myHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainnews);
		initview();
		SysApplication.getInstance().addActivity(this);
		
	}
	
	
	
	private void initview() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_img = (ImageView) findViewById(R.id.titlebar_img);
		img_no = (ImageView) findViewById(R.id.img_no);
		titlebar_save = (TextView) findViewById(R.id.titlebar_save);
		
		titlebar_back = (ImageView) this.findViewById(R.id.back);
		titlebar_txt.setText("新闻资讯");
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_img.setVisibility(View.VISIBLE);
		titlebar_back.setOnClickListener(this);
		titlebar_img.setOnClickListener(this);
		
	
		
		xListView = (XListView)findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
		
		// The first request starts before the adapter exists. The adapter is built over beans
		// right after, so the list has a non-null adapter until the reply arrives.
		getresult("0",0);
		adapter = new NewAdapter(this, beans);
		xListView.setAdapter(adapter);
		
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Position 0 is the XListView header row, so item n of beans sits at position n+1.
				// For example, a tap on position 3 opens beans.get(2).
				if (arg2 != 0) {
					Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
			        intent.putExtra("id", beans.get(arg2-1).getId());
			   	    startActivity(intent);
				}
				
			}
		});
		
	}
	
	
	
	/**
	 * type is the category id, and "0" loads all news. bean is the start offset of the page.
	 */
	public void  getresult(final String type,int bean){
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> datas = new ArrayList<NameValuePair>();
		datas.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		datas.add(new BasicNameValuePair("mact", "news_list"));
		datas.add(new BasicNameValuePair("start", String.valueOf(bean)));
		datas.add(new BasicNameValuePair("row", "10"));
		datas.add(new BasicNameValuePair("type_id", type));
		HttpUtil.doPostAsyn2(
				NewsActivity.this,
				"https://www.jobsite.example/phone/index.php",datas ,new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")){
								
							String data = jsonObject.getString("data");
							// getString returns the text "null" for a JSON null. That case, or
							// empty data, counts as no more items and sends code 6.
							if (!data.equals("null") && data != null && !data.equals("")) {
								
								// A later page (nonzero offset), or a request made with the
								// literal "0", is appended to beans and sends code 1. For example,
								// load-more with 10 items calls getresult(id, 10) and lands here.
								// Other first pages fall through and replace the list.
								if(type == "0" || bean != 0){
									Log.d("test", "22222222222222222");
									employBeans = JSON.parseArray(data, NewsState.class);
									  beans.addAll(employBeans);
									   Message msg = new Message();
									    msg.what= 1;
									    myHandler_2.sendMessage(msg);
									    return;
								}
								if (employBeans != null) {
									beans.removeAll(employBeans);
								}
								// The list is emptied before the new category's first page is
								// added, so items from the previous category do not stay.
								beans.clear();
								employBeans = JSON.parseArray(data, NewsState.class);
								  beans.addAll(employBeans);
							      Log.d("test", "11111111111111111111111"+beans.size());
							      Message msg = new Message();
							      msg.what = 7;
							      myHandler_2.sendMessage(msg);
								  
								}else{
									Message msg = new Message();
									msg.what = 6;
									myHandler_2.sendMessage(msg);
								}
								  
								
							} else if (str.equals("0")){
								
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});


	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_img:
			getdata();
			break;
		case R.id.back:
			NewsActivity.this.finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Fetches the news categories under parentid 1. The titlebar image triggers it, and on success
	 * code 3 shows the popup.
	 */
	public void  getdata(){
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> datas = new ArrayList<NameValuePair>();
		datas.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
		datas.add(new BasicNameValuePair("mact", "classify"));
		datas.add(new BasicNameValuePair("categorytype", "news"));
		datas.add(new BasicNameValuePair("parentid", "1"));
		HttpUtil.doPostAsyn2(
				NewsActivity.this,
				"https://www.jobsite.example/phone/index.php",datas ,new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
							jsonObject = new JSONObject(result);
							String str = jsonObject.getString("status");
							if (str.equals("1")){
								
								String data = jsonObject.getString("data");
								// The qualified name is needed because the local parameter list
								// above is also called datas. This stores the categories in the
								// activity field that the popup reads.
								NewsActivity.this.datas = JSON.parseArray(data, JobState.class);
								
								Message msg = new Message();
								msg.what = 3;
								myHandler_2.sendMessage(msg);
								
							} else if (str.equals("0")){
								errormsg = jsonObject.getString("errormsg");
								Message msg = new Message();
								msg.what = 2;
								myHandler_2.sendMessage(msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});


	}
	
	class myHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//如果请求成功,并且有数据
			case 1:
				img_no.setVisibility(View.GONE);
				SysApplication.pd.dismiss();
				adapter = new NewAdapter(NewsActivity.this, beans);
			    xListView.setAdapter(adapter);
			    onLoad();
			    adapter.notifyDataSetChanged();
				xListView.setPullLoadEnable(true);
				break;
			//如果失败
			case 2:
				SysApplication.pd.dismiss();
				Toast.makeText(NewsActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				beans.clear();
				if (employBeans != null) {
					beans.removeAll(employBeans);
				}
				Log.d("test", beans.size()+"..........");
				onLoad();
				adapter.notifyDataSetChanged();
				xListView.setPullLoadEnable(false);
				img_no.setVisibility(View.VISIBLE);
				break;
			// The end of data: current items stay visible and only load-more is turned off.
			case 6:
				img_no.setVisibility(View.GONE);
				SysApplication.pd.dismiss();
				Toast.makeText(NewsActivity.this, "数据全部加载完成", Toast.LENGTH_SHORT).show();
				xListView.setPullLoadEnable(false);
				break;
				
			//切换分类后刷新列表
			case 7:
				SysApplication.pd.dismiss();
				img_no.setVisibility(View.GONE);
				Log.d("test", "beans===="+beans.size());
				onLoad();
				xListView.setPullRefreshEnable(true);
				
				xListView.setPullLoadEnable(true);
			
				adapter = new NewAdapter(NewsActivity.this, beans);
			    xListView.setAdapter(adapter);
			    adapter.notifyDataSetChanged();
				break;

				//如果成功
			case 3:
				SysApplication.pd.dismiss();
				if(isFirst){
					isFirst=false;
					View view = View.inflate(NewsActivity.this, R.layout.listview, null);
					listview = (ListView) view.findViewById(R.id.listview);
					final JobStateAdapter adapter_1 = new JobStateAdapter(NewsActivity.this, datas);
					listview.setAdapter(adapter_1);
					mPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		    		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		    		mPopupWindow.update();
		    		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							System.out.println("取position和id的值:"+arg2 +"--" + arg3);
							ListView lv = (ListView) arg0;
							 
							RadioButton rb = null;
							// A tap on the row that is already chosen does nothing, and the popup
							// stays open.
							if (checkedIndex != arg2) {
								System.out.println("checkedIndex != arg2");
							// This converts the stored position to a child index among the visible
							// rows. For example, checkedIndex 5 with first visible position 3
							// gives child 2. A negative result means the old row is scrolled above
							// view and has no child to uncheck.
							int index = checkedIndex - lv.getFirstVisiblePosition();
							if(index >=0 ) {
							    View currentView = lv.getChildAt(index);
							    if(currentView != null) {
							        rb = (RadioButton) currentView.findViewById(checkedIndex);
							        if(rb != null) {
							            rb.setChecked(false);
							        }
							    }
								}
							rb = (RadioButton) arg1.findViewById(arg2);
								      if(rb != null) {
								                  rb.setChecked(true);
								              }
								     // The name and id are taken from the activity's categories at
								     // the tapped position. The list then reloads that category
								     // from offset 0.
								     currentSelected = datas.get(arg2).getCategoryname();
								     id = datas.get(arg2).getId();
								      checkedIndex = arg2;
								      mPopupWindow.dismiss();
								      getresult(id,0);
								      
							}
							
						}
					});
				}
				// The second tap on the titlebar button closes a showing popup; otherwise the
				// popup is shown.
				if(mPopupWindow != null){
		    		if(mPopupWindow.isShowing()){
		    			mPopupWindow.dismiss();
		    		}else{
		    			 mPopupWindow.showAsDropDown(titlebar_save);
		    			 mPopupWindow.showAtLocation(titlebar_save, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
		    		}
		    		
		    	}	
				break;
			}
		}
	}
	
	/**
	 * Adapter for the category popup. Each row is a label plus a RadioButton whose checked state
	 * follows checkedIndex.
	 */
	public class JobStateAdapter extends BaseAdapter{
HashMap<String, Boolean> states=new HashMap<String,Boolean>();
		
		private Context context;
		private List<JobState>	datas;
		
		public JobStateAdapter (Context context,List<JobState> datas) {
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
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final JobState bean= datas.get(position);
			if (convertView==null){
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);
					holder.rb_state=(RadioButton) convertView.findViewById(R.id.radiobutton);
					holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}

			holder.text.setText(bean.getCategoryname());
			 // The button is neither focusable nor clickable, so the row itself gets the tap and
			 // the list's onItemClick handles it.
			 holder.rb_state.setFocusable(false);
			 holder.rb_state.setClickable(false);
			 // The id equals the position, which is how the click code finds a row's button with
			 // findViewById(checkedIndex). setChecked also resets a recycled row to the current
			 // choice.
			 holder.rb_state.setId(position);
			holder.rb_state.setChecked(position == checkedIndex);
			holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
						
						@Override
						public void onCheckedChanged(CompoundButton  arg0, boolean arg1) {
								// On check, the button that was chosen before is unchecked if its
								// row is visible. The new position is then read back from this
								// button's id.
								if(arg1){
								    if(checkedIndex != -1) {
								        int index = checkedIndex - listview.getFirstVisiblePosition();
								        if(index >=0 ) {
								            View currentView = listview.getChildAt(index);
								            if(currentView != null) {
								                RadioButton rb = (RadioButton) currentView.findViewById(checkedIndex);
								                if(rb != null) {
								                    rb.setChecked(false);
								                }
								            }
								        }
								    }
								    checkedIndex = arg0.getId();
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
	
	//点击返回键，同样关闭此activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key closes this screen. super still gets the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
       }
		return super.onKeyDown(keyCode, event);
	}


//-------------------------------用于极光推送-----------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		// The titlebar colour is read again on every resume, so it follows the current value from
		// SetTitleBackground.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

	}
	  
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}



	


//-------tostopxlistview---为上下拉刷新服务-------------
private void onLoad() {
	// Stops both the refresh and load-more indicators, whichever one is running, and stamps the
	// refresh time.
	xListView.stopRefresh();
	xListView.stopLoadMore();
	xListView.setRefreshTime("刚刚");
}


@Override
public void onRefresh() {
	// The list the adapter holds is cleared in place and the adapter is told at once, then the
	// selected category (or all news) reloads from offset 0.
	beans.clear();
	adapter.notifyDataSetChanged();
	getresult(id != null && !"".equals(id) ? id : "0", 0);
}



@Override
public void onLoadMore() {
	
	// The offset is the current item count. For example, 20 loaded items request start 20 for the
	// next 10. An empty id falls back to all news.
	if(id != null && !"".equals(id)){
		getresult(id, beans.size());
	}else{
		getresult("0", beans.size());
	}
	// This runs right after the request is sent, before its reply arrives. The new page shows
	// later through handler code 1.
	adapter.notifyDataSetChanged();
}

}
