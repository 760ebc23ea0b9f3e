/*
 * Settings hub for the app's "more" screen: it builds the menu rows, sends each tap to another
 * screen or action, and talks to the server through HttpUtil.doPostAsyn2. On create it posts an
 * upgrade check. The reply fills data or errormsg and sends message 1 or 2 to myHandler, which
 * shows or hides the new-version mark and, for a newer version, wires the update row. That row
 * leads to downLoadApk, whose worker thread downloads the package, checks its name and signature,
 * and posts message 3 so myHandler opens the installer. The push row posts a second request whose
 * reply (message 111 or 222) opens push settings or the login screen; both requests keep their
 * loading dialog in SysApplication.pd for the handler to dismiss.
 */
package com.solrelio.www.more.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.more.bean.PushBean;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.DataCleanManager;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.AppUpdate;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多主页面
 */

public class MoreMainActivity extends Activity implements View.OnClickListener {
    /**
     * Menu rows; all except rel_version_updating get this activity as click listener in initView,
     * and that one is wired only once the upgrade check reports a newer version.
     */
    private RelativeLayout rel_shark_it_off,rel_push_set,rel_change_skin,rel_user_feedback,rel_about_us,rel_version_updating,rel_clear_cache;
    private ImageView back;
    private TextView titlebar_txt,txt_log_out,txt_versions,txt_clear_cache;
    private LinearLayout titlebar;
    private ImageView img_new;
    private MyLoadingDialog pd;
    private PushBean pushBean;
    private JSONObject jsonObject;
    private Message msg;
    /**
     * Filled by getVersionName; if the package lookup fails it keeps its earlier value, which is
     * null on first use.
     */
    private String VersionName_str;
    /**
     * data takes the "data" string of a status "1" upgrade reply and is passed as the source to
     * AppUpdate.getFileFromServer; errormsg takes the server's text from a status "0" reply of
     * either request.
     */
    private String data,errormsg;
    /**
     * Built with the activity, so its messages run on the thread that created the activity; it is
     * the one place network and download results reach the views.
     */
    private Handler myHandler=new myHandler();

