/*
 * Exercises the More screen and the screens it leads to, each test opening it fresh from the home
 * screen. Several tests change data held by the test server (the seeded version, the jobs list)
 * and put it back in a finally block so later tests see the original values. Results are checked
 * three ways: through the toasts the app shows, through the rows it leaves on the server, and
 * through the files it writes. Sensor and dialog behaviour is driven through Robolectric shadows
 * rather than real input.
 */
package com.solrelio.www.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.AppTest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.job_fair.activity.JobFairMainActivity;
import com.solrelio.www.job_search.bean.JobData;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.more.activity.AboutSharkOffActivity;
import com.solrelio.www.more.activity.MoreAboutUsActivity;
import com.solrelio.www.more.activity.MoreChangeSkinActivity;
import com.solrelio.www.more.activity.MoreMainActivity;
import com.solrelio.www.more.activity.MorePushSettingActivity;
import com.solrelio.www.more.activity.MoreUserActivity;
import com.solrelio.www.more.activity.YaoYiYaoActivity;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

// More: about us, feedback, update check, push setting, shake, skin, clear cache and exit.
public class MoreTest extends AppTest {

	/** The More screen, opened from the home screen's button. */
	private static MoreMainActivity more(MainActivity main) {
		// Drops intents already recorded as started, so the intent next() picks up comes from this
		// click and not from an earlier screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		click(main, R.id.lin_more);
		return next(MoreMainActivity.class);
	}

