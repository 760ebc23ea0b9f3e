/*
 * Shows a chooser between personal and business registration, and each choice opens RegActivity
 * with a "class" extra and then closes this screen. The title bar's right-hand button and the
 * hardware back key both open LoginActivity with the same three fixed extras. The title bar colour
 * comes from SetTitleBackground and is set on create and again on every resume. JPush is told of
 * each resume and pause.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

public class RegFirstActivity extends Activity implements View.OnClickListener {
    private LinearLayout persion_reg;
    private LinearLayout business_reg;
    /**
     * Shared by every branch of onClick and onKeyDown, and holds only the most recently built
     * intent.
     */
    Intent intent;
    private TextView titlebar_save, titlebar_txt;
    private ImageView titlebar_back;
    private LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.reg_first);
        initview();
        SysApplication.getInstance().addActivity(this);


    }

    private void initview() {
        titlebar_save = (TextView) findViewById(R.id.titlebar_save);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        titlebar_back = (ImageView) findViewById(R.id.back);
        persion_reg = (LinearLayout) findViewById(R.id.persion_reg);
        business_reg = (LinearLayout) findViewById(R.id.business_reg);

        // The save button is reused as a login link, and onClick sends it to LoginActivity.
        titlebar_save.setText("登录");
        titlebar_txt.setText("注册");
        titlebar_back.setVisibility(View.VISIBLE);
        titlebar_save.setVisibility(View.VISIBLE);
        titlebar_save.setOnClickListener(this);
        titlebar_back.setOnClickListener(this);
        persion_reg.setOnClickListener(this);
        business_reg.setOnClickListener(this);
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        // SetTitleBackground returns a colour resource id that getResources turns into a colour.
        // titlebar must be assigned here, because onResume, which always runs after onCreate, uses
        // it.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(RegFirstActivity.this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.persion_reg://个人注册
                intent = new Intent(RegFirstActivity.this, RegActivity.class);
                // The "class" extra tells RegActivity which form to show: "2" for personal here,
                // "1" for business below.
                intent.putExtra("class", "2");
                startActivity(intent);
                // Finishing removes the chooser, so backing out of RegActivity does not return to
                // it.
                finish();
                break;
            case R.id.business_reg://企业注册
                intent = new Intent(RegFirstActivity.this, RegActivity.class);
                intent.putExtra("class", "1");
                startActivity(intent);
                finish();
                break;
            case R.id.titlebar_save:
                // Unlike the registration branches, this one does not finish, so the chooser stays
                // on the back stack beneath login.
                intent = new Intent(RegFirstActivity.this, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("apply_for", "yes_no");
                bundle.putString("resume", "0");
                bundle.putString("id", "nos");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent(RegFirstActivity.this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("apply_for", "yes_no");
            bundle.putString("resume", "0");
            bundle.putString("id", "nos");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // For the back key, super's default handling finishes this activity after LoginActivity
        // has been started, so the user ends up on login.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Applying the colour again on each resume picks up a colour change made while another
        // screen was in front.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(RegFirstActivity.this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
