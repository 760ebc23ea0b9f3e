/*
 * Runs the login screen: account and password login against a server, plus sign-in through QQ,
 * Weibo and Taobao, where each third-party flow ends in getdata, which asks the server whether
 * that third-party id is already bound to an account. Server replies arrive on HttpUtil callbacks
 * and are passed to myHandler as message codes 1 to 5. The handler dismisses the loading dialog
 * kept in SysApplication.pd, saves credentials in the "user_info" preferences and opens the next
 * screen. The "apply_for" extra, kept in info, decides where a successful login or the back key
 * leads. onStart creates the static Tencent and QQAuth instances that the QQ click path uses, and
 * onCreate may log in at once from stored credentials or a stored three_id.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.bean.Datas;
import com.solrelio.www.company_center.activity.CompanyCenterActivity;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.member_center.bean.QQData;
import com.solrelio.www.member_center.bean.Users;
import com.solrelio.www.more.activity.MoreMainActivity;
import com.solrelio.www.more.activity.MorePushSettingActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.ChangeEditImg;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.AccessTokenKeeper;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;
import com.solrelio.www.utils.Util;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private TextView titlebar_txt;
    private ImageView img_back;
    private TextView titlebar_save;

    /**
     * Nickname from the latest third-party profile; getdata sends it and message 3 forwards it to
     * ThressActivityLogin.
     */
    private String name;
    /**
     * Static third-party user id: the QQ openid, the Weibo idstr or the Taobao user id, depending
     * on which flow ran last. Message 1 saves it as three_id.
     */
    public static String id;
    private ImageView img_close_password;
    private ImageView img_close_username;
    private TextView txt_login;
    private ImageView img_qq;
    private ImageView img_weibo;
    private ImageView img_taobao;
    /**
     * Written on the network callback just before message 2 is sent; the handler then shows it in
     * a toast.
     */
    private String errormsg;
    /**
     * Parsed QQ login response; only its openid is read, into id.
     */
    private QQData qqdata;

    private AuthInfo mWeiboAuth;
    private SsoHandler mSsoHandler;

    // 微博用户信息接口
    private UsersAPI mUsersAPI;

    private Oauth2AccessToken mAccessToken;//认证的信息类，可以用来获取token，判断token是否过期

    private Button txt_1;
    private Button txt_2;
    private Button txt_3;

    private TextView txt_free_log;
    private TextView txt_forgetpassword;
    private LinearLayout titlebar;
    private EditText edt_username;
    private EditText edt_password;
    public Dialog dialog;
    public UserInfo mInfo;
    /**
     * Static SDK handles replaced on every onStart, so they belong to the latest LoginActivity
     * that started.
     */
    public static QQAuth mQQAuth;
    public static String mAppid;
    public static Tencent mTencent;

    /**
     * Login result parsed just before message 1 is sent; its getUtype value ("1" or "2") decides
     * the routing in the handler.
     */
    private Datas datas;
    /**
     * Preferences file "user_info" holding the keys username, userpwd and three_id, which drive
     * auto-login in onCreate.
     */
    private SharedPreferences userInfo;
    /**
     * Value of the required "apply_for" extra; the code compares it with "no", "yes", "yes_no" and
     * "push".
     */
    private String info;
    /**
     * The "id" extra, handed back to CompanyDetailsActivity on back or after a login with info
     * "yes".
     */
    private String zhiwei_id;
    SharedPreferences preferences;
    /**
     * Read from the "user_info_id" preferences and sent as the imei parameter of every login
     * request.
     */
    private String reg_id;
    public Users user;
    /**
     * The "resume" extra, handed back to PreviewResumeActivity when info is "no".
     */
    private String jianli_id;

    private JSONObject jsonObject;
    /**
     * The mact of the last getdata call ("qq_login", "sina_login" or "taobao_login"), forwarded in
     * message 3.
     */
    private String macts;
    private String username;
    private String password;
    /**
     * Third-party id that login() sends as agency_id when the text fields are empty; login()
     * reloads it from preferences on each call.
     */
    private String three_id;
    private MyLoadingDialog pd;

    //定义Handler对象
    private Handler myHandler = new myHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("test", "-->onCreate-->");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        userInfo = getSharedPreferences("user_info", Activity.MODE_PRIVATE);

        // 创建微博实例
        mWeiboAuth = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Stored credentials: with username "a" and userpwd "b", the first branch below fills both
        // fields and logs in at once.
        userInfo = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        username = userInfo.getString("username", "");
        password = userInfo.getString("userpwd", "");
        preferences = getSharedPreferences("user_info_id", Activity.MODE_PRIVATE);
        reg_id = preferences.getString("reg_id", "");
        // The launching intent must carry extras: getExtras() is dereferenced here, and
        // info.equals(...) later assumes "apply_for" was set.
        info = this.getIntent().getExtras().getString("apply_for");
        zhiwei_id = this.getIntent().getExtras().getString("id");
        jianli_id = this.getIntent().getExtras().getString("resume");
        three_id = userInfo.getString("three_id", "");
        System.out.println("**********" + info);
        // Every branch calls init() first because it binds edt_username and edt_password, which
        // the later calls use. With a username but no password, the field is only prefilled and no
        // request is sent.
        if (!"".equals(username) && !"".equals(password)) {
            init();
            edt_username.setText(String.valueOf(username));
            edt_password.setText(String.valueOf(password));
            login();
        } else if (!"".equals(username) && "".equals(password)) {
            init();
            edt_username.setText(String.valueOf(username));
        }else if(!"".equals(three_id)&&three_id!=null){
            init();
            login();
            Log.d("test", "========================"+three_id);
        } else {
            init();
        }
        // Registers the activity in the application-wide list kept by SysApplication.
        SysApplication.getInstance().addActivity(this);
    }

    /**
     * Shared QQ callback. On success it parses the response into QQData, stores its openid in id,
     * runs the doComplete hook and then requests the QQ profile. Errors and cancels show a toast
     * and call Util.dismissDialog.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            qqdata = JSON.parseObject(response.toString(), QQData.class);
            id = qqdata.getOpenid();

            // The cast assumes the QQ SDK hands back an org.json JSONObject; a different type
            // would throw ClassCastException here.
            doComplete((JSONObject) response);
            onClickUserInfo();
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
            Util.dismissDialog();
        }

        @Override
        public void onCancel() {
            Util.toastMessage(LoginActivity.this, "onCancel: ");
            Util.dismissDialog();
        }
    }

    /**
     * Listener for mTencent.login. Its doComplete copies the token and openid into mTencent so the
     * getQQToken calls that follow carry them; updateUserInfo also reuses this same listener.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
            updateUserInfo();
        }
    };

    /**
     * 初始化方法
     */
    public void init() {
        // Finds the views, attaches this activity as click listener and sets the title texts. It
        // must run before anything that touches the text fields.
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        titlebar_save = (TextView) findViewById(R.id.titlebar_save);
        txt_login = (TextView) findViewById(R.id.txt_login);
        txt_free_log = (TextView) findViewById(R.id.txt_free_log);
        txt_forgetpassword = (TextView) findViewById(R.id.txt_forgetpassword);
        img_close_username = (ImageView) findViewById(R.id.img_close_username);
        img_close_password = (ImageView) findViewById(R.id.img_close_password);
        img_weibo = (ImageView) findViewById(R.id.img_weibo);
        img_qq = (ImageView) findViewById(R.id.img_qq);
        img_taobao = (ImageView) findViewById(R.id.img_taobao);
        img_back = (ImageView) findViewById(R.id.back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
        ChangeEditImg.editimg(edt_username, img_close_username);
        ChangeEditImg.editimg(edt_password, img_close_password);
        txt_login.setOnClickListener(this);
        img_close_username.setOnClickListener(this);
        img_close_password.setOnClickListener(this);
        titlebar_save.setOnClickListener(this);
        img_weibo.setOnClickListener(this);
        img_qq.setOnClickListener(this);
        img_taobao.setOnClickListener(this);
        titlebar_save.setVisibility(View.VISIBLE);
        titlebar_txt.setVisibility(View.VISIBLE);
        titlebar_txt.setText("登录");
        titlebar_save.setText("快捷登录");
        txt_free_log.setOnClickListener(this);
        txt_forgetpassword.setOnClickListener(this);
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        // The title colour comes from SetTitleBackground and is applied again in onResume, so a
        // change made elsewhere shows on return.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

        // 获取已存的Token
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        // A stored, still-valid Weibo token only leads to updateTokenView(true), which builds a
        // string and does not start a login.
        if (mAccessToken.isSessionValid()) {
            updateTokenView(true);
        }
    }

    /**
     * Needs mTencent from onStart. With no valid QQ session it opens the QQ login, whose success
     * path reaches getdata through loginListener. With a session it logs out and then calls
     * updateUserInfo.
     */
    private void onClickLogin() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            mTencent.logout(this);
            updateUserInfo();
        }
    }


    /**
     * All three keys must be present: a missing one makes getString throw, and the empty catch
     * leaves mTencent unchanged. The token is applied only when token, expiry and openid are all
     * non-empty.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }

    /**
     * Returns false without a toast while mQQAuth is still null, that is before any onStart.
     * Otherwise it needs a valid session and a non-null openid, and shows a toast when either is
     * missing.
     */
    public static boolean ready(Context context) {
        if (mQQAuth == null) {
            return false;
        }
        boolean ready = mQQAuth.isSessionValid() && mQQAuth.getQQToken().getOpenId() != null;
        if (!ready) Toast.makeText(context, "login and get openId first, please!", Toast.LENGTH_SHORT).show();
        return ready;
    }

    /**
     * Fetches the QQ profile and posts the raw response to myHandler as message 5, so the nickname
     * is read and getdata is started from the handler rather than the SDK callback.
     */
    private void onClickUserInfo() {
        mInfo = new UserInfo(this, mTencent.getQQToken());
        mInfo.getUserInfo(new IUiListener() {

            @Override
            public void onError(UiError error) {

            }

            @Override
            public void onComplete(Object response) {
                Message msg = new Message();
                msg.what = 5;
                msg.obj = response;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Runs only when the QQAuth session is valid. Its profile result goes to loginListener, so
     * BaseUiListener.onComplete handles it as well.
     */
    private void updateUserInfo() {
        if (mQQAuth != null && mQQAuth.isSessionValid()) {
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(loginListener);
        }
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    class AuthListener implements WeiboAuthListener {
        /**
         * Weibo authorization result. A valid token triggers a profile request through mListener,
         * is saved through AccessTokenKeeper and is confirmed with a toast. An invalid one shows
         * any returned "code" in the failure toast.
         */
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                //获取用户ID
                long uid = Long.parseLong(mAccessToken.getUid());

                // Long.parseLong throws NumberFormatException if the uid is not numeric, so the
                // profile request below would not be made.
                mUsersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
                mUsersAPI.show(uid,mListener);

                // 更新 Token
                updateTokenView(false);

                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
                Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LoginActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Weibo profile callback: it takes screen_name and idstr and starts getdata with mact
     * "sina_login" and act "sina". A response that does not parse as a User is shown in a toast
     * instead.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);
                if (user != null) {
                    //用户名
                    name = user.screen_name;
                    id = user.idstr;
                    getdata(name, id, "sina_login", "sina");
                } else {
                  Toast.makeText(LoginActivity.this,response ,Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Turns the SDK error message into an ErrorInfo and shows its text.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(LoginActivity.this,info.toString() ,Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 生成当前 Token 信息。
     *
     */
    private void updateTokenView(boolean hasExisted) {
        //获取Token的到期时间
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(mAccessToken.getExpiresTime()));
        // The expiry from getExpiresTime (milliseconds) was formatted above as yyyy/MM/dd
        // HH:mm:ss. The result is placed, with the token, into a format string that is kept only
        // in a local variable.
        String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
        String message = String.format(format, mAccessToken.getToken(), date);
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Taobao SDK needs every activity result forwarded to finish its login flow. The Weibo
        // SSO handler exists only after a Weibo click, hence the null check before
        // authorizeCallBack, as the AuthListener Javadoc requires.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        Log.d("test", "返回的到这啦啦啦啦啦啦。");
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_username:
                // 清空用户名
                edt_username.setText("");
                img_close_username.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_close_password:
                // 清空密码
                edt_password.setText("");
                img_close_password.setVisibility(View.INVISIBLE);
                break;
            case R.id.txt_login:
                // 登录
                if ("".equals(edt_username.getText().toString().trim())
                        || "".equals(edt_password.getText().toString().trim())) {
                    Toast.makeText(LoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    login();
                }
                break;
            case R.id.txt_free_log:
                // The free registration link opens RegFirstActivity and leaves this screen on the
                // back stack.
                Intent intent = new Intent(LoginActivity.this, RegFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_forgetpassword:
                // 忘记密码
                View view = LinearLayout.inflate(LoginActivity.this, R.layout.popwindow_forgretpassword, null);
                txt_1 = (Button) view.findViewById(R.id.txt_1);
                txt_2 = (Button) view.findViewById(R.id.txt_2);
                txt_3 = (Button) view.findViewById(R.id.txt_3);
                txt_1.setOnClickListener(this);
                txt_2.setOnClickListener(this);
                txt_3.setOnClickListener(this);
                dialog = new Dialog(LoginActivity.this, R.style.Dialog_Fullscreen);
                dialog.setContentView(view);
                Window win = dialog.getWindow();
                win.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();
                WindowManager.LayoutParams p = win.getAttributes();
                // Sheet size: 30% of the display height and the full width at the bottom; on a
                // 1920 by 1080 display that is 576 by 1080 pixels.
                p.height = (int) (d.getHeight() * 0.3);
                p.width = (int) (d.getWidth() * 1);
                win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                win.setAttributes(p);
                // Touching outside does not close the sheet; only its buttons dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.img_qq:
                onClickLogin();
                break;
            case R.id.img_weibo:
                // A new SsoHandler per click; onActivityResult forwards results to this latest
                // one.
                mSsoHandler = new SsoHandler(this, mWeiboAuth);
                mSsoHandler.authorizeClientSso(new AuthListener());

                break;
            case R.id.img_taobao:
                // Taobao login: on success it stores the nick and the user id and starts getdata
                // with mact "taobao_login"; on failure it toasts the code and message.
                LoginService loginService = AlibabaSDK.getService(LoginService.class);
                loginService.showLogin(LoginActivity.this, new LoginCallback() {
                    @Override
                    public void onSuccess(Session result) {
                        Toast.makeText(LoginActivity.this, "欢迎" + result.getUser().nick + result.getUser().id, Toast.LENGTH_SHORT).show();
                        name = result.getUser().nick;
                        id = result.getUser().id;
                        getdata(name, id, "taobao_login", "taobao");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Toast.makeText(LoginActivity.this, "授权取消" + code + message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            case R.id.back:
                // Title-bar back goes to the screen named by info: "no" to the resume preview,
                // "yes" to the company details, "push" to MoreMainActivity, anything else to
                // MainActivity. Each branch also finishes this activity.
                if (info.equals("no")) {
                    Intent intent2 = new Intent(LoginActivity.this, PreviewResumeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("see_id", "2");
                    bundle.putString("resume", jianli_id);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                    finish();
                } else if (info.equals("yes")) {
                    Intent intent3 = new Intent(LoginActivity.this, CompanyDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("temp", "2");
                    bundle.putString("id", zhiwei_id);
                    intent3.putExtras(bundle);
                    startActivity(intent3);
                    finish();
                }else if (info.equals("push")){
                    Intent intent3 = new Intent(LoginActivity.this, MoreMainActivity.class);
                    startActivity(intent3);
                    finish();
                } else {
                    Intent intent5 = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent5);
                    finish();
                }
                break;
            // This button and the two below exist only inside the forgot-password dialog, so
            // dialog is set whenever they are clicked.
            case R.id.txt_1:
                //手机
                Intent intentMobile = new Intent(LoginActivity.this, ForgetPwdMobileActivity.class);
                startActivity(intentMobile);
                dialog.dismiss();
                break;
            case R.id.txt_2:
                //邮箱
                Intent intentEmail = new Intent(LoginActivity.this, ForgetPwdEmailActivity.class);
                startActivity(intentEmail);
                dialog.dismiss();
                break;
            case R.id.txt_3:
                //取消
                dialog.dismiss();
                break;
            // The title-bar button labelled quick login opens SpeedyActivity.
            case R.id.titlebar_save:
                Intent intent1 = new Intent(LoginActivity.this, SpeedyActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and handles the codes sent from the network callbacks. 1 means login
     * succeeded, 2 is a server error, 3 means the third-party id is unbound, 4 means it is bound,
     * so log in with it, and 5 carries the QQ profile.
     */
    class myHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Dismisses the dialog that login() or getdata() stored in SysApplication.pd
                    // before posting the request.
                    SysApplication.pd.dismiss();
                    // Saves three_id from the static id, and the trimmed username and password
                    // from the fields. After a third-party login the fields may be empty, so empty
                    // strings are stored for them.
                    userInfo.edit().putString("three_id",id).commit();
                    userInfo.edit().putString("username", edt_username.getText().toString().trim()).commit();
                    userInfo.edit().putString("userpwd", edt_password.getText().toString().trim()).commit();
                    // Routing by info and account type: "no" accepts only utype "1", "yes" only
                    // "2", "yes_no" opens CompanyCenterActivity for "1" and MemberCenterActivity
                    // for "2", and "push" opens the push settings. Only the "push" path finishes
                    // this activity.
                    if (info.equals("no")) {
                        Log.d("test", "!!!!!!!!!!!!!!!!");
                        if (!"1".equals(datas.getUtype()) && datas.getUtype() != "1") {
                            Log.d("test", "3333333333");
                            Toast.makeText(LoginActivity.this, "请登录企业账号", Toast.LENGTH_SHORT).show();
                        }else{
                            Log.d("test", "2222222222222222222");
                            Intent intent2 = new Intent(LoginActivity.this, PreviewResumeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("see_id", "2");
                            bundle.putString("resume", jianli_id);
                            intent2.putExtras(bundle);
                            startActivity(intent2);
                        }
                    } else if (info.equals("yes")) {
                        if ("2".equals(datas.getUtype()) || datas.getUtype() == "2") {
                            Intent intent3 = new Intent(LoginActivity.this, CompanyDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("temp", "2");
                            bundle.putString("id", zhiwei_id);
                            intent3.putExtras(bundle);
                            startActivity(intent3);
                        } else {
                            Toast.makeText(LoginActivity.this, "请登录个人账号", Toast.LENGTH_SHORT).show();
                        }
                    } else if(info.equals("yes_no")){
                        if ("1".equals(datas.getUtype()) || datas.getUtype() == "1") {
                            Intent intent3 = new Intent(LoginActivity.this, CompanyCenterActivity.class);
                            startActivity(intent3);
                        } else if ("2".equals(datas.getUtype()) || datas.getUtype() == "2"){
                            Intent intent3 = new Intent(LoginActivity.this, MemberCenterActivity.class);
                            startActivity(intent3);
                        }
                    } else if(info.equals("push")){
                        Intent intent3 = new Intent(LoginActivity.this, MorePushSettingActivity.class);
                        startActivity(intent3);
                        finish();
                    }
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Log.d("test","、、、、、、、、、、、、、、、、、、、");
                    Toast.makeText(LoginActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    SysApplication.pd.dismiss();
                    // An unbound third-party account goes to ThressActivityLogin with the
                    // nickname, the id and the mact from the last getdata call.
                    Intent intent = new Intent(LoginActivity.this, ThressActivityLogin.class);
                    intent.putExtra("name", name);
                    intent.putExtra("id", id);
                    intent.putExtra("mact", macts);
                    startActivity(intent);
                    Log.d("test","------------");
                    break;

                //第三方直接登录成功
                case 4:

                        SysApplication.pd.dismiss();
                    // getdata has already committed three_id before sending 4, so the login() call
                    // below reads it from preferences and uses the agency_id branch when the text
                    // fields are empty.
                    userInfo.edit().putString("three_id",id);
                    login();
                    break;
                case 5:
                    // msg.obj is the response from onClickUserInfo. If it has no "nickname", the
                    // JSONException is printed and getdata is not called.
                    JSONObject Response = (JSONObject)msg.obj;
                    try {
                        name =Response.getString("nickname");
                        getdata(name, id, "qq_login", "qq");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //第三方登录(QQ、新浪微博、淘宝)
    public void getdata(String names,String ids, final String mact, final String act) {
        // Kept so that message 3 can tell ThressActivityLogin which provider was used.
        macts = mact;
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact", mact));
        // The third-party user id is sent as agency_id, the same key that login() uses for a
        // stored three_id.
        params.add(new BasicNameValuePair("agency_id", ids));
        params.add(new BasicNameValuePair("nickname", names));
        params.add(new BasicNameValuePair("act", act));
        Log.d("test","第三方直接登录的参数======" + mact + "----------" + ids + "------------" + names + "----------" + act);
        // Asynchronous POST. Status "1" with empty data sends 3. Non-empty data commits three_id,
        // fills user and sends 4. Status "0" stores errormsg and sends 2. Any other status, or a
        // reply that is not JSON, sends no message.
        HttpUtil.doPostAsyn2(LoginActivity.this,"https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {

            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String str = jsonObject.getString("status");


                    if (str.equals("1")) {
                        String json = jsonObject.getString("data");
                        // org.json returns the text "null" for a JSON null, so
                        // {"status":"1","data":null} counts as an unbound account and leads to
                        // message 3.
                        if(json==null||json.equals("")||json.equals("null")){
                            Message msg = new Message();
                            msg.what = 3;
                            myHandler.sendMessage(msg);
                            //三方直接注册,再登录
                        }else{
                            //三方直接登录
                            userInfo.edit().putString("three_id",ids).commit();
                            user = JSON.parseObject(json, Users.class);
                            Message msg = new Message();
                            msg.what = 4;
                            myHandler.sendMessage(msg);
                        }
                    } else if (str.equals("0")) {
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


    // 登录
    public void login() {
        // Reloaded from preferences on every call, so an id committed by getdata just before
        // message 4 is picked up here.
        three_id=userInfo.getString("three_id","");
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Text-field credentials take priority. The stored three_id is sent as agency_id only when
        // either trimmed field is empty.
        if (!"".equals(edt_username.getText().toString().trim()) && !"".equals(edt_password.getText().toString().trim())) {
            params.add(new BasicNameValuePair("phonekey", "123456"));
            params.add(new BasicNameValuePair("mact", "login"));
            params.add(new BasicNameValuePair("imei", reg_id));
            params.add(new BasicNameValuePair("reg_type", "3"));
            params.add(new BasicNameValuePair("act", "username_login"));
            params.add(new BasicNameValuePair("username", edt_username.getText().toString().trim()));
            params.add(new BasicNameValuePair("password", edt_password.getText().toString().trim()));
        }else if(!"".equals(three_id)&&three_id!=null){
            params.add(new BasicNameValuePair("phonekey", "123456"));
            params.add(new BasicNameValuePair("mact", "login"));
            params.add(new BasicNameValuePair("act", "username_login"));
            params.add(new BasicNameValuePair("agency_id", three_id));
            params.add(new BasicNameValuePair("imei", reg_id));
            params.add(new BasicNameValuePair("reg_type", "3"));
            Log.d("test", "登录的值==" + three_id);
        }
        Log.d("test","redid=====" + reg_id);

        // Reply handling: status "1" parses "data" into datas and sends 1, and status "0" stores
        // errormsg and sends 2.
        HttpUtil.doPostAsyn2(this,"https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {

            @Override
            public void onRequestComplete(String result) {

                try {
                    jsonObject = new JSONObject(result);

                    String str = jsonObject.getString("status");

                    if (str.equals("1")) {
                        String data = jsonObject.getString("data");
                        datas = JSON.parseObject(data, Datas.class);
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
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Hardware back routes like the title-bar back, except that "push" is not handled here and
        // falls through to MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (info.equals("no")) {
                Intent intent2 = new Intent(LoginActivity.this, PreviewResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("see_id", "2");
                bundle.putString("resume", jianli_id);
                intent2.putExtras(bundle);
                startActivity(intent2);
                finish();
            } else if (info.equals("yes")) {
                Intent intent3 = new Intent(LoginActivity.this, CompanyDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("temp", "2");
                bundle.putString("id", zhiwei_id);
                intent3.putExtras(bundle);
                startActivity(intent3);
                finish();
            } else {
                Intent intent5 = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent5);
                finish();
            }
        }

        // The key event is still passed to the base class, so the default back handling also runs
        // after the navigation above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Applies the title colour again on each resume; JPush is told of the resume and, in
        // onPause, of the pause.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

    }

    @Override
    protected void onStart() {

        // Creates the QQ SDK instances with the app id before super.onStart. onClickLogin, ready
        // and updateUserInfo depend on these static fields being set here.
        Context ctxContext = getApplicationContext();
        {
            mAppid = "YOUR_QQ_APP_ID";//appid
            mQQAuth = QQAuth.createInstance(mAppid, ctxContext);
            mTencent = Tencent.createInstance(mAppid, LoginActivity.this);
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
