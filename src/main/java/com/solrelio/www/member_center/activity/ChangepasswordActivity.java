/*
 * Lets the signed-in user change their password. The confirm button checks the three fields
 * locally, then one POST with mact per_edit_password sends the old password, the new one and its
 * repeat together with the stored username and password. The callback turns the reply into message
 * 1 or 2 for myHandler. On success the stored password is removed from the user_info preferences
 * and LoginActivity opens so the user signs in again; failures, including an unparsable reply,
 * show an error toast.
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
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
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
 * 修改密码
 */
public class ChangepasswordActivity extends Activity implements
        View.OnClickListener {
    private ImageView back;
    private EditText edit_oldpassword, edit_newpassword, edit_affirmpassword;
    private TextView titlebar_txt, txt_affrim;
    private SharedPreferences userInfo;
    /**
     * Loaded from user_info in onCreate with empty defaults and sent as credentials with the
     * change request.
     */
    private String usernames, userpwds;
    private JSONObject jsonObject;
    /**
     * Constructed with the activity on the main thread, so the result cases can update the UI.
     */
    private Handler myHandler = new myHandler();
    /**
     * Holds the server's message, or a fixed text when the reply can't be parsed, until case 2
     * shows it.
     */
    private String errormsg;
    private LinearLayout titlebar;
    private MyLoadingDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature request made after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏
        setContentView(R.layout.member_changepassword);
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        usernames = userInfo.getString("username", "");
        userpwds = userInfo.getString("userpwd", "");
        Log.d("test", "usernames===" + usernames);
        init();
        SysApplication.getInstance().addActivity(this);// Activity全局管理
    }

    public void init() {
        back = (ImageView) findViewById(R.id.back); // 返回键
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE); // 设置图片可视状态
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt); // 标题栏名称
        titlebar_txt.setVisibility(View.VISIBLE); // 设置文字可视状态
        titlebar_txt.setText("修改密码");
        txt_affrim = (TextView) findViewById(R.id.txt_affrim); // 确认按钮
        txt_affrim.setOnClickListener(this);
        edit_oldpassword = (EditText) findViewById(R.id.edit_oldpassword); // 旧密码
        edit_newpassword = (EditText) findViewById(R.id.edit_newpassword); // 新密码
        edit_affirmpassword = (EditText) findViewById(R.id.edit_affirmpassword); // 确认密码

        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        // 根据时间更改主题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

    }

    /**
     * 访问修改密码接口
     */
    private void getdata() {
        // Stores a fresh dialog in the shared SysApplication.pd, which both handler cases dismiss.
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        params.add(new BasicNameValuePair("username", usernames));
        params.add(new BasicNameValuePair("userpwd", userpwds));
        // All three password fields are sent trimmed.
        params.add(new BasicNameValuePair("oldpassword",
                edit_oldpassword.getText().toString().trim()));
        params.add(new BasicNameValuePair("password_one",
                edit_newpassword.getText().toString().trim()));
        params.add(new BasicNameValuePair("password_two",
                edit_affirmpassword.getText().toString().trim()));
        params.add(new BasicNameValuePair("mact", "per_edit_password"));
        HttpUtil.doPostAsyn2(ChangepasswordActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    // A status other than 1 or 0 posts no message, so the handler is not reached.
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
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
                    errormsg = "密码修改失败";
                    Message msg = new Message();
                    msg.what = 2;
                    myHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: // 返回键
                finish();
                break;
            case R.id.txt_affrim: // 确认按钮
                // The checks stop at the first failure: any empty field, then any field shorter
                // than 6 characters, then new and confirm differing. For example, new 123456 with
                // confirm 1234567 passes the first two checks and fails the third.
                if ("".equals(edit_oldpassword.getText().toString().trim())
                        || "".equals(edit_newpassword.getText().toString())
                        || "".equals(edit_affirmpassword.getText().toString()
                        .trim())) // 判断输入框是否为空
                {
                    Toast.makeText(ChangepasswordActivity.this, "密码不能为空",
                            Toast.LENGTH_SHORT).show();
                } else if (edit_oldpassword.getText().toString().length() < 6
                        || edit_newpassword.getText().toString().trim().length() < 6
                        || edit_affirmpassword.getText().toString().trim()
                        .length() < 6) // 判断密码长度必须是6位以及以上的情况
                {
                    Toast.makeText(ChangepasswordActivity.this, "请最少输入六位数的密码",
                            Toast.LENGTH_SHORT).show();
                } else if (!edit_affirmpassword.getText().toString().trim()
                        .equals(edit_newpassword.getText().toString().trim())) // 判断两次输入的密码是否一样
                {
                    Toast.makeText(ChangepasswordActivity.this, "两次密码输入的不一样",
                            Toast.LENGTH_SHORT).show();
                } else {
                    getdata();
                }
                break;
        }
    }

    /**
     * 处理修改密码结果，成功后跳转登录界面重新登录
     */
    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SysApplication.pd.dismiss();
                    Toast.makeText(ChangepasswordActivity.this,
                            "密码修改成功,请用新密码重新登陆。。。", Toast.LENGTH_SHORT).show();
                /*
                 * 清除登陆信息
				 */
                    SharedPreferences userInfo = getSharedPreferences(
                            "user_info", MODE_PRIVATE);
                    // Only the userpwd entry is removed; the username entry is kept in user_info.
                    userInfo.edit().remove("userpwd").commit();

                    Intent intent = new Intent(ChangepasswordActivity.this,
                            LoginActivity.class);
                    // Passes three fixed string extras whose use is up to LoginActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("apply_for", "yes_no");
                    bundle.putString("resume", "0");
                    bundle.putString("id", "nos");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(ChangepasswordActivity.this, errormsg,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 此方法是虚拟按键返回上一级界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key only closes this screen, the same as the title-bar back image.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 极光推送统计
        JPushInterface.onResume(ChangepasswordActivity.this);
        //根据时间更改主题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the push library's statistics see this screen pause.
        JPushInterface.onPause(ChangepasswordActivity.this);
    }
}
