/*
 * Shows a company account's home screen. On creation it posts a request for the company summary,
 * parses its "data" JSON into a ComIndexBean and loads the logo bitmap, then messages myHandler.
 * The handler either fills the views or opens CreateCompanyCenterActivity when the profile value
 * is "0". Clicks lead to the job, resume, certification and password screens, and the avatar click
 * runs a camera or gallery pick, then a square crop whose result is saved as a JPEG and uploaded
 * with the stored username and password. Logout removes saved credentials according to
 * "three_login_name" and posts a logout request whose success opens LoginActivity. The network
 * callbacks and the handler share jsonObject, indexBean, errormsg and the dialog held in
 * SysApplication.pd.
 */
package com.solrelio.www.company_center.activity;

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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.ComIndexBean;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.net.GetBitmapUtils;
import com.solrelio.www.net.SetDialog;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.resume_search.activity.ResumeSearchActivity;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.AccessTokenKeeper;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.MyCookies;
import com.solrelio.www.utils.SetTitleBackground;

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
 * Desc:公司中心
 */
public class CompanyCenterActivity extends Activity implements View.OnClickListener
{

    private ImageView img_back;
    private ImageView img_persion;
    /**
     * Logo fetched inside the summary callback; it is also stored on indexBean, which is what the
     * handler actually displays.
     */
    private Bitmap bitmap;
    /**
     * Shared by both response callbacks; each response overwrites it, so it only holds the latest
     * parsed reply.
     */
    private JSONObject jsonObject;
    private LinearLayout lin_publish_job;//发布职位
    private LinearLayout lin_manage_job;//管理职位
    private LinearLayout lin_seek_resume;//搜索简历
    private LinearLayout lin_employ_resume;//意向简历
    private LinearLayout lin_download_resume;//下载简历
    private LinearLayout lin_interview_invitation;//面试邀请
    private LinearLayout lin_collect_resume;//收藏简历
    private LinearLayout lin_mobile_certification;//手机认证
    private LinearLayout lin_edit_password;//修改密码
    private LinearLayout lin_log_off;//退出登录
    //头像
    private static final int PHOTO = 2;   //相册
    /**
     * Request codes for startActivityForResult: CAMERA and PHOTO come back from the picker apps
     * and PHOTORESOULT from the crop step, and onActivityResult branches on them.
     */
    private static final int CAMERA = 1;  //拍照
    private static final int PHOTORESOULT = 3;// 结果

