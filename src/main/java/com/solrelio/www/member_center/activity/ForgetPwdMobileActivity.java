/*
 * Drives the forgot-password-by-phone screen in two server steps: request a verification code for
 * the entered mobile number, then submit the code it received. Both requests go through
 * HttpUtil.doPostAsyn2 with a shared set of form fields that differ only in the pact value and the
 * final field. Each callback parses the JSON reply and posts a numbered Message to myHandler_2,
 * which dismisses the loading dialog held in SysApplication.pd and updates the UI. The code must
 * be requested before it can be verified, and a successful verification opens ResetPwdActivity
 * with the mobile number.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrelio.www.R;
import com.solrelio.www.bean.Datas;
import com.solrelio.www.net.SetDialog_Forget_Pwd;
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

/**
 * 会员中心通过手机找密码页面
 *
 */
public class ForgetPwdMobileActivity extends Activity implements View.OnClickListener {
    private EditText center_edt_mobile;
    private EditText center_import_code;
    private TimeCount time;
    private TextView center_gain_code;
    private TextView center_submit;
    private ImageView center_btn_del, title_img;
    private TextView title_txt;
    private LinearLayout titlebar;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages sent from the HTTP callbacks are handled on that thread.
     */
    private Handler myHandler_2 = new myHandler();
    /**
     * Shared by both callbacks, each of which overwrites it with the latest parsed reply.
     */
    private JSONObject jsonObject;
    /**
     * Written by a callback just before it sends message 2, and read by the handler to build the
     * toast text.
     */
    private String errormsg;
    private MyLoadingDialog pd;
    private Datas datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_moilble);
        initview();
        //将本Activity添加至List
        SysApplication.getInstance().addActivity(this);

    }

    /**
     * 初始化义化控件
     */
    public void initview() {
        title_txt = (TextView) findViewById(R.id.titlebar_txt);
        title_img = (ImageView) findViewById(R.id.back);
        center_edt_mobile = (EditText) findViewById(R.id.center_edt_mobile);
        center_import_code = (EditText) findViewById(R.id.center_import_code);
        center_gain_code = (TextView) findViewById(R.id.center_gain_code);
        center_submit = (TextView) findViewById(R.id.center_submit);
        center_btn_del = (ImageView) findViewById(R.id.center_btn_del);

        ChangeEditImg.editimg(center_edt_mobile, center_btn_del);

        title_img.setVisibility(View.VISIBLE);
        center_gain_code.setOnClickListener(this);
        center_submit.setOnClickListener(this);
        center_btn_del.setOnClickListener(this);
        // Counts 60 seconds in 1-second ticks, but it only starts once the user answers "yes" in
        // the dialog shown after a code is sent.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        title_txt.setText("找回密码");
        title_img.setOnClickListener(this);
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        // The title bar colour comes from SetTitleBackground for this context and is applied again
        // in onResume.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    // 倒计时的样式
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            center_gain_code.setText("重新验证");
            center_gain_code.setClickable(true);
        }

        /**
         * Integer division truncates, so 59400 ms remaining shows "59秒"; the button stays
         * unclickable while ticks arrive, and onFinish re-enables it with the retry label.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            center_gain_code.setClickable(false);
            center_gain_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_gain_code:// 获取验证码
                // Checks the raw, untrimmed length, so a number with a trailing space (12
                // characters) is rejected even though the request itself sends the trimmed value.
                if (center_edt_mobile.getText().toString().length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getCodeResult();
                }
                break;
            case R.id.center_btn_del:
                center_edt_mobile.setText("");
                center_btn_del.setVisibility(View.INVISIBLE);
                break;
            case R.id.center_submit: // 提交
                // Only empty input is refused here; input made only of spaces passes and is sent
                // as an empty string after trim().
                if (center_import_code.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    getResult();
                }
                break;
            case R.id.back:
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * 按下手机返回键时
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() is called, and the key is still passed to the superclass for its default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the bar picks up whatever colour
        // SetTitleBackground returns at that moment.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    /**
     * Sends the typed code with pact "verify_code". Status "1" leads to message 4 and status "0"
     * leads to message 2 with the server's errormsg; any other status, or a JSON error, sends no
     * message, so the loading dialog is not dismissed.
     */
    public void getResult() {
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact", "setpwd"));
        params.add(new BasicNameValuePair("act", "phone"));
        params.add(new BasicNameValuePair("pact", "verify_code"));
        params.add(new BasicNameValuePair("verifycode", center_import_code.getText().toString().trim()));

        HttpUtil.doPostAsyn2(ForgetPwdMobileActivity.this, "https://www.recruit.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                String status;
                try {
                    jsonObject = new JSONObject(result);
                    status = jsonObject.getString("status");

                    if (status.equals("1")) {
                        Message msg = new Message();
                        msg.what = 4;
                        myHandler_2.sendMessage(msg);
                    } else if (status.equals("0")) {
                        errormsg = jsonObject.getString("errormsg");
                        Message msg = new Message();
                        msg.what = 2;
                        myHandler_2.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("-----" + e.toString());
                }
            }
        });
    }

    /**
     * Asks the server to send a code to the trimmed mobile number with pact "send_code". Status
     * "1" maps to message 3, and "0" to message 2 with errormsg.
     */
    public void getCodeResult() {
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact", "setpwd"));
        params.add(new BasicNameValuePair("act", "phone"));
        params.add(new BasicNameValuePair("pact", "send_code"));
        params.add(new BasicNameValuePair("mobile", center_edt_mobile.getText().toString().trim()));

        HttpUtil.doPostAsyn2(ForgetPwdMobileActivity.this, "https://www.recruit.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                String status;
                try {
                    jsonObject = new JSONObject(result);
                    status = jsonObject.getString("status");

                    if (status.equals("1")) {
                        Message msg = new Message();
                        msg.what = 3;
                        myHandler_2.sendMessage(msg);
                    } else if (status.equals("0")) {
                        errormsg = jsonObject.getString("errormsg");
                        Message msg = new Message();
                        msg.what = 2;
                        myHandler_2.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("-----" + e.toString());
                }
            }
        });
    }

    /**
     * Message codes: 2 is a server error for either request, 3 means the code was sent, and 4
     * means the code was verified. Each case dismisses SysApplication.pd first.
     */
    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(ForgetPwdMobileActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    SysApplication.pd.dismiss();
                    SetDialog_Forget_Pwd dialog = new SetDialog_Forget_Pwd(ForgetPwdMobileActivity.this, "手机验证码发送成功", new SetDialog_Forget_Pwd.OnCustomDialogListener() {
                        @Override
                        public void back(String name) {
                            if (name.equals("yes")) {
                                // The countdown starts only on a "yes" answer; any other answer
                                // leaves the get-code button clickable.
                                time.start();
                            }
                        }
                    });
                    dialog.show();
                    break;
                case 4:
                    SysApplication.pd.dismiss();
                    Toast.makeText(ForgetPwdMobileActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ForgetPwdMobileActivity.this, ResetPwdActivity.class);
                    // Reads the field at this moment, so if the number was edited after the code
                    // was sent, the edited number is what ResetPwdActivity receives.
                    intent.putExtra("mobile", center_edt_mobile.getText().toString().trim());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
