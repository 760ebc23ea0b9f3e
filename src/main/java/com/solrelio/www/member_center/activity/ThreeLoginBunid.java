/*
 * Binds a third-party sign-in to an existing account. It takes the nickname, id and mact from the
 * launching Intent, collects a username and password, and posts them with act "old" through
 * HttpUtil.doPostAsyn2. The response callback only parses JSON into the user or errormsg fields
 * and then signals myHandler. myHandler dismisses the shared SysApplication.pd dialog and either
 * shows the error, or saves the third-party id and mact to the "user_info" preferences and opens
 * the centre screen for the returned user type. getdata must run before any handler message
 * arrives, because the handler dismisses the dialog that getdata creates.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.CompanyCenterActivity;
import com.solrelio.www.member_center.bean.Users;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.ChangeEditImg;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeLoginBunid extends Activity implements View.OnClickListener {
    private LinearLayout liner_reg;
    private EditText edit1;
    private EditText edit2;
    private ImageView img_back;
    private ImageView img_1;
    private ImageView img_2;
    private LinearLayout titlebar;
    private TextView titlebar_txt;
    private SharedPreferences userInfo;
    private MyLoadingDialog pd;
    /**
     * name, macts and id come from the launching Intent and are used in the request; id and macts
     * are also saved on success. errormsg is written by the callback before the handler reads it.
     */
    private String name, macts, id, errormsg;
    private Users user;
    private JSONObject jsonObject;
    /**
     * Created in a field initializer, so this no-argument Handler attaches to the looper of the
     * thread that builds the activity, the main thread. Messages sent from the network callback
     * are therefore handled where UI calls are allowed.
     */
    private Handler myHandler = new myHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_login_bound);
        // These keys match the extras ThressActivityLogin puts on its forwarding Intent.
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        macts = getIntent().getStringExtra("mact");
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        initview();
        SysApplication.getInstance().addActivity(this);
    }

    private void initview() {
        liner_reg = (LinearLayout) findViewById(R.id.liner_reg);
        img_back = (ImageView) findViewById(R.id.back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        titlebar_txt.setVisibility(View.VISIBLE);
        titlebar_txt.setText("账号绑定");
        edit1 = (EditText) findViewById(R.id.edt1);
        edit2 = (EditText) findViewById(R.id.edt2);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        // ChangeEditImg links each field to its clear icon; clicking an icon, handled in onClick,
        // empties the field and hides the icon.
        ChangeEditImg.editimg(edit1,img_1);
        ChangeEditImg.editimg(edit2,img_2);
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
        liner_reg.setOnClickListener(this);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.liner_reg:
                // Only the empty string is rejected here; input of spaces alone passes this check
                // and is trimmed to empty when getdata builds the request.
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(this,"请输入用户名",Toast.LENGTH_SHORT).show();
                } else if (edit2.getText().toString().equals("")) {
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                } else {
                    getdata(name, id, macts);
                }
                break;
            case R.id.img_1:
                edit1.setText("");
                img_1.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_2:
                edit2.setText("");
                img_2.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void getdata(String names, String ids, String mact) {
        // Stored in the static SysApplication.pd rather than the pd field, because myHandler
        // dismisses it through SysApplication.pd.
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        params.add(new BasicNameValuePair("mact", mact));
        params.add(new BasicNameValuePair("agency_id", ids));
        params.add(new BasicNameValuePair("nickname", names));
        // act "old" selects binding to an existing account; ThressActivityLogin sends "new" with
        // the same other keys for registration.
        params.add(new BasicNameValuePair("act", "old"));
        params.add(new BasicNameValuePair("username", edit1.getText().toString().trim()));
        params.add(new BasicNameValuePair("password", edit2.getText().toString().trim()));
        Log.d("test", "第三方绑定用户的参数======" + mact + "----------" + ids + "------------" + names + "----------" + edit1.getText().toString().trim());
        HttpUtil.doPostAsyn2(ThreeLoginBunid.this, "https://www.recruit-portal.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String str = jsonObject.getString("status");
                    if (str.equals("1")) {
                        String json = jsonObject.getString("data");
                        // fastjson maps the data object onto Users; user must be set before
                        // message 1 is sent because the handler reads its utype.
                        user = JSON.parseObject(json, Users.class);
                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);
                    } else if (str.equals("0")) {
                        errormsg = jsonObject.getString("errormsg");
                        Message msg = new Message();
                        msg.what = 2;
                        myHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is reported through message 2 like a server error, so the
                    // dialog is still dismissed and a toast shown.
                    errormsg = "数据解析失败";
                    myHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Re-applied on each return to the foreground, so the bar takes whatever colour
        // SetTitleBackground gives at that time, not only the one set in initview.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(ThreeLoginBunid.this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SysApplication.pd.dismiss();
                    // Saved only on success, so the preferences hold the third-party id and mact
                    // of the last successful binding.
                    userInfo.edit().putString("three_id", id).commit();
                    userInfo.edit().putString("three_login_name", macts).commit();
                    // utype "1" opens the company centre and "2" the member centre; for any other
                    // value the screen stays open with the dialog dismissed.
                    if (user.getUtype().equals("1")) {
                        Intent intent = new Intent(ThreeLoginBunid.this,
                                CompanyCenterActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (user.getUtype().equals("2")) {
                        Intent intent = new Intent(ThreeLoginBunid.this,
                                MemberCenterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(ThreeLoginBunid.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent _event) {
        // Back finishes the activity directly, and the event is still passed on to the default
        // handling.
        if (_keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(_keyCode, _event);
    }
}
