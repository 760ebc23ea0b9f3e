/*
 * Tests the board of short job and resume posts end to end against the shared test server. Each
 * test seeds posts through ServerData or publishes them through the forms, and names them with a
 * per-test tag so runs on the same server don't collide. It then reads the list back row by row
 * and follows rows into the details and edit screens. Pickers that a form starts are opened as
 * real screens and their results handed back by hand, while the region picker's reply is faked.
 */
package com.solrelio.www.business_circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.AppTest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.business_circle.activity.BusinessCircleMianActivity;
import com.solrelio.www.business_circle.activity.BusinessFrimDetailsActivity;
import com.solrelio.www.business_circle.activity.BusinessResumeDetailsActivity;
import com.solrelio.www.business_circle.activity.EditPublishFrimActivity;
import com.solrelio.www.business_circle.activity.EditPublishResumeActivity;
import com.solrelio.www.business_circle.activity.EvaluationsActivity;
import com.solrelio.www.business_circle.activity.JobRequirements;
import com.solrelio.www.business_circle.activity.PublishFrimActivity;
import com.solrelio.www.business_circle.activity.PublishResumeActivity;
import com.solrelio.www.business_circle.activity.SimpleActivity;
import com.solrelio.www.business_circle.adapter.BusinessCircleFrimAdapter;
import com.solrelio.www.business_circle.adapter.BusinessCircleResumeAdapter;
import com.solrelio.www.member_center.activity.EducationalJobAgeActivity;
import com.solrelio.www.member_center.activity.NowDomicileActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import jobsite.ServerData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The board of small job and resume posts: lists, search, details, publish, edit with the post's password.
public class BoardTest extends AppTest {
	/**
	 * Counts tests in this JVM, so the tag still differs when nanoTime repeats its last five
	 * digits.
	 */
	private static int serial;
	private String tag;

	@Before
	public void fresh() {
		// Intents left over from an earlier test would otherwise be taken by next() or started().
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ShadowToast.reset();
		// E.g. a nanoTime ending in 04217 with serial 3 gives the tag B42173; every name a test
		// creates starts with it.
		tag = "B" + (System.nanoTime() % 100000) + (++serial);
	}