	private static MoreMainActivity more() {
		return more(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	private static int titleColor(android.app.Activity screen) {
		// The cast assumes the title bar's background is a plain colour; any other drawable would
		// throw ClassCastException.
		return ((ColorDrawable) screen.findViewById(R.id.titlebar).getBackground()).getColor();
	}

	@Test
	public void aboutUsShowsTheSiteAndItsIntroduction() {
		MoreMainActivity more = more();
		click(more, R.id.rel_about_us);
		MoreAboutUsActivity about = next(MoreAboutUsActivity.class);
		waitFor("site name", () -> text(about, R.id.txt_sitename).equals("聘才网"));
		assertEquals("400-800-1234", text(about, R.id.txt_phone));
		assertEquals("http://www.jobsite.example/", text(about, R.id.txt_address));
		click(about, R.id.rel_introduce);
		AboutSharkOffActivity intro = next(AboutSharkOffActivity.class);
		assertTrue(text(intro, R.id.txt_describe).startsWith("聘才网是面向企业与求职者的招聘平台"));
	}

	@Test
	public void feedbackIsSentAndStoredAndAnEmptyOneIsRefused() {
		// The list is read once and checked again after submitting, so the test relies on it
		// showing rows the server adds later.
		List<JSONObject> suggests = ServerData.rows(server, "suggests");
		int count = suggests.size();
		MoreMainActivity more = more();
		click(more, R.id.rel_user_feedback);
		MoreUserActivity feedback = next(MoreUserActivity.class);
		click(feedback, R.id.lin_suggest);
		type(feedback, R.id.edit_phone, "13912345678");
		click(feedback, R.id.txt_submit);
		toast("内容不能为空");
		// An empty feedback must not add a row, even though a phone number was entered.
		assertEquals(count, suggests.size());

		String idea = "希望增加按地铁线路找工作 " + System.nanoTime();
		type(feedback, R.id.edit_feedback, idea);
		click(feedback, R.id.txt_submit);
		toast("反馈成功");
		assertTrue(feedback.isFinishing());
		// The newest row is taken as the one just stored, which holds only while no other test
		// adds suggests concurrently.
		JSONObject row = suggests.get(suggests.size() - 1);
		assertEquals(idea, row.getString("feedback"));
		assertEquals("2", row.getString("infotype"));
		assertEquals("13912345678", row.getString("tel"));
	}

	@Test
	public void updateCheckSaysUpToDateAndOffersNothing() {
		MoreMainActivity more = more();
		// The update check runs as soon as More opens; the seeded version leads to this toast with
		// no click.
		toast("当前已是最新版本");
		assertEquals("当前已是最新版本", text(more, R.id.txt_versions));
		assertEquals(View.INVISIBLE, more.findViewById(R.id.img_new).getVisibility());
		click(more, R.id.rel_version_updating);
		// No dialog appears, because there is nothing to offer.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
		// Raises the server's version and restores it in finally, so other tests still see the
		// seeded one.
		JSONObject version = ServerData.seed(server).getJSONObject("version");
		String current = version.getString("version");
		File apk = new File(Environment.getExternalStorageDirectory(), "updata.apk");
		// Deleting any earlier download keeps a leftover file from satisfying the length wait
		// below.
		apk.delete();
		version.put("version", "1.1");
		try {
			MoreMainActivity more = more();
			waitFor("newer version", () -> text(more, R.id.txt_versions).equals("有新版本可用哦"));
			assertEquals(View.VISIBLE, more.findViewById(R.id.img_new).getVisibility());
			click(more, R.id.rel_version_updating);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			// The dialog's negative button is the one that starts the download here.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Waits for the exact size of the file the server sends, then checks its first four
			// bytes.
			waitFor("downloaded apk", () -> apk.length() == 22);
			assertArrayEquals(new byte[] { 'P', 'K', 5, 6 }, Arrays.copyOf(Files.readAllBytes(apk.toPath()), 4));
		} finally {
			version.put("version", current);
		}
	}

	@Test
	public void updateCheckComparesVersionNumbers() {
		JSONObject version = ServerData.seed(server).getJSONObject("version");
		String current = version.getString("version");
		try {
			// 0.9 must read as older and 1.0.1 as newer, so the result depends on comparing the
			// dotted numbers rather than on any difference between them.
			version.put("version", "0.9");
			MoreMainActivity older = more();
			waitFor("up to date", () -> text(older, R.id.txt_versions).equals("当前已是最新版本"));
			version.put("version", "1.0.1");
			MoreMainActivity newer = more();
			waitFor("newer version", () -> text(newer, R.id.txt_versions).equals("有新版本可用哦"));
		} finally {
			version.put("version", current);
		}
	}

	@Test
	public void pushSettingOpensForAMemberAndIsSaved() {
		// zhangsan is a member already present in the seeded data.
		login("zhangsan", "123456");
		MoreMainActivity more = more();
		click(more, R.id.rel_push_set);
		MorePushSettingActivity push = next(MorePushSettingActivity.class);
		waitFor("setting", () -> !text(push, R.id.txt_open).isEmpty());
		// The expected state is the opposite of the one shown, whichever that is.
		String now = text(push, R.id.txt_open).equals("已开启") ? "已关闭" : "已开启";
		click(push, R.id.img_push_setting);
		toast("设置成功");
		assertEquals(now, text(push, R.id.txt_open));
		// The member's stored jpush must follow the switch: "1" when on, "0" when off.
		for (JSONObject m : ServerData.rows(server, "members"))
			if (m.getString("username").equals("zhangsan"))
				assertEquals(now.equals("已开启") ? "1" : "0", m.getString("jpush"));
	}

	@Test
	public void pushSettingSendsALoggedOutUserToLogin() {
		MoreMainActivity more = more();
		click(more, R.id.rel_push_set);
		// With no one logged in the screen refuses, sends the user to login tagged "push", and
		// closes itself.
		toast("请先登录");
		Intent login = started();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("push", login.getExtras().getString("apply_for"));
		assertTrue(more.isFinishing());
	}

	@Test
	public void aShakeBringsJobsFromTheServer() {
		MoreMainActivity more = more();
		click(more, R.id.rel_shark_it_off);
		Intent intent = started();
		// The activity is built in steps so the accelerometer can be added between create and
		// start, before the later lifecycle steps run.
		ActivityController<YaoYiYaoActivity> controller = Robolectric.buildActivity(YaoYiYaoActivity.class, intent).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		YaoYiYaoActivity shake = controller.start().resume().visible().get();

		// 轻轻晃动不算摇一摇
		MyLoadingDialog before = SysApplication.pd;
		// A gentle movement must not count as a shake: the loading dialog stays the same object,
		// so no request was made.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 2f, 9.8f, 1f }).build());
		assertSame(before, SysApplication.pd);

		// A strong jolt, mainly along y, counts as a shake and fetches jobs.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 6f, 21f, 3f }).build());
		ListView list = (ListView) shake.findViewById(R.id.listview);
		// Five rows are expected from a shake.
		waitFor("shaken jobs", () -> list.getAdapter().getCount() == 5);
		List<JSONObject> jobs = ServerData.rows(server, "jobs");
		// Each shown job must match a server job by both id and name.
		for (int i = 0; i < 5; i++) {
			JobData job = (JobData) list.getAdapter().getItem(i);
			boolean found = false;
			for (JSONObject j : jobs)
				found |= j.getString("id").equals(job.getId()) && j.getString("jobs_name").equals(job.getJobs_name());
			assertTrue(job.getJobs_name(), found);
		}
	}

	@Test
	public void aShakeWithNoJobsOnTheServerSaysSo() {
		List<JSONObject> jobs = ServerData.rows(server, "jobs");
		// Copies the server's jobs so the live list can be emptied for this test and refilled in
		// finally.
		List<JSONObject> saved = new ArrayList<JSONObject>(jobs);
		ActivityController<YaoYiYaoActivity> controller = Robolectric.buildActivity(YaoYiYaoActivity.class).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		YaoYiYaoActivity shake = controller.start().resume().get();
		jobs.clear();
		try {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { 25f, 4f, 3f }).build());
			toast("没有摇到职位，再摇一次吧");
			assertEquals(0, ((ListView) shake.findViewById(R.id.listview)).getAdapter().getCount());
		} finally {
			jobs.addAll(saved);
		}
	}

