/*
 * Drives the company side of the app end to end under Robolectric against a live server, checking
 * both the screens and the stored data. Each test makes a fresh company account over HTTP with the
 * reply and post helpers, or uses the seeded account, then logs in and walks the screens through
 * the inherited click, type, next and toast helpers. The pick helpers stand in for the system:
 * they start each picker with the intent the screen sent, let a lambda choose, and return the
 * picker's result to the screen. The list helpers find rows by the texts they show. The last two
 * tests call the server directly to check rules the screens rely on.
 */
package com.solrelio.www.company_center;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.AppTest;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.company_center.activity.ClassiFicationActivity2;
import com.solrelio.www.company_center.activity.ComCertificationActivity;
import com.solrelio.www.company_center.activity.ComChangepasswordActivity;
import com.solrelio.www.company_center.activity.CompanyAbstractActivity;
import com.solrelio.www.company_center.activity.CompanyCenterActivity;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.company_center.activity.CompanyNatureActivity;
import com.solrelio.www.company_center.activity.CompanyScaleActivity;
import com.solrelio.www.company_center.activity.CreateCompanyCenterActivity;
import com.solrelio.www.company_center.activity.DownloadActivity;
import com.solrelio.www.company_center.activity.EditCompanyCenterActivity;
import com.solrelio.www.company_center.activity.EditPublishJobActivity;
import com.solrelio.www.company_center.activity.EmployResumeActivity;
import com.solrelio.www.company_center.activity.FirmInterviewActivity;
import com.solrelio.www.company_center.activity.FrimCollectResumeActicity;
import com.solrelio.www.company_center.activity.JobAgeActivity;
import com.solrelio.www.company_center.activity.JobDescriptionActivity;
import com.solrelio.www.company_center.activity.JobExpectedSalaryActivity;
import com.solrelio.www.company_center.activity.JobIntensionRegionActivity2;
import com.solrelio.www.company_center.activity.PostManageActivity;
import com.solrelio.www.company_center.activity.PublishJobActivity;
import com.solrelio.www.company_center.activity.ToEmployResumeActivity;
import com.solrelio.www.member_center.activity.EducationalTopAgeActivity;
import com.solrelio.www.member_center.activity.FunctionActivity_one;
import com.solrelio.www.member_center.activity.FunctionLevelActivity_one;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.member_center.activity.PreviewResumeActivity;
import com.solrelio.www.member_center.activity.WorkTypeActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The company centre: company data, logo, job posts, applications received, the resume lists,
// mobile certification and password.
public class CompanyCentreTest extends AppTest {
	/**
	 * Bumped by company() for each account made, and reused in job and company names so names from
	 * one run of the tests don't repeat.
	 */
	private static int made;
	// 远航物流（yuanhang）的种子记录：面试、收藏、下载各 12 条，简历的姓名
	private static final List<String> SEEDED = Arrays.asList("周敏", "吴强", "郑丽", "王磊", "冯静", "陈刚", "褚红", "卫东", "蒋芳", "沈涛", "韩雪", "杨帆");

	/** A form post straight to the server; fails unless the reply has status 1. */
	private static JSONObject post(String... kv) {
		// reply() does the request; this wrapper only adds the status check.
		JSONObject o = reply(kv);
		// The whole reply is the failure message, so the server's error text shows up when a call
		// is refused.
		assertEquals(o.toString(), "1", o.getString("status"));
		return o;
	}