    //下载apk
    @SuppressLint("HandlerLeak")
    protected void downLoadApk() {
        // Not cancelable, so the user cannot dismiss it while the worker thread is still writing
        // the file; the thread's finally block closes it on success and on failure.
        final ProgressDialog pds = new ProgressDialog(this);
        pds.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pds.setCancelable(false);

        // Created here on the calling thread, which is the UI thread because downLoadApk runs from
        // a dialog button, so AppUpdate can post the size from the worker and have the dialog
        // updated safely.
        Handler tipHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // arg1 is a byte count turned into megabytes, e.g. 5242880 / 1024 / 1024 = 5.0,
                // shown as "5.00M" by the "#0.00" pattern.
                double mLengTh = msg.arg1 / 1024.0F / 1024.0F;
                DecimalFormat df = new DecimalFormat("#0.00");
                System.out.println(mLengTh);
                pds.setMessage("正在下载更新-文件大小" + df.format(mLengTh) + "M");
                pds.show();
            }
        };

        // Download runs off the UI thread; any exception is swallowed, so a failed download just
        // closes the progress dialog with no install step.
        new Thread(){
            @Override
            public void run() {
                try {
                    File file = AppUpdate.getFileFromServer(data, pds,tipHandler);
                    // Installation is requested only for a non-null file whose package name and
                    // signatures match this app; otherwise the file is left and nothing is posted.
                    if (file != null && isSameAppSignature(file)) {
                        Message msg = new Message();
                        msg.what=3;
                        msg.obj=file;
                        myHandler.sendMessage(msg);
                        // 安装apk
                    }
                } catch (Exception e) {
                    // 下载失败
                } finally {
                    // 结束掉进度条对话框
                    pds.dismiss();
                }
            }
        }.start();
    }

    //校验安装包与当前应用的包名和签名一致
    private boolean isSameAppSignature(File file) {
        PackageManager pm = getPackageManager();
        // Reads the package name and signing certificates from the downloaded archive without
        // installing it; a null result means the file could not be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an unparseable archive, one without signatures, or one for a different package
        // before the installed app is even looked up.
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // must list the same certificates in the same order; an installed app with no
            // signatures always fails.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_main);
        initView();
        // Fires the upgrade check as soon as the views exist; its reply is what enables the update
        // row.
        getdata();
        // Registers the activity with SysApplication, whose exit() is called from the log-out
        // dialog.
        SysApplication.getInstance().addActivity(this);
    }

    public void initView(){
        back = (ImageView) findViewById(R.id.back);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        txt_log_out = (TextView) findViewById(R.id.txt_log_out);
        txt_versions = (TextView) findViewById(R.id.txt_versions);
        txt_clear_cache = (TextView) findViewById(R.id.txt_clear_cache);
        back.setVisibility(View.VISIBLE);
        titlebar_txt.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        txt_log_out.setOnClickListener(this);
        titlebar_txt.setText("更多");
        titlebar= (LinearLayout) findViewById(R.id.titlebar);
        rel_shark_it_off = (RelativeLayout) findViewById(R.id.rel_shark_it_off);
        rel_push_set= (RelativeLayout) findViewById(R.id.rel_push_set);
        rel_change_skin= (RelativeLayout) findViewById(R.id.rel_change_skin);
        rel_user_feedback= (RelativeLayout) findViewById(R.id.rel_user_feedback);
        rel_about_us= (RelativeLayout) findViewById(R.id.rel_about_us);
        rel_version_updating= (RelativeLayout) findViewById(R.id.rel_version_updating);
        rel_clear_cache= (RelativeLayout) findViewById(R.id.rel_clear_cache);
        img_new= (ImageView) findViewById(R.id.img_new);
        rel_shark_it_off.setOnClickListener(this);
        rel_push_set.setOnClickListener(this);
        rel_change_skin.setOnClickListener(this);
        rel_user_feedback.setOnClickListener(this);
        rel_about_us.setOnClickListener(this);
        // The mark's visibility here comes only from the layout, since the upgrade reply has not
        // arrived yet; handler case 1 adds the listener later when an update exists.
        if(img_new.getVisibility()==View.VISIBLE){
            rel_version_updating.setOnClickListener(this);
        }
        try {
            // Cache size is computed when the screen opens; a failure only prints the stack trace
            // and leaves the label as it was in the layout.
            String dd = DataCleanManager.getTotalCacheSize(this);
            txt_clear_cache.setText(dd);
            Log.d("test", "ss=============" + dd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rel_clear_cache.setOnClickListener(this);
        // Title bar color comes from SetTitleBackground, which returns a color resource id;
        // onResume repeats this.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    public void onClick(View v) {
        // Each case either opens another screen, runs an action, or shows a confirm dialog; ids
        // with no case are ignored.
        switch (v.getId()){
            case R.id.back: //返回
                finish();
                break;
            case R.id.rel_shark_it_off: //摇一摇人才招聘
                Intent intent =new Intent(MoreMainActivity.this,YaoYiYaoActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_push_set: //推送设置
                getResult();
                break;
            case R.id.rel_version_updating: //版本更新
                // The positive button (labelled cancel) has no listener and only closes the
                // dialog; the negative button starts downLoadApk.
                Dialog dialog=new AlertDialog.Builder(this)
                        .setTitle("版本更新")
                        .setMessage("当前版本不是最新版本，请更新至最新版本哦")
                        .setPositiveButton("取消",null)
                        .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                downLoadApk();
                            }
                        })
                        .create();
                dialog.show();
                break;
            case R.id.rel_change_skin: //更换皮肤
                Intent intent1=new Intent(MoreMainActivity.this,MoreChangeSkinActivity.class);
                startActivity(intent1);
                break;
            case R.id.rel_clear_cache: // 清理缓存
                // Clears first and then recomputes, so the label shows the size left after
                // clearing rather than the old total.
                DataCleanManager.clearAllCache(this);
                Toast.makeText(this,"清除成功。。。。",Toast.LENGTH_SHORT).show();
                try {
                    String dds = DataCleanManager.getTotalCacheSize(this);
                    txt_clear_cache.setText(dds);
                    Log.d("test", "ss=============" + dds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rel_user_feedback: //用户反馈
                Intent intent2=new Intent(MoreMainActivity.this,MoreUserActivity.class);
                startActivity(intent2);
                break;
            case R.id.rel_about_us: //关于我们
                Intent intent3=new Intent(MoreMainActivity.this,MoreAboutUsActivity.class);
                startActivity(intent3);
                break;
            case R.id.txt_log_out:
                // Log-out confirm uses the same button layout as the update dialog: positive only
                // closes, negative calls SysApplication exit().
                Dialog dialogs=new AlertDialog.Builder(this)
                        .setTitle("退出系统")
                        .setMessage("确定要退出系统吗？")
                        .setPositiveButton("取消",null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                SysApplication.getInstance().exit();
                            }
                        })
                        .create();
                dialogs.show();
                break;
        }

    }
    /**
     * 推送设置数据
     */
    public void getResult(){
        // Replaces the shared loading dialog; myHandler dismisses whatever SysApplication.pd holds
        // when the reply comes back.
        SysApplication.pd = new MyLoadingDialog(MoreMainActivity.this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact","set_jpush"));
        HttpUtil.doPostAsyn2(MoreMainActivity.this, "https://www.jobsite.example/phone/index.php",
                params,new HttpUtil.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        try {
                            jsonObject = new JSONObject(result);
                            String str=jsonObject.getString("status");
                            // Status "1" parses data into pushBean and sends 111, status "0"
                            // stores errormsg and sends 222; any other status or a JSON error
                            // sends nothing.
                            if(str.equals("1")){
                                String json = jsonObject.getString("data");
                                pushBean = JSON.parseObject(json, PushBean.class);
                                msg=new Message();
                                msg.what=111;
                                myHandler.sendMessage(msg);
                            }else if (str.equals("0")){
                                errormsg=jsonObject.getString("errormsg");
                                Message msg=new Message();
                                msg.what=222;
                                myHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the event is still passed to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    //获取versionName
    private String getVersionName(Context mcontext) {
        try {
            // Flag 0 asks only for basic package info, which is enough for versionName.
            VersionName_str = mcontext.getPackageManager().getPackageInfo(
                    mcontext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return VersionName_str;
    }
    //检查版本更新
    private void getdata(){
        // Shares SysApplication.pd with getResult, so a push request started before this reply
        // arrives replaces the dialog the handler will dismiss.
        SysApplication.pd = new MyLoadingDialog(MoreMainActivity.this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact","upgrade"));
        // Sends the version with a "v" prefix, e.g. versionName "1.2" is sent as "v1.2".
        params.add(new BasicNameValuePair("version","v"+getVersionName(MoreMainActivity.this)));
        HttpUtil.doPostAsyn2(MoreMainActivity.this, "https://www.jobsite.example/phone/index.php",
                params,new HttpUtil.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        try {
                            jsonObject = new JSONObject(result);
                            String str=jsonObject.getString("status");
                            // Status "1" means a newer version exists and data holds its source;
                            // status "0" means up to date, and its errormsg is shown as a toast.
                            if(str.equals("1")){
                                data = jsonObject.getString("data");
                                Message msg=new Message();
                                msg.what=1;
                                myHandler.sendMessage(msg);
                            }else if (str.equals("0")){
                                errormsg=jsonObject.getString("errormsg");
                                Message msg=new Message();
                                msg.what=2;
                                myHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Message codes: 1 and 2 come from the upgrade check, 111 and 222 from the push request, and 3
     * from the download thread with the file in obj.
     */
    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Newer version: shows the mark, sets the label, and only now makes the update row
                // clickable.
                case 1:
                    SysApplication.pd.dismiss();
                    img_new.setVisibility(View.VISIBLE);
                    rel_version_updating.setOnClickListener(MoreMainActivity.this);
                    txt_versions.setText("有新版本可用哦");
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    img_new.setVisibility(View.INVISIBLE);
                    txt_versions.setText("当前已是最新版本");
                    Toast.makeText(MoreMainActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                // Logged in: opens push settings and finishes this screen, so back from there does
                // not return here.
                case 111:
                    SysApplication.pd.dismiss();
                    Intent intent=new Intent(MoreMainActivity.this,MorePushSettingActivity.class);
                    startActivity(intent);
                    MoreMainActivity.this.finish();
                    break;
                // Status "0" from the push request is treated as not logged in, and the login
                // screen gets extras that include "apply_for" = "push".
                case 222:
                    SysApplication.pd.dismiss();
                    Toast.makeText(MoreMainActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent1=new Intent(MoreMainActivity.this,LoginActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("apply_for","push");
                    bundle.putString("resume", "123456789");
                    bundle.putString("id","ttt");
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    MoreMainActivity.this.finish();
                    System.out.println("*******************");
                    break;
                case 3:
                    Intent intent2 = new Intent();
                    // Required when the installer is launched with a new task flag from this
                    // handler.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 执行动作
                    intent2.setAction(Intent.ACTION_VIEW);
                    // 执行的数据类型
                    intent2.setDataAndType(Uri.fromFile((File)msg.obj),
                            "application/vnd.android.package-archive");
                    startActivity(intent2);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below so the push library sees each resume and pause
        // of this screen.
        JPushInterface.onResume(this);
        // Re-reads the title color so a change made while this screen was hidden shows on return.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
