/*
 * Home screen. It lays out the navigation tiles, fetches a list of focus images from the server
 * (act indexfocus) and fills a ViewFlipper with pictures read from an Images folder on external
 * storage. getdata compares the fetched JSON with the copy kept under "data" in the "test"
 * preferences to decide whether to empty that folder and reload each item's bitmap. Each status-1
 * branch ends by posting what 1 to myHandler, which scans the folder with getFileDir and scales
 * each picture to the flipper's size through getImageView and zoomImage. A picture that fails to
 * decode makes getFileDir call getdata("2") once to force the refresh branch. onCreate also starts
 * the push and e-commerce SDKs and stores the push registration ID.
 */
package com.solrelio.www;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.AlibabaSDK;
import com.solrelio.www.bean.Imageviews;
import com.solrelio.www.business_circle.activity.BusinessCircleMianActivity;
import com.solrelio.www.job_fair.activity.JobFairMainActivity;
import com.solrelio.www.job_search.activity.JobSearchActivity;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.more.activity.MoreMainActivity;
import com.solrelio.www.net.GetBitmapUtils1;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.news.activity.NewsActivity;
import com.solrelio.www.resume_search.activity.ResumeSearchActivity;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;
import com.taobao.tae.sdk.callback.InitResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页面
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/** 快捷输入职位 **/
	private TextView import_keyword;
	/**搜索职位**/
	private LinearLayout lin_serch_post;
	/**简历搜索**/
	private LinearLayout lin_resume_search;
	/** 招聘会 **/
	private LinearLayout lin_job_fair;
	/** 个人中心 **/
	private LinearLayout lin_person_center;
	/** 商圈 **/
	private LinearLayout lin_business_circle;
	/** 资讯 **/
	private LinearLayout lin_news;
	/** 更多 **/
	private LinearLayout lin_more;
	private TextView titlebar_txt;
	private Intent intent;
	private ImageView back;
	private ImageView img;
	private ViewFlipper viewpagers;
	private MyLoadingDialog pd;
	/**
	 * Holds the last parsed server reply; each getdata callback overwrites it.
	 */
	private JSONObject jsonObject;
	/**
	 * Parsed from the reply's data array; each entry is given the bitmap GetBitmapUtils1 returns
	 * for its img_path.
	 */
	private List<Imageviews> imgs;
	/** 用于判断退出程序 **/
	private long exitTime = 0;

	/**
	 * Written by the callback when status is 0, before what 2 is sent, and read by the handler's
	 * case 2.
	 */
	private String errormsg;

	/**
	 * Set before the first getdata("2") call from getFileDir and never reset, so bad image files
	 * force at most one refetch per activity instance.
	 */
	private boolean refetched = false;

	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and may touch views;
	 * getdata's callback passes its results on only by sending messages.
	 */
	private Handler myHandler = new myHandler();

	private LinearLayout titlebar;

	/**
	 * Set by the handler to the Images folder before each scan; the local of the same name in
	 * getFileDir hides it.
	 */
	String path;
	int srcWidth;

   /**
    * Walks filePath and decodes every file whose path ends in jpg, png or gif, in listFiles order.
    * The first file that fails to decode triggers getdata("2") once, which refetches the list and clears the
    * folder. Subdirectories are walked, but their bitmaps are discarded because the recursive
    * result is not added. A missing or unreadable folder gives an empty list.
    */
   public  List<Bitmap> getFileDir(String filePath) {
		List<Bitmap> bitmaps=new ArrayList<Bitmap>();
		int j = 0;
		try {
			File f = new File(filePath);
			// listFiles returns null when the path is not a readable directory, hence the null
			// guard below.
			File[] files = f.listFiles();// 列出所有文件

			// 解码其中的图片文件

			if (files != null) {
				int count = files.length;// 文件个数
				for (int i = 0; i < count; i++) {
			
					File file = files[i];
					String filepath=file.getAbsolutePath();
					String path=file.getPath();
					// Matching is a case-sensitive suffix test, so a name ending in upper-case JPG
					// is skipped, while any name ending in those letters is taken even without a
					// dot.
					if(filepath.endsWith("jpg")||filepath.endsWith("png")||filepath.endsWith("gif")){
						j++;
						// decodeFile returns null for a file it cannot decode, which sends control
						// to the refetch branch.
						Bitmap bm=	BitmapFactory.decodeFile(filepath);
						if(bm!=null&&!bm.equals("")){
							bitmaps.add(bm);
						}else{
							// Without this guard, a folder holding several undecodable files would
							// start one refetch per file.
							if(!refetched){
								refetched=true;
								getdata("2");
							}
						}
						
						
					}else{
						if(file.isDirectory())
            				{
						getFileDir(path);
            				
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmaps;

	}

	/**
	 * The flipper must already be laid out, because its current width and height become the target
	 * size for every picture.
	 */
	private ImageView getImageView(Bitmap bitmap) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ImageView image=	new ImageView(this);
		image.setImageBitmap(zoomImage(bitmap,viewpagers.getWidth(),viewpagers.getHeight()));
		return image;
	}

	// 对图片的缩放处理
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		// The two factors are independent, so the picture is stretched to fill the target exactly:
		// a 400x200 bitmap into 800x600 gets scaleWidth 2.0 and scaleHeight 3.0, which changes its
		// aspect ratio.
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// The whole source is copied through the matrix; the final true turns on filtering for
		// smoother scaling.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// init has to run right after setContentView, because it binds the views and starts the
		// first fetch with flag "1".
		init();
		
		inits();
		// 初始化阿里电商SDK
		AlibabaSDK.asyncInit(this, new InitResultCallback() {

			@Override
			public void onSuccess() {
				Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFailure(int code, String message) {
				Toast.makeText(MainActivity.this, "初始化异常",
						Toast.LENGTH_SHORT).show();
			}
		});
		String regId=JPushInterface.getRegistrationID(this);
    	System.out.println("regid============"+regId);
    	//把regid存入偏好设置
    	SharedPreferences preferences=getSharedPreferences("user_info_id", MODE_PRIVATE);
    	// The push registration ID is saved as reg_id in the private user_info_id preferences.
    	preferences.edit().putString("reg_id", regId).commit();
		// 将Activity放入集合内后期退出时使用
		SysApplication.getInstance().addActivity(MainActivity.this);

	}

	/**
	 * 初始化ui界面
	 */
	public void init() {
		titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
		titlebar_txt.setVisibility(View.VISIBLE);
		titlebar_txt.setText("首页");
		img = (ImageView) findViewById(R.id.img1);
		viewpagers= (ViewFlipper) findViewById(R.id.viewpagers);
		
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		lin_serch_post = (LinearLayout) findViewById(R.id.lin_serch_post);
		lin_serch_post.setOnClickListener(this);

		lin_resume_search = (LinearLayout) findViewById(R.id.lin_resume_search);
		lin_resume_search.setOnClickListener(this);

		lin_job_fair = (LinearLayout) findViewById(R.id.lin_job_fair);
		lin_job_fair.setOnClickListener(this);

		lin_person_center = (LinearLayout) findViewById(R.id.lin_person_center);
		lin_person_center.setOnClickListener(this);

		lin_business_circle = (LinearLayout) findViewById(R.id.lin_business_circle);
		lin_business_circle.setOnClickListener(this);
		lin_news = (LinearLayout) findViewById(R.id.lin_news);
		lin_news.setOnClickListener(this);

		lin_more = (LinearLayout) findViewById(R.id.lin_more);
		lin_more.setOnClickListener(this);

		import_keyword = (TextView) findViewById(R.id.import_keyword);
		import_keyword.setOnClickListener(this);

		// The colour resource comes from SetTitleBackground; onResume applies it again.
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
		// Flag "1" is the normal start-up fetch; only "2" forces the stored data to be replaced.
		getdata("1");
	}

	// 初始化极光推送SDK
		private void inits() {
			JPushInterface.init(getApplicationContext());
			
			
		}
		
		
		

	private void getdata(final String flag) {
		// The same Images folder that the handler scans in case 1.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "Images" + File.separator;
		final File mfile=new File(path);
		// Kept in SysApplication.pd so the handler can dismiss it; every call replaces the
		// previous dialog.
		SysApplication.pd = new MyLoadingDialog(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
		params.add(new BasicNameValuePair("mact", "ad"));
		params.add(new BasicNameValuePair("act", "indexfocus"));

		HttpUtil.doPostAsyn2(MainActivity.this, "https://api.jobsite.example/phone/index.php", params,
				new HttpUtil.CallBack() {

					@Override
					public void onRequestComplete(String result) {
						try {
								jsonObject = new JSONObject(result);
								String status = jsonObject.getString("status");
								// A status other than "1" or "0" sends no message at all.
								if (status.equals("1")) {
									String json = jsonObject.getString("data");
									 Log.d("test", "json======"+json);
									 SharedPreferences mySharedPreferences= getSharedPreferences("test", 
										 		Activity.MODE_PRIVATE); 
										 SharedPreferences.Editor editor=mySharedPreferences.edit();
										 String data = mySharedPreferences.getString("data", "");
										 Log.d("test", "data========"+data);
										 // An empty stored value means there was no earlier fetch:
										 // the folder is emptied, the new JSON is stored, and
										 // every item's bitmap is loaded.
										 if("".equals(data)){
											 if(mfile.exists())
											 {
												 File[] files=mfile.listFiles();
												 for (int i = 0; i < files.length; i++) {
													 	files[i].delete();
													 	Log.d("test", "*************");
												}
											 }
											 Log.d("test", "...........333");
											 editor.putString("data", json);
											 editor.commit();
											 // fastjson maps each element of the data array onto
											 // an Imageviews object.
											 imgs = JSON.parseArray(json, Imageviews.class);
											 for (int i = 0; i < imgs.size(); i++) {
												 Bitmap bitmap=GetBitmapUtils1.getBitmap(imgs.get(i).getImg_path());
												 imgs.get(i).setBitmap(bitmap);
											}
											 Log.d("test", "========-----"+imgs.size());
											 Message msg=new Message();
											 msg.what=1;
											 myHandler.sendMessage(msg);
										 }else{
											 // Changed data, or a forced refresh from getFileDir
											 // (flag "2"), takes the same path as a first fetch
											 // but stores the JSON before emptying the folder.
											 if(!data.equals(json)||flag.equals("2")){
												 editor.putString("data", json);
												 editor.commit();
												 Log.d("test", "...........222");
												 if(mfile.exists())
												 {
													 File[] files=mfile.listFiles();
													 for (int i = 0; i < files.length; i++) {
														 	files[i].delete();
														 	Log.d("test", "*************");
													}
												 }
												 
												 imgs = JSON.parseArray(json, Imageviews.class);
												 for (int i = 0; i < imgs.size(); i++) {

													 Bitmap bitmap=GetBitmapUtils1.getBitmap(imgs.get(i).getImg_path());
													 imgs.get(i).setBitmap(bitmap);
												
												}
												 Message msg=new Message();
												 msg.what=1;
												 myHandler.sendMessage(msg);
											 }else{
												 // Unchanged data with flag "1": if the folder
												 // already holds files, they are shown as they are;
												 // otherwise the bitmaps are fetched again.
												 if(data.equals(json)){
													 Log.d("test", "11111111111");
													 if(mfile.exists()&&mfile.isDirectory())
													 {
														 if(mfile.list().length>0){
															 Log.d("test", "33333333333222");
															 Message msg=new Message();
															 msg.what=1;
															 myHandler.sendMessage(msg);
														 }else{

															 Log.d("test", "4444444444");
															 imgs = JSON.parseArray(json, Imageviews.class);
															 for (int i = 0; i < imgs.size(); i++) {
																 Bitmap bitmap=GetBitmapUtils1.getBitmap(imgs.get(i).getImg_path());
																 imgs.get(i).setBitmap(bitmap);
															}
															 Message msg=new Message();
															 msg.what=1;
															 myHandler.sendMessage(msg);
														 }
													
														
													 }else{
														 // No Images folder exists, so the bitmaps are
														 // fetched without touching the stored data.
														 Log.d("test", "...........、");
														 imgs = JSON.parseArray(json, Imageviews.class);
														 for (int i = 0; i < imgs.size(); i++) {
															 Bitmap bitmap=GetBitmapUtils1.getBitmap(imgs.get(i).getImg_path());
															 imgs.get(i).setBitmap(bitmap);
														}
														 Message msg=new Message();
														 msg.what=1;
														 myHandler.sendMessage(msg);
													 }
													 
													 
												}
											 }
											
										 }
									 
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

	/**
	 * msg.what 1 rebuilds the flipper from the files on disk; what 2 dismisses the dialog and
	 * shows errormsg.
	 */
	class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				SysApplication.pd.dismiss();
	        path =Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "Images" + File.separator;
			
			 // Each what-1 message appends the scanned pictures to the flipper; children added
			 // earlier are not removed here.
			 List<Bitmap> bts=getFileDir(path);
			 Log.d("test", "图片的张数-----------"+bts.size());
			 for (int i = 0; i < bts.size(); i++) {
				 	
				 	viewpagers.addView(getImageView(bts.get(i)));
				}
				break;
			case 2:
				// Reads errormsg, which the callback set before sending this message.
				SysApplication.pd.dismiss();
				Toast.makeText(MainActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 快捷输入职位
		case R.id.import_keyword:
			intent = new Intent(MainActivity.this, KeyWordActivity.class);
			startActivity(intent);
			break;

		case R.id.lin_serch_post:
			intent = new Intent(MainActivity.this,
					JobSearchActivity.class);
			startActivity(intent);
			break;

		case R.id.lin_resume_search:
			intent = new Intent(MainActivity.this,
					ResumeSearchActivity.class);
			// Besides the person-centre tile, this is the only target that receives an extra.
			intent.putExtra("flags", "main");
			startActivity(intent);
			break;

		case R.id.lin_job_fair:
			intent = new Intent(MainActivity.this, JobFairMainActivity.class);
			startActivity(intent);
			break;

		case R.id.lin_person_center:
			intent = new Intent(MainActivity.this, LoginActivity.class);
			// The login screen gets three fixed extras, apply_for, resume and id, packed in one
			// Bundle.
			Bundle bundle = new Bundle();
			bundle.putString("apply_for", "yes_no");
			bundle.putString("resume", "0");
			bundle.putString("id", "nos");
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.lin_business_circle:
			intent = new Intent(MainActivity.this,
					BusinessCircleMianActivity.class);
			startActivity(intent);
			break;
		case R.id.lin_news:
			    intent=new Intent(MainActivity.this, NewsActivity.class);
			    startActivity(intent);
			break;
			
		case R.id.lin_more:
			intent = new Intent(MainActivity.this, MoreMainActivity.class);
			startActivity(intent);
			break;
		}

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Back pressed more than 2000 ms after the last recorded press only shows the hint and
			// records the time; a press within 2000 ms exits through SysApplication. exitTime
			// starts at 0, so the first press always shows the hint. For example, presses at t=0
			// and t=1500 exit, while presses at t=0 and t=2500 show the hint twice.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(),
						"再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				SysApplication.getInstance().exit();
			}
			// Returning true consumes the back key, so the default handling does not finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause so the push SDK follows this screen's
		// lifecycle.
		JPushInterface.onResume(this);
		titlebar.setBackgroundColor(getResources().getColor(
				SetTitleBackground.SetTitleBackground(this)));
	}


	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