	@Test
	public void theChosenSkinColoursEveryTitleBar() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MoreMainActivity more = more(main);
		click(more, R.id.rel_change_skin);
		MoreChangeSkinActivity skin = next(MoreChangeSkinActivity.class);
		// The colour resource is named bule in the app's resources.
		int blue = skin.getResources().getColor(R.color.bule);
		click(skin, R.id.radio_blue);
		assertEquals(blue, titleColor(skin));

		click(main, R.id.lin_job_fair);
		// A screen opened after the choice must take the same colour, not just the skin screen.
		assertEquals(blue, titleColor(next(JobFairMainActivity.class)));

		click(skin, R.id.radio_black);
		// Choosing black brings back the default title bar colour.
		assertEquals(skin.getResources().getColor(R.color.titlebar_background), titleColor(skin));
	}

	@Test
	public void clearingTheCacheRemovesTheFilesAndTheSizeDrops() throws Exception {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/a.jpg");
		cached.getParentFile().mkdirs();
		// 3000 bytes shown as KB: 3000 / 1024 = 2.9297, rounded to 2.93.
		Files.write(cached.toPath(), new byte[3000]);
		MoreMainActivity more = more();
		assertEquals("2.93KB", text(more, R.id.txt_clear_cache));
		click(more, R.id.rel_clear_cache);
		toast("清除成功");
		assertFalse(cached.exists());
		// After clearing, the size reads "0K", not "0.00KB".
		assertEquals("0K", text(more, R.id.txt_clear_cache));
	}

	@Test
	public void exitEndsTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MoreMainActivity more = more(main);
		click(more, R.id.txt_log_out);
		// The negative button confirms exit here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the confirm posted to the main thread, so both activities have been asked to
		// finish before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(more.isFinishing());
	}
}
