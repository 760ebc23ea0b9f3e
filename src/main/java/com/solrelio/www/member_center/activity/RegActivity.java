/*
 * Handles email-based sign-up: four fields (user name, email, password, confirmation) are posted
 * to the server together with the push registration id and the account type this screen was opened
 * with. onCreate reads that type and the stored id before initview wires the fields and buttons.
 * getreg posts without blocking; its callback parses the reply into the shared fields `datas` or
 * `errormsg` and then messages `myHandler`, which runs on the main thread. On success the handler
 * stores the credentials and opens a center screen chosen by the returned type; on failure it
 * shows the server's message. The back button and the back key both return to RegFirstActivity,
 * and the title-bar action switches to phone registration.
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
import com.solrelio.www.bean.Datas;
import com.solrelio.www.company_center.activity.CreateCompanyCenterActivity;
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

public class RegActivity extends Activity implements View.OnClickListener {
    private LinearLayout liner_reg;
    private LinearLayout linear_log;
    private ImageView img_1, img_2, img_3, img_4;
    private EditText edt1, edt2, edt3, edt4;
    /**
     * Reused by every navigation branch in onClick and onKeyDown; only the latest target is kept.
     */
    Intent intent;
    /**
     * Account type taken from the "class" extra; it is sent as "utype" and forwarded to phone
     * registration, and it is null if the extra was not supplied.
     */
    private String cla;
    private TextView titlebar_save, titlebar_txt;
    private ImageView titlebar_back;
    private JSONObject jsonObject;
    /**
     * Read from the "user_info_id" preferences with an empty-string default, then sent under the
     * "imei" parameter.
     */
    private String reg_id;
    SharedPreferences preferences;
    /**
     * Written by the network callback before it sends message 2, so the handler reads the value
     * for that same reply.
     */
    private String errormsg;
    private LinearLayout titlebar;
    private SharedPreferences userInfo;
    /**
     * Filled from the reply's "data" object before message 1 is sent; the handler reads its utype
     * to pick the next screen.
     */
    private Datas datas;
    private MyLoadingDialog pd;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and start activities.
     */
    private Handler myHandler = new myHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.reg);
        cla = getIntent().getStringExtra("class");
        Log.d("test", "cla==============" + cla);
        // Read once here, so a reg_id saved later is not seen until this activity is created
        // again.
        preferences = this.getSharedPreferences("user_info_id", MODE_PRIVATE);
        reg_id = preferences.getString("reg_id", "");
        initview();
        SysApplication.getInstance().addActivity(this);
    }

    private void initview() {
        titlebar_save = (TextView) findViewById(R.id.titlebar_save);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        titlebar_back = (ImageView) findViewById(R.id.back);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);
        edt1 = (EditText) findViewById(R.id.edt1);
        edt2 = (EditText) findViewById(R.id.edt2);
        edt3 = (EditText) findViewById(R.id.edt3);
        edt4 = (EditText) findViewById(R.id.edt4);
        liner_reg = (LinearLayout) findViewById(R.id.liner_reg);
        linear_log = (LinearLayout) findViewById(R.id.linear_log);
        titlebar_save.setText("手机注册");
        titlebar_txt.setText("注册");
        titlebar_back.setVisibility(View.VISIBLE);
        titlebar_save.setVisibility(View.VISIBLE);
        // Each field is paired with its clear icon; clicking an icon (see onClick) empties the
        // field and hides that icon.
        ChangeEditImg.editimg(edt1, img_1);
        ChangeEditImg.editimg(edt2, img_2);
        ChangeEditImg.editimg(edt3, img_3);
        ChangeEditImg.editimg(edt4, img_4);
        titlebar_save.setOnClickListener(this);
        titlebar_back.setOnClickListener(this);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        liner_reg.setOnClickListener(this);
        linear_log.setOnClickListener(this);
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        // SetTitleBackground returns a color resource id; onResume repeats this so a change made
        // on another screen applies on return.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(RegActivity.this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                intent = new Intent(RegActivity.this, RegFirstActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.liner_reg:
                // Checks run in field order and only the first empty field gets a toast. The test
                // is on untrimmed text, so "  " passes here but is sent as "" because getreg
                // trims.
                if ("".equals(edt1.getText().toString())) {
                    Toast.makeText(RegActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else if ("".equals(edt2.getText().toString())) {
                    Toast.makeText(RegActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                } else if ("".equals(edt3.getText().toString())) {
                    Toast.makeText(RegActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(edt4.getText().toString())) {
                    Toast.makeText(RegActivity.this, "请再次确定密码", Toast.LENGTH_SHORT).show();
                } else {
                    getreg();
                }
                break;
            case R.id.img_1:
                edt1.setText("");
                img_1.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_2:
                edt2.setText("");
                img_2.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_3:
                edt3.setText("");
                img_3.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_4:
                edt4.setText("");
                img_4.setVisibility(View.INVISIBLE);
                break;
            // Opens login with fixed extras "apply_for"="yes_no", "resume"="0", "id"="nos", the
            // same bundle the password-reset screen sends.
            case R.id.linear_log:
                intent = new Intent(RegActivity.this, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("apply_for", "yes_no");
                bundle.putString("resume", "0");
                bundle.putString("id", "nos");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.titlebar_save:
                // Forwards cla so the phone registration screen keeps the same account type.
                intent = new Intent(RegActivity.this, MobileRegAcrivity.class);
                intent.putExtra("class", cla);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens RegFirstActivity and finishes, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent(RegActivity.this, RegFirstActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // JPush needs matching onResume/onPause calls for each activity.
        JPushInterface.onResume(this);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(RegActivity.this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    public void getreg() {
        // The loading dialog is kept in the static SysApplication.pd, which the handler later
        // dismisses.
        SysApplication.pd = new MyLoadingDialog(RegActivity.this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        params.add(new BasicNameValuePair("mact", "reg"));
        params.add(new BasicNameValuePair("utype", cla));
        //推送
        params.add(new BasicNameValuePair("imei", reg_id));

        // Together with "act" and "mact", these fixed values tell the server which registration
        // path to run.
        params.add(new BasicNameValuePair("reg_type", "3"));
        params.add(new BasicNameValuePair("act", "email_reg"));
        params.add(new BasicNameValuePair("username", edt1.getText().toString().trim()));
        params.add(new BasicNameValuePair("email", edt2.getText().toString().trim()));
        params.add(new BasicNameValuePair("password", edt3.getText().toString().trim()));
        params.add(new BasicNameValuePair("password_two", edt4.getText().toString().trim()));
        // The call returns immediately; onRequestComplete receives the raw reply text.
        HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // "1" means success and "0" means failure with "errormsg". Any other status
                    // sends no message, and a JSONException is only printed, so the loading dialog
                    // is left as it is.
                    if (status.equals("1")) {
                        String data = jsonObject.getString("data");
                        // fastjson maps the "data" JSON text onto a Datas bean.
                        datas = JSON.parseObject(data, Datas.class);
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

    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SysApplication.pd.dismiss();
                    userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
                    // Each edit is committed separately; the trimmed user name and password are
                    // stored under "user_info".
                    userInfo.edit().putString("username", edt1.getText().toString().trim()).commit();
                    userInfo.edit().putString("userpwd", edt3.getText().toString().trim()).commit();
                    // utype "1" opens CreateCompanyCenterActivity and "2" opens
                    // CurriculumCenterActivity. A null or other utype opens nothing, and in every
                    // case this activity stays open.
                    if ("1".equals(datas.getUtype())|| datas.getUtype() =="1") {
                        Intent intent = new Intent(RegActivity.this, CreateCompanyCenterActivity.class);
                        startActivity(intent);
                    } else if ("2".equals(datas.getUtype())|| datas.getUtype() =="2") {
                        Intent intent = new Intent(RegActivity.this, CurriculumCenterActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(RegActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
