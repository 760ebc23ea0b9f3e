/*
 * Shows one news item in a full-screen WebView. onCreate reads the item id from the launching
 * intent, URL-encodes it into a news_show query, and configures the WebView for JavaScript, zoom
 * and fit-to-width layout before loading the page. A WebChromeClient posts message 1 to the inner
 * Handler when progress reaches 100; the handler then toasts completion and dismisses the shared
 * loading dialog held in SysApplication.pd. The title-bar back button and the hardware back key
 * both finish the activity. onResume and onPause report to JPush, and onResume also refreshes the
 * title colour.
 */
package com.solrelio.www.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

public class NewsDetailActivity extends Activity implements View.OnClickListener{

	private WebView webView;
	private Handler myHandler = new myHandler();
	private TextView titlebar_txt;
	private ImageView titlebar_back;
	private String errormsg;
	private String id;
	private LinearLayout titlebar;
	private MyLoadingDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_news_detail);
		// The loading dialog is stored on SysApplication rather than in the local pd field, and
		// the handler dismisses that shared instance.
		SysApplication.pd = new MyLoadingDialog(this);
		// A missing extra leaves id null, which encodeQueryValue turns into the text "null".
		id = getIntent().getStringExtra("id");
		
		// 获取控件
		webView = (WebView) findViewById(R.id.wv_oauth);
		titlebar_txt = (TextView)findViewById(R.id.titlebar_txt);
		titlebar_back = (ImageView)findViewById(R.id.back);
		
		// 赋值填充
		titlebar_txt.setText("资讯详情");
		
		// 绑定监听器
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_back.setOnClickListener(this);
		
		// 头部区域
		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		// SetTitleBackground returns a colour resource id, which getColor resolves here; onResume
		// repeats this so a colour changed elsewhere shows on return.
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
		
		// 加载数据
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持Javascript
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setBuiltInZoomControls(true); // 支持缩放缩小控制器
		webView.getSettings().setUseWideViewPort(true); // 支持viewport宽视图
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 让网页按照屏幕文字大小自动排版
		webView.getSettings().setLoadWithOverviewMode(true); // 网络页面自适应屏幕宽度
		// Encoding first keeps characters such as spaces or & in the id from breaking the query,
		// e.g. "a b&c" becomes "a+b%26c".
		String encodedId = encodeQueryValue(id);
		// The built address goes through HttpUtil.serverUrl before it is loaded.
		webView.loadUrl(HttpUtil.serverUrl("https://www.jobs.example/phone/index.php?&phonekey=YOUR_PHONE_KEY&mact=news_show&id="+encodedId));
		Log.d("test", "url====https://www.jobs.example/phone/index.php?&phonekey=YOUR_PHONE_KEY&mact=news_show&id="+encodedId);
		// 进度条
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Every report of 100 posts message 1, so the toast below runs once per such
				// report.
				if (newProgress == 100) {
					// 加载完成
					myHandler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * String.valueOf maps null to "null" before encoding; UTF-8 is a charset the Java platform
	 * must support, so the empty-string fallback is not expected to be reached.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	// 监听处理
	class myHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// The web view's settings are applied in onCreate, before the first load.
			case 1:
                Toast.makeText(NewsDetailActivity.this, "加载完成",Toast.LENGTH_SHORT).show();
				SysApplication.pd.dismiss();
				break;
			case 2:
				SysApplication.pd.dismiss();
				
				Toast.makeText(NewsDetailActivity.this, errormsg, Toast.LENGTH_SHORT).show();
				
				break;
			}
		}
	}
	
	// 监听点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back: // 点击返回按钮
			NewsDetailActivity.this.finish();
			
			break;
		}
	}
	
	// 监听手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishing here and still passing the event to super keeps the default back handling as
		// well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NewsDetailActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// 把操作数据传递给极光进行统计
		JPushInterface.onResume(this);
		
		// 头部颜色变化
		titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Pairs with JPushInterface.onResume, so JPush sees when this page leaves the foreground.
		JPushInterface.onPause(this);
	}
	
}
