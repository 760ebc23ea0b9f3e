/*
 * Drives the app's start path against the shared test server. On a first start FirstActivity leads
 * to the guide, and on later starts straight to the welcome screen. The welcome screen loads its
 * image and then opens home, and home offers the banners, the hot-word search and exit on a second
 * back press. A missing welcome ad must leave the welcome screen in place with an error toast.
 */
package com.solrelio.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The start path: FirstActivity, the guide or the welcome ad, the home screen and its hot words.
public class StartTest extends AppTest {

	private static void laterStart() {
		// With isFirstIn set to false, FirstActivity skips the guide; the first test shows the
		// guide itself setting this flag.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
	}

	/** Welcome shows the server's image, then opens the home screen after its pause. */
	private static MainActivity throughWelcome() {
		WelcomeActivity welcome = next(WelcomeActivity.class);
		// The image arrives from the server, so the test waits until it is a BitmapDrawable before
		// letting 2 seconds of looper time pass for the welcome pause.
		waitFor("welcome image", () -> welcome.findViewById(R.id.background).getBackground() instanceof BitmapDrawable);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(MainActivity.class);
	}

	@Test
	public void firstStartShowsTheGuideThenWelcomeThenHome() {
		Robolectric.buildActivity(FirstActivity.class).setup();
		StartActivity guide = next(StartActivity.class);
		click(guide, R.id.iv_start_weibo);
		assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
		assertTrue(guide.isFinishing());
		throughWelcome();
	}

	@Test
	public void laterStartGoesToWelcomeAndHomeShowsTheBanners() {
		laterStart();
		Robolectric.buildActivity(FirstActivity.class).setup();
		MainActivity main = throughWelcome();
		ViewFlipper banners = (ViewFlipper) main.findViewById(R.id.viewpagers);
		waitFor("banners", () -> banners.getChildCount() >= 2);
	}

	@Test
	public void quickSearchShowsHotWordsAndATapFillsTheBox() {
		laterStart();
		Robolectric.buildActivity(FirstActivity.class).setup();
		MainActivity main = throughWelcome();
		click(main, R.id.import_keyword);
		KeyWordActivity search = next(KeyWordActivity.class);
		GridView grid = (GridView) search.findViewById(R.id.grideview);
		waitFor("hot words", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// The item at position 1, the second hot word, is tapped, and the search box must then
		// hold exactly that word.
		String word = ((com.solrelio.www.bean.KeysData) grid.getAdapter().getItem(1)).getW_word();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(word, text(search, R.id.edt_key));
	}

	@Test
	public void welcomeErrorIsShownAndTheScreenStays() {
		JSONObject ads = ServerData.seed(server).getJSONObject("ads");
		// The seed data is shared by the whole run, so the removed ad is put back in finally even
		// when the test fails.
		Object welcome = ads.remove("welcome");
		try {
			WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			toast("欢迎页广告未设置");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertFalse(screen.isFinishing());
		} finally {
			ads.put("welcome", welcome);
		}
	}

	@Test
	public void backTwiceOnHomeEndsTheApp() {
		laterStart();
		Robolectric.buildActivity(FirstActivity.class).setup();
		MainActivity main = throughWelcome();
		// No looper time passes between the two presses; the first press only toasts, and the
		// second finishes the screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		toast("再按一次退出程序");
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
