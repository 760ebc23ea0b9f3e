/*
 * Robolectric tests of the company-side resume search, driven from the home screen. The helpers
 * chain together: searchScreen opens the search screen, search types a keyword and opens the
 * results, names and tapRow read and tap list rows, and preview combines them to open one resume.
 * Filter pickers are opened from their started intents, and their results are fed back by hand.
 * Some checks go past the UI: post sends a form through HttpUtil.doPostAsyn2 and blocks for the
 * server's reply. Every expected name, toast and count depends on the accounts and resumes the
 * server holds.
 */
package com.solrelio.www.resume_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.AppTest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.EmployResumeActivity;
import com.solrelio.www.company_center.bean.EmployBean;
import com.solrelio.www.company_center.bean.SearchData;
import com.solrelio.www.member_center.activity.EducationalTopAgeActivity;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.member_center.activity.PreviewResumeActivity;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SetDialog3;
import com.solrelio.www.resume_search.activity.KeyWordResultActivity;
import com.solrelio.www.resume_search.activity.ResumeSearchActivity;
import com.solrelio.www.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Resume search for companies: keyword and filters, the preview, download, collect and remark.
public class ResumeSearchTest extends AppTest {

	/** The home screen's resume-search button. */
	private static ResumeSearchActivity searchScreen() {
		// Clears started activities left over from earlier steps, so the activity read after the
		// click is the one this click started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// setup() takes the activity through create, start and resume, so its views exist and can
		// be clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_resume_search);
		return next(ResumeSearchActivity.class);
	}

	private static KeyWordResultActivity search(ResumeSearchActivity screen, String key) {
		type(screen, R.id.import_keyword, key);
		click(screen, R.id.keyword);
		return next(KeyWordResultActivity.class);
	}

	/** The rows a list shows (under the XListView's header). */
	private static List<Object> rows(Activity screen, int list) {
		// A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, whose
		// count includes those views. Unwrapping it leaves only the data rows.
		Adapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<Object> rows = new ArrayList<Object>();
		// With no adapter set, the loop does not run and the list is empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	private static List<String> names(KeyWordResultActivity result) {
		List<String> names = new ArrayList<String>();
		for (Object row : rows(result, R.id.xListView)) {
			// Every result row is expected to be a SearchData; a row of any other type throws
			// ClassCastException here.
			names.add(((SearchData) row).getFullname());
		}
		return names;
	}

