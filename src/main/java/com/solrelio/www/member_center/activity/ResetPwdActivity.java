/*
 * Sets a new password for the mobile number passed in the intent. The two password fields and that
 * number are posted to the server. onCreate reads "mobile" before initview wires the views.
 * getResult posts without blocking; its callback sends message 4 on success or 2 with `errormsg`
 * on failure to `myHandler_2`, which dismisses the shared loading dialog. It then shows either a
 * confirmation dialog that leads to login or a toast. The back button and the back key just finish
 * this screen.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class ResetPwdActivity extends Activity implements View.OnClickListener {
    private TextView title_txt, txt_submit;
    private ImageView title_img, img_1, img_2;
    private EditText edt_1, edt_2;
    private JSONObject jsonObject;
    private String errormsg;
    private MyLoadingDialog pd;
    /**
     * Taken from the "mobile" extra and sent unchanged; it is null if the caller did not set it.
     */
    private String mobile;
    /**
     * Built on the main thread at construction, so handleMessage can show dialogs and toasts
     * directly.
     */
    private Handler myHandler_2 = new myHandler();
    private LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.reset_pwd);
        mobile = getIntent().getStringExtra("mobile");
        initview();
        SysApplication.getInstance().addActivity(this);
    }

    private void initview() {
        title_txt = (TextView) findViewById(R.id.titlebar_txt);
        title_img = (ImageView) findViewById(R.id.back);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        edt_1 = (EditText) findViewById(R.id.edt_1);
        edt_2 = (EditText) findViewById(R.id.edt_2);
        txt_submit = (TextView) findViewById(R.id.txt_submit);

        // Each password field shows its clear icon; onClick empties the field and hides the icon.
        ChangeEditImg.editimg(edt_1, img_1);
        ChangeEditImg.editimg(edt_2, img_2);
        title_img.setVisibility(View.VISIBLE);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        title_img.setOnClickListener(this);
        txt_submit.setOnClickListener(this);

        title_txt.setText("找回密码");
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        // SetTitleBackground yields a color resource id; onResume applies it again on return.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(ResetPwdActivity.this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_submit:
                // No empty-field check runs before sending; both fields go out trimmed as they
                // stand.
                getResult();
                break;
            case R.id.img_1:
                edt_1.setText("");
                img_1.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_2:
                edt_2.setText("");
                img_2.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public void getResult() {
        // Stored in the static SysApplication.pd so the handler can dismiss it.
        SysApplication.pd = new MyLoadingDialog(ResetPwdActivity.this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        // "mact", "act" and "pact" together select the server's set-password action for a phone
        // account.
        params.add(new BasicNameValuePair("mact", "setpwd"));
        params.add(new BasicNameValuePair("act", "phone"));
        params.add(new BasicNameValuePair("pact", "set_password"));
        params.add(new BasicNameValuePair("password", edt_1.getText().toString().trim()));
        params.add(new BasicNameValuePair("password_two", edt_2.getText().toString().trim()));
        params.add(new BasicNameValuePair("mobile", mobile));

        HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "1" sends message 4 and "0" sends message 2 with errormsg. Any other
                    // status sends nothing.
                    if (status.equals("1")) {
                        // The value is discarded, but a missing "data" key still throws
                        // JSONException, which is printed and sends no message.
                        jsonObject.getString("data");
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes here, then the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(ResetPwdActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    SysApplication.pd.dismiss();
                    // Only the "yes" answer opens login, with the same fixed extras RegActivity
                    // uses. Any other answer leaves this screen shown, and this activity is not
                    // finished either way.
                    SetDialog_Forget_Pwd dialog = new SetDialog_Forget_Pwd(ResetPwdActivity.this, "重置密码成功，请重新登录", new SetDialog_Forget_Pwd.OnCustomDialogListener() {
                        @Override
                        public void back(String name) {

                            if (name.equals("yes")) {
                                Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("apply_for", "yes_no");
                                bundle.putString("resume", "0");
                                bundle.putString("id", "nos");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    });
                    dialog.show();

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the title color so a change made on another screen shows after returning.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(ResetPwdActivity.this)));
    }


}
