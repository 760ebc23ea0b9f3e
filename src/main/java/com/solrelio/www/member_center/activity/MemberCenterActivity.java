/*
 * Runs the member centre home screen: it shows the saved username, asks the server for the
 * member's index data, and fills in the message and favourite badges, the phone verification text
 * and the avatar. If the returned profile is "0", it opens the curriculum centre instead. Row
 * clicks open the related screens. The avatar row starts a camera or gallery pick, then a square
 * crop, then a save to external storage and a multipart upload. Logout clears the stored
 * credentials, then calls the server. Every network callback reports back through the handler
 * using a what code (1000 loaded, 2 error, 999 upload done, 111 logged out), and the handler
 * dismisses the shared loading dialog `SysApplication.pd`.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.lidroid.xutils.HttpUtils;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.IndexBean;
import com.solrelio.www.net.GetBitmapUtils;
import com.solrelio.www.net.SetDialog;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.CircularImage;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.AccessTokenKeeper;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.MyCookies;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员账号首页
 *
 */
public class MemberCenterActivity extends Activity implements View.OnClickListener {
    /**
     * Clickable rows of the screen; all of them, plus the back image, route to onClick through
     * this activity as listener.
     */
    private LinearLayout mobile_certification,information_remind,curriculum_center,persion_message,edit_password,me_collect,log_off;
    private ImageView title_img;
    /**
     * Assigned in geteditphoto, not initview; the handler's 1000 case draws the fetched avatar
     * into it.
     */
    CircularImage img_persion;
    /**
     * Avatar downloaded from the URL in the index data, then handed to indexBean for the handler
     * to display.
     */
    Bitmap bitmap;
    private TextView username,txt1,num,num_collect;
    private SharedPreferences userInfo;
    /**
     * Read once in initview; the avatar upload sends them as form fields.
     */
    private String usernames;
    /**
     * errormsg is written by a network callback just before message 2, and the handler shows it as
     * a toast.
     */
    private String userpwds,errormsg;
    /**
     * CAMERA and PHOTO both lead to startPhotoZoom, whose crop result returns under PHOTORESOULT.
     */
    private static final int PHOTO = 2;  //从相册中选择
    private MyLoadingDialog pd;
    private static final int PHOTORESOULT = 3;// 结果
    private static final int CAMERA = 1;    //拍照
    /**
     * Shared by the callbacks of both index and logout requests; each overwrites it with its own
     * response.
     */
    private JSONObject jsonObject;
    /**
     * Filled in the index callback before message 1000 is sent, so the handler can read it.
     */
    private IndexBean indexBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_center);
        // Must run before getGetResult, because the 1000 handler case writes into views that
        // initview and geteditphoto look up.
        initview();
        // Starts the index request straight away; the screen shows placeholders until message 1000
        // arrives.
        getGetResult();
        SysApplication.getInstance().addActivity(this);
    }
    private void initview() {
        mobile_certification = (LinearLayout) findViewById(R.id.mobile_certification);
        information_remind=(LinearLayout) findViewById(R.id.information_remind);
        curriculum_center=(LinearLayout) findViewById(R.id.curriculum_center);
        persion_message=(LinearLayout) findViewById(R.id.persion_message);
        edit_password=(LinearLayout) findViewById(R.id.edit_password);
        me_collect=(LinearLayout) findViewById(R.id.me_collect);
        log_off=(LinearLayout) findViewById(R.id.log_off);
        title_img=(ImageView) findViewById(R.id.back);
        username=(TextView) findViewById(R.id.username);
        txt1=(TextView) findViewById(R.id.txt1);
        num=(TextView) findViewById(R.id.num);
        num_collect=(TextView) findViewById(R.id.num_collect);
        title_img.setVisibility(View.VISIBLE);
        mobile_certification.setOnClickListener(this);
        information_remind.setOnClickListener(this);
        curriculum_center.setOnClickListener(this);
        persion_message.setOnClickListener(this);
        edit_password.setOnClickListener(this);
        me_collect.setOnClickListener(this);
        title_img.setOnClickListener(this);
        log_off.setOnClickListener(this);
        // Missing keys default to the empty string, so a logged-out user shows a blank name and
        // sends empty credentials.
        userInfo=getSharedPreferences("user_info", MODE_PRIVATE);
        usernames=userInfo.getString("username", "");
        userpwds=userInfo.getString("userpwd", "");
        username.setText(usernames);
        // Binds img_persion and its click listener; without it the 1000 case and the avatar dialog
        // would have no view.
        geteditphoto();
    }
    /**
     * Receives the what codes sent by the request callbacks and applies the results to the views.
     */
    Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 111:
                        // Each case dismisses SysApplication.pd, which every request method
                        // replaces with a new MyLoadingDialog before sending.
                        SysApplication.pd.dismiss();
                        // Sent after a successful server logout; the extras are fixed values read
                        // by LoginActivity.
                        Intent intent2 = new Intent(MemberCenterActivity.this, LoginActivity.class);// 发送到登录页面
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("apply_for", "yes_no");
                        bundle2.putString("resume", "0");
                        bundle2.putString("id", "nos");
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    break;
                case 999:
                    SysApplication.pd.dismiss();
                    android.widget.Toast toast = android.widget.Toast.makeText(MemberCenterActivity.this,"修改成功", android.widget.Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    android.widget.Toast toast2 = android.widget.Toast.makeText(MemberCenterActivity.this,errormsg, android.widget.Toast.LENGTH_SHORT);
                    toast2.show();
                    break;
                case 1000:
                    SysApplication.pd.dismiss();
                    // A profile of "0" skips the badges entirely: it opens
                    // CurriculumCenterActivity and closes this screen.
                    if("0".equals(indexBean.getProfile())||(indexBean.getProfile())=="0"){
                        Intent intent = new Intent(MemberCenterActivity.this, CurriculumCenterActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        //收藏消息提醒数字
                        if ("0".equals(indexBean.getPms_num().toString()) || indexBean.getPms_num().toString()==null || indexBean.getPms_num().toString().equals("null")){
                            num.setVisibility(View.GONE);
                        }else{
                            num.setVisibility(View.VISIBLE);
                            num.setText(indexBean.getPms_num().toString());
                        }
                        if ("0".equals(indexBean.getFav_num().toString()) || indexBean.getFav_num().toString()==null || indexBean.getFav_num().toString().equals("null")){
                            num_collect.setVisibility(View.GONE);
                        }else{
                            num_collect.setVisibility(View.VISIBLE);
                            num_collect.setText(indexBean.getFav_num().toString());
                        }
                        //手机认证
                        if (indexBean.getMobile_audit().equals("0")){
                            txt1.setText("手机未认证 ");
                        }else if (indexBean.getMobile_audit().equals("1")){
                            txt1.setText("手机已认证");
                        }
                        // The bitmap was already fetched in the request callback, so the handler
                        // does no network work.
                        img_persion.setImageBitmap(indexBean.getBitMap());
                    }
                    break;
            }
        };
    };
    /**
     * Posts mact=personal_index with the fixed phonekey; the answer arrives in onRequestComplete
     * and is passed on by message.
     */
    public void getGetResult(){
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact", "personal_index"));

        HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php",
                params, new HttpUtil.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        try {
                            jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            // Status "1" parses data into IndexBean and fetches the avatar before
                            // signalling 1000; status "0" signals 2; any other status sends no
                            // message.
                            if (status.equals("1")) {
                                String data = jsonObject.getString("data");
                                indexBean =  JSON.parseObject(data, IndexBean.class);
                                bitmap = GetBitmapUtils.getBitmap(indexBean.getPhoto_img());// 以头像url获取头像图片
                                indexBean.setBitMap(bitmap);

                                Message msg = new Message();
                                msg.what = 1000;
                                handler.sendMessage(msg);
                            } else if (status.equals("0")) {
                                errormsg=jsonObject.getString("errormsg");
                                Message msg = new Message();
                                msg.what = 2;//错误信息
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("-----" + e.toString());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar dialog's listener receives "11" for the camera button and "22" for the
            // gallery button.
            case R.id.img_persion:
                SetDialog dialog=new SetDialog(this, "修改会员中心头像", "拍照", "从相册中上传", "is",
                        new SetDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String name) {
                                if("11".equals(name)){
                                    // The camera writes its full image to photo.png on external
                                    // storage, the same path onActivityResult crops on CAMERA.
                                    Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                            .fromFile(new File(Environment.getExternalStorageDirectory(),
                                                    "photo.png")));

                                    startActivityForResult(intentcamera, CAMERA);

                                }else if("22".equals(name)){
                                    // Picks an image from the media store; the chosen Uri comes
                                    // back as data.getData().
                                    Intent intentpohto = new Intent(Intent.ACTION_PICK, null);
                                    intentpohto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*");
                                    startActivityForResult(intentpohto, PHOTO);
                                }
                            }});
                dialog.show();
                break;
            case R.id.mobile_certification:
                //手机认证
                Intent intent1 = new Intent(this,
                        CertificationActivity.class);
                startActivity(intent1);
                // Unlike the other rows, this one closes the member centre after opening the
                // target screen.
                finish();
                break;
            case R.id.edit_password:
                //修改密码
                Intent intent2 = new Intent(this,
                        ChangepasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.persion_message:
                //个人资料
                Intent intent3 = new Intent(this,
                        PersonalDataActivity.class);
                startActivity(intent3);
                break;
            case R.id.curriculum_center:
                //简历中心
                Intent intent4 = new Intent(this, ResumeCenterActivity.class);
                startActivity(intent4);
                break;
            case R.id.me_collect:
                //我的收藏
                Intent intent5 = new Intent(this,
                        MyCollectionActivity.class);
                startActivity(intent5);
                break;
            case R.id.information_remind:
                //信息提醒
                Intent intent6 = new Intent(this,
                        InformationActivity.class);
                startActivity(intent6);
                break;
            case R.id.log_off:
                // The positive button only closes the dialog; the negative button runs the logout.
                Dialog dialogs = new AlertDialog.Builder(this)
                        .setTitle("退出登录").setMessage("确定要退出登录吗？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //判断是如何登陆的，用不同方法退出
                                SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
                                // three_login_name selects the provider-specific logout; every
                                // branch removes username, userpwd and three_id.
                                String loginType = userInfo.getString("three_login_name", "");
                                if(loginType.equals("qq_login")){
                                    Log.d("test", "QQ退出。。。。。");
                                    userInfo.edit().remove("three_id").commit();
                                    userInfo.edit().remove("username").commit();
                                    userInfo.edit().remove("userpwd").commit();
                                    // Ends the session held by LoginActivity.mTencent, after the
                                    // local keys are cleared.
                                    LoginActivity.mTencent.logout(MemberCenterActivity.this);
                                }else if(loginType.equals("sina_login")){
                                    Log.d("test", "微博退出。。。。。。。。。。");
                                    // Removes the stored weibo access token before clearing the
                                    // shared keys.
                                    AccessTokenKeeper.clear(MemberCenterActivity.this);
                                    userInfo.edit().remove("three_id").commit();
                                    userInfo.edit().remove("username").commit();
                                    userInfo.edit().remove("userpwd").commit();
                                }else if(loginType.equals("taobao_login")){
                                    Log.d("test", "淘宝退出。。。。。。。。。。");
                                    final LoginService loginService = AlibabaSDK.getService(LoginService.class);
                                    // The SDK logout is asynchronous and only shows a toast; the
                                    // keys below are removed without waiting for it.
                                    loginService.logout(MemberCenterActivity.this, new LogoutCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // 注销成功
                                            Toast.makeText(MemberCenterActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                                        }
                                        @Override
                                        public void onFailure(int code, String message) {
                                            Toast.makeText(MemberCenterActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    userInfo.edit().remove("username").commit();
                                    userInfo.edit().remove("userpwd").commit();
                                    userInfo.edit().remove("three_id").commit();
                                }else{
                                    Log.d("test", "用户名密码退出。。。。。");
                                    userInfo.edit().remove("username").commit();
                                    userInfo.edit().remove("userpwd").commit();
                                    userInfo.edit().remove("three_id").commit();
                                }
                                // Runs the server logout after local clearing, so the credentials
                                // are gone even if the request fails.
                                getResult();
                            }
                        })
                        .create();
                dialogs.show();
                break;
            case R.id.back:
                //返回
                Intent intent = new Intent(MemberCenterActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    /**
     * Posts mact=loginout; only status "1" sends 111, which opens the login screen, and other
     * outcomes send nothing.
     */
    public void getResult(){
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact", "loginout"));
        HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php",
                params, new HttpUtil.CallBack() {

                    @Override
                    public void onRequestComplete(String result) {
                        try {
                            jsonObject = new JSONObject(result);
                            String status = jsonObject
                                    .getString("status");
                            if (status.equals("1")) {
                                String data = jsonObject.getString("data");
                                Message msg = new Message();
                                msg.what = 111;
                                handler.sendMessage(msg);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * android 按返回主页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes, but still returns the default result, so the key
        // is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(MemberCenterActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // JPush's resume and pause calls are paired with the activity lifecycle.
        JPushInterface.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    /**
     * 获得图片并编辑头像
     */
    public void geteditphoto() {
        img_persion = (CircularImage) findViewById(R.id.img_persion);
        File file = new File(Environment.getExternalStorageDirectory()
                + "/photo.jpg");
        // Placeholder avatar shown until the index data replaces it.
        img_persion.setImageResource(R.drawable.center_person);
        // Routes taps to onClick's R.id.img_persion case, which opens the photo source dialog.
        img_persion.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the data test, because a camera given EXTRA_OUTPUT may return no Intent;
        // the photo is read from photo.png instead.
        if (requestCode == CAMERA) { // 如果是直接从相机获取
          File file = new File(Environment.getExternalStorageDirectory()
                    + "/photo.png");
           startPhotoZoom(Uri.fromFile(file));
        }
        // Gallery and crop results both carry their payload in the Intent, so they need data.
        if(data!=null){
            // 如果是调用相册
            if (requestCode == PHOTO) {
                // The picked image goes through the same square crop as the camera photo.
                startPhotoZoom(data.getData());
            }

            // 取得裁剪后的图片
            if (requestCode == PHOTORESOULT && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        File file = new File(Environment.getExternalStorageDirectory()
                                + "/photo.jpg");

                        // Replaces any previous photo.jpg so that the upload sends only the new
                        // crop.
                        if(file.exists()){
                            file.delete();
                        }
                            FileOutputStream out = new FileOutputStream(file);
                            // Writes the crop as JPEG at quality 100; this is the file attached to
                            // the upload below.
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();

                        // The preview uses the possibly downscaled copy; the full JPEG file is
                        // what is uploaded.
                        img_persion.setImageBitmap(imageZoom(photo));

                        // New loading dialog for the upload; it is dismissed by message 999 or 2.
                        SysApplication.pd = new MyLoadingDialog(this);
                        // 上传头像
                        HttpUtils http = new HttpUtils();
                        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
                        // Sends the saved session id as a cookie along with username and password
                        // fields.
                        params.addHeader("Cookie", "PHPSESSID="
                                + MyCookies.PHPSESSID);
                        // Multipart fields: the file plus the mact and act values that select the
                        // avatar action.
                        params.addBodyParameter("uploadedfile", file);// 需要上传的文件
                        params.addBodyParameter("mact", "avatar_photo");// 业务操作
                        params.addBodyParameter("username", usernames);
                        params.addBodyParameter("userpwd", userpwds);
                        params.addBodyParameter("act", "avatar");
                        params.addBodyParameter("phonekey", "123456");
                        http.send(
                                com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
                                "https://www.jobsite.example/phone/index.php", params,
                                new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                                    @Override
                                    public void onFailure(
                                            com.lidroid.xutils.exception.HttpException error,
                                            String message) {
                                        System.out.println("************-----------"
                                                + message);
                                        // The failure text is shown through message 2, the same
                                        // toast path as server errors.
                                        errormsg=message;
                                        Message msg = new Message();
                                        msg.what = 2;//错误信息
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void onSuccess(
                                            com.lidroid.xutils.http.ResponseInfo<String> response) {
                                        // Any response body counts as success: it is only logged,
                                        // and message 999 shows the success toast.
                                        String json = response.result;
                                        System.out.println("json------------" + json);
                                        Message msg = new Message();
                                        msg.what = 999;
                                        handler.sendMessage(msg);

                                    }


                                });

                    }
                } catch (Exception e) {
                    // File, compress or send errors are only logged; no message is sent.
                    e.printStackTrace();
                }
            }
            // Reached only when data is non-null, so camera results without an Intent skip this
            // call.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //******调用图片剪辑程序
    public void startPhotoZoom(Uri uri) {
        // Sends the image to the crop activity; the result returns to onActivityResult as
        // PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 64);
        intent.putExtra("outputY", 64);
        // return-data makes the crop come back inside the Intent, not as a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    // 把文件转换成字节数组
    public static byte[] getBytesFromFile(File f) {
        // A null file gives null; any read error is logged and also gives null.
        if (f == null) {
            return null;
        }
        try {
            FileInputStream stream = new FileInputStream(f);
            // The output stream and read buffer are sized to the file length; the loop copies
            // until read returns -1.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) f.length());
            byte[] b = new byte[(int) f.length()];
            int n;
            while ((n = stream.read(b)) != -1) {
                out.write(b, 0, n);
            }
            stream.close();
            out.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 图片过大时按比例缩小
    private Bitmap imageZoom(Bitmap bitMap) {
        // 图片允许最大空间 单位：KB
        double maxSize = 400.00;
        // 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses to JPEG only to measure the encoded size; the bitmap itself is unchanged
        // here.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // 将字节换成KB
        double mid = b.length / 1024;
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            // 获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            // 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        // Either the original bitmap or a new scaled one.
        return bitMap;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage
     *            ：源图片资源
     * @param newWidth
     *            ：缩放后宽度
     * @param newHeight
     *            ：缩放后高度
     * @return 缩放后的图片
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Copies the whole source through the scale matrix with filtering on; the source bitmap is
        // left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

}
