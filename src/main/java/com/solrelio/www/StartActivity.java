/*
 * Shows a three-page guide in a ViewFlipper that the user pages through with horizontal flings,
 * which a GestureDetector picks up from the activity's touch events. The user leaves the guide
 * either by tapping the button on the last page or by flinging left on that page. Both paths go
 * through goHome, which stores isFirstIn=false in the first_pref preferences, opens
 * WelcomeActivity and finishes this activity. The activity registers itself with SysApplication so
 * that Back can exit through it, and it forwards resume and pause to JPush.
 */
package com.solrelio.www;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.net.SysApplication;

/**
 * 引导页（第一次安装启动时显示）
 */
public class StartActivity extends Activity implements View.OnClickListener {
	/**
	 * Preferences file that holds the isFirstIn flag written by goHome.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	// 左右滑动超过这个距离才翻页
	private static final int FLING_MIN_DISTANCE = 100;
	private ViewFlipper viewpager;
	private ImageView iv_start_weibo;
	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		initview();
		SysApplication.getInstance().addActivity(this);
	}

	private void initview() {
		viewpager = (ViewFlipper) findViewById(R.id.viewpager);
		// 三张引导页依次放进翻页控件
		LayoutInflater inflater = LayoutInflater.from(this);
		viewpager.addView(inflater.inflate(R.layout.what_new_one, null));
		viewpager.addView(inflater.inflate(R.layout.what_new_two, null));
		viewpager.addView(inflater.inflate(R.layout.what_new_three, null));
		// 最后一页的"立即体验"
		iv_start_weibo = (ImageView) viewpager.findViewById(R.id.iv_start_weibo);
		iv_start_weibo.setOnClickListener(this);

		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector keep following the gesture, so it can
				// report the fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 can be null when the detector never saw the down event; the fling is then
				// ignored and no page changes.
				if (e1 == null) {
					return false;
				}
				// Example: a finger moving from x=400 to x=250 gives dx=-150, which is past -100,
				// so the next page is shown; dx=-80 changes nothing and returns false.
				float dx = e2.getX() - e1.getX();
				if (dx < -FLING_MIN_DISTANCE) {// 向左滑：下一页，最后一页再滑进入应用
					// On the last page (child 2 of 3) a left fling calls goHome instead of calling
					// showNext, which would wrap around to the first page.
					if (viewpager.getDisplayedChild() < viewpager.getChildCount() - 1) {
						viewpager.showNext();
					} else {
						goHome();
					}
					return true;
				} else if (dx > FLING_MIN_DISTANCE) {// 向右滑：上一页
					if (viewpager.getDisplayedChild() > 0) {
						viewpager.showPrevious();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This receives only touches that no child view consumed, so a tap on the button is
		// handled by onClick and not here.
		return detector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_start_weibo:
			goHome();
			break;
		default:
			break;
		}
	}

	// 记下已看过引导页，进入欢迎页
	private void goHome() {
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is saved before the next activity starts.
		editor.commit();
		startActivity(new Intent(StartActivity.this, WelcomeActivity.class));
		// Finishing removes the guide from the back stack, so Back from the welcome screen does
		// not return to it.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 引导页按返回键退出程序（同启动页）
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// exit() runs first, and the default Back handling still runs after it.
			SysApplication.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
