/*
 * Completes registration after a third-party sign-in by creating a new account. The user enters an
 * email, a mobile number and a password and picks a member type through ClassMemberActivity;
 * getdata posts these with act "new" and the Intent's nickname, id and mact. The member type
 * exists only as the text of txt1, which is set from the picker's result and mapped to a utype
 * code when the request is built. As in ThreeLoginBunid, the network callback stores the parsed
 * user or error text in fields and signals myHandler. myHandler dismisses SysApplication.pd and
 * either shows a toast, or saves the id and mact and opens the company or member centre. The
 * linear_logs row forwards the same three extras to ThreeLoginBunid, to bind an existing account
 * instead.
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

public class ThressActivityLogin extends Activity implements View.OnClickListener {
    private LinearLayout liner_reg;
    private EditText edit2, edit3, edit4;
    private ImageView img_back, img_2, img_3, img_4;
    private JSONObject jsonObject;
    private String name, macts, id, errormsg;
    private LinearLayout titlebar;
    private TextView titlebar_txt;
    private MyLoadingDialog pd;
    private SharedPreferences userInfo;
    private LinearLayout class_member, linear_logs;
    private TextView txt1;
    private Users user;
    /**
     * Constructed with the activity, so it is bound to the main thread's looper; the callback
     * hands results to it instead of touching views itself.
     */
    private Handler myHandler = new myHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_login);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        macts = getIntent().getStringExtra("mact");
        initview();
        // userInfo is read only when a success message arrives, so assigning it after initview is
        // enough.
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        SysApplication.getInstance().addActivity(this);
    }

    private void initview() {
    	titlebar= (LinearLayout) findViewById(R.id.titlebar);
    	titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
        img_back = (ImageView) findViewById(R.id.back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        titlebar_txt.setVisibility(View.VISIBLE);
        titlebar_txt.setText("完善注册信息");
        txt1 = (TextView) findViewById(R.id.txt1);
        class_member = (LinearLayout) findViewById(R.id.class_member);
        linear_logs = (LinearLayout) findViewById(R.id.linear_logs);
        liner_reg = (LinearLayout) findViewById(R.id.liner_reg);
        edit2 = (EditText) findViewById(R.id.edt2);
        edit3 = (EditText) findViewById(R.id.edt3);
        edit4 = (EditText) findViewById(R.id.edt4);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);
        ChangeEditImg.editimg(edit2, img_2);
        ChangeEditImg.editimg(edit3, img_3);
        ChangeEditImg.editimg(edit4, img_4);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        class_member.setOnClickListener(this);
        linear_logs.setOnClickListener(this);
        liner_reg.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.liner_reg:
                // Fields are trimmed before the empty test, so input of whitespace alone is
                // rejected with the matching prompt.
                if (edit2.getText().toString().trim().equals("")) {
                    Toast.makeText(ThressActivityLogin.this, "请填写常用邮箱", Toast.LENGTH_SHORT).show();
                } else if (edit3.getText().toString().trim().equals("")) {
                    Toast.makeText(ThressActivityLogin.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (edit4.getText().toString().trim().equals("")) {
                    Toast.makeText(ThressActivityLogin.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (txt1.getText().toString().trim().equals("请选择会员类型")) {
                    Toast.makeText(ThressActivityLogin.this, "请选择会员类型", Toast.LENGTH_SHORT).show();
                } else {
                    getdata(name, id, macts);
                }
                break;
            case R.id.img_2:
                edit2.setText("");
                img_2.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_3:
                edit3.setText("");
                img_3.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_4:
                edit4.setText("");
                img_4.setVisibility(View.INVISIBLE);
                break;
            case R.id.class_member:
                Intent intent = new Intent(ThressActivityLogin.this, ClassMemberActivity.class);
                // Uses request code 1; onActivityResult switches on the result code, not on this
                // request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.linear_logs:
                Intent intent1 = new Intent(ThressActivityLogin.this, ThreeLoginBunid.class);
                // Passes on the same keys this screen received, so ThreeLoginBunid sends the same
                // mact, agency_id and nickname.
                intent1.putExtra("name", name);
                intent1.putExtra("id", id);
                intent1.putExtra("mact", macts);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void getdata(String names, String ids, String mact) {
        // The dialog goes in the static SysApplication.pd because the handler dismisses it from
        // there.
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        params.add(new BasicNameValuePair("mact", mact));
        params.add(new BasicNameValuePair("agency_id", ids));
        params.add(new BasicNameValuePair("nickname", names));
        // act "new" requests account creation, in contrast to "old" in ThreeLoginBunid.
        params.add(new BasicNameValuePair("act", "new"));
        // Maps the displayed label to the code the handler later checks. A personal member gives
        // utype "2" (member centre) and a company member gives "1" (company centre). Any other
        // label adds no utype parameter; the placeholder never reaches this point because onClick
        // stops it first.
        if (txt1.getText().toString().equals("个人会员")) {
            params.add(new BasicNameValuePair("utype", "2"));
        } else if (txt1.getText().toString().equals("企业会员")) {
            params.add(new BasicNameValuePair("utype", "1"));
        }
        params.add(new BasicNameValuePair("email", edit2.getText().toString().trim()));
        params.add(new BasicNameValuePair("mobile", edit3.getText().toString().trim()));
        params.add(new BasicNameValuePair("password", edit4.getText().toString().trim()));
        Log.d("test", "第三方注册新用户的参数======" + mact + "----------" + ids + "------------" + names + "----------" + edit2.getText().toString().trim() + "----------" + edit3.getText().toString().trim() + "-----------" + txt1.getText().toString().trim());
        HttpUtil.doPostAsyn2(ThressActivityLogin.this, "https://www.recruit-portal.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String str = jsonObject.getString("status");
                    // Status "1" carries the created account in data, parsed into user before
                    // message 1 so the handler can read its utype. Status "0" carries the server's
                    // errormsg, shown through message 2.
                    if (str.equals("1")) {
                        String json = jsonObject.getString("data");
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
                    // A parse failure uses a fixed retry message and the same message 2 path, so
                    // the dialog is still dismissed.
                    errormsg = "注册失败，请稍后重试";
                    Message msg = new Message();
                    msg.what = 2;
                    myHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String message = data.getStringExtra("message");

        // Only result code 1 updates the label. An empty message restores the placeholder, so the
        // liner_reg check again treats the type as unchosen. For example, a returned message of
        // "企业会员" becomes txt1's text, and getdata later sends utype "1".
        switch (resultCode) {
            case 1:
                if (message.equals("")) {
                    txt1.setText("请选择会员类型");
                } else {
                    txt1.setText(message);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Re-applied on every resume, so the bar follows the colour SetTitleBackground currently
        // returns.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(ThressActivityLogin.this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    class myHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SysApplication.pd.dismiss();
                    // As in ThreeLoginBunid, the third-party id and mact are stored only after the
                    // server accepts the request.
                    userInfo.edit().putString("three_id", id).commit();
                    userInfo.edit().putString("three_login_name", macts).commit();
                    // A utype other than "1" or "2" leaves this screen open, with the dialog
                    // already dismissed.
                    if (user.getUtype().equals("1")) {
                        Intent intent = new Intent(ThressActivityLogin.this, CompanyCenterActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (user.getUtype().equals("2")) {
                        Intent intent = new Intent(ThressActivityLogin.this, MemberCenterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(ThressActivityLogin.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent _event) {
        // Back finishes the activity directly before the event is passed on to the default
        // handling.
        if (_keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(_keyCode, _event);
    }

}
