package com.solrelio.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.utils.MyCookies;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jobsite.JobSiteServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: one stand-in job-site server for the run, reached through the
 * jobsite.server setting, and small steps that drive the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static JobSiteServer server;
	private static final List<String> serverLog = new ArrayList<String>();
	private static int toastsSeen;

	/**
	 * Runs before every test: it picks the server and clears stub settings, the session and the
	 * toast count, so one test's state does not leak into the next.
	 */
	@Before
	public void connect() {
		// -Dapp.server=http://127.0.0.1:8080 runs the app against a server started apart (README)
		String external = System.getProperty("app.server");
		// An external server takes priority; otherwise the embedded one is started once and reused
		// by every later test in the run.
		if (external != null) {
			System.setProperty("jobsite.server", external);
		} else if (server == null) {
			server = JobSiteServer.start(0);
			// The server's log lines are kept for code(). The list is locked because the handler
			// may be called from threads other than the test's.
			Logger.getLogger("jobsite").addHandler(new Handler() {
				@Override
				public void publish(LogRecord record) {
					synchronized (serverLog) {
						serverLog.add(record.getMessage());
					}
				}

				@Override
				public void flush() {
				}

				@Override
				public void close() {
				}
			});
		}
		// Set on every test so the app always talks to this run's server.
		if (external == null) {
			System.setProperty("jobsite.server", server.baseUrl());
		}
		for (String p : new String[] { "stub.location", "stub.qq.account", "stub.weibo.account", "stub.taobao.account" }) {
			System.clearProperty(p);
		}
		// Without this, a session from an earlier test would be sent with this test's requests.
		MyCookies.PHPSESSID = null;
		toastsSeen = 0;
	}

	/**
	 * Runs the main looper until the condition holds while no request is on its way (the app's
	 * requests answer on their own threads, and many screens change their lists there).
	 */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The wait is capped at 15 seconds, checking every 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// quiet is read before idling, so any UI work that a just-finished request thread
			// posted is run by the idle before the condition is checked.
			boolean quiet = !requesting();
			shadowOf(Looper.getMainLooper()).idle();
			if (quiet && condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Waits for the next screen that the app starts and returns its intent. */
	protected static Intent started() {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity() removes the intent from the queue, so each started screen is
		// seen once; the array hands it out of the lambda.
		waitFor("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the app to start the given screen and brings it up as the system would. */
	protected static <T extends Activity> T next(Class<T> screen) {
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return settle(Robolectric.buildActivity(screen, intent).setup().get());
	}

	/** Brings up the screen of an intent that the app started. */
	@SuppressWarnings("unchecked")
	protected static Activity open(Intent intent) {
		try {
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return settle(Robolectric.buildActivity(screen, intent).setup().get());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in from the home screen's personal-centre button; returns the screen that opens after. */
	protected static Activity login(String user, String password) {
		// This starts from empty user_info and no queued screens, so the next started screen is
		// the login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().clear().commit();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_person_center);
		Activity login = next(LoginActivity.class);
		type(login, R.id.edt_username, user);
		type(login, R.id.edt_password, password);
		click(login, R.id.txt_login);
		// The screen opened after login is not fixed, so it is opened from whatever intent comes
		// next.
		return open(started());
	}

	/** Brings up a screen with the given extras (a Bundle, as the app's own callers put them). */
	protected static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		Bundle bundle = new Bundle();
		// extras alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			bundle.putString(extras[i], extras[i + 1]);
		}
		intent.putExtras(bundle);
		return settle(Robolectric.buildActivity(screen, intent).setup().get());
	}

	/** Gives a screen's first requests time to answer, as a user waits. */
	protected static <T extends Activity> T settle(T screen) {
		// The condition is always true, so this only waits until no request thread is alive and
		// the looper is idle.
		waitFor("the screen's requests", () -> true);
		return screen;
	}

	/** Whether a request of the app (utils.HttpUtil) is on its way. */
	private static boolean requesting() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// This matches the thread name set in HttpUtil.doPostAsyn2.
			if (t.getName().equals("HttpUtil") && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** The list of the drop-down that the filter opens once its choices arrive. */
	protected static ListView popup(Runnable open) {
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		open.run();
		PopupWindow[] p = new PopupWindow[1];
		// The popup is compared with the one from before the action, so an older popup still
		// showing does not count.
		waitFor("drop-down", () -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before && p[0].isShowing());
		return (ListView) p[0].getContentView().findViewById(R.id.listview);
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits for a toast with the text: the latest, or one shown since the last one this found. */
	protected static void toast(String text) {
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		try {
			waitFor("toast " + text, () -> {
				// Only toasts after the last match are scanned, so successive calls do not match
				// the same toast twice.
				for (int i = toastsSeen; i < shown.size(); i++) {
					String t = ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text");
					if (t != null && t.contains(text)) {
						toastsSeen = i + 1;
						return true;
					}
				}
				// The fallback checks the latest toast, which may be one already matched.
				return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text);
			});
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + ", last toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** The last code the server wrote to its log for the mobile or e-mail. */
	protected static String code(String target) {
		synchronized (serverLog) {
			// The search runs from the end so the newest code wins; a line matches only in the
			// form "code <target> <value>".
			for (int i = serverLog.size() - 1; i >= 0; i--) {
				String[] line = serverLog.get(i).split(" ");
				if (line.length == 3 && line[0].equals("code") && line[1].equals(target)) {
					return line[2];
				}
			}
		}
		// This always fails with the message; the return below is never reached.
		assertNotNull("no code for " + target, null);
		return null;
	}
}
