/*
 * Drives the job-search screens under Robolectric and checks what they show against the server's
 * own answers, fetched through ServerData. Private helpers reach each screen the way a user would.
 * jobSearch starts from the home screen, and search and details build on it. picker and back carry
 * a screen that was started for a result, and then its result, back to the screen that asked. rows
 * and loadMore read and page the XListView through its adapter. Tests that need a signed-in seeker
 * call seeker, which registers a new account on each call, so applies and favourites start with
 * none stored.
 */
package com.solrelio.www.job_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.AppTest;
import com.solrelio.www.KeyWordActivity;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.company_center.activity.CompanyApplyingForActivity;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.company_center.bean.CompanyOtherBean;
import com.solrelio.www.job_search.activity.BaiDuMapActivity;
import com.solrelio.www.job_search.activity.BaiDuSearchActivity;
import com.solrelio.www.job_search.activity.JobKeyWordResultActivity;
import com.solrelio.www.job_search.activity.JobSearchActivity;
import com.solrelio.www.job_search.activity.LieBiaoActivity;
import com.solrelio.www.job_search.bean.BaiDuDatas;
import com.solrelio.www.job_search.bean.JobData;
import com.solrelio.www.member_center.activity.ClassiFicationActivity;
import com.solrelio.www.member_center.activity.DatasActivity;
import com.solrelio.www.member_center.activity.FunctionActivity;
import com.solrelio.www.member_center.activity.FunctionLevelActivity;
import com.solrelio.www.member_center.activity.JobIntensionRegionActivity;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.member_center.bean.GroupMemberBean;
import com.solrelio.www.member_center.bean.JobState;

import java.util.ArrayList;
import java.util.List;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// Job search: keyword and filtered search, job and company details, apply, favourite, the map.
public class JobSearchTest extends AppTest {

	/** The job-search screen from the home screen's button. */
	private static JobSearchActivity jobSearch() {
		// Empties the queue of started activities so that the next screen read is the one this
		// click opens, not one left over from an earlier step.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// setup() takes the activity through create, start and resume, so its views exist and can
		// take clicks.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_serch_post);
		return next(JobSearchActivity.class);
	}

	/** The results of a keyword search from the job-search screen, once the first page is in. */
	private static JobKeyWordResultActivity search(String key) {
		JobSearchActivity search = jobSearch();
		type(search, R.id.import_keyword, key);
		click(search, R.id.keyword);
		JobKeyWordResultActivity result = next(JobKeyWordResultActivity.class);
		// Results arrive after the screen opens. This waits until at least one data row is in, so
		// a keyword that matches nothing fails here; the no-match test takes its own path instead.
		waitFor("results", () -> !rows(result).isEmpty());
		return result;
	}

	/** The data rows of an XListView (its header and footer left out). */
	@SuppressWarnings("unchecked")
	private static <T> List<T> rows(Activity screen) {
		// With a header or footer, getAdapter returns the wrapping HeaderViewListAdapter. Its
		// header and footer entries come back as null or as a View, so the filter below keeps only
		// the data items. A null adapter yields an empty list.
		ListAdapter a = ((XListView) screen.findViewById(R.id.xListView)).getAdapter();
		List<T> out = new ArrayList<T>();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (!(a.getItem(i) instanceof View) && a.getItem(i) != null)
				out.add((T) a.getItem(i));
		return out;
	}

