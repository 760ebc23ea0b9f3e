/*
 * Three tests, one per resume section, each creating a seeker and a resume, then opening the
 * editor and the section's list screen. Entries are added through the add screen and its pickers,
 * and edited through the edit screen, which a row tap opens for result. Then one entry is deleted.
 * After each step the list rows are compared with the rows the server holds for that resume. The
 * helpers read each row's first text and one field of each stored row in server order, so equal
 * lists also mean the screen keeps the server's order.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.AddEducationActivity;
import com.solrelio.www.member_center.activity.AddTrainActivity;
import com.solrelio.www.member_center.activity.AddWorkActivity;
import com.solrelio.www.member_center.activity.EditCurriculumActivity;
import com.solrelio.www.member_center.activity.EditEducationActivity;
import com.solrelio.www.member_center.activity.EditTrainActivity;
import com.solrelio.www.member_center.activity.EditWorkActivity;
import com.solrelio.www.member_center.activity.EducationActivity;
import com.solrelio.www.member_center.activity.EducationalTopAgeActivity;
import com.solrelio.www.member_center.activity.FunctionActivity_one;
import com.solrelio.www.member_center.activity.FunctionLevelActivity_one;
import com.solrelio.www.member_center.activity.JobMessageActivity;
import com.solrelio.www.member_center.activity.MajorClassAgeActivity;
import com.solrelio.www.member_center.activity.TrainActivity;
import com.solrelio.www.member_center.activity.TrainMessageActivity;
import com.solrelio.www.member_center.activity.WorkActivity;

import java.util.ArrayList;
import java.util.List;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

// Education, work and training entries of a resume: added, edited and deleted, each list showing what the server holds.
public class ResumePartsTest extends SeekerTest {

	/**
	 * Education, work and training screens all hold their entries under list_education, so one
	 * helper serves every section.
	 */
	private static AdapterView<?> list(Activity screen) {
		return (AdapterView<?>) screen.findViewById(R.id.list_education);
	}

	/**
	 * Picker screens share the listview id.
	 */
	private static AdapterView<?> picks(Activity screen) {
		return (AdapterView<?>) screen.findViewById(R.id.listview);
	}

	/** The end row left at "至-今". */
	private static void untilNow(Activity screen) {
		// Confirming the end dialog without changing it keeps 至-今, which the server stores as
		// todate 1.
		click(screen, R.id.endtime);
		ShadowDialog.getLatestDialog().findViewById(R.id.makesure).performClick();
	}

	/** The first field of each of the resume's entries in the server, in order. */
	private static List<String> held(String table, String pid, String field) {
		// Rows come back in the server's order for that pid, so index 0 is the first entry added.
		List<String> out = new ArrayList<String>();
		for (JSONObject o : ServerData.rows(server, table, "pid", pid)) {
			out.add(o.getString(field));
		}
		return out;
	}

	/** The first texts of the list's rows. */
	private static List<String> shown(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The joined row text begins with a bar, so index 0 of the split is empty and index 1
			// is the row's first text.
			out.add(texts(list.getAdapter().getView(i, null, list)).split("\\|")[1]);
		}
		return out;
	}

	@Test
	public void addEditAndDeleteEducation() {
		String user = newSeeker();
		String pid = newResume(user, "赵雷");
		EditCurriculumActivity edit = editor(user);
		click(edit, R.id.educational_undergo);
		EducationActivity none = next(EducationActivity.class);
		// A resume without education shows this toast on entry; titlebar_save on the list screen
		// opens the add screen.
		toast("该简历没有教育经历");
		click(none, R.id.titlebar_save);

		AddEducationActivity add = next(AddEducationActivity.class);
		click(add, R.id.titlebar_save);
		// Saving the untouched form is refused with the completeness toast.
		toast("请将资料填写完整");
		// The returned strings are later compared with startyear-startmonth and endyear-endmonth
		// of the stored row.
		String start = month(add, R.id.starttime, 9), end = month(add, R.id.endtime, 5);
		type(add, R.id.edt_school, "深圳职业技术学院");
		click(add, R.id.trade);
		forResult(add, MajorClassAgeActivity.class, p -> tap(picks(p), "电子信息工程"));
		click(add, R.id.education);
		forResult(add, EducationalTopAgeActivity.class, p -> tap(picks(p), "大专"));
		click(add, R.id.titlebar_save);
		toast("成功添加教育经历");
		// After adding, the list screen opens again, and its save starts the second add.
		click(next(EducationActivity.class), R.id.titlebar_save);

		add = next(AddEducationActivity.class);
		month(add, R.id.starttime, 2);
		// The second entry runs to the present, so it is stored with todate 1 instead of an end
		// month.
		untilNow(add);
		type(add, R.id.edt_school, "华南理工大学");
		click(add, R.id.education);
		forResult(add, EducationalTopAgeActivity.class, p -> tap(picks(p), "硕士"));
		click(add, R.id.trade);
		forResult(add, MajorClassAgeActivity.class, p -> tap(picks(p), "软件工程"));
		click(add, R.id.titlebar_save);
		toast("成功添加教育经历");
		EducationActivity two = next(EducationActivity.class);
		// The adapter may not be set yet when the screen opens, so it is null-checked before
		// counting.
		waitFor("two entries", () -> list(two).getAdapter() != null && list(two).getAdapter().getCount() == 2);
		assertEquals(held("education", pid, "school"), shown(list(two)));
		// Index 0 is the first entry added and index 1 the second.
		JSONObject first = ServerData.rows(server, "education", "pid", pid).get(0), second = ServerData.rows(server, "education", "pid", pid).get(1);
		assertEquals(start + "|" + end + "|0|电子信息工程|4|大专", String.join("|", first.getString("startyear") + "-" + first.getString("startmonth"),
				first.getString("endyear") + "-" + first.getString("endmonth"), first.getString("todate"), first.getString("speciality"),
				first.getString("education"), first.getString("education_cn")));
		// Codes pair with labels: 大专 is stored with 4 and 硕士 with 6.
		assertEquals("1|软件工程|6|硕士", String.join("|", second.getString("todate"), second.getString("speciality"), second.getString("education"),
				second.getString("education_cn")));

		tap(list(two), "深圳职业技术学院");
		// The edit screen must come preloaded with the entry's saved end month and major before
		// the school is changed.
		forResult(two, EditEducationActivity.class, p -> {
			assertEquals(end, text(p, R.id.txt_endtime));
			assertEquals("电子信息工程", text(p, R.id.edt_specialty));
			type(p, R.id.edt_school, "深圳大学");
			click(p, R.id.titlebar_save);
		});
		toast("成功保存教育经历");
		waitFor("the edited entry", () -> row(list(two), "深圳大学") >= 0);
		// Removes the row found by its text; the server then keeps only the edited entry, and the
		// list must match it.
		delete(list(two), "华南理工大学");
		toast("删除成功");
		assertEquals(List.of("深圳大学"), held("education", pid, "school"));
		assertEquals(List.of("深圳大学"), shown(list(two)));
	}

	@Test
	public void addEditAndDeleteWork() {
		String user = newSeeker();
		String pid = newResume(user, "钱坤");
		EditCurriculumActivity edit = editor(user);
		// Each row holds category, job level, company and duty, in the order the loop uses them.
		String[][] jobs = { { "软件开发", "Java工程师", "深圳云帆网络有限公司", "负责订单系统的开发" },
				{ "测试运维", "测试工程师", "深圳星河软件有限公司", "编写测试用例，跟踪缺陷" } };
		for (int i = 0; i < jobs.length; i++) {
			String[] job = jobs[i];
			click(edit, R.id.job_undergo);
			click(next(WorkActivity.class), R.id.titlebar_save);
			AddWorkActivity add = next(AddWorkActivity.class);
			// The start argument is 6 for the first job and 3 for the second.
			month(add, R.id.starttime, 6 - 3 * i);
			// The first job gets an end month and the second runs to now, so todate is stored as 0
			// and then 1.
			if (i == 0) {
				month(add, R.id.endtime, 3);
			} else {
				untilNow(add);
			}
			type(add, R.id.txt_company, job[2]);
			click(add, R.id.job);
			forResult(add, FunctionActivity_one.class, f -> {
				tap((AdapterView<?>) f.findViewById(R.id.classification_lv), job[0]);
				forResult(f, FunctionLevelActivity_one.class, level -> tap(picks(level), job[1]));
			});
			click(add, R.id.job_duty);
			forResult(add, JobMessageActivity.class, m -> {
				type(m, R.id.edit, job[3]);
				click(m, R.id.titlebar_save);
			});
			click(add, R.id.titlebar_save);
			toast("成功添加工作经历");
			// Finishing the list screen returns to the editor, so the next pass and the final open
			// start from there.
			next(WorkActivity.class).finish();
		}
		click(edit, R.id.job_undergo);
		WorkActivity work = next(WorkActivity.class);
		waitFor("two entries", () -> list(work).getAdapter() != null && list(work).getAdapter().getCount() == 2);
		assertEquals(List.of("深圳云帆网络有限公司", "深圳星河软件有限公司"), shown(list(work)));
		assertEquals(List.of("Java工程师", "测试工程师"), held("work", pid, "jobs"));
		assertEquals(List.of("0", "1"), held("work", pid, "todate"));

		tap(list(work), "深圳星河软件有限公司");
		forResult(work, EditWorkActivity.class, p -> {
			// An entry running to now shows 至-今 on the edit screen.
			assertEquals("至-今", text(p, R.id.txt_endtime));
			type(p, R.id.txt_company, "深圳星河科技有限公司");
			click(p, R.id.job);
			forResult(p, FunctionActivity_one.class, f -> {
				tap((AdapterView<?>) f.findViewById(R.id.classification_lv), "市场");
				forResult(f, FunctionLevelActivity_one.class, level -> tap(picks(level), "市场经理"));
			});
			click(p, R.id.job_duty);
			forResult(p, JobMessageActivity.class, m -> {
				assertEquals("编写测试用例，跟踪缺陷", text(m, R.id.edit));
				type(m, R.id.edit, "负责自动化测试平台");
				click(m, R.id.titlebar_save);
			});
			click(p, R.id.titlebar_save);
		});
		toast("成功保存工作经历");
		waitFor("the edited entry", () -> row(list(work), "深圳星河科技有限公司") >= 0);
		// Row 1 is the second job, whose duty text was replaced.
		assertEquals("负责自动化测试平台", ServerData.rows(server, "work", "pid", pid).get(1).getString("achievements"));
		assertEquals(List.of("Java工程师", "市场经理"), held("work", pid, "jobs"));
		delete(list(work), "深圳云帆网络有限公司");
		toast("删除成功");
		assertEquals(List.of("深圳星河科技有限公司"), held("work", pid, "companyname"));
		assertEquals(List.of("深圳星河科技有限公司"), shown(list(work)));
	}

	@Test
	public void addEditAndDeleteTraining() {
		String user = newSeeker();
		String pid = newResume(user, "孙悦");
		EditCurriculumActivity edit = editor(user);
		String[][] courses = { { "深圳软件学院培训中心", "Android开发", "完成两个应用项目" }, { "腾达职业培训学校", "项目管理", "取得项目管理证书" } };
		for (String[] course : courses) {
			click(edit, R.id.train_undergo);
			click(next(TrainActivity.class), R.id.titlebar_save);
			AddTrainActivity add = next(AddTrainActivity.class);
			// Both courses use the same start and end arguments; only the texts differ.
			month(add, R.id.starttime, 4);
			month(add, R.id.endtime, 3);
			type(add, R.id.edt_agency, course[0]);
			type(add, R.id.edt_curriculum, course[1]);
			click(add, R.id.train_message);
			forResult(add, TrainMessageActivity.class, m -> {
				type(m, R.id.edit, course[2]);
				click(m, R.id.titlebar_save);
			});
			click(add, R.id.titlebar_save);
			toast("成功添加培训经历");
			// Finishing the list screen returns to the editor before the next course is added.
			next(TrainActivity.class).finish();
		}
		click(edit, R.id.train_undergo);
		TrainActivity train = next(TrainActivity.class);
		waitFor("two entries", () -> list(train).getAdapter() != null && list(train).getAdapter().getCount() == 2);
		assertEquals(held("training", pid, "agency"), shown(list(train)));
		assertEquals(List.of("完成两个应用项目", "取得项目管理证书"), held("training", pid, "description"));

		tap(list(train), "腾达职业培训学校");
		forResult(train, EditTrainActivity.class, p -> {
			assertEquals("项目管理", text(p, R.id.edt_curriculum));
			type(p, R.id.edt_curriculum, "敏捷项目管理");
			click(p, R.id.titlebar_save);
		});
		toast("成功保存培训经历");
		// Waits on the server row because the course is not the text that shown reads from each
		// row.
		waitFor("the edited entry", () -> "敏捷项目管理".equals(ServerData.rows(server, "training", "pid", pid).get(1).getString("course")));
		delete(list(train), "深圳软件学院培训中心");
		toast("删除成功");
		assertEquals(List.of("腾达职业培训学校"), held("training", pid, "agency"));
		assertEquals(List.of("腾达职业培训学校"), shown(list(train)));
	}
}