	/** A form post straight to the server, its reply. */
	private static JSONObject reply(String... kv) {
		try {
			// The server base comes from the jobsite.server system property, and every call goes
			// to the one phone endpoint, with mact and act choosing the operation.
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("jobsite.server") + "/phone/index.php").openConnection();
			c.setDoOutput(true);
			StringBuilder body = new StringBuilder("phonekey=123456");
			// kv alternates key and value, so an odd count would index past its end. Only values
			// are URL-encoded, so keys must already be plain form names.
			for (int i = 0; i < kv.length; i += 2)
				body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(UTF_8));
			}
			// The reply body is read as UTF-8 and parsed as one JSON object, so a non-JSON reply
			// fails in the parser.
			return JSON.parseObject(new String(c.getInputStream().readAllBytes(), UTF_8));
		} catch (java.io.IOException e) {
			// Turns I/O failures, including the exception HttpURLConnection throws on an HTTP
			// error status, into a test failure instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	/** A company registered by e-mail; with a name, its company data filled in too. */
	private static String company(String name) {
		// The name has the last eight digits of the clock plus the counter. If the millisecond
		// count ends in 00123456 and this is the first account, the user is co123456n1. The
		// counter keeps two accounts made in the same millisecond apart.
		String user = "co" + System.currentTimeMillis() % 100000000 + "n" + (++made);
		post("mact", "reg", "act", "email_reg", "utype", "1", "username", user, "email", user + "@co.example", "password", "123456",
				"password_two", "123456");
		// With null the account has no company data, which is the case where logging in leads to
		// the create form.
		if (name != null)
			post("mact", "company_profile", "act", "save", "username", user, "userpwd", "123456", "companyname", name, "nature", "2", "scale", "2",
					"trade", "1", "district", "1", "sdistrict", "101", "address", "深圳市福田区深南大道1号", "contact", "林先生", "telephone",
					"0755-88001234", "email", user + "@co.example", "contents", "一家做软件的公司。");
		return user;
	}

	private static CompanyCenterActivity centre(String user) {
		// The cast expects a company account to land on the centre screen.
		CompanyCenterActivity centre = (CompanyCenterActivity) login(user, "123456");
		// The centre fills its name after loading, so an empty name here means the company data
		// hasn't arrived yet.
		waitFor("company data", () -> text(centre, R.id.txt_company_name).length() > 0);
		return centre;
	}

	/** Opens the picker, lets it choose, and hands its result back to the screen as the system would. */
	private static <T extends Activity> void pick(Activity screen, Runnable open, Class<T> picker, Consumer<T> choose) {
		// Whatever opens the picker must start exactly the activity that started() returns next.
		// The class check below catches a screen that opens a different picker.
		open.run();
		Intent request = started();
		assertEquals(picker.getName(), request.getComponent().getClassName());
		// The picker is built from the screen's own request, so it sees the extras the screen
		// sent.
		T p = Robolectric.buildActivity(picker, request).setup().get();
		choose.accept(p);
		// A picker that doesn't finish would leave its result undelivered, so the choice must end
		// it.
		assertTrue(picker.getSimpleName() + " should close", p.isFinishing());
		// Delivers the picker's code and intent to the screen's result handler, with the original
		// request so its request code matches.
		shadowOf(screen).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/**
	 * The common case, where tapping a view on the screen opens the picker.
	 */
	private static <T extends Activity> void pick(Activity screen, int id, Class<T> picker, Consumer<T> choose) {
		pick(screen, () -> click(screen, id), picker, choose);
	}

	/**
	 * Depth-first: a view's own text comes before its children's, and buttons and edit fields
	 * count too because they are TextViews.
	 */
	private static List<String> texts(View v) {
		List<String> all = new ArrayList<String>();
		if (v instanceof TextView)
			all.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return all;
	}

	/**
	 * Each row is built fresh with no recycled view, so the texts match what the adapter would
	 * show. Returns -1 when there is no adapter yet or no row shows the name.
	 */
	private static int rowOf(AdapterView<?> list, String name) {
		if (list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (texts(list.getAdapter().getView(i, null, list)).contains(name))
					return i;
		return -1;
	}

	/** Taps the row of the list that shows the name, once it is there. */
	private static void tap(AdapterView<?> list, String name) {
		// The row index is worked out again after the wait, because the adapter may have been
		// replaced while the test was waiting.
		waitFor("row " + name, () -> rowOf(list, name) >= 0);
		int i = rowOf(list, name);
		// Goes through performItemClick, so the list's item click listener gets the row's view,
		// position and id as a real tap would give them.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	private static void tap(Activity screen, int list, String name) {
		tap((AdapterView<?>) screen.findViewById(list), name);
	}

	/** Taps the child row of the expanded list that shows the name. */
	private static void tapChild(ExpandableListView list, String name) {
		// The adapter arrives after the groups load, so both a null adapter and zero groups count
		// as not ready.
		waitFor("groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++)
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				View v = a.getChildView(g, c, false, null, list);
				if (texts(v).contains(name)) {
					// Item clicks on an expandable list use flat positions, so the group and child
					// pair is packed and converted first.
					list.performItemClick(v, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), a.getChildId(g, c));
					return;
				}
			}
		// Unlike tap(), this doesn't wait for the row; a missing row fails at once.
		throw new AssertionError("no row " + name);
	}

	private static void radio(Activity screen, String name) {
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.radiodroup);
		// Checks every button whose label equals the name, then saves. If none match, the save
		// still goes ahead with whatever is checked already.
		for (int i = 0; i < group.getChildCount(); i++)
			if (((RadioButton) group.getChildAt(i)).getText().toString().equals(name))
				((RadioButton) group.getChildAt(i)).setChecked(true);
		click(screen, R.id.titlebar_save);
	}

	/** The group row of the job post list that shows the name, and its child row of actions. */
	private static View[] post(ExpandableListView list, String name) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			View group = a.getGroupView(g, false, null, list);
			if (texts(group).contains(name))
				return new View[] { group, a.getChildView(g, 0, true, null, list) };
		}
		return null;
	}

	private static void fillJob(PublishJobActivity form, String name, String mid, String leaf, String nature) {
		type(form, R.id.edt_job_name, name);
		// A nested pick. The function picker opens a level picker when a child is tapped, and the
		// level picker's result goes back to the function picker, which must then close before its
		// own result reaches the form.
		pick(form, R.id.lin_job_sort, FunctionActivity_one.class, f -> pick(f,
				() -> tapChild((ExpandableListView) f.findViewById(R.id.classification_lv), mid), FunctionLevelActivity_one.class,
				l -> tap(l, R.id.listview, leaf)));
		pick(form, R.id.lin_job_nature, WorkTypeActivity.class, p -> tap(p, R.id.listview, nature));
		// The region picker needs an explicit save after the city is tapped, unlike the list
		// pickers that close on a tap.
		pick(form, R.id.lin_job_area, JobIntensionRegionActivity2.class, p -> {
			tap(p, R.id.country_lvcountry, "广州");
			click(p, R.id.titlebar_save);
		});
		pick(form, R.id.lin_job_age, JobAgeActivity.class, p -> radio(p, "1-3年"));
		pick(form, R.id.lin_education_demand, EducationalTopAgeActivity.class, p -> tap(p, R.id.listview, "本科"));
		pick(form, R.id.lin_pay_treatment, JobExpectedSalaryActivity.class, p -> radio(p, "5000-8000"));
		pick(form, R.id.lin_job_description, JobDescriptionActivity.class, p -> {
			type(p, R.id.edit, "负责" + name + "的日常工作。");
			click(p, R.id.titlebar_save);
		});
		type(form, R.id.edt_recruit_num, "2");
		type(form, R.id.edt_valid_days, "30");
		type(form, R.id.edt_company_connet_me, "林先生");
		type(form, R.id.edt_tel, "0755-88001234");
		type(form, R.id.edt_email, "jobs@co.example");
	}

	@Test
	public void newCompanyFillsInItsDataThenEditsIt() {
		String user = company(null), name = "启明软件" + made + "有限公司";
		CompanyCenterActivity first = (CompanyCenterActivity) login(user, "123456");
		// A company without data is sent from the centre to the create form, and the first centre
		// closes itself.
		CreateCompanyCenterActivity form = next(CreateCompanyCenterActivity.class);
		assertTrue(first.isFinishing());

		click(form, R.id.titlebar_save);
		// Saving with no name is refused on the device: nothing is started and the server still
		// has the profile flag at 0.
		toast("请填写公司名称");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("0", ServerData.row(server, "members", "username", user).getString("profile"));

		type(form, R.id.edt_companyname, name);
		pick(form, R.id.lin_company_companynature, CompanyNatureActivity.class, p -> tap(p, R.id.listview, "民营"));
		pick(form, R.id.lin_company_companyscale, CompanyScaleActivity.class, p -> tap(p, R.id.listview, "20-99人"));
		pick(form, R.id.lin_company_companyarea, JobIntensionRegionActivity2.class, p -> {
			tap(p, R.id.country_lvcountry, "深圳");
			click(p, R.id.titlebar_save);
		});
		pick(form, R.id.lin_company_companybusiness, ClassiFicationActivity2.class, p -> tap(p, R.id.listview, "计算机软件"));
		pick(form, R.id.lin_company_companyabout, CompanyAbstractActivity.class, p -> {
			type(p, R.id.edt_abstract, "启明软件为中小企业开发管理软件。");
			click(p, R.id.titlebar_save);
		});
		type(form, R.id.edt_companyaddress, "深圳市南山区高新南一道9号");
		type(form, R.id.edt_company_connet_me, "周经理");
		type(form, R.id.edt_tel, "0755-26001234");
		type(form, R.id.edt_email, "hr@qiming.example");
		click(form, R.id.titlebar_save);
		toast("保存成功");

		CompanyCenterActivity centre = next(CompanyCenterActivity.class);
		// The new centre loads the data again from the server, so this waits for the saved name
		// rather than reading it at once.
		waitFor("company name", () -> text(centre, R.id.txt_company_name).equals(name));
		assertEquals("民营", text(centre, R.id.txt_company_nature));
		assertEquals("20-99人", text(centre, R.id.txt_company_scale));
		assertEquals("计算机软件", text(centre, R.id.txt_company_class));
		assertEquals("深圳市南山区高新南一道9号", text(centre, R.id.txt_company_address));
		JSONObject c = ServerData.row(server, "companies", "companyname", name);
		// The area picker showed only the city, but the stored district text carries province and
		// city.
		assertEquals("广东-深圳", c.getString("district_cn"));
		assertEquals("启明软件为中小企业开发管理软件。", c.getString("contents"));

		click(centre, R.id.img_edit_company);
		EditCompanyCenterActivity edit = next(EditCompanyCenterActivity.class);
		// The edit form loads the saved company before its fields can be changed or compared.
		waitFor("the saved data", () -> text(edit, R.id.edt_companyname).equals(name));
		assertEquals("广东-深圳", text(edit, R.id.txt_company_companyarea));
		pick(edit, R.id.lin_company_companyscale, CompanyScaleActivity.class, p -> tap(p, R.id.listview, "100-499人"));
		type(edit, R.id.edt_companyaddress, "深圳市福田区福华路3号");
		click(edit, R.id.titlebar_save);
		toast("保存成功");
		CompanyCenterActivity after = next(CompanyCenterActivity.class);
		waitFor("changed address", () -> text(after, R.id.txt_company_address).equals("深圳市福田区福华路3号"));
		assertEquals("100-499人", text(after, R.id.txt_company_scale));
		// Fields not touched in the edit keep their values after the save.
		assertEquals("民营", text(after, R.id.txt_company_nature));
		assertEquals("101", c.getString("sdistrict"));
	}

	@Test
	public void uploadedLogoShowsInTheCentre() {
		String user = company("徽标测试有限公司");
		CompanyCenterActivity centre = centre(user);
		click(centre, R.id.img_persion);
		// The dialog option with id txt_secrecy leads to the album rather than the camera, as the
		// next check on the pick action shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_secrecy).performClick();
		Intent album = started();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The album result is a content URI; the screen answers it by asking for a crop.
		shadowOf(centre).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = started();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(48, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The crop result carries a 48 by 40 bitmap in its data extra, which the screen uploads.
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		toast("修改成功");
		JSONObject company = ServerData.row(server, "companies", "companyname", "徽标测试有限公司");
		assertTrue(company.getString("logo").startsWith("upload/"));

		// A new centre, so the logo has to come back from the server and not from the earlier
		// screen.
		CompanyCenterActivity again = Robolectric.buildActivity(CompanyCenterActivity.class).setup().get();
		ImageView logo = (ImageView) again.findViewById(R.id.img_persion);
		// The 48 pixel width, and the 40 pixel height checked below, show that the stored image is
		// the uploaded one.
		waitFor("the uploaded logo", () -> logo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 48);
		assertEquals(40, ((BitmapDrawable) logo.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void publishedJobsAreListedEditedRefreshedDeletedAndFound() {
		String user = company("职位测试" + made + "有限公司");
		String a = "数据分析师" + made, b = "网络管理员" + made, a2 = "高级数据分析师" + made;
		CompanyCenterActivity centre = centre(user);
		click(centre, R.id.lin_publish_job);
		PublishJobActivity form = next(PublishJobActivity.class);
		fillJob(form, a, "软件开发", "Java工程师", "全职");
		click(form, R.id.titlebar_save);
		toast("发布成功");
		// A successful publish closes the form and leaves the centre under it.
		assertTrue(form.isFinishing());
		click(centre, R.id.lin_publish_job);
		PublishJobActivity form2 = next(PublishJobActivity.class);
		fillJob(form2, b, "测试运维", "运维工程师", "兼职");
		click(form2, R.id.titlebar_save);
		toast("发布成功");

		click(centre, R.id.lin_manage_job);
		PostManageActivity manage = next(PostManageActivity.class);
		ExpandableListView list = (ExpandableListView) manage.findViewById(R.id.classification_lv);
		waitFor("two posts", () -> list.getExpandableListAdapter().getGroupCount() == 2);
		// The group rows show the nature and the area text picked in fillJob.
		assertTrue(texts(post(list, b)[0]).contains("兼职"));
		assertTrue(texts(post(list, a)[0]).contains("广东-广州"));

		post(list, a)[1].findViewById(R.id.lin_edit).performClick();
		EditPublishJobActivity edit = next(EditPublishJobActivity.class);
		// The edit form fills itself from the server, and its job sort field shows the leaf chosen
		// in fillJob.
		waitFor("the job", () -> text(edit, R.id.edt_job_name).equals(a));
		assertEquals("Java工程师", text(edit, R.id.txt_job_sort));
		assertEquals("30", text(edit, R.id.edt_valid_days));
		type(edit, R.id.edt_job_name, a2);
		click(edit, R.id.titlebar_save);
		toast("修改成功");

		JSONObject job = ServerData.row(server, "jobs", "jobs_name", a2);
		// The subclass stored for the leaf picked in fillJob survives the rename.
		assertEquals("10101", job.getString("subclass"));
		// Backdates the refresh time on the row object, so the date check after reopening the list
		// expects today's date.
		job.put("refreshtime", "2020-01-01 08:00:00");
		// The manage list was built before the rename, and the test expects this row still to show
		// the old name a.
		post(list, a)[1].findViewById(R.id.lin_refresh).performClick();
		toast("刷新成功");
		post(list, b)[1].findViewById(R.id.lin_delete).performClick();
		toast("删除成功");
		// Deleting takes the row out of the open list without reloading the screen.
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());

		click(centre, R.id.lin_manage_job);
		PostManageActivity again = next(PostManageActivity.class);
		ExpandableListView list2 = (ExpandableListView) again.findViewById(R.id.classification_lv);
		waitFor("one post", () -> list2.getExpandableListAdapter().getGroupCount() == 1);
		View[] left = post(list2, a2);
		// Reopening the list reads the post again, and its date must start with today in ISO form.
		assertTrue(((TextView) left[0].findViewById(R.id.txt_date)).getText().toString().startsWith(LocalDate.now().toString()));

		JSONObject found = post("mact", "jobs", "key", a2, "start", "0", "row", "10");
		assertEquals(a2, found.getJSONArray("data").getJSONObject(0).getString("jobs_name"));
		// The deleted post no longer turns up in search; the server says so in errormsg rather
		// than with an empty list.
		assertEquals("没有搜索到相关的职位！", reply("mact", "jobs", "key", b, "start", "0", "row", "10").getString("errormsg"));
		left[1].findViewById(R.id.lin_look_over).performClick();
		CompanyDetailsActivity details = next(CompanyDetailsActivity.class);
		waitFor("the job's page", () -> text(details, R.id.txt1).equals(a2));
	}

	@Test
	public void applicationsReceivedAreFilteredAndOpenTheResume() {
		// The seeded company has five applications in all; the three filters below narrow them
		// step by step.
		CompanyCenterActivity centre = centre("yuanhang");
		click(centre, R.id.lin_employ_resume);
		EmployResumeActivity all = next(EmployResumeActivity.class);
		XListView rows = (XListView) all.findViewById(R.id.xListView);
		waitFor("five applications", () -> names(rows).size() == 5);

		tap(popup(() -> click(all, R.id.linear_employ_position)), "海外市场经理");
		// The job filter leaves 3 of the 5, the experience filter leaves 2 of those, and the
		// remark filter leaves 1, so each filter keeps the ones before it.
		waitFor("that job's applications", () -> names(rows).equals(Arrays.asList("周敏", "吴强", "冯静")));
		tap(popup(() -> click(all, R.id.linear_job_age)), "1-3年");
		waitFor("and 1-3 years", () -> names(rows).equals(Arrays.asList("周敏", "冯静")));
		tap(popup(() -> click(all, R.id.linear_resume_remark)), "待定");
		waitFor("and remarked 待定", () -> names(rows).equals(Arrays.asList("冯静")));

		tap(rows, "冯静");
		PreviewResumeActivity resume = next(PreviewResumeActivity.class);
		waitFor("the resume", () -> text(resume, R.id.txt_name).equals("冯静"));

		click(centre, R.id.lin_manage_job);
		PostManageActivity manage = next(PostManageActivity.class);
		ExpandableListView list = (ExpandableListView) manage.findViewById(R.id.classification_lv);
		waitFor("posts", () -> list.getExpandableListAdapter().getGroupCount() == 2);
		// The per-job applicants screen is reached from the action row of a post, not from the
		// centre.
		post(list, "展会推广经理")[1].findViewById(R.id.lin_employ_resume).performClick();
		ToEmployResumeActivity perJob = next(ToEmployResumeActivity.class);
		XListView jobRows = (XListView) perJob.findViewById(R.id.xListView);
		waitFor("that job's applicants", () -> names(jobRows).equals(Arrays.asList("郑丽", "王磊")));
	}

	/** The names in the rows of a list with XListView's header and footer. */
	private static List<String> names(XListView list) {
		List<String> all = new ArrayList<String>();
		// The wrapped adapter skips the header and footer rows, so only the application rows
		// count.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; i < a.getWrappedAdapter().getCount(); i++)
			all.add(((TextView) a.getWrappedAdapter().getView(i, null, list).findViewById(R.id.txt_name)).getText().toString());
		return all;
	}

	/** A list of the seeded company: ten rows, then the footer loads the other two, then no more. */
	private static void pages(Activity screen) {
		XListView list = (XListView) screen.findViewById(R.id.xListView);
		waitFor("first page", () -> names(list).size() == 10);
		// The first page must come in the seeded order.
		assertEquals(SEEDED.subList(0, 10), names(list));
		// The footer is the last position of the outer adapter; clicking it asks for the next
		// page.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor("second page", () -> names(list).size() == 12);
		// Compared as sets, so only the membership of all twelve is checked, not the order of the
		// second page.
		assertEquals(new HashSet<String>(SEEDED), new HashSet<String>(names(list)));
		// Clears recorded toasts so the check that follows concerns the second footer tap.
		ShadowToast.reset();
		footer.performClick();
		toast("数据全部加载完成");
		// A tap past the end adds no rows.
		assertEquals(12, names(list).size());
	}

	@Test
	public void interviewsCollectedAndDownloadedResumesPageWithLoadMore() {
		CompanyCenterActivity centre = centre("yuanhang");
		click(centre, R.id.lin_interview_invitation);
		// The interview, collected and downloaded lists each hold the same twelve seeded names, so
		// one helper checks all three.
		pages(next(FirmInterviewActivity.class));
		click(centre, R.id.lin_collect_resume);
		pages(next(FrimCollectResumeActicity.class));
		click(centre, R.id.lin_download_resume);
		pages(next(DownloadActivity.class));
	}

	@Test
	public void mobileIsCertifiedWithTheLoggedCode() {
		// An 11-digit number: 137 and the last eight digits of the nano clock, zero-padded. A nano
		// count ending in 00004567 gives 13700004567.
		String user = company("认证测试有限公司"), mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
		CompanyCenterActivity centre = centre(user);
		assertEquals("手机未认证", text(centre, R.id.txt).trim());
		click(centre, R.id.mobile_certification);
		ComCertificationActivity cert = next(ComCertificationActivity.class);
		type(cert, R.id.center_edt_mobile, mobile);
		click(cert, R.id.center_gain_code);
		toast("验证码发送成功");
		String code = code(mobile);
		// A wrong code that can't equal the real one: 111111 when the real code is 000000,
		// otherwise 000000.
		type(cert, R.id.center_import_code, code.equals("000000") ? "111111" : "000000");
		click(cert, R.id.center_submit);
		toast("验证码错误");
		type(cert, R.id.center_import_code, code);
		click(cert, R.id.center_submit);
		toast("验证成功");
		// After certification the centre opens again, and it must show the certified text.
		CompanyCenterActivity after = next(CompanyCenterActivity.class);
		waitFor("certified", () -> text(after, R.id.txt).equals("手机已认证"));
		assertEquals(mobile, ServerData.row(server, "members", "username", user).getString("mobile"));
	}

	@Test
	public void passwordIsChangedAfterTheOldOneIsChecked() {
		String user = company("改密测试有限公司");
		CompanyCenterActivity centre = centre(user);
		click(centre, R.id.edit_password);
		ComChangepasswordActivity form = next(ComChangepasswordActivity.class);
		type(form, R.id.edit_oldpassword, "654321");
		type(form, R.id.edit_newpassword, "abcdef");
		type(form, R.id.edit_affirmpassword, "abcdef");
		click(form, R.id.txt_affrim);
		toast("原密码错误");
		type(form, R.id.edit_oldpassword, "123456");
		click(form, R.id.txt_affrim);
		toast("密码修改成功");
		// A changed password sends the user to login.
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		// The stored password is no longer the old plain string.
		assertNotEquals("123456", ServerData.row(server, "members", "username", user).getString("password"));
		assertTrue(login(user, "abcdef") instanceof CompanyCenterActivity);
	}

	@Test
	public void certifiedCompanyCannotChangeItsData() {
		CompanyCenterActivity centre = centre("yuanhang");
		click(centre, R.id.img_edit_company);
		// The seeded company is certified, so the edit is refused with a toast and no screen is
		// started.
		toast("公司已认证不能修改");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// 企业资料：id 换成名称，只选了省时省在 district、sdistrict 为 0；改名后已发布的职位、企业详情跟着变
	@Test
	public void companyDataIsNamedFromItsIdsAndReachesItsJobs() {
		String user = company("旧名" + made + "有限公司"), name = "新名" + made + "有限公司";
		// The job is added under the old name, so finding it by the new name below shows the
		// rename reached the jobs.
		post("mact", "jobs_operation", "act", "add", "username", user, "userpwd", "123456", "jobs_name", "前台" + made, "days", "10");
		// Sends ids with a wrong nature_cn text and with district 0 but sdistrict 2. The server is
		// expected to name each field from its id and move the lone province into district,
		// leaving sdistrict 0.
		post("mact", "company_profile", "act", "save", "username", user, "userpwd", "123456", "companyname", name, "nature", "3",
				"nature_cn", "x", "scale", "5", "trade", "4", "district", "0", "sdistrict", "2", "district_cn", "北京", "address", "北京市东城区",
				"contact", "孔女士", "telephone", "010-1", "email", "a@b.example", "contents", "简介");
		JSONObject saved = post("mact", "company_profile", "act", "get", "username", user, "userpwd", "123456").getJSONObject("data");
		assertEquals("外资", saved.getString("nature_cn"));
		assertEquals("1000人以上", saved.getString("scale_cn"));
		assertEquals("金融银行", saved.getString("trade_cn"));
		assertEquals("2", saved.getString("district"));
		assertEquals("0", saved.getString("sdistrict"));
		JSONObject job = post("mact", "jobs", "key", name).getJSONArray("data").getJSONObject(0);
		assertEquals("前台" + made, job.getString("jobs_name"));
		JSONObject shown = post("mact", "company_show", "id", job.getString("company_id")).getJSONObject("data");
		assertEquals(name, shown.getString("companyname"));
		assertEquals("孔女士", shown.getJSONObject("contact").getString("contact"));
		// A name of only a space is refused with status 0.
		assertEquals("0", reply("mact", "company_profile", "act", "save", "username", user, "userpwd", "123456", "companyname", " ").getString("status"));
	}

	// 职位：资料未完善的企业不能发布；经验、薪资按名称找回 id 供搜索筛选；有效天数按剩余天数读出；别的企业读不到也改不了
	@Test
	public void jobPostsFollowTheRulesOfPublishing() {
		String bare = company(null), user = company("规则" + made + "有限公司"), other = company("他人" + made + "有限公司");
		// A company with no data can't publish; the error comes back without a status check,
		// through reply().
		assertEquals("请先完善企业资料",
				reply("mact", "jobs_operation", "act", "add", "username", bare, "userpwd", "123456", "jobs_name", "文员").getString("errormsg"));
		String name = "仓库文员" + made;
		post("mact", "jobs_operation", "act", "add", "username", user, "userpwd", "123456", "jobs_name", name, "topclass", "3", "category", "302",
				"subclass", "0", "category_cn", "行政人事", "nature", "1", "district", "0", "sdistrict", "4", "district_cn", "浙江", "experience_cn",
				"3-5年", "education", "4", "wage_cn", "8000以上", "amount", "1", "days", "7", "contents", "整理单据。", "contact", "马先生",
				"telephone", "0571-1", "email", "m@b.example");
		// The search filters find the post; a different experience value, below, finds nothing.
		// This shows the experience and wage sent as names were stored with ids the search can
		// filter on.
		JSONObject job = post("mact", "jobs", "key", name, "citycategory", "4.401", "jobcategory", "3.302.30201", "experience", "5", "wage", "6")
				.getJSONArray("data").getJSONObject(0);
		assertEquals("浙江", job.getString("district_cn"));
		assertEquals("行政人事", job.getString("category_cn"));
		assertEquals("没有搜索到相关的职位！", reply("mact", "jobs", "key", name, "experience", "4").getString("errormsg"));
		String id = job.getString("id");
		assertEquals("马先生", post("mact", "jobs_show", "id", id).getJSONObject("data").getJSONObject("contact").getString("contact"));
		// The 7 given as days comes back as the days left, read from the stored post.
		assertEquals("7", post("mact", "jobs_operation", "act", "get", "username", user, "userpwd", "123456", "id", id)
				.getJSONObject("data").getString("days"));
		// Another company gets 职位不存在 for reading, saving and deleting the post, and the stored
		// name stays as it was.
		assertEquals("职位不存在", reply("mact", "jobs_operation", "act", "get", "username", other, "userpwd", "123456", "id", id).getString("errormsg"));
		assertEquals("职位不存在", reply("mact", "jobs_operation", "act", "save", "username", other, "userpwd", "123456", "id", id, "jobs_name", "x")
				.getString("errormsg"));
		assertEquals("职位不存在", reply("mact", "delete_jobs", "username", other, "userpwd", "123456", "id", id).getString("errormsg"));
		assertEquals(name, ServerData.row(server, "jobs", "id", id).getString("jobs_name"));
	}
}
