/*
 * Shows a single-choice list of work-experience-length categories fetched from the server, and
 * hands the picked one back to the caller. getdata posts a "classify" request for category type
 * "QS_experience" with parentid "0" and parses the data array into JobState items. It then sends
 * code 1 to myHandler, which binds JobStateAdapter and attaches the item click listener; status
 * "0" sends code 2, and errormsg is shown instead. checkedIndex holds the selection and is shared
 * by the adapter's radio listener and the item click handler. Both a selection and a back press
 * set result code 300 with "string_vaule" and "string_id" extras: the chosen name and id, or empty
 * strings.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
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

/**
 * 会员中心 添加/编辑工作经历----工作年限
 *
 */
public class EducationalJobAgeActivity extends Activity implements View.OnClickListener {
    private ListView listview;
    private MyLoadingDialog pd;
    private String currentSelected;
    private JSONObject jsonObject;
    private List<JobState> datas;
    private String ids,errormsg;
    private ImageView title_img;
    private TextView titlebar_txt;
    private LinearLayout titlebar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_curriculum_educational_job_state);
        initview();
        getdata();
        SysApplication.getInstance().addActivity(this);
    }
    private void initview(){
    	titlebar_txt = (TextView)findViewById(R.id.titlebar_txt);
    	listview =  (ListView) findViewById(R.id.listview);
        title_img = (ImageView) findViewById(R.id.back);
        title_img.setVisibility(View.VISIBLE);
		title_img.setOnClickListener(this);
		titlebar_txt.setText("工作年限");
	  //获取标题栏并设置背景色
		titlebar=(LinearLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EducationalJobAgeActivity.this)));
    }
    /**
     * Code 1 binds the parsed list and code 2 shows the server's error text. Both are sent from
     * the request callback.
     */
    private Handler myHandler = new myHandler();
    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                	JobStateAdapter adapter = new JobStateAdapter(EducationalJobAgeActivity.this,datas);
                    listview.setAdapter(adapter);
                    listviewonclick();
                    break;
                case 2:
                	Toast.makeText(EducationalJobAgeActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
    public void getdata( ) {
    	// The dialog is stored in the shared SysApplication field. The callback dismisses it as
    	// soon as the reply parses as JSON, whatever the status.
    	SysApplication.pd =new MyLoadingDialog(EducationalJobAgeActivity.this);
        List<NameValuePair> strs = new ArrayList<NameValuePair>();
        strs.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        strs.add(new BasicNameValuePair("mact", "classify"));
        strs.add(new BasicNameValuePair("categorytype", "QS_experience"));
        strs.add(new BasicNameValuePair("parentid", "0"));
        HttpUtil.doPostAsyn2(this, "https://www.jobportal.example/phone/index.php",strs, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    SysApplication.pd.dismiss();
                    if (status.equals("1")) {
                        String data = jsonObject.getString("data");
                    	// fastjson maps each element of the data array onto a JobState. The
                    	// adapter and the click handler index this list by row position.
                    	datas= JSON.parseArray(data, JobState.class);
                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);
                    } else if (status.equals("0")) {
                        errormsg = jsonObject.getString("errormsg");
                        Message msg = new Message();
                        msg.what = 2;
                        myHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * -1 means nothing is chosen yet. Otherwise it is the list position of the checked radio
     * button, which also serves as that button's view id.
     */
    private int checkedIndex = -1;
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back://返回键
        	Intent i=new Intent();
			// Empty name and id tell the caller that nothing was chosen. Result code 300 is the
			// same one used for a real selection.
			i.putExtra("string_vaule","");
			i.putExtra("string_id","");
         	setResult(300, i);
         	finish();
        	break;
        }
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	//按下返回键时返回空的选择结果
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent i=new Intent();
			i.putExtra("string_vaule","");
			i.putExtra("string_id","");
         	setResult(300, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Draws one radio-button row per category and keeps at most one button checked through
     * checkedIndex.
     */
    public class JobStateAdapter extends BaseAdapter {
        HashMap<String, Boolean> states = new HashMap<String, Boolean>();
        private Context context;
        private List<JobState> datas;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobState bean = datas.get(position);
            ViewHolder holder ;
            // Row views are recycled through a ViewHolder, so each call must reset the text, the
            // checked state and the listener for the new position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);
                holder.rb_state = (RadioButton) convertView.findViewById(R.id.radiobutton);
                holder.text= (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            holder.text.setText(bean.getCategoryname());
            // The radio button takes no focus or clicks, so taps reach the list's item click
            // handler.
            holder.rb_state.setFocusable(false); 
            holder.rb_state.setClickable(false);
            // The view id is set to the row position so that findViewById(checkedIndex) can find
            // the checked button in the visible rows.
            holder.rb_state.setId(position);  
            // Recycled rows take their checked state from checkedIndex, not from the view's
            // previous state.
            holder.rb_state.setChecked(position == checkedIndex);
            holder.rb_state
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(
                                        CompoundButton buttonView,
                                        boolean isChecked) {
                                    if (isChecked) {
                                        if (checkedIndex != -1) {// 若已经选中了一个按钮，则取消选中
                                            // Converts the list position to a child index among
                                            // the visible rows. For example, checkedIndex 7 with
                                            // first visible position 5 gives child 2. A negative
                                            // value means the row has scrolled off above and is
                                            // skipped, and getChildAt returns null for a row past
                                            // the last visible one.
                                            int childId = checkedIndex
                                                    - listview
                                                            .getFirstVisiblePosition();
                                            if (childId >= 0) {
                                                View item = listview
                                                        .getChildAt(childId);
                                                if (item != null) {
                                                    RadioButton rb = (RadioButton) item
                                                            .findViewById(checkedIndex);
                                                    if (rb != null) {
                                                        rb.setChecked(false);
                                                    }
                                                }
                                            }
                                        }
                                        // 记录当前选中按钮的位置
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
    
    private void listviewonclick(){
    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long id) {
			System.out.println("取position和id的值:" + position + "--"+ id);
			ListView lv = (ListView) arg0;
			// Tapping the row that is already selected does nothing, so the screen stays open. For
			// example, with checkedIndex 3, a tap on position 3 skips this block.
			if (checkedIndex != position) {
				System.out.println("checkedIndex != arg2");
				// Unchecks the previous selection if its row is on screen, using the same
				// position-to-child arithmetic as the adapter.
				int childId = checkedIndex - lv.getFirstVisiblePosition();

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

				// arg1 is the tapped row, and its radio button's id equals position.
				RadioButton rb = (RadioButton) arg1.findViewById(position);
				
				if (rb != null) {
					rb.setChecked(true);
			}
				// The category name and id of the tapped row become the result, and checkedIndex
				// is updated before the screen closes.
				currentSelected  = datas.get( position).getCategoryname();
				ids=datas.get( position).getId();
				checkedIndex = position;
				Intent i=new Intent();
				i.putExtra("string_vaule", currentSelected);
				i.putExtra("string_id", ids);
	         	// The result is set before finish so the caller receives the choice under code
	         	// 300.
	         	setResult(300, i);
	         	Log.d("test", currentSelected+"...."+ids);
	         	finish();
			}
		}
	});
    }
    @Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);//极光推送
		//获取标题栏并设置背景色
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(EducationalJobAgeActivity.this)));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
