/*
 * Lists WhoMyBean entries for the id passed as the extra "resume", page by page, in a
 * pull-to-refresh XListView. getResult posts the stored username and password with that id, using
 * the current list size as the offset and row as the page size. The callback appends the parsed
 * rows to whoMyBeans, which backs the adapter, and signals the handler. The handler dismisses
 * SysApplication.pd, toggles the empty image and stops or disables loading. Refresh clears the
 * list before fetching, so the offset goes back to 0. Tapping a row opens WhoAttentDetailActivity
 * with that row's company and resume ids.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.member_center.adapter.WhoAttentMyAdapter;
import com.solrelio.www.member_center.bean.WhoMyBean;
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

/** 谁在关注我的页面
 */
public class WhoAttentMyActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener{
     /**
      * Page size sent as the "row" parameter on every request.
      */
     private String row = "10";
     private int start = 0;
     private TextView titlebar_txt;
     private XListView xListView;
     private ImageView back,img_no;
     private List<WhoMyBean> whoMys;
     private WhoAttentMyAdapter attentMyAdapter;
     /**
      * Accumulates every loaded page; its size is the next request's offset, and row taps index
      * into it.
      */
     private List<WhoMyBean> whoMyBeans = new ArrayList<WhoMyBean>();
     private String pid_id;
     private JSONObject jsonObject;
     private MyLoadingDialog pd;
     private String errormsg;
     private LinearLayout titlebar;
     private Message msg;
     private SharedPreferences userInfo;
     private String usernames, userpwds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.who_attention_my);
        init();
        getResult();
        SysApplication.getInstance().addActivity(this);  //把该Activity添加到SysApplication
    }
    public void init(){
        // getExtras() must not be null here; the caller has to supply the "resume" extra.
        pid_id = this.getIntent().getExtras().getString("resume");
        back=(ImageView)findViewById(R.id.back);
        img_no=(ImageView)findViewById(R.id.img_no);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        titlebar_txt=(TextView)findViewById(R.id.titlebar_txt);
        titlebar_txt.setVisibility(View.VISIBLE);
        titlebar_txt.setText("谁在关注我");
        titlebar=(LinearLayout)findViewById(R.id.titlebar);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
        xListView=(XListView)findViewById(R.id.xListView);
        // Pull-to-refresh and load-more both start enabled; the handler turns load-more off after
        // an error or an empty page.
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        attentMyAdapter = new WhoAttentMyAdapter(this, whoMyBeans);
        xListView.setAdapter(attentMyAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position 0 is the list header
                if (position != 0) {
                    Intent i = new Intent(WhoAttentMyActivity.this,
                            WhoAttentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Subtracting 1 maps a list position to a data index, e.g. tapping position 3
                    // reads whoMyBeans.get(2).
                    bundle.putString("qiye_id", whoMyBeans.get(position - 1).getCompanyid());
                    bundle.putString("id", whoMyBeans.get(position - 1).getResumeid());
                    System.out.println("&&&&&&&&&&&&&&&&"+whoMyBeans.get(position - 1).getCompanyid());
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        });
    }
    public void getResult(){
        // Credentials are read from the "user_info" preferences, defaulting to "" when no user is
        // stored.
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        usernames = userInfo.getString("username", "");
        userpwds = userInfo.getString("userpwd", "");
        SysApplication.pd =new MyLoadingDialog(this);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
                params.add(new BasicNameValuePair("mact", "attention_me"));
                params.add(new BasicNameValuePair("username",usernames));
                params.add(new BasicNameValuePair("userpwd", userpwds));
                params.add(new BasicNameValuePair("pid", pid_id));
                // The offset is the number of rows already held: after two pages of 10, start is
                // 20; after onRefresh clears the list, it is 0 again.
                params.add(new BasicNameValuePair("start", whoMyBeans.size()+""));
                params.add(new BasicNameValuePair("row", row));
                HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params,
                new HttpUtil.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            try {
                                jsonObject = new JSONObject(result);
                                String s = jsonObject.getString("status");
                                if (s.equals("1")) {
                                    String str = jsonObject.getString("data");
                                    // Data given as the literal text "null" or empty is treated as
                                    // no further rows and sends message 3.
                                    if (str.equals("null") || str == null || str.equals("")) {
                                        msg = new Message();
                                        msg.what=3;
                                        handler.sendMessage(msg);
                                    }else {
                                        whoMys = JSON.parseArray(str, WhoMyBean.class);
                                        // Appends rather than replaces, so each load-more extends
                                        // the list that is already shown.
                                        whoMyBeans.addAll(whoMys);
                                        msg = new Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }
                                } else if (s.equals("0")) {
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
        switch (v.getId()){
            case R.id.back:
                 finish();
                break;
        }
    }
    /**
     * Message 1 means a page was appended, 2 means the server returned status "0", and 3 means
     * there are no more rows.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                     SysApplication.pd.dismiss();
                     img_no.setVisibility(View.GONE);
                     onLoad();
                     attentMyAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    // On an error the empty image and the server's errormsg are shown, and
                    // load-more is switched off.
                    img_no.setVisibility(View.VISIBLE);
                    Toast.makeText(WhoAttentMyActivity.this, errormsg,
                            Toast.LENGTH_SHORT).show();
                     onLoad();
                     xListView.setPullLoadEnable(false);
                    break;
                // Case 3 does not call onLoad; it hides the empty image, reports that everything
                // has loaded, and disables load-more.
                case 3:
                     SysApplication.pd.dismiss();
                     img_no.setVisibility(View.GONE);
                     Toast.makeText(WhoAttentMyActivity.this, "数据全部加载完成",
                            Toast.LENGTH_SHORT).show();
                     xListView.setPullLoadEnable(false);
                    break;
            }
        }
    };
    /**
     * Stops both the pull-to-refresh header and the load-more footer, and sets the refresh-time
     * label to 刚刚.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }
    @Override
    public void onRefresh() {
        // Clearing first empties the visible list and resets the offset that getResult sends to 0.
        whoMyBeans.clear();
        attentMyAdapter.notifyDataSetChanged();
        getResult();
    }

    @Override
    public void onLoadMore() {
        // getResult returns before the reply arrives, so this notify only redraws the current
        // rows; new rows appear when handler case 1 notifies again.
        getResult();
        attentMyAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() runs first, and the key still goes to the default handling.
        if (keyCode == event.KEYCODE_BACK) {
            finish();// 返回事件
        }
        return super.onKeyDown(keyCode, event);
    }
// 统计代码
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below so the SDK sees each foreground period; the
        // title colour is also reapplied on every return.
        JPushInterface.onResume(this);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
