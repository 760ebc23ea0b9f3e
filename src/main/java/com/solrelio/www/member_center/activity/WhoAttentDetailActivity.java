/*
 * Shows one company's profile. The intent supplies two ids, getResult posts them with action
 * company_show, and the HTTP callback parses the JSON reply into a CompanyDetailBean and hands off
 * to the handler, which fills the text views. The fields companyBeans and errormsg, plus the
 * static SysApplication.pd dialog, carry state from the callback to the handler. Clicks either
 * open an application screen or a map screen using the loaded bean, or close the page. initView
 * must run before getResult, because the request reads qiye_id and post_id, which initView sets.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.CompanyApplyingForActivity;
import com.solrelio.www.company_center.bean.CompanyDetailBean;
import com.solrelio.www.job_search.activity.BaiDuCompanyActivity;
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

/** 谁在关注详情页面
 */
public class WhoAttentDetailActivity extends Activity implements View.OnClickListener{
    /**
     * Bound in initView; the detail views are written only by the handler's case 1, after a
     * successful reply.
     */
    private TextView titlebar_txt, name, txt_scale, txt_nature, txt_business,
            txt_address, desp, num, txt_house, txt_place_house, txt_eamil;
    private ImageView back;
    private ImageView img_address;
    private RelativeLayout rel_go;
    private LinearLayout titlebar;
    /**
     * Stays null until a status "1" reply is parsed; the rel_go branch of onClick checks it, so
     * tapping before data arrives does nothing.
     */
    private CompanyDetailBean companyBeans;
    private JSONObject jsonObject;
    private String errormsg;
    private Message msg;
    /**
     * Read from the intent extras "qiye_id" and "id" and sent as the request parameters id and
     * jid.
     */
    private String qiye_id, post_id;
    private MyLoadingDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.who_attent_detail);
        // Order matters: initView fills the ids that getResult sends.
        initView();
        getResult();
        SysApplication.getInstance().addActivity(this);  //把该Activity添加到SysApplication
    }
    public void initView(){
        // getExtras() returns null when the intent carries no Bundle, so this page must be started
        // with both keys; WhoAttentMyActivity puts "qiye_id" and "id".
        qiye_id = this.getIntent().getExtras().getString("qiye_id");
        post_id = this.getIntent().getExtras().getString("id");
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        rel_go = (RelativeLayout) findViewById(R.id.rel_go);
        back = (ImageView) findViewById(R.id.back);
        img_address = (ImageView) findViewById(R.id.img_address);
        titlebar_txt.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        img_address.setOnClickListener(this);
        rel_go.setOnClickListener(this);
        titlebar_txt.setText("公司介绍");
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
        titlebar=(LinearLayout)findViewById(R.id.titlebar);
        // The colour resource id comes from SetTitleBackground; onResume applies it again, so the
        // bar shows whatever colour that call returns each time the page comes back.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));


    }
        /**
         * Builds the form parameters and posts them asynchronously; the result reaches the views
         * only through the handler messages sent from the callback.
         */
        public void getResult(){
            // The dialog is kept in the static SysApplication.pd, so the handler dismisses
            // whichever dialog was created last.
            SysApplication.pd=new MyLoadingDialog(WhoAttentDetailActivity.this);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
                    params.add(new BasicNameValuePair("mact", "company_show"));
                    params.add(new BasicNameValuePair("id",qiye_id));
                    params.add(new BasicNameValuePair("jid", post_id));
                    HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params,
                            new HttpUtil.CallBack() {
                                @Override
                                public void onRequestComplete(String result) {
                                    try {
                                        jsonObject = new JSONObject(result);
                                        // Status "1" means data is present and "0" means an error
                                        // with errormsg; any other status sends no message to the
                                        // handler.
                                        String s = jsonObject.getString("status");
                                        if (s.equals("1")) {
                                            String str = jsonObject
                                                    .getString("data");
                                            // fastjson maps the "data" JSON object onto
                                            // CompanyDetailBean by property name, including the
                                            // nested contact object read later.
                                            companyBeans = JSON.parseObject(
                                                    str,
                                                    CompanyDetailBean.class);
                                            msg = new Message();
                                            msg.what = 1;
                                            // The views are touched only in the handler, which
                                            // runs on the main thread, not in this callback.
                                            handler.sendMessage(msg);
                                        } else if (s.equals("0")) {
                                            errormsg = jsonObject
                                                    .getString("errormsg");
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
     * Created in a field initializer while the activity is constructed on the main thread, so it
     * is bound to the main looper.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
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
                    // The job count is wrapped in parentheses, e.g. a count of 5 shows as "(5)".
                    num.setText("(" + companyBeans.getCountjobs().toString() + ")");
                    // A contact value counts as hidden when it is null, the literal text "null",
                    // or empty; in those cases the 企业设置不对外开放 placeholder is shown instead.
                    if (companyBeans.getContact().getContact()==null || companyBeans.getContact().getContact().equals("null") || companyBeans.getContact().getContact().equals("")) {
                        txt_house.setText("企业设置不对外开放");
                    } else {
                        txt_house.setText(companyBeans.getContact()
                                .getContact().toString());
                    }
                    // Same three-way check for the telephone, then for the email below.
                    if (companyBeans.getContact().getTelephone()==null || companyBeans.getContact().getTelephone().equals("null") || companyBeans.getContact().getTelephone().equals("")) {
                        txt_place_house.setText("企业设置不对外开放");
                    } else {
                        txt_place_house.setText(companyBeans.getContact()
                                .getTelephone().toString());
                    }
                    if (companyBeans.getContact().getEmail()==null || companyBeans.getContact().getEmail().equals("null") || companyBeans.getContact().getEmail().equals("")) {
                        txt_eamil.setText("企业设置不对外开放");
                    } else {
                        txt_eamil.setText(companyBeans.getContact()
                                .getEmail().toString());
                    }
                    // The map icon shows only when neither coordinate equals ""; a null coordinate
                    // is not equal to "", so it also passes this check.
                    if (!"".equals(companyBeans.getMap_y())
                            && !"".equals(companyBeans.getMap_x())) {
                        img_address.setVisibility(View.VISIBLE);
                    } else {
                        img_address.setVisibility(View.GONE);
                    }
                    break;
                // On status "0" only the dialog is dismissed, so the views keep their layout
                // defaults.
                case 2:
                    SysApplication.pd.dismiss();
                    break;


            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_go:
                if (companyBeans == null) {
                    break;
                }
                Intent i = new Intent(this, CompanyApplyingForActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("com_name", companyBeans.getCompanyname());
                // Passes the bean's own id as "id" and the id this page was opened with as
                // "qiye_id".
                bundle.putString("id", companyBeans.getId());
                bundle.putString("qiye_id", qiye_id);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.img_address:
                // map_y is sent as "lat" and map_x as "lon", both as strings.
                Intent in = new Intent(this, BaiDuCompanyActivity.class);
                in.putExtra("lat", companyBeans.getMap_y());
                in.putExtra("lon", companyBeans.getMap_x());
                startActivity(in);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() runs first, and the key is still passed on to the default handling.
        if (keyCode == event.KEYCODE_BACK) {
            finish();// 返回事件
        }
        return super.onKeyDown(keyCode, event);
    }
    // 统计代码
    @Override
    protected void onResume() {
        super.onResume();
        // JPushInterface.onResume and onPause are paired so the SDK is told each time this page
        // enters and leaves the foreground.
        JPushInterface.onResume(this);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
