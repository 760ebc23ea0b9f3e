/*
 * Builds the about page: on creation it posts a request for the site's about data, fills the
 * phone, website and site-name rows from the reply, and turns each row into a launcher. The HTTP
 * callback runs off the main thread and only stores its result in fields (datas or errormsg)
 * before posting a message. myHandler then runs on the main thread, dismisses the shared loading
 * dialog in SysApplication.pd and updates the views. Clicks read the same datas field, so the rows
 * that depend on it act on whatever has arrived by then.
 */
package com.solrelio.www.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solrelio.www.WelcomeActivity;
import com.solrelio.www.bean.AboutUsData;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAboutUsActivity extends Activity implements View.OnClickListener {
	
	private ImageView back;
	private TextView titlebar_txt;
	private RelativeLayout rel_introduce,rel_version_updating,rel_push_set,rel_shark_it_off;
	private TextView txt_phone,txt_address;
	private TextView txt_sitename;
	/**
	 * The network callback writes these on a worker thread, and myHandler and onClick read them on
	 * the main thread; datas stays null until a reply with status "1" is parsed.
	 */
	private JSONObject jsonObject;
	private String errormsg;
	private String data;
	private AboutUsData datas;
	private LinearLayout titlebar;
	private String id;
	private MyLoadingDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_about_us);
		
		initView();
		SysApplication.getInstance().addActivity(this);
	}
	
	public void initView(){
		back=(ImageView) findViewById(R.id.back);
		titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
		txt_sitename=(TextView) findViewById(R.id.txt_sitename);
		back.setVisibility(View.VISIBLE);
		titlebar_txt.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titlebar_txt.setText("关于我们");
		
		rel_introduce=(RelativeLayout) findViewById(R.id.rel_introduce);//网站介绍 
		
		rel_shark_it_off=(RelativeLayout) findViewById(R.id.rel_shark_it_off);
		rel_version_updating=(RelativeLayout) findViewById(R.id.rel_version_updating);//网站
		
		rel_push_set=(RelativeLayout) findViewById(R.id.rel_push_set);//联系电话
		txt_phone=(TextView) findViewById(R.id.txt_phone);
		txt_address=(TextView) findViewById(R.id.txt_address);//网址
		
		rel_introduce.setOnClickListener(this);
		rel_version_updating.setOnClickListener(this);
		rel_push_set.setOnClickListener(this);
		rel_shark_it_off.setOnClickListener(this);
		
		titlebar=(LinearLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));//设置背景
			
				//初始化数据
				getdata("about");
	}
	
	    /**
	     * Created while the activity is constructed on the main thread, so its messages are
	     * handled there. A what of 1 means the about data is ready, and 2 means the server sent an
	     * error in errormsg.
	     */
	    private Handler myHandler = new myHandler();
	    class myHandler extends Handler {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:
                	// Both cases dismiss the dialog that getdata created before they touch the
                	// views.
                	SysApplication.pd.dismiss();
                	
                	txt_phone.setText(datas.getTel().toString());
                	txt_address.setText(datas.getWebsite().toString());
                	txt_sitename.setText(datas.getSitename());
                	
                	break;
                case 2:
                	SysApplication.pd.dismiss();
                	Toast.makeText(MoreAboutUsActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                	break;  
                }
            }
        };
        
        /**
         * Called once, from the end of initView, with "about". It creates a new loading dialog in
         * the shared SysApplication.pd, then posts phonekey, mact and act as form fields through
         * HttpUtil.doPostAsyn2, whose callback parses the JSON reply.
         */
        public void getdata(String act) {
    		SysApplication.pd=new MyLoadingDialog(MoreAboutUsActivity.this);
    		// 添加基本数据
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
    		params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
    		params.add(new BasicNameValuePair("mact","about_us"));
    		params.add(new BasicNameValuePair("act",act));
    		// 取服务器信息
    		HttpUtil.doPostAsyn2(this, "https://www.jobsite.example/phone/index.php", params,
    				new HttpUtil.CallBack() {
    					@Override
    					public void onRequestComplete(String result) {
    						// 这里是子线程
    						try {
    							jsonObject = new JSONObject(result);
    							// status is compared as a string. "1" parses data into AboutUsData
    							// and sends what 1, and "0" copies errormsg and sends what 2. Any
    							// other status, or a JSONException from malformed JSON or a
    							// missing key, sends no message.
    							String status = jsonObject.getString("status");
    							if (status.equals("1")) {
    								data = jsonObject.getString("data");

    								// datas is assigned before the message is sent, so the handler
    								// reads the parsed object.
    								datas = JSON.parseObject(data,AboutUsData.class);
    							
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


	@Override
    public void onClick(View v) {   
		Intent intent=null;
        switch(v.getId()){   
        
            case R.id.back:
            	
            	finish();
            	
        		break;    		
        		
        	// Opens WelcomeActivity on top; this activity is not finished.
        	case R.id.rel_shark_it_off:
        		intent = new Intent(MoreAboutUsActivity.this, WelcomeActivity.class);
        		startActivity(intent);
        		
        		break;
        		
        	case R.id.rel_introduce://网站介绍
        		intent = new Intent(MoreAboutUsActivity.this, AboutSharkOffActivity.class);
        		// datas is null until the reply arrives; until then this row shows the placeholder
        		// and the website row does nothing.
        		if(datas!=null&&!"".equals(datas.getIntroduce())&&datas.getIntroduce()!=null&&!"null".equals(datas.getIntroduce())){
        			intent.putExtra("about", datas.getIntroduce());
        		}else{
        			intent.putExtra("about", "暂无信息");
        		}
        		startActivity(intent);
        		
        		break;
        		
        	case R.id.rel_version_updating://网址
        		if(datas==null||datas.getWebsite()==null){
        			break;
        		}
        		// The website text is parsed as a URI for ACTION_VIEW, and the system picks an app
        		// that can open it.
        		intent = new Intent(Intent.ACTION_VIEW,Uri.parse(datas.getWebsite().toString()));
        		startActivity(intent);
        		
        		break;
        		
        	case R.id.rel_push_set://联系电话
        		//用intent启动拨打电话  
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+txt_phone.getText().toString().trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
        		
        		break;
        		
        }
    }
	
	@Override   
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
		// Finishes on back, then still hands the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	    }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Re-applied on resume so the title bar shows the color SetTitleBackground gives now.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
}