	/** Taps row i (from 0) of a list; an XListView's header shifts it by one. */
	private static void tapRow(Activity screen, int list, int i) {
		ListView view = (ListView) screen.findViewById(list);
		// The list's positions count the header views. With one header, data row 0 is position 1.
		int position = i + view.getHeaderViewsCount();
		// The row view is built fresh from the adapter, and the position is passed again as the
		// item id.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	/** Taps the XListView's footer, which loads more. */
	private static void loadMore(KeyWordResultActivity result) {
		ListView list = (ListView) result.findViewById(R.id.xListView);
		// The wrapped adapter's last position is the footer. For example, 10 rows plus a header
		// and a footer give a count of 12, so index 11 is tapped.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Picks the row named `name` in a classify list. */
	private static void pickRow(ListView list, String name) {
		// The choice list is filled after the screen opens, so this waits until it has at least
		// one item.
		waitFor("choices", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches the category name exactly. When no item matches, the loop ends and an
			// AssertionError names the missing choice.
			if (((JobState) list.getAdapter().getItem(i)).getCategoryname().equals(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no choice " + name);
	}

	/** Opens the resume found by the name from the search results. */
	private static PreviewResumeActivity preview(String name) {
		KeyWordResultActivity result = search(searchScreen(), name);
		// Waits for the row itself rather than a row count, because results arrive after the
		// screen opens.
		waitFor("result " + name, () -> names(result).contains(name));
		tapRow(result, R.id.xListView, names(result).indexOf(name));
		PreviewResumeActivity preview = next(PreviewResumeActivity.class);
		// The preview fills its fields after it opens, so the shown name confirms the right resume
		// loaded.
		waitFor("resume shown", () -> name.equals(text(preview, R.id.txt_name)));
		return preview;
	}

	/** A request to the server as the app makes it; returns the reply. */
	private static JSONObject post(String... kv) throws InterruptedException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Arguments are read as name, value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException at the last name.
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		// Capacity 1 is enough, since the callback adds a single reply.
		final BlockingQueue<String> reply = new ArrayBlockingQueue<String>(1);
		HttpUtil.doPostAsyn2(null, "http://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				reply.add(result);
			}
		});
		// Waits at most 10 seconds for the callback before parsing the reply.
		return JSON.parseObject(reply.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void keywordSearchListsResumesAndLoadsMore() {
		// Loads pages until the footer tap shows a toast instead of new rows. It then checks that
		// loading appends to the first page rather than replacing it.
		KeyWordResultActivity result = search(searchScreen(), "工程师");
		waitFor("first page", () -> names(result).size() == 10);
		List<String> seen = new ArrayList<String>(names(result));
		do {
			int before = names(result).size();
			// The toast is reset before each tap, so a toast from an earlier page does not end the
			// wait or the loop.
			ShadowToast.reset();
			loadMore(result);
			// Each round ends when the list grows or a toast appears. The loop exits only on a
			// toast, which must be the end-of-data message.
			waitFor("next page", () -> names(result).size() > before || ShadowToast.getTextOfLatestToast() != null);
		} while (ShadowToast.getTextOfLatestToast() == null);
		assertEquals("数据全部加载完成", ShadowToast.getTextOfLatestToast());
		assertTrue(names(result).size() > 10);
		// The first 10 names are unchanged, so later pages are added after them.
		assertEquals(seen, names(result).subList(0, 10));
		assertTrue(names(result).containsAll(Arrays.asList("王五", "何静", "张三")));
		assertFalse(names(result).contains("李四"));
	}

	@Test
	public void filtersNarrowTheSearchAndTheHistoryKeepsThem() {
		ResumeSearchActivity screen = searchScreen();
		click(screen, R.id.degree);
		// The degree picker's intent is opened directly, and its result is handed back to the
		// search screen through receiveResult.
		Intent asked = started();
		EducationalTopAgeActivity degrees = (EducationalTopAgeActivity) open(asked);
		pickRow((ListView) degrees.findViewById(R.id.listview), "硕士");
		// The picker's own result code and result intent are passed back, so the search screen
		// sees what the picker set.
		shadowOf(screen).receiveResult(asked, shadowOf(degrees).getResultCode(), shadowOf(degrees).getResultIntent());
		assertEquals("硕士", text(screen, R.id.txt_degree));

		KeyWordResultActivity result = search(screen, "工程师");
		waitFor("masters", () -> !names(result).isEmpty());
		assertTrue(names(result).containsAll(Arrays.asList("赵六", "郑十", "林华")));
		assertFalse(names(result).contains("王五"));

		// 目前状态：应届毕业生（这一栏的筛选不带学历）
		click(result, R.id.txt_job_state);
		// The job-state choices appear in a popup window, not a new activity.
		waitFor("state list", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pickRow((ListView) states.getContentView().findViewById(R.id.listview), "应届毕业生");
		waitFor("graduates", () -> names(result).contains("钱一"));
		assertTrue(names(result).contains("赵六"));
		// The job-state filter drops one master's seeker and admits a graduate.
		assertFalse(names(result).contains("郑十"));
		assertEquals("应届毕业生", text(result, R.id.txt_job_state));

		// A fresh search screen should list the earlier search, with the degree filter shown in
		// its first history row.
		ResumeSearchActivity again = searchScreen();
		ListView history = (ListView) again.findViewById(R.id.resume_search);
		View first = history.getAdapter().getView(0, null, history);
		assertEquals("硕士", ((TextView) first.findViewById(R.id.text1)).getText().toString());
		assertEquals(View.VISIBLE, again.findViewById(R.id.remove).getVisibility());
	}

	@Test
	public void theRegionPickedFiltersByItsIds() {
		ResumeSearchActivity screen = searchScreen();
		click(screen, R.id.area);
		Intent asked = started();
		// 地区选择页保存时的结果：id 和名称两个列表
		Intent picked = new Intent();
		// The ids list and the names list go in parallel. Here there is one region, given as an id
		// and its display name.
		picked.putStringArrayListExtra("string_ids", new ArrayList<String>(Arrays.asList("1.101")));
		picked.putStringArrayListExtra("string_va", new ArrayList<String>(Arrays.asList("广东-深圳")));
		shadowOf(screen).receiveResult(asked, 1000, picked);
		assertEquals("广东-深圳", text(screen, R.id.txt_area));

		KeyWordResultActivity result = search(screen, "工程师");
		waitFor("shenzhen", () -> !names(result).isEmpty());
		assertTrue(names(result).containsAll(Arrays.asList("王五", "郑十", "陈明", "张三")));
		assertFalse(names(result).contains("赵六"));
		assertFalse(names(result).contains("孙七"));
		// The back button finishes the results screen.
		click(result, R.id.back);
		assertTrue(result.isFinishing());
	}

	@Test
	public void aSeekerWhoBlockedTheCompanyIsLeftOut() {
		// Searched while logged out, this seeker is found.
		KeyWordResultActivity open = search(searchScreen(), "李四");
		waitFor("lisi for everyone", () -> names(open).contains("李四"));

		// After a company account logs in, the same search gives the no-results toast and an empty
		// list.
		login("tengda", "123456");
		ShadowToast.reset();
		KeyWordResultActivity tengda = search(searchScreen(), "李四");
		toast("没有搜索到相关的简历");
		assertTrue(names(tengda).isEmpty());
	}

	@Test
	public void contactShowsOnlyAfterTheCompanyDownloads() {
		login("mingyuan", "123456");
		PreviewResumeActivity preview = preview("何静");
		// Before download, the contact block is hidden and the phone field is empty.
		assertEquals(View.GONE, preview.findViewById(R.id.lin_contact).getVisibility());
		assertEquals("", text(preview, R.id.txt_phone));

		click(preview, R.id.download);
		toast("下载成功");
		waitFor("contact", () -> preview.findViewById(R.id.lin_contact).getVisibility() == View.VISIBLE);
		assertEquals("13900000911", text(preview, R.id.txt_phone));
		assertEquals("hejing@mail.example", text(preview, R.id.txt_eamil));

		// A second download of the same resume is refused with the already-downloaded toast.
		click(preview, R.id.download);
		toast("您已经下载过该简历");
	}

	@Test
	public void downloadLoggedOutAsksForACompanyAccount() {
		PreviewResumeActivity preview = preview("周八");
		// While logged out, download opens LoginActivity with apply_for set to "no" and finishes
		// the preview.
		click(preview, R.id.download);
		Intent asked = started();
		assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals("no", asked.getExtras().getString("apply_for"));
		assertTrue(preview.isFinishing());

		Activity login = open(asked);
		type(login, R.id.edt_username, "zhangsan");
		type(login, R.id.edt_password, "123456");
		// A non-company account logging in here gets a toast asking for a company account, and no
		// activity is started.
		click(login, R.id.txt_login);
		toast("请登录企业账号");
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aCollectedResumeIsInTheCompanyListAndARepeatIsRefused() throws Exception {
		login("mingyuan", "123456");
		PreviewResumeActivity preview = preview("黄磊");
		click(preview, R.id.lin_collect);
		toast("收藏成功");
		assertEquals("已收藏", text(preview, R.id.txt_coll));

		// The company's favorites are read from the server to confirm the collect was stored.
		JSONObject list = post("phonekey", "YOUR_PHONE_KEY", "mact", "com_favorites", "username", "mingyuan", "userpwd", "123456",
				"start", "0", "row", "10");
		assertTrue(list.getJSONArray("data").toJSONString().contains("黄磊"));

		// Collecting the same resume again is refused with a toast.
		click(preview, R.id.lin_collect);
		toast("您已经收藏过该简历");
	}

	@Test
	public void aRemarkMarksTheApplicationAndMessagesTheSeeker() throws Exception {
		Activity center = login("mingyuan", "123456");
		click(center, R.id.lin_employ_resume);
		EmployResumeActivity applications = next(EmployResumeActivity.class);
		waitFor("applications", () -> !rows(applications, R.id.xListView).isEmpty());
		// The application starts as not yet viewed. Remarking it should change its status and
		// message the seeker.
		assertEquals("未查看", ((EmployBean) rows(applications, R.id.xListView).get(0)).getReply_status());
		tapRow(applications, R.id.xListView, 0);
		PreviewResumeActivity preview = next(PreviewResumeActivity.class);
		waitFor("resume shown", () -> "林华".equals(text(preview, R.id.txt_name)));

		remark(preview, R.id.btn_opens);
		toast("备注成功");
		// After the remark, the app returns to a new applications screen that shows the new
		// status.
		EmployResumeActivity after = next(EmployResumeActivity.class);
		waitFor("remarked", () -> !rows(after, R.id.xListView).isEmpty());
		assertEquals("合适", ((EmployBean) rows(after, R.id.xListView).get(0)).getReply_status());
		// The seeker's messages are read from the server to confirm they were told of the remark.
		JSONObject pms = post("phonekey", "YOUR_PHONE_KEY", "mact", "pms", "act", "get", "username", "linhua", "userpwd", "123456",
				"start", "0", "row", "10");
		assertTrue(pms.getJSONArray("data").toJSONString().contains("明远人力资源有限公司将您的求职申请标记为：合适"));

		tapRow(after, R.id.xListView, 0);
		PreviewResumeActivity again = next(PreviewResumeActivity.class);
		waitFor("resume shown", () -> "林华".equals(text(again, R.id.txt_name)));
		// A second remark on the same application is refused, and the dialog is closed.
		SetDialog3 dialog = remark(again, R.id.btn_opens);
		toast("已备注!");
		assertFalse(dialog.isShowing());
	}

	/** Taps 备注 and picks the option in the dialog. */
	private static SetDialog3 remark(PreviewResumeActivity preview, int option) {
		assertEquals("备注", text(preview, R.id.titlebar_save));
		click(preview, R.id.titlebar_save);
		SetDialog3 dialog = null;
		// Goes through all dialogs shown so far and keeps the last SetDialog3 found.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof SetDialog3) {
				dialog = (SetDialog3) d;
			}
		}
		((RadioButton) dialog.findViewById(option)).performClick();
		return dialog;
	}
}