	/** Taps the footer of the list, which asks for the next page. */
	private static void loadMore(Activity screen) {
		XListView list = (XListView) screen.findViewById(R.id.xListView);
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the wrapping adapter's last position. performClick runs the footer's click
		// listener, which asks for another page.
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	/** Taps row i of a list as the user does. */
	private static void tap(ListView list, int i) {
		// Passes the row's own view, and uses the position as the id as well.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** Opens the picker that the screen started for a result. */
	private static <T extends Activity> T picker(Class<T> screen, Intent[] request) {
		// The array acts as an out-parameter: the caller keeps request[0] and hands it to back()
		// once the picker has finished.
		request[0] = started();
		// Checks that the started screen is the expected one, then builds the picker from that
		// same intent so it gets the extras the caller sent.
		assertEquals(screen.getName(), request[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, request[0]).setup().get();
	}

	/** Hands the finished picker's result back to the screen that asked for it. */
	private static void back(Activity from, Intent request, Activity picker) {
		// The picker must have called finish(), or its result code and intent would not yet be
		// set.
		assertTrue(picker.isFinishing());
		// receiveResult delivers onActivityResult to the asking screen with the picker's code and
		// data, as the system would.
		shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Position of the row whose text (categoryname or name) is the given one. */
	private static int row(ListView list, String name) {
		// The picker lists fill after the screen opens, so this waits for a non-empty adapter
		// before scanning it.
		waitFor("list of " + name, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// A row matches either a JobState by categoryname or a GroupMemberBean by name, and
			// the first match wins.
			if (o instanceof JobState && name.equals(((JobState) o).getCategoryname())
					|| o instanceof GroupMemberBean && name.equals(((GroupMemberBean) o).getName()))
				return i;
		}
		throw new AssertionError("no row " + name);
	}

	/** A new seeker (with a resume when asked), signed in through the app; returns the name. */
	private static String seeker(boolean resume) {
		// A base-36 nanoTime suffix gives each call a new username, so the registration below is
		// not refused as a duplicate.
		String name = "js" + Long.toString(System.nanoTime(), 36);
		// Registers directly on the server with utype 2, without going through the app's screens.
		JSONObject reg = ServerData.call(server, "mact", "reg", "act", "email_reg", "utype", "2", "username", name, "email", name + "@mail.example",
				"password", "123456", "password_two", "123456");
		assertEquals("1", reg.getString("status"));
		if (resume)
			assertEquals("1", ServerData.call(server, "mact", "create_resume", "username", name, "userpwd", "123456", "fullname", "求职者" + name,
					"sex_cn", "男", "education", "5", "experience", "3").getString("status"));
		// Signs in through the app so that the app itself holds the seeker's credentials for the
		// apply and favourite screens.
		login(name, "123456");
		return name;
	}

	/** The details screen of the first result of a keyword search. */
	private static CompanyDetailsActivity details(String key) {
		JobKeyWordResultActivity result = search(key);
		ListView list = (ListView) result.findViewById(R.id.xListView);
		// Position 0 belongs to the XListView's header, so position 1 is the first result. The
		// company-jobs test uses the same +1 offset.
		list.performItemClick(null, 1, 1);
		CompanyDetailsActivity details = next(CompanyDetailsActivity.class);
		// The details load after the screen opens, and the job title in txt1 shows when they are
		// in.
		waitFor("job details", () -> text(details, R.id.txt1).length() > 0);
		return details;
	}

	@Test
	public void keywordSearchListsNewestFirstAndLoadsMore() {
		// Asks the server for every match in one request of up to 1000 rows. This is the expected
		// content and order.
		JSONArray all = ServerData.call(server, "mact", "jobs", "key", "有限公司", "start", "0", "row", "1000").getJSONArray("data");
		// More than 10 matches are needed, or the paging below would never run.
		assertTrue(all.size() > 10);
		JobKeyWordResultActivity result = search("有限公司");
		List<JobData> page = rows(result);
		assertEquals(10, page.size());
		// Taps the footer until the list holds as many rows as the server returned. Each round
		// waits for growth, so a page that adds nothing fails in waitFor instead of looping.
		while (rows(result).size() < all.size()) {
			int shown = rows(result).size();
			loadMore(result);
			waitFor("next page", () -> rows(result).size() > shown);
		}
		List<JobData> jobs = rows(result);
		for (int i = 0; i < jobs.size(); i++) {
			assertEquals(all.getJSONObject(i).getString("id"), jobs.get(i).getId());
			assertTrue(jobs.get(i).getCompanyname().contains("有限公司"));
			if (i > 0)
				assertTrue(jobs.get(i - 1).getRefreshtime().compareTo(jobs.get(i).getRefreshtime()) >= 0);
		}
		// One more tap after everything has loaded must give the all-loaded toast and add no rows.
		loadMore(result);
		toast("数据全部加载完成");
		assertEquals(all.size(), rows(result).size());
	}

	@Test
	public void searchWithoutMatchShowsTheNoResultImage() {
		// This path goes through the home screen's keyword box and KeyWordActivity, not the
		// job-search screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.import_keyword);
		KeyWordActivity keyWord = next(KeyWordActivity.class);
		type(keyWord, R.id.edt_key, "没有这个职位");
		click(keyWord, R.id.keyword);
		JobKeyWordResultActivity result = next(JobKeyWordResultActivity.class);
		toast("没有搜索到相关的职位");
		assertEquals(View.VISIBLE, result.findViewById(R.id.img_no).getVisibility());
		assertTrue(rows(result).isEmpty());
	}

	@Test
	public void filteredSearchNarrowsTheResultsAndIsKeptInTheHistory() {
		JobSearchActivity search = jobSearch();
		// One holder is reused for each picker in turn, and each back() call uses it before the
		// next picker overwrites it.
		Intent[] request = new Intent[1];
		// 工作地区：深圳
		click(search, R.id.linear_job_area);
		JobIntensionRegionActivity region = picker(JobIntensionRegionActivity.class, request);
		ListView regions = (ListView) region.findViewById(R.id.country_lvcountry);
		tap(regions, row(regions, "深圳"));
		click(region, R.id.titlebar_save);
		back(search, request[0], region);
		// 行业：计算机软件
		click(search, R.id.linear_job_business);
		ClassiFicationActivity trade = picker(ClassiFicationActivity.class, request);
		ListView trades = (ListView) trade.findViewById(R.id.listview);
		tap(trades, row(trades, "计算机软件"));
		click(trade, R.id.titlebar_save);
		back(search, request[0], trade);
		// 职位类别：软件开发（整个类别）
		click(search, R.id.linear_job_function);
		// FunctionActivity itself starts FunctionLevelActivity for a result, so that inner request
		// needs its own holder to keep request[0] intact.
		Intent[] inner = new Intent[1];
		FunctionActivity function = picker(FunctionActivity.class, request);
		ExpandableListView groups = (ExpandableListView) function.findViewById(R.id.classification_lv);
		waitFor("job categories", () -> groups.getExpandableListAdapter() != null);
		// Converts group 0, child 0 into a flat list position. Tapping that child opens the level
		// picker.
		groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		FunctionLevelActivity level = picker(FunctionLevelActivity.class, inner);
		click(level, R.id.nolin);
		// The level result must reach FunctionActivity before its save is clicked, or it would
		// save without the chosen category.
		back(function, inner[0], level);
		click(function, R.id.titlebar_save);
		back(search, request[0], function);
		// 更新时间：7天内
		click(search, R.id.linear_job_date);
		DatasActivity date = picker(DatasActivity.class, request);
		((RadioButton) ((RadioGroup) date.findViewById(R.id.radiogroup)).getChildAt(1)).performClick();
		back(search, request[0], date);
		assertEquals("深圳", text(search, R.id.txt_job_area));
		assertEquals("软件开发", text(search, R.id.txt_job_function));

		click(search, R.id.keyword);
		JobKeyWordResultActivity result = next(JobKeyWordResultActivity.class);
		waitFor("results", () -> !rows(result).isEmpty());
		List<String> names = new ArrayList<String>();
		for (Object o : rows(result)) {
			JobData job = (JobData) o;
			names.add(job.getJobs_name());
			// Every result must lie in the chosen district.
			assertEquals("广东-深圳", job.getDistrict_cn());
		}
		assertTrue(names.toString(), names.contains("Java工程师") && names.contains("Android工程师"));
		// 广州的、测试类的、30天前刷新的都不在
		assertFalse(names.contains("前端工程师") || names.contains("测试工程师") || names.contains("软件开发实习生"));

		// A newly opened job-search screen lists past searches. Row 0 must be this one, with its
		// four filters joined by '+' in the order area, trade, category, date.
		ListView history = (ListView) jobSearch().findViewById(R.id.job_search);
		assertEquals("深圳+计算机软件+软件开发+7天内", ((TextView) history.getAdapter().getView(0, null, history)
				.findViewById(R.id.text1)).getText().toString());
	}

	@Test
	public void backFromTheRegionPickerClearsOnlyTheArea() {
		JobSearchActivity search = jobSearch();
		Intent[] request = new Intent[1];
		click(search, R.id.linear_job_business);
		ClassiFicationActivity trade = picker(ClassiFicationActivity.class, request);
		ListView trades = (ListView) trade.findViewById(R.id.listview);
		tap(trades, row(trades, "互联网电子商务"));
		click(trade, R.id.titlebar_save);
		back(search, request[0], trade);
		click(search, R.id.linear_job_area);
		JobIntensionRegionActivity region = picker(JobIntensionRegionActivity.class, request);
		ListView regions = (ListView) region.findViewById(R.id.country_lvcountry);
		tap(regions, row(regions, "深圳"));
		click(region, R.id.titlebar_save);
		back(search, request[0], region);
		click(search, R.id.linear_job_area);
		JobIntensionRegionActivity again = picker(JobIntensionRegionActivity.class, request);
		// Calls onKeyDown with the back key directly. back() then asserts that the picker finished
		// even without a save.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back(search, request[0], again);
		// The area is emptied while the earlier trade pick stays.
		assertEquals("", text(search, R.id.txt_job_area));
		assertEquals("互联网电子商务", text(search, R.id.txt_job_business));
	}

	@Test
	public void eachDropDownTakesAPickAtTheRowOfAnothersPick() {
		JobKeyWordResultActivity result = search("工程师");
		// popup runs the click and returns the list of the drop-down it opens. Row 4 of the salary
		// list is expected to be 5000-8000.
		tap(popup(() -> click(result, R.id.txt_job_salary)), 4);
		waitFor("salary filter", () -> text(result, R.id.txt_job_salary).equals("5000-8000"));
		// The degree drop-down is also tapped at row 4, which is expected to be 本科.
		tap(popup(() -> click(result, R.id.txt_degree)), 4);
		waitFor("degree filter", () -> text(result, R.id.txt_degree).equals("本科"));
		List<JobData> jobs = rows(result);
		assertFalse(jobs.isEmpty());
		// Every row must meet both filters, which shows the second pick did not drop the first.
		for (JobData job : jobs)
			assertEquals("本科|5000-8000", job.getEducation_cn() + "|" + job.getWage_cn());
	}

	@Test
	public void aResultOpensTheJobItsCompanyAndTheCompanysOtherJobs() {
		CompanyDetailsActivity details = details("会计");
		assertEquals("会计", text(details, R.id.txt1));
		assertEquals("华信金融服务有限公司", text(details, R.id.txt6));
		click(details, R.id.txt_company_desp);
		waitFor("company", () -> text(details, R.id.name).length() > 0);
		assertEquals("华信金融服务有限公司", text(details, R.id.name));
		assertEquals("金融银行", text(details, R.id.txt_business));
		// The server's job count for company 2 is what both the badge and the other-jobs screen
		// must show.
		String total = ServerData.call(server, "mact", "companyjobs_list", "id", "2").getString("total");
		assertEquals("(" + total + ")", text(details, R.id.num));

		click(details, R.id.rel_go);
		CompanyApplyingForActivity others = next(CompanyApplyingForActivity.class);
		// Waits for both the count text and the rows, which load separately.
		waitFor("other jobs", () -> text(others, R.id.num).length() > 0 && !rows(others).isEmpty());
		assertEquals("共有" + total + "个职位正在招聘", text(others, R.id.num));
		List<CompanyOtherBean> jobs = rows(others);
		// All of the company's jobs come in on one page.
		assertEquals(Integer.parseInt(total), jobs.size());
		int i = 0;
		// Finds the index of the 出纳 job. If it is absent, get() throws once i passes the end.
		while (!jobs.get(i).getJobs_name().equals("出纳"))
			i++;
		((ListView) others.findViewById(R.id.xListView)).performItemClick(null, i + 1, i + 1);
		CompanyDetailsActivity other = next(CompanyDetailsActivity.class);
		waitFor("other job", () -> text(other, R.id.txt1).length() > 0);
		assertEquals("出纳", text(other, R.id.txt1));
	}

	/** Applies from the details screen with the seeker's first resume. */
	private static void apply(CompanyDetailsActivity details) {
		// The download button starts the apply. With a signed-in seeker it asks which resume to
		// use.
		click(details, R.id.download);
		waitFor("resume choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog choice = ShadowDialog.getLatestDialog();
		// Row 0 is the seeker's first resume.
		tap((ListView) choice.findViewById(R.id.listview), 0);
	}

	@Test
	public void applyIsStoredOnceAndReachesBothSides() {
		// Applying needs a resume, so the seeker is created with one.
		String name = seeker(true);
		CompanyDetailsActivity details = details("前端工程师");
		apply(details);
		toast("申请成功");
		// The second apply goes through a newly opened details screen, so the duplicate is refused
		// by the server and not by the screen's state.
		apply(details("前端工程师"));
		toast("您已经申请过该职位");

		// Takes the id of the first entry that user_apply_jobs returns and uses it as pid in both
		// queries below.
		String pid = ServerData.call(server, "mact", "user_apply_jobs", "act", "app", "username", name, "userpwd", "123456")
				.getJSONArray("data").getJSONObject(0).getString("id");
		JSONArray mine = ServerData.call(server, "mact", "apply_jobs", "username", name, "userpwd", "123456", "pid", pid).getJSONArray("data");
		// Two taps must leave exactly one stored apply.
		assertEquals(1, mine.size());
		assertEquals("前端工程师", mine.getJSONObject(0).getString("jobs_name"));
		// The employer's list of received applies is read with up to 1000 rows so that this apply
		// is not cut off by paging.
		JSONArray received = ServerData.call(server, "mact", "com_apply_jobs", "username", "tengda", "userpwd", "123456", "row", "1000")
				.getJSONArray("data");
		int found = 0;
		for (int i = 0; i < received.size(); i++)
			if (pid.equals(received.getJSONObject(i).getString("id")) && "前端工程师".equals(received.getJSONObject(i).getString("jobs_name")))
				found++;
		assertEquals(1, found);
	}

	@Test
	public void applyLoggedOutAsksForASeekerLogin() {
		// Clearing the stored user_info preferences signs the app out.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().clear().commit();
		CompanyDetailsActivity details = details("测试工程师");
		click(details, R.id.download);
		toast("请先登录");
		Intent intent = started();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// apply_for "yes" tells the login screen that it was opened from an apply. AccountsTest
		// covers how each value is routed.
		assertEquals("yes", intent.getExtras().getString("apply_for"));
		Activity login = open(intent);
		type(login, R.id.edt_username, "tengda");
		type(login, R.id.edt_password, "123456");
		click(login, R.id.txt_login);
		// tengda is a company account, so an apply login is refused and no screen opens.
		toast("请登录个人账号");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void favouriteIsStoredOnce() {
		String name = seeker(false);
		CompanyDetailsActivity details = details("运维工程师");
		click(details, R.id.lin_collect);
		toast("收藏成功");
		// A successful favourite changes the label on the details screen.
		assertEquals("已收藏", text(details, R.id.txt_collect));
		click(details, R.id.lin_collect);
		toast("您已经收藏过该职位");
		JSONArray favs = ServerData.call(server, "mact", "favorites", "username", name, "userpwd", "123456").getJSONArray("data");
		// The repeat tap must not store a second favourite.
		assertEquals(1, favs.size());
		assertEquals("运维工程师", favs.getJSONObject(0).getString("jobs_name"));
	}

	/** The map screen from the job search's map button, with the location stand-in at the place. */
	private static BaiDuMapActivity map(String place) {
		// Sets the system property before any map screen is created. The place string is
		// comma-separated, and its first two fields appear as the current location.
		System.setProperty("stub.location", place);
		// On the job-search screen, titlebar_save opens the map search.
		click(jobSearch(), R.id.titlebar_save);
		BaiDuSearchActivity search = next(BaiDuSearchActivity.class);
		click(search, R.id.keyword);
		return next(BaiDuMapActivity.class);
	}

	@Test
	public void mapListsTheJobsNearbyNearestFirstAndOpensTheirDetails() {
		// 深圳福田：星河约 3 公里，腾达约 9 公里，北京的华信不在周边
		BaiDuMapActivity map = map("广东,深圳,22.54,114.03");
		// The summary line starts with 附近共找到 once the nearby jobs are in.
		waitFor("nearby jobs", () -> text(map, R.id.txt_info).startsWith("附近共找到"));
		assertEquals("当前位置：广东深圳", text(map, R.id.txt_location));
		assertTrue(text(map, R.id.txt_info).contains("腾达科技有限公司 - Java工程师"));
		click(map, R.id.titlebar_save);
		LieBiaoActivity list = next(LieBiaoActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		List<String> companies = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			BaiDuDatas job = (BaiDuDatas) rows.getAdapter().getItem(i);
			companies.add(job.getCompanyname());
			if (i > 0)
				assertTrue(Long.parseLong(((BaiDuDatas) rows.getAdapter().getItem(i - 1)).getDistance()) <= Long.parseLong(job.getDistance()));
		}
		assertEquals("星河网络科技有限公司", companies.get(0));
		assertTrue(companies.contains("腾达科技有限公司"));
		assertFalse(companies.contains("华信金融服务有限公司"));
		BaiDuDatas first = (BaiDuDatas) rows.getAdapter().getItem(0);
		// Tapping the nearest row must open the details of that same job.
		tap(rows, 0);
		CompanyDetailsActivity details = next(CompanyDetailsActivity.class);
		waitFor("job details", () -> text(details, R.id.txt1).length() > 0);
		assertEquals(first.getJobs_name(), text(details, R.id.txt1));
		assertEquals("星河网络科技有限公司", text(details, R.id.txt6));
	}

	@Test
	public void mapFarFromEveryCompanyFindsNothing() {
		// A place with no company nearby gives the nothing-found toast, and the list screen shows
		// its no-result image.
		BaiDuMapActivity map = map("四川,绵阳,31.46,104.68");
		toast("附近没有找到相关职位");
		click(map, R.id.titlebar_save);
		LieBiaoActivity list = next(LieBiaoActivity.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.img_no).getVisibility());
	}
}
