/*
 * Seeds one resume with two education rows, one work row, one training row and an HTML specialty.
 * It opens the resume from the resume centre's preview button and checks every section of the
 * preview screen against what was seeded. List sections are compared as the joined texts of all
 * adapter rows, built by the rows helper.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.PreviewResumeActivity;
import com.solrelio.www.member_center.activity.ResumeCenterActivity;

import java.util.Calendar;

import jobsite.ServerData;

import org.junit.Test;

// The member's own preview of the whole resume: every part shows what was saved, with the lists of education, work and training.
public class PreviewResumeTest extends SeekerTest {

	/**
	 * Builds each row's view through the adapter instead of reading on-screen children, so rows
	 * outside the visible area count too; rows are appended without a separator, e.g. two
	 * education rows give "|a|b|c|" + "|d|e|f|", hence the "||" in the middle of the expected
	 * string.
	 */
	private static String rows(Activity screen, int id) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	@Test
	public void previewShowsEveryPartOfTheResume() {
		String user = newSeeker();
		String pid = newResume(user, "吴强");
		String uid = ServerData.rows(server, "members", "username", user).get(0).getString("uid");
		// Stored with bold tags; the preview must show the plain text 踏实肯干.
		ServerData.set(server, "resumes", "id", pid, "specialty", "<b>踏实肯干</b>");
		ServerData.add(server, "education", "pid", pid, "uid", uid, "startyear", "2012", "startmonth", "9", "endyear", "2015", "endmonth", "6",
				"todate", "0", "school", "深圳职业技术学院", "speciality", "软件工程", "education", "4", "education_cn", "大专");
		ServerData.add(server, "education", "pid", pid, "uid", uid, "startyear", "2015", "startmonth", "9", "endyear", "2017", "endmonth", "6",
				"todate", "0", "school", "深圳大学", "speciality", "软件工程", "education", "5", "education_cn", "本科");
		ServerData.add(server, "work", "pid", pid, "uid", uid, "startyear", "2017", "startmonth", "7", "endyear", "2020", "endmonth", "12",
				"todate", "0", "companyname", "深圳云帆网络有限公司", "jobs", "Java工程师", "achievements", "负责支付模块");
		ServerData.add(server, "training", "pid", pid, "uid", uid, "startyear", "2016", "startmonth", "3", "endyear", "2016", "endmonth", "6",
				"todate", "0", "agency", "深圳软件学院培训中心", "course", "Android开发", "description", "完成两个项目");

		Activity centre = login(user, "123456");
		click(centre, R.id.curriculum_center);
		ResumeCenterActivity resumes = next(ResumeCenterActivity.class);
		waitFor("the resume", () -> text(resumes, R.id.txt_title).equals("吴强的简历"));
		click(resumes, R.id.img_preview_resume);
		PreviewResumeActivity preview = next(PreviewResumeActivity.class);

		waitFor("the resume", () -> text(preview, R.id.txt_name).equals("吴强"));
		// lin_down stays hidden in the owner's own preview.
		assertEquals(View.GONE, preview.findViewById(R.id.lin_down).getVisibility());
		// Age follows the clock: the current year minus the birth year 1996, e.g. 29 when run in
		// 2025.
		String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1996);
		assertEquals("男|" + age + "|本科|1-3年|广东-深圳|在职-考虑机会", String.join("|", text(preview, R.id.txt_sex), text(preview, R.id.txt_age),
				text(preview, R.id.txt_education), text(preview, R.id.txt_yeas), text(preview, R.id.txt_place_house), text(preview, R.id.txt_status)));
		assertEquals("更新于2024-01-01 08:00:00", text(preview, R.id.txt_data));
		// 本人看得到联系方式
		assertEquals(View.VISIBLE, preview.findViewById(R.id.lin_contact).getVisibility());
		assertEquals("13712345678|" + user + "@mail.example", text(preview, R.id.txt_phone) + "|" + text(preview, R.id.txt_eamil));
		assertEquals("全职|计算机软件|深圳|3000-5000|Java工程师|踏实肯干", String.join("|", text(preview, R.id.txt_full_time),
				text(preview, R.id.txt_computer_software), text(preview, R.id.txt_target_site), text(preview, R.id.txt_money),
				text(preview, R.id.txt_objective), text(preview, R.id.txt_specialty)));
		// Dates appear as year/month with no zero padding, start and end joined by a dash.
		assertEquals("|2012/9-2015/6|深圳职业技术学院|大专||2015/9-2017/6|深圳大学|本科|", rows(preview, R.id.list_education));
		assertEquals("|2017/7-2020/12|深圳云帆网络有限公司|Java工程师|负责支付模块|", rows(preview, R.id.list_work_experience));
		assertEquals("|2016/3-2016/6|深圳软件学院培训中心|Android开发|完成两个项目|", rows(preview, R.id.list_train_experience));
	}
}