    private TextView titlebar_txt;
    private LinearLayout titlebar;
    private TextView txt_company_num;
    private TextView txt_down_num;
    private TextView txt_company_name;
    private TextView txt_company_nature;
    private TextView txt_company_scale;
    private TextView txt_company_address;
    private TextView txt_company_class;
    private TextView txt_interview;
    private TextView txt_collect;
    private ImageView img_edit_company;
    /**
     * Shows the mobile verification state, set in handler case 1000 from getMobile_audit().
     */
    private TextView txt;
    /**
     * Stays null until a summary response with status "1" arrives; onClick checks it before
     * reading the audit flag.
     */
    private ComIndexBean indexBean;
    private MyLoadingDialog pd;
    /**
     * Written by the summary callback or the upload failure callback and shown as a toast by
     * handler case 2.
     */
    private String errormsg;
    private SharedPreferences userInfo;
    /**
     * Read once in initview from the "user_info" preferences (empty string when absent) and sent
     * with the logo upload.
     */
    private String usernames;
    private String userpwds;
    /**
     * Created when the activity is instantiated, so handleMessage runs on that thread's looper,
     * where touching views is allowed.
     */
    private Handler myHandler = new myHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_companycenter);
        // Views must be bound and listeners set before the summary request is started inside
        // initview.
        initview();
        // Registers this activity with the SysApplication singleton.
        SysApplication.getInstance().addActivity(this);
    }

    private void initview()
    {
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        txt_company_num = (TextView) findViewById(R.id.txt_company_num);
        txt_down_num = (TextView) findViewById(R.id.txt_down_num);
        txt_company_name = (TextView) findViewById(R.id.txt_company_name);
        txt_company_nature = (TextView) findViewById(R.id.txt_company_nature);
        txt_company_scale = (TextView) findViewById(R.id.txt_company_scale);
        txt_company_address = (TextView) findViewById(R.id.txt_company_address);
        txt_company_class = (TextView) findViewById(R.id.txt_company_class);
        txt_interview = (TextView) findViewById(R.id.txt_interview);
        txt_collect = (TextView) findViewById(R.id.txt_collect);
        txt = (TextView) findViewById(R.id.txt);
        img_back = (ImageView) findViewById(R.id.back);
        img_persion = (ImageView) findViewById(R.id.img_persion);
        img_edit_company = (ImageView) findViewById(R.id.img_edit_company);
        lin_publish_job = (LinearLayout) findViewById(R.id.lin_publish_job);//发布职位
        lin_manage_job = (LinearLayout) findViewById(R.id.lin_manage_job);//管理职位
        lin_seek_resume = (LinearLayout) findViewById(R.id.lin_seek_resume);//搜索简历
        lin_employ_resume = (LinearLayout) findViewById(R.id.lin_employ_resume);//意向简历
        lin_download_resume = (LinearLayout) findViewById(R.id.lin_download_resume);//下载简历
        lin_interview_invitation = (LinearLayout) findViewById(R.id.lin_interview_invitation);//面试邀请
        lin_collect_resume = (LinearLayout) findViewById(R.id.lin_collect_resume);//收藏简历
        lin_mobile_certification = (LinearLayout) findViewById(R.id.mobile_certification);//手机认证
        lin_edit_password = (LinearLayout) findViewById(R.id.edit_password);//修改密码
        lin_log_off = (LinearLayout) findViewById(R.id.log_off);//退出登录

        // Fixed title text; the title bar colour is applied separately below and again in
        // onResume.
        titlebar_txt.setText("企业中心");
        img_persion.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        img_edit_company.setOnClickListener(this);
        lin_publish_job.setOnClickListener(this);//发布职位
        lin_manage_job.setOnClickListener(this);//管理职位
        lin_seek_resume.setOnClickListener(this);//搜索简历
        lin_employ_resume.setOnClickListener(this);//意向简历
        lin_download_resume.setOnClickListener(this);//下载简历
        lin_interview_invitation.setOnClickListener(this);//面试邀请
        lin_collect_resume.setOnClickListener(this);//收藏简历
        lin_mobile_certification.setOnClickListener(this);//手机认证
        lin_edit_password.setOnClickListener(this);//修改密码
        lin_log_off.setOnClickListener(this);//退出登录

        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        // SetTitleBackground returns a colour resource id, which getColor resolves to the actual
        // colour value.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(CompanyCenterActivity.this)));
        // Starts the asynchronous summary request; the view updates happen later in handler case
        // 1000 or case 2.
        getGetResult();
        //读取保存的用户名，密码
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        usernames = userInfo.getString("username", "");
        userpwds = userInfo.getString("userpwd", "");

        // Puts the placeholder avatar in place until the handler replaces it with the fetched
        // logo.
        geteditphoto();
    }

    /**
     * Posts the "company_index" action and converts the reply into handler messages: status "1"
     * gives 1000 with indexBean filled, status "0" gives 2 with errormsg set. Any other status, or
     * a JSON error, sends nothing. The dialog stored in SysApplication.pd is what those handler
     * cases dismiss.
     */
    public void getGetResult() {
        SysApplication.pd=new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Same fixed phonekey value is sent with every request in this class; mact selects the
        // server action.
        params.add(new BasicNameValuePair("phonekey","123456"));
        params.add(new BasicNameValuePair("mact","company_index"));//公司中心首页
        HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php",params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result){
                try {
                    jsonObject = new JSONObject(result);
                    // getString throws JSONException when "status" is missing, which the catch
                    // below only logs.
                    String str=jsonObject.getString("status");

                    if (str.equals("1")) {
                        String data = jsonObject.getString("data");
                        indexBean= JSON.parseObject(data, ComIndexBean.class);

                        // The logo is fetched here in the callback so the handler only has to
                        // assign the ready bitmap.
                        bitmap= GetBitmapUtils.getBitmap(indexBean.getLogo());
                        indexBean.setBitMap(bitmap);
                        Message msg = new Message();
                        // Code 1000 is handled by handler case 1000, which reads indexBean filled
                        // just above.
                        msg.what = 1000;
                        myHandler.sendMessage(msg);
                    }else if (str.equals("0")) {
                        errormsg = jsonObject.getString("errormsg");
                        Message msg = new Message();
                        // Code 2 makes the handler dismiss the dialog and toast errormsg.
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

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id; every view registered in initview and geteditphoto
        // reaches this switch.
        switch (view.getId()) {
            // Back opens MainActivity and finishes this screen, the same as the hardware back key
            // in onKeyDown.
            case R.id.back:
                Intent intent3 = new Intent(CompanyCenterActivity.this, MainActivity.class);
                startActivity(intent3);
                finish();
                break;
            case R.id.img_edit_company:
                // Before the summary has loaded the edit tap does nothing, because the audit flag
                // is not known yet.
                if (indexBean == null) {
                    break;
                }
                // Audit value "1" blocks editing with a toast; any other value, including null,
                // opens EditCompanyCenterActivity.
                if (!"1".equals(indexBean.getAudit())) {
                    Intent intent = new Intent(CompanyCenterActivity.this, EditCompanyCenterActivity.class);
                    startActivity(intent);
                }else if("1".equals(indexBean.getAudit())){
                    Toast.makeText(CompanyCenterActivity.this,"公司已认证不能修改",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_persion://头像
                // SetDialog reports the chosen option as a string: "11" starts the camera, "22"
                // the gallery, and any other value is ignored.
                SetDialog dialog = new SetDialog(CompanyCenterActivity.this, "修改企业头像", "拍照", "从相册中上传", "is",
                        new SetDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String name) {
                                if (("11").equals(name)) {
                                    //保存图片到sdcard卡并且调用照相机
                                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    //拍照之后结果通过onActivityResult进行处理
                                    // 指定调用相机拍照后照片的储存路径
                                    intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                                    "photo.png")));
                                    // The camera writes to photo.png on external storage, and
                                    // onActivityResult rebuilds the same path for the CAMERA code.
                                    startActivityForResult(intent1, CAMERA);
                                } else if (("22").equals(name)) {
                                    Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                                    intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*");
                                    startActivityForResult(intent2, PHOTO);
                                }
                            }
                        });
                dialog.show();
                break;
            case R.id.lin_publish_job://发布职位
                Intent intent4 = new Intent(CompanyCenterActivity.this, PublishJobActivity.class);
                startActivity(intent4);
                break;
            case R.id.lin_manage_job://管理职位
                Intent intent5 = new Intent(CompanyCenterActivity.this, PostManageActivity.class);
                startActivity(intent5);
                break;
            case R.id.lin_seek_resume://搜索简历
                Intent intent6 = new Intent(CompanyCenterActivity.this, ResumeSearchActivity.class); //进入模块搜索
                // The "company" flag is passed as an extra to ResumeSearchActivity.
                intent6.putExtra("flags", "company");
                startActivity(intent6);
                break;
            case R.id.lin_employ_resume://意向简历
                Intent intent7 = new Intent(CompanyCenterActivity.this, EmployResumeActivity.class);
                startActivity(intent7);
                break;
            case R.id.lin_download_resume://下载简历
                Intent intent8 = new Intent(CompanyCenterActivity.this, DownloadActivity.class);
                startActivity(intent8);
                break;
            case R.id.lin_interview_invitation://面试邀请
                Intent intent9 = new Intent(CompanyCenterActivity.this, FirmInterviewActivity.class);
                startActivity(intent9);
                break;
            case R.id.lin_collect_resume://收藏简历
                Intent intent10 = new Intent(CompanyCenterActivity.this, FrimCollectResumeActicity.class);
                startActivity(intent10);
                break;
            case R.id.mobile_certification://手机认证
                Intent intent11 = new Intent(CompanyCenterActivity.this, ComCertificationActivity.class);
                startActivity(intent11);
                // Unlike the other entries, the certification screen also finishes this activity.
                finish();
                break;
            case R.id.edit_password://修改密码
                Intent intent12 = new Intent(CompanyCenterActivity.this, ComChangepasswordActivity.class);
                startActivity(intent12);
                break;
            case R.id.log_off://退出登录
                //dialog参数设置
                Dialog dialogs = new AlertDialog.Builder(this)
                        .setTitle("退出登录")//标题
                        .setMessage("确定要退出登录吗？")//内容
                        .setPositiveButton("取消", null)//取消
                        .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //退出登录操作
                                SharedPreferences userInfo=getSharedPreferences("user_info",MODE_PRIVATE);
                                // Which login type is stored decides which keys are removed; a
                                // missing value gives "" and falls through to the plain
                                // username-and-password branch.
                                String cls=userInfo.getString("three_login_name","");
                                if (cls.equals("qq_login")) {
                                    Log.d("test","QQ退出。。。。。");
                                    // The "qq_login" branch removes only three_id and leaves
                                    // username and userpwd stored.
                                    userInfo.edit().remove("three_id").commit();
                                    LoginActivity.mTencent.logout(CompanyCenterActivity.this);
                                }else if (cls.equals("sina_login")){
                                    Log.d("test","微博退出。。。。。。。。。。");
                                    // The "sina_login" branch clears AccessTokenKeeper's stored
                                    // token first, then removes all three keys.
                                    AccessTokenKeeper.clear(CompanyCenterActivity.this);
                                    userInfo.edit().remove("three_id").commit();
                                    userInfo.edit().remove("username").commit();
                                    userInfo.edit().remove("userpwd").commit();
                                }
                                else if (cls.equals("taobao_login")){
                                    Log.d("test","淘宝退出。。。。。。。。。。");
                                    LoginService loginService = AlibabaSDK.getService(LoginService.class);
                                    // Logout is asynchronous: the callback only shows a toast, and
                                    // the key removals below run without waiting for it.
                                    loginService.logout(CompanyCenterActivity.this, new LogoutCallback() {
                                        @Override
                                        public void onFailure(int code, String msg) {
                                            Toast.makeText(CompanyCenterActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                                        }
                                        @Override
                                        public void onSuccess() {
                                            Toast.makeText(CompanyCenterActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                                        }

                                    });
                                    userInfo.edit().remove("username").commit();
                                    userInfo.edit().remove("userpwd").commit();
                                    userInfo.edit().remove("three_id").commit();
                                }
                                else {
                                    Log.d("test","用户名密码退出。。。。。");
                                    // Each remove is committed on its own, so each key is written
                                    // synchronously and separately.
                                    userInfo.edit().remove("username").commit();
                                    userInfo.edit().remove("userpwd").commit();
                                    userInfo.edit().remove("three_id").commit();
                                }
                                // The server logout request is sent whichever branch ran above.
                                getResult();
                            }
                        })
                        .create();
                dialogs.show();
                break;

        }
    }

    /**
     * 获取头像
     */
    public void geteditphoto() {
        // Finds the avatar view again, resets it to the placeholder drawable and sets the same
        // click listener as initview.
        img_persion = (ImageView) findViewById(R.id.img_persion);
        File file = new File(Environment.getExternalStorageDirectory() + "/photo.jpg");
        img_persion.setImageResource(R.drawable.center_person);
        img_persion.setOnClickListener(this);
    }

    /**
     * Runs the avatar pipeline in two steps: a camera or gallery result starts the crop, and the
     * crop result is saved and uploaded. resultCode is not checked here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera case is handled before the data null check because the photo is read from the
        // EXTRA_OUTPUT file, not from the returned data.
        if (requestCode == CAMERA) {
            File tempFile = new File(Environment.getExternalStorageDirectory() + "/photo.png");
            startPhotoZoom(Uri.fromFile(tempFile));
        }
        if (data != null) {
            if (requestCode == PHOTO) {
                // For a gallery pick, the selected image's URI arrives as the result data.
                startPhotoZoom(data.getData());
            }
            if (requestCode == PHOTORESOULT && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The crop returns the bitmap in the "data" extra because startPhotoZoom
                        // asked for return-data.
                        Bitmap photo = extras.getParcelable("data");
                        File file = new File(Environment.getExternalStorageDirectory() + "/photo.jpg");
                        // An existing photo.jpg is removed first, then the new crop is written
                        // over it as a JPEG at quality 100.
                        if (file.exists())
                            file.delete();
                        FileOutputStream outputStream = new FileOutputStream(file);
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        // A 64x64 crop, as startPhotoZoom requests, encodes far under 400 KB, so
                        // imageZoom returns it unscaled.
                        img_persion.setImageBitmap(imageZoom(photo));
                        SysApplication.pd=new MyLoadingDialog(this);
                        HttpUtils http = new HttpUtils();
                        RequestParams params = new RequestParams();
                        // The PHPSESSID held in MyCookies is sent as a cookie, along with the
                        // explicit username and password fields.
                        params.addHeader("Cookie","PHPSESSID="+ MyCookies.PHPSESSID);
                        // The JPEG just written is sent as the multipart field "uploadedfile",
                        // with mact "logo".
                        params.addBodyParameter("uploadedfile", file);
                        params.addBodyParameter("mact", "logo");
                        params.addBodyParameter("username", usernames);
                        params.addBodyParameter("userpwd", userpwds);
                        params.addBodyParameter("phonekey", "123456");
                        http.send(HttpRequest.HttpMethod.POST, "https://www.recruit.example/phone/index.php", params, new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                System.out.println("************-----------" + arg1);
                                errormsg = arg1;
                                Message msg = new Message();
                                msg.what = 2;
                                myHandler.sendMessage(msg);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                String json = arg0.result;
                                System.out.println("json------------" + json);
                                Message msg = new Message();
                                msg.what = 999;
                                myHandler.sendMessage(msg);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 截图
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop (aspect 1:1) scaled to 64x64 and returned inline, so
        // onActivityResult receives it under PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 64);
        intent.putExtra("outputY", 64);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * 读取文件为字节数组
     *
     * @param file
     * @return
     */
    public static byte[] getBytesFromFile(File file) {
        // Returns null for a null file or on any exception. Otherwise it reads through a buffer
        // sized to the whole file until read returns -1; for example, a 3000-byte file fills the
        // 3000-byte buffer once and the next read ends the loop.
        byte[] ret = null;
        try {
            if (file == null) {
                return null;
            }
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] b = new byte[(int) file.length()];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            in.close();
            out.close();
            ret = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    /**
     * 质量压缩方法
     *
     * @param bitMap
     * @return
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        // 图片允许最大空间 单位：KB
        double maxSize = 400.00;
        // 将bitmap放至数组中，意在获得bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded at quality 100 only to measure its size. Integer division makes
        // mid whole KB, so 410623 bytes gives 400 and is not over the limit. Above 400 KB, each
        // side is divided by the square root of mid/400: 1600 KB gives i = 4, so 1000x800 becomes
        // 500x400 and the pixel count drops by four.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 参数：(压缩格式, 压缩比例,
        // 压缩后要存放的位置)
        byte[] b = baos.toByteArray();
        // 将字节换成KB
        double mid = b.length / 1024;
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            // 获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            // 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，
            // 压缩后也达到了最大大小占用空间的大小）
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        // Returns either the original bitmap or the scaled copy made by zoomImage.
        return bitMap;
    }

    /**
     * 压缩图片的大小
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Width and height are kept as floats so the scale ratios below come out fractional
        // instead of truncated.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // The ratio is target over current size, so a 1000-pixel width with newWidth 500 gives
        // 0.5.
        float scaleHeight = ((float) newHeight) / height;
            /* 缩放图片动作 */
        matrix.postScale(scaleWidth, scaleHeight);
        // Copies the whole source through the scale matrix with filtering on, so the result
        // measures roughly the source size times each ratio.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Posts the "loginout" action; only status "1" sends code 111. Other statuses, a missing
     * "data" field or a JSON error send no message, so the dialog in SysApplication.pd is not
     * dismissed here.
     */
    public void getResult() {
        SysApplication.pd=new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey","123456"));
        params.add(new BasicNameValuePair("mact","loginout"));
        HttpUtil.doPostAsyn2(this, "https://www.recruit.example/phone/index.php",params, new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String str=jsonObject.getString("status");

                    if (str.equals("1")) {
                        String data = jsonObject.getString("data");
                        Message msg = new Message();
                        // Code 111 makes the handler open LoginActivity.
                        msg.what = 111;
                        myHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles codes 2, 999, 111 and 1000, each first dismissing the dialog stored in
     * SysApplication.pd; any other code is ignored.
     */
    class myHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(CompanyCenterActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                case 999:
                    SysApplication.pd.dismiss();
                    Toast.makeText(CompanyCenterActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    break;
                case 111:
                    SysApplication.pd.dismiss();
                    // Opens LoginActivity with the extras apply_for "yes_no", resume "0" and id
                    // "nos"; this activity itself is not finished here.
                    Intent intent = new Intent(CompanyCenterActivity.this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("apply_for", "yes_no");
                    bundle.putString("resume", "0");
                    bundle.putString("id", "nos");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 1000:
                    SysApplication.pd.dismiss();
                    // Profile "0" redirects to CreateCompanyCenterActivity and finishes, so none
                    // of the fields below are filled.
                    if ("0".equals(indexBean.getProfile()) || indexBean.getProfile()=="0" ){
                        Intent intent3 = new Intent(CompanyCenterActivity.this, CreateCompanyCenterActivity.class);
                        startActivity(intent3);
                        finish();
                    }else {
                        // The logo bitmap was attached to indexBean in the network callback before
                        // code 1000 was sent.
                        img_persion.setImageBitmap(indexBean.getBitMap());//设置头像
                        // Only "0" and "1" change the label; any other value leaves its layout
                        // text unchanged.
                        if (indexBean.getMobile_audit().equals("0")) {
                            txt.setText("手机未认证 ");
                        }else if(indexBean.getMobile_audit().equals("1")) {
                            txt.setText("手机已认证");
                        }
                        // Each counter is hidden when its value is null, empty or "0", and shown
                        // with the value otherwise; for example "3" displays 3.
                        if(indexBean.getInter_resume()==null || indexBean.getInter_resume().equals("") || indexBean.getInter_resume().equals("0")) {
                            txt_interview.setVisibility(View.GONE);
                        }else {
                            txt_interview.setVisibility(View.VISIBLE);
                            txt_interview.setText(indexBean.getInter_resume());
                        }
                        if(indexBean.getFav_resume()==null || indexBean.getFav_resume().equals("") ||  indexBean.getFav_resume().equals("0")){
                            txt_collect.setVisibility(View.GONE);
                        }else {
                            txt_collect.setVisibility(View.VISIBLE);
                            txt_collect.setText(indexBean.getFav_resume());
                        }
                        if(indexBean.getCome_resume()==null || indexBean.getCome_resume().equals("") || indexBean.getCome_resume().equals("0")) {
                            txt_company_num.setVisibility(View.GONE);
                        }else {
                            txt_company_num.setVisibility(View.VISIBLE);
                            txt_company_num.setText(indexBean.getCome_resume());
                        }
                        if(indexBean.getDown_resume()==null || indexBean.getDown_resume().equals("") || indexBean.getDown_resume().equals("0")){
                            txt_down_num.setVisibility(View.GONE);
                        }else {
                            txt_down_num.setVisibility(View.VISIBLE);
                            txt_down_num.setText(indexBean.getDown_resume());
                        }
                        // The company name, nature, scale, trade and address strings are copied
                        // straight into their views.
                        txt_company_name.setText(indexBean.getCompanyname().toString());
                        txt_company_nature.setText(indexBean.getNature_cn().toString());//企业性质
                        txt_company_scale.setText(indexBean.getScale_cn().toString());
                        txt_company_class.setText(indexBean.getTrade_cn().toString());
                        txt_company_address.setText(indexBean.getAddress().toString());
                    }
                    break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes, and the event is still passed to super.onKeyDown
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(CompanyCenterActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPushInterface.onResume and onPause are called as a pair from the matching lifecycle
        // methods.
        JPushInterface.onResume(this);//推送，在activity中，推送
        // The title colour is read again on each resume, so it follows SetTitleBackground's
        // current value when the user returns.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(CompanyCenterActivity.this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);//推送，在activity中，推送
    }
}
