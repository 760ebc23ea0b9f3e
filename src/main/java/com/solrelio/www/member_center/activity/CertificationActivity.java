/*
 * Lets a signed-in user verify or change the phone number on their account through three POST
 * calls to the same phone endpoint. Each call sends the stored username and password, and the act
 * field tells them apart: get, send_code and verify_code. Each callback parses the JSON reply and
 * posts a numbered message to myHandler, which dismisses the loading dialog held in
 * SysApplication.pd and updates the screen. A status of 0 becomes message 2 with the server's
 * errormsg. The get call runs once from initview, a sent code starts the 60-second TimeCount that
 * locks the resend button, and a successful verification returns to MemberCenterActivity.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.solrelio.www.member_center.bean.MobileAduit;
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

//手机验证界面
public class CertificationActivity extends Activity implements View.OnClickListener {
    private EditText center_edt_mobile;// 手机号码输入框
    private EditText center_import_code;// 验证码输入框
    private TextView center_submit, txt;// 提交按钮
    private ImageView center_btn_del;// 删除输入框中的内容

    /**
     * Read from the user_info preferences in onCreate with an empty-string default; all three
     * requests send both values as the account credentials.
     */
    private String usernames;//用户名
    private String userpwds;//用户密码

    private TextView center_gain_code;// 获取验证码
    /**
     * Built once in initview and started only by message 3, so the same timer is restarted on each
     * successful send.
     */
    private TimeCount time;// 计时器
    private SharedPreferences userInfo;

    /**
     * Holds only the latest parsed reply; each callback overwrites it before reading status.
     */
    private JSONObject jsonObject;
    private MobileAduit mobileAduit;
    /**
     * Set by a callback just before it posts message 2, which shows it as a toast.
     */
    private String errormsg;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the views that the callbacks must not update directly.
     */
    private Handler myHandler = new myHandler();
    private TextView title_txt;
    private ImageView title_img;
    private MyLoadingDialog pd;
    private LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_certification);
        // Missing keys give empty strings, which the requests then send unchanged.
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        usernames = userInfo.getString("username", "");
        userpwds = userInfo.getString("userpwd", "");
        Log.d("test","usernames===" + usernames);

        // initview has to run after setContentView because it looks up the views, and it ends by
        // firing the first request.
        initview();
        SysApplication.getInstance().addActivity(this);//Activity全局管理
    }

    // 初始化数据
    private void initview() {
        title_txt = (TextView) findViewById(R.id.titlebar_txt);
        txt = (TextView) findViewById(R.id.txtview);

        center_edt_mobile = (EditText) findViewById(R.id.center_edt_mobile);
        center_import_code = (EditText) findViewById(R.id.center_import_code);
        center_btn_del = (ImageView) findViewById(R.id.center_btn_del);
        title_img = (ImageView) findViewById(R.id.back);
        center_submit = (TextView) findViewById(R.id.center_submit);

        title_img.setVisibility(View.VISIBLE);

        // 输入框为能为空时则右边的删除小图标为不可视,输入框能为空，则删除图片为可视
        ChangeEditImg.editimg(center_edt_mobile, center_btn_del);

        title_img.setOnClickListener(this);
        center_btn_del.setOnClickListener(this);
        center_submit.setOnClickListener(this);

        title_txt.setText("手机认证");// 标题栏名称
        center_gain_code = (TextView) findViewById(R.id.center_gain_code);
        center_gain_code.setOnClickListener(this);

        // 计时器
        time = new TimeCount(60000, 1000);
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        //根据时间更改主题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
        //首次请求联网数据
        getGetResult();
    }

    /**
     * 首次请求联网数据
     */
    public void getGetResult() {
        // Every request stores a new dialog in the shared SysApplication.pd before posting,
        // because each handler case dismisses whatever dialog is stored there.
        SysApplication.pd = new MyLoadingDialog(this);
        // phonekey, mact=verify, username and userpwd are the same in all three requests; only act
        // and the extra field differ.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY")); // phonekey
        params.add(new BasicNameValuePair("mact", "verify"));
        params.add(new BasicNameValuePair("username", usernames));
        params.add(new BasicNameValuePair("userpwd", userpwds));
        params.add(new BasicNameValuePair("act", "get"));
        HttpUtil.doPostAsyn2(CertificationActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    // Only 1 and 0 are handled; any other status posts no message, so the handler
                    // never runs for that reply.
                    String status = jsonObject.getString("status"); // 获取相应的key值的value
                    if (status.equals("1")) {
                        String data = jsonObject.getString("data");
                        // Case 1 of the handler reads mobileAduit, so it is assigned before the
                        // message is posted.
                        mobileAduit = JSON.parseObject(data, MobileAduit.class);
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
                    System.out.println("-----" + e.toString());
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void getCodeResult() {
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY")); // phonekey
        params.add(new BasicNameValuePair("mact", "verify"));
        params.add(new BasicNameValuePair("username", usernames));
        params.add(new BasicNameValuePair("userpwd", userpwds));
        params.add(new BasicNameValuePair("act", "send_code"));
        // The number goes out trimmed; onClick has already required it to be exactly 11
        // characters.
        params.add(new BasicNameValuePair("mobile", center_edt_mobile.getText()
                .toString().trim()));
        HttpUtil.doPostAsyn2(CertificationActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status"); // 获取相应的key值的value
                    if (status.equals("1")) {
                        Message msg = new Message();
                        // Message 3 makes the handler start the countdown and confirm the send.
                        msg.what = 3;
                        myHandler.sendMessage(msg);
                    } else if (status.equals("0")) {
                        errormsg = jsonObject.getString("errormsg");
                        Message msg = new Message();
                        msg.what = 2;
                        myHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("-----" + e.toString());
                }
            }
        });
    }

    /**
     * 验证码提交联网
     */
    public void getResult() {
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY")); // phonekey
        params.add(new BasicNameValuePair("mact", "verify"));
        params.add(new BasicNameValuePair("username", usernames));
        params.add(new BasicNameValuePair("userpwd", userpwds));
        params.add(new BasicNameValuePair("act", "verify_code"));
        // Only the code goes with the account fields; the typed mobile number is not part of this
        // request.
        params.add(new BasicNameValuePair("verifycode", center_import_code
                .getText().toString().trim()));

        HttpUtil.doPostAsyn2(CertificationActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    //将返回值转化为JSON对象
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status"); // 获取相应的key值的value
                    if (status.equals("1")) {
                        Message msg = new Message();
                        // Message 4 means the server accepted the code.
                        msg.what = 4;
                        myHandler.sendMessage(msg);
                    } else if (status.equals("0")) {
                        errormsg = jsonObject.getString("errormsg");
                        Message msg = new Message();
                        msg.what = 2;
                        myHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("-----" + e.toString());
                }
            }
        });
    }

    /**
     * Applies each request's outcome on the main thread: 1 fills the form from the get reply, 2
     * shows errormsg, 3 confirms a sent code and 4 completes a verification. Every case dismisses
     * SysApplication.pd first.
     */
    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SysApplication.pd.dismiss();
                    // Prefills the number field with the number the server currently holds.
                    center_edt_mobile.setText(mobileAduit.getMobile());
                    // 手机认证状态，0未认证 1已认证
                    if (mobileAduit.getMobile_audit().equals("0")) {
                        txt.setText("手机号便于登录和接受HR来电，成功后，请使用手机号登录 ");
                    } else if (mobileAduit.getMobile_audit().equals("1")) {
                        txt.setText("你已经认证过手机号，更改号码后需要用新手机号登录");
                        title_txt.setText("更改手机认证");
                    }
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(CertificationActivity.this, errormsg,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // 获取验证码
                    SysApplication.pd.dismiss();
                    // 60秒计时：
                    time.start();
                    Toast.makeText(CertificationActivity.this, "验证码发送成功，请输入验证码",
                            Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    // 提交验证码
                    SysApplication.pd.dismiss();
                    Toast.makeText(CertificationActivity.this, "验证成功",
                            Toast.LENGTH_SHORT).show();
                    // 刷新手机状态接口
                    getGetResult();
                    // After firing the refresh request it leaves for MemberCenterActivity and
                    // finishes this screen.
                    Intent intent = new Intent(CertificationActivity.this,
                            MemberCenterActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_gain_code:
                // Only the trimmed length is checked: a 10-digit entry fails, and so does an
                // 11-digit one with an inner space, because trim removes only the outer spaces.
                if (center_edt_mobile.getText().toString().trim().length() != 11) {
                    Toast.makeText(CertificationActivity.this, "请输入正确的手机号",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 获取验证码的联网
                    getCodeResult();
                }
                break;
            case R.id.center_btn_del:
                // Clears the number and hides the delete icon right away.
                center_edt_mobile.setText("");
                center_btn_del.setVisibility(View.INVISIBLE);
                break;
            case R.id.center_submit:
                // Needs an 11-character number and a non-empty code before verify_code is sent,
                // even though only the code is transmitted.
                if (center_edt_mobile.getText().toString().trim().length() != 11
                        || "".equals(center_import_code.getText().toString()
                        .trim())) {
                    Toast.makeText(CertificationActivity.this, "请输入正确信息",
                            Toast.LENGTH_SHORT).show();
                } else {
                    getResult();
                }
                break;
            case R.id.back:
                // The title-bar back image and the hardware back key both reopen
                // MemberCenterActivity and close this screen.
                Intent intent = new Intent(CertificationActivity.this,
                        MemberCenterActivity.class);// 跳转到会员主界面
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 此方法是虚拟按键返回上一级界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(CertificationActivity.this,
                    MemberCenterActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 计时器，获取验证码时计时，不可重新点击事件
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            center_gain_code.setText("重新验证");
            // The button becomes clickable again only after the full minute, so another code
            // cannot be requested sooner from it.
            center_gain_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            center_gain_code.setClickable(false);
            // Integer division truncates, so 45800 ms remaining shows as 45秒.
            center_gain_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 极光推送统计
        JPushInterface.onResume(CertificationActivity.this);
        //根据时间更改主题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the push library's statistics see this screen pause.
        JPushInterface.onPause(CertificationActivity.this);
    }
}