	private static BusinessCircleMianActivity board() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_business_circle);
		return next(BusinessCircleMianActivity.class);
	}

	private static ListAdapter rowsOf(Activity board) {
		ListView list = (ListView) board.findViewById(R.id.xListView);
		// The list wraps the app's adapter with its header and footer; this unwraps it, or gives
		// null before the app has set one.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The text of one view of every row the list shows. */
	private static List<String> column(Activity board, int id) {
		ListView list = (ListView) board.findViewById(R.id.xListView);
		// The app refills its data list on the request thread, so a read can hit an index that has
		// just gone; the whole column is read again until one pass finishes.
		while (true) {
			ListAdapter rows = rowsOf(board);
			List<String> out = new ArrayList<String>();
			try {
				// Rows are built fresh with getView, so rows scrolled off screen are read as well.
				for (int i = 0; rows != null && i < rows.getCount(); i++) {
					out.add(((TextView) rows.getView(i, null, list).findViewById(id)).getText().toString());
				}
				return out;
			} catch (IndexOutOfBoundsException e) {
				// the app fills its row list on the request's thread: read again
			}
		}
	}

	private static void waitRows(Activity board, Class<?> adapter, int at) {
		// The adapter class tells which tab's reply has arrived, since both tabs share the one
		// list view.
		waitFor("rows", () -> adapter.isInstance(rowsOf(board)) && rowsOf(board).getCount() >= at);
	}

	/** Switches to the job posts once the resume posts it opens with are in (the later reply would win). */
	private static void jobTab(Activity board) {
		// Opening the board requests resume posts; switching tabs before that reply lands would
		// let it replace the job rows.
		waitRows(board, BusinessCircleResumeAdapter.class, 1);
		click(board, R.id.txt_invite);
		assertEquals("发布微招聘", text(board, R.id.txt_issue));
		waitRows(board, BusinessCircleFrimAdapter.class, 1);
	}

	/** Taps the list's "more" footer until the app says everything is loaded. */
	private static void loadAll(Activity board) {
		ListView list = (ListView) board.findViewById(R.id.xListView);
		ShadowToast.reset();
		// Any toast ends the loop, so a toast other than the all-loaded one fails the assertion
		// below.
		while (ShadowToast.getTextOfLatestToast() == null) {
			int had = rowsOf(board).getCount();
			// The last position of the wrapped list is the footer, whose click loads the next
			// page.
			list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
			// Each round must either grow the list or bring the toast, or else waitFor times out.
			waitFor("next page", () -> rowsOf(board).getCount() > had || ShadowToast.getTextOfLatestToast() != null);
		}
		assertEquals("数据全部加载完成", ShadowToast.getTextOfLatestToast());
	}

	private static void search(Activity board, String key) {
		// Old toasts are cleared so that the latest toast read afterwards belongs to this search.
		ShadowToast.reset();
		type(board, R.id.import_keyword, key);
		click(board, R.id.txt_serach);
	}

	/** Taps the row showing the text (the list's header takes position 0). */
	private static void openRow(Activity board, int id, String text) {
		int i = column(board, id).indexOf(text);
		assertTrue(text + " listed", i >= 0);
		ListView list = (ListView) board.findViewById(R.id.xListView);
		// Row i of the app's adapter is position i + 1 of the list view, e.g. the first row is
		// position 1.
		list.performItemClick(list.getAdapter().getView(i + 1, null, list), i + 1, i + 1);
	}

	/** Taps a row of a picker list. */
	private static void pick(Activity picker, int position) {
		ListView list = (ListView) picker.findViewById(R.id.listview);
		// Waits until the picker's choices have loaded and include the position.
		waitFor("choices", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Hands the answer of a finished picker back to the screen that asked for it. */
	private static void answer(Activity screen, Intent request, Activity picker) {
		assertTrue(picker.isFinishing());
		// receiveResult delivers the picker's result code and intent to the form's
		// onActivityResult, as the system would for a finished screen.
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The region as NowDomicileActivity hands it on from its city list. */
	private static void region(Activity screen, String name, String city, String province) {
		Intent request = started();
		assertEquals(NowDomicileActivity.class.getName(), request.getComponent().getClassName());
		// The city list itself isn't driven. The reply is result code 400, with the shown name as
		// string_vaule, the city id as string_id and the province id as string_ids.
		shadowOf(screen).receiveResult(request, 400, new Intent().putExtra("string_vaule", name)
				.putExtra("string_id", city).putExtra("string_ids", province));
	}

	private static String day(int offset) {
		// Gives ISO yyyy-MM-dd text, the form in which the edit screens must show a deadline.
		return LocalDate.now().plusDays(offset).toString();
	}

	private static JSONObject post(String jobname, String refresh, String deadline, String pwd) {
		// Ordered JSON keeps fields in insertion order. refresh fills both addtime and
		// refreshtime, and deadline and pwd are stored as given.
		JSONObject o = new JSONObject(true);
		o.put("jobname", jobname);
		o.put("comname", "测试公司");
		o.put("amount", "2");
		o.put("district", "1");
		o.put("district_cn", "广东");
		o.put("sdistrict", "101");
		o.put("sdistrict_cn", "深圳");
		o.put("detailed", "负责日常工作。");
		o.put("contact", "周先生");
		o.put("tel", "13700001111");
		o.put("pwd", pwd);
		o.put("deadline", deadline);
		o.put("is_edit_tel", "1");
		o.put("click", "0");
		o.put("addtime", refresh);
		o.put("refreshtime", refresh);
		return o;
	}

	private static JSONObject rpost(String uname, String refresh, String deadline, String pwd, String editTel) {
		JSONObject o = new JSONObject(true);
		o.put("uname", uname);
		o.put("sex", "2");
		o.put("sex_cn", "女");
		o.put("birthday", "1995-6");
		o.put("experience", "4");
		o.put("experience_cn", "1-3年");
		o.put("category", "导购");
		o.put("district", "102");
		o.put("district_cn", "广东");
		o.put("sdistrict", "1");
		o.put("sdistrict_cn", "广州");
		o.put("detailed", "做事认真。");
		o.put("tel", "13600002222");
		o.put("pwd", pwd);
		o.put("deadline", deadline);
		// is_edit_tel takes editTel; the value 0 is used below for a post whose phone field must
		// be locked.
		o.put("is_edit_tel", editTel);
		o.put("click", "0");
		o.put("addtime", refresh);
		o.put("refreshtime", refresh);
		return o;
	}

	private static void assertNewestFirst(List<String> times) {
		for (int i = 1; i < times.size(); i++) {
			// Each shown date must compare, as a string, at least equal to the date below it.
			assertTrue(times.get(i - 1) + " before " + times.get(i), times.get(i - 1).compareTo(times.get(i)) >= 0);
		}
	}

	@Test
	public void boardListsLivePostsNewestFirstWithLoadMoreAndSearch() {
		// Eleven live posts of each kind, refreshed 0 to 10 hours ago, so post 0 is the newest and
		// post 10 the oldest.
		for (int i = 0; i < 11; i++) {
			ServerData.add(server, "posts", post(tag + "岗" + i, "now-" + i + "h", "today+3", "1234"));
			ServerData.add(server, "rposts", rpost(tag + "名" + i, "now-" + i + "h", "today", "1234", "1"));
		}
		// One more post of each kind, refreshed now but past its deadline, must be left out of the
		// lists.
		ServerData.add(server, "posts", post(tag + "岗过期", "now", "today-1", "1234"));
		ServerData.add(server, "rposts", rpost(tag + "名过期", "now", "today-1", "1234", "1"));

		// 进入微商圈先列出微简历，点“查看更多”直到全部加载
		BusinessCircleMianActivity board = board();
		waitRows(board, BusinessCircleResumeAdapter.class, 1);
		// Every page is loaded before looking for the oldest tag post.
		loadAll(board);
		List<String> names = column(board, R.id.txt_name);
		assertTrue(names.size() > 11);
		// A newer refresh time comes first: 名0 (now) before 名10 (10 hours ago).
		assertTrue(names.indexOf(tag + "名0") < names.indexOf(tag + "名10"));
		assertFalse(names.contains(tag + "名过期"));
		assertFalse(names.contains("孙七"));
		assertNewestFirst(column(board, R.id.txt_date));

		search(board, tag + "名1");
		// Search matches by substring: 名1 finds both 名1 and 名10, two rows.
		waitFor("search", () -> column(board, R.id.txt_name).size() == 2);
		assertEquals(List.of(tag + "名1", tag + "名10"), column(board, R.id.txt_name));
		search(board, tag + "无此人");
		toast("没有搜索到相关的微简历！");
		// No match shows the empty-list image as well as the toast.
		assertEquals(View.VISIBLE, board.findViewById(R.id.img_no).getVisibility());

		// 微招聘一栏同样
		jobTab(board);
		// The job tab goes through the same checks.
		loadAll(board);
		List<String> jobs = column(board, R.id.txt_job);
		assertTrue(jobs.indexOf(tag + "岗0") < jobs.indexOf(tag + "岗10"));
		assertFalse(jobs.contains(tag + "岗过期"));
		assertFalse(jobs.contains("店员"));
		assertNewestFirst(column(board, R.id.txt_date));

		search(board, tag + "岗1");
		waitFor("search", () -> column(board, R.id.txt_job).size() == 2);
		assertEquals(List.of(tag + "岗1", tag + "岗10"), column(board, R.id.txt_job));
		search(board, tag + "无此岗");
		toast("没有搜索到相关的微招聘！");
	}

	@Test
	public void publishJobPostShowsInListAndDetails() {
		BusinessCircleMianActivity board = board();
		jobTab(board);
		click(board, R.id.lin3);
		PublishFrimActivity form = next(PublishFrimActivity.class);

		// Saving the empty form must be refused with the company-name prompt and must start no
		// screen.
		click(form, R.id.titlebar_save);
		toast("请填写公司名称");
		assertFalse(form.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		type(form, R.id.edit1, "好运来饭店");
		type(form, R.id.edit2, tag + "厨师");
		type(form, R.id.edit3, "3");
		click(form, R.id.linear1);
		region(form, "广东-深圳", "101", "1");
		click(form, R.id.linear2);
		Intent request = started();
		Activity validity = open(request);
		// The validity choice at position 1 shows as 15天 below and gives a deadline 15 days out.
		pick(validity, 1);
		answer(form, request, validity);
		click(form, R.id.linear4);
		request = started();
		Activity need = open(request);
		type(need, R.id.edit, "会做粤菜");
		click(need, R.id.titlebar_save);
		answer(form, request, need);
		type(form, R.id.edit5, "李经理");
		type(form, R.id.edit6, "13911112222");
		type(form, R.id.edit7, "8888");
		assertEquals("15天", text(form, R.id.txt2));
		click(form, R.id.titlebar_save);
		toast("发布成功");

		BusinessCircleMianActivity list = next(BusinessCircleMianActivity.class);
		jobTab(list);
		waitFor("posted", () -> column(list, R.id.txt_job).contains(tag + "厨师"));
		openRow(list, R.id.txt_job, tag + "厨师");
		Intent show = started();
		Activity details = open(show);
		// Each opening of the details counts one view: 1次 after the first opening, 2次 after the
		// second one below.
		waitFor("details", () -> text(details, R.id.txt_click).equals("1次"));
		assertEquals("好运来饭店", text(details, R.id.txt_compamy_name));
		assertEquals("广东", text(details, R.id.txt_preview));
		assertEquals("3人", text(details, R.id.txt_preview_num));
		assertEquals("会做粤菜", text(details, R.id.txt_desp));
		assertEquals("13911112222", text(details, R.id.txt_place_house));
		Activity again = open(show);
		waitFor("count", () -> text(again, R.id.txt_click).equals("2次"));

		// 编辑页读回的截止日期与地区
		click(again, R.id.titlebar_save);
		EditPublishFrimActivity edit = next(EditPublishFrimActivity.class);
		// The deadline read back is today plus the 15 days chosen.
		waitFor("post", () -> text(edit, R.id.txt2).equals(day(15)));
		assertEquals("广东-深圳", text(edit, R.id.txt1));
	}

	@Test
	public void publishResumePostShowsInListAndDetails() {
		BusinessCircleMianActivity board = board();
		assertEquals("发布微简历", text(board, R.id.txt_issue));
		click(board, R.id.lin3);
		PublishResumeActivity form = next(PublishResumeActivity.class);

		click(form, R.id.titlebar_save);
		toast("请输入姓名");
		assertFalse(form.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		type(form, R.id.edit1, tag + "小红");
		click(form, R.id.radio_nv);
		click(form, R.id.linear1);
		Dialog date = ShadowDialog.getLatestDialog();
		// Five taps on the minus button move the dialog's year back five while the month stays the
		// current one. The form then shows year-month with the month unpadded, e.g. 3 and not 03.
		for (int i = 0; i < 5; i++) {
			date.findViewById(R.id.jian).performClick();
		}
		date.findViewById(R.id.makesure).performClick();
		assertEquals(LocalDate.now().getYear() - 5 + "-" + LocalDate.now().getMonthValue(), text(form, R.id.txt1));
		click(form, R.id.linear2);
		Intent request = started();
		assertEquals(EducationalJobAgeActivity.class.getName(), request.getComponent().getClassName());
		Activity age = open(request);
		// Position 3 of the experience list shows up in the row as 1-3年).
		pick(age, 3);
		answer(form, request, age);
		type(form, R.id.edit2, "收银员");
		click(form, R.id.linear3);
		region(form, "广东-广州", "102", "1");
		click(form, R.id.linear4);
		request = started();
		Activity validity = open(request);
		// Validity position 0 gives a deadline 7 days out, which is checked on the edit screen at
		// the end.
		pick(validity, 0);
		answer(form, request, validity);
		click(form, R.id.linear5);
		request = started();
		assertEquals(EvaluationsActivity.class.getName(), request.getComponent().getClassName());
		Activity self = open(request);
		type(self, R.id.edit, "吃苦耐劳");
		click(self, R.id.titlebar_save);
		answer(form, request, self);
		type(form, R.id.edit4, "13822223333");
		type(form, R.id.edit5, "6666");
		click(form, R.id.titlebar_save);
		toast("发布成功");

		BusinessCircleMianActivity list = next(BusinessCircleMianActivity.class);
		waitFor("posted", () -> column(list, R.id.txt_name).contains(tag + "小红"));
		int i = column(list, R.id.txt_name).indexOf(tag + "小红");
		// The row texts carry their own brackets: sex reads (女 and experience reads 1-3年), with
		// the age 5 between them.
		assertEquals("(女", column(list, R.id.txt_sex).get(i));
		assertEquals("5", column(list, R.id.txt_age).get(i));
		assertEquals("1-3年)", column(list, R.id.txt_content).get(i));
		assertEquals("广州", column(list, R.id.txt_city).get(i));
		openRow(list, R.id.txt_name, tag + "小红");
		BusinessResumeDetailsActivity details = next(BusinessResumeDetailsActivity.class);
		waitFor("details", () -> text(details, R.id.txt_name).equals(tag + "小红"));
		assertEquals("收银员", text(details, R.id.txt_job));
		assertEquals("广东", text(details, R.id.txt_status));
		assertEquals("吃苦耐劳", text(details, R.id.txt_desp));
		assertEquals("13822223333", text(details, R.id.txt_place_house));

		click(details, R.id.titlebar_save);
		EditPublishResumeActivity edit = next(EditPublishResumeActivity.class);
		waitFor("post", () -> text(edit, R.id.txt4).equals(day(7)));
	}

	@Test
	public void editJobPostNeedsItsPasswordAndExtendsValidity() {
		// Seeded with password 4321 and a deadline 3 days ahead, refreshed 5 days ago.
		ServerData.add(server, "posts", post(tag + "保安", "now-5d", "today+3", "4321"));
		BusinessCircleMianActivity board = board();
		jobTab(board);
		search(board, tag + "保安");
		waitFor("found", () -> column(board, R.id.txt_job).equals(List.of(tag + "保安")));
		openRow(board, R.id.txt_job, tag + "保安");
		BusinessFrimDetailsActivity details = next(BusinessFrimDetailsActivity.class);
		click(details, R.id.titlebar_save);
		EditPublishFrimActivity edit = next(EditPublishFrimActivity.class);
		waitFor("post", () -> text(edit, R.id.edit1).equals("测试公司"));
		assertEquals(day(3), text(edit, R.id.txt2));
		// 任职要求页返回不改动已填的要求
		click(edit, R.id.linear4);
		Intent request = started();
		Activity need = open(request);
		// Leaving the requirements page by back must keep the text already loaded.
		click(need, R.id.back);
		answer(edit, request, need);
		assertEquals("负责日常工作。", text(edit, R.id.edit4));

		type(edit, R.id.edit2, tag + "门卫");
		// Extends validity by 10 days, so the deadline becomes 3 + 10 = 13 days ahead, which is
		// checked at the end.
		type(edit, R.id.edit, "10");
		type(edit, R.id.edit7, "0000");
		click(edit, R.id.titlebar_save);
		// A wrong password is refused, and the form stays open.
		toast("管理密码错误");
		assertFalse(edit.isFinishing());

		type(edit, R.id.edit7, "4321");
		click(edit, R.id.titlebar_save);
		toast("发布成功");
		BusinessCircleMianActivity list = next(BusinessCircleMianActivity.class);
		jobTab(list);
		// The edited post must now head the job list, although it was seeded as refreshed 5 days
		// ago.
		assertEquals(tag + "门卫", column(list, R.id.txt_job).get(0));
		openRow(list, R.id.txt_job, tag + "门卫");
		click(next(BusinessFrimDetailsActivity.class), R.id.titlebar_save);
		EditPublishFrimActivity reopened = next(EditPublishFrimActivity.class);
		waitFor("post", () -> text(reopened, R.id.edit2).equals(tag + "门卫"));
		assertEquals(day(13), text(reopened, R.id.txt2));
	}

	@Test
	public void expiredResumePostEditedComesBackFromTodayWithItsPhoneLocked() {
		// Expired two days ago, with password 5678 and is_edit_tel 0.
		String id = ServerData.add(server, "rposts", rpost(tag + "小芳", "now-9d", "today-2", "5678", "0"));
		// Opened straight by id, since expired posts don't appear in the list.
		EditPublishResumeActivity edit = open(EditPublishResumeActivity.class, "id", id);
		waitFor("post", () -> text(edit, R.id.edit1).equals(tag + "小芳"));
		// is_edit_tel 0 locks the phone field, and sex 2 checks the female button.
		assertFalse(edit.findViewById(R.id.edit4).isEnabled());
		assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.radio_nv)).isChecked());
		assertEquals("1995-6", text(edit, R.id.txt1));
		assertEquals("广东-广州", text(edit, R.id.txt3));

		click(edit, R.id.titlebar_save);
		// Saving an expired post first requires a validity extension.
		toast("请输入延长有效期");
		type(edit, R.id.edit, "7");
		type(edit, R.id.edit5, "5678");
		click(edit, R.id.titlebar_save);
		toast("发布成功");

		BusinessCircleMianActivity board = next(BusinessCircleMianActivity.class);
		waitRows(board, BusinessCircleResumeAdapter.class, 1);
		search(board, tag + "小芳");
		waitFor("back in the list", () -> column(board, R.id.txt_name).contains(tag + "小芳"));
		assertEquals("广州", column(board, R.id.txt_city).get(column(board, R.id.txt_name).indexOf(tag + "小芳")));
		EditPublishResumeActivity reopened = open(EditPublishResumeActivity.class, "id", id);
		// The 7 days count from today, not from the old deadline, so the field reads day(7) and
		// not 7 days after two days ago.
		waitFor("post", () -> text(reopened, R.id.txt4).equals(day(7)));

		// 发布时未选性别的简历帖同样能保存
		JSONObject plain = rpost(tag + "小李", "now-1d", "today+5", "1111", "1");
		// A post with sex 0 and an empty sex_cn must still save.
		plain.put("sex", "0");
		plain.put("sex_cn", "");
		EditPublishResumeActivity noSex = open(EditPublishResumeActivity.class, "id", ServerData.add(server, "rposts", plain));
		waitFor("post", () -> text(noSex, R.id.edit1).equals(tag + "小李"));
		type(noSex, R.id.edit, "7");
		type(noSex, R.id.edit5, "1111");
		click(noSex, R.id.titlebar_save);
		toast("发布成功");
	}
}
