/*
 * Drives resume creation end to end in one test. A fresh seeker starts on the empty curriculum
 * centre and fills step one, then step two. Each field is chosen on its own picker screen, opened
 * with forResult after clicking the field. The test checks the editor screen and the stored resume
 * row, which it finds through the id the editor activity receives in its intent. A second pass
 * through the member centre and the resume centre confirms the new resume is the only one listed
 * and reopens in the editor.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.ClassiFicationActivity;
import com.solrelio.www.member_center.activity.CreateResumeActivity;
import com.solrelio.www.member_center.activity.CreateResumeNextActivity;
import com.solrelio.www.member_center.activity.CurriculumCenterActivity;
import com.solrelio.www.member_center.activity.EditCurriculumActivity;
import com.solrelio.www.member_center.activity.EducationalJobAgeActivity;
import com.solrelio.www.member_center.activity.EducationalJobStateActivity;
import com.solrelio.www.member_center.activity.EducationalTopAgeActivity;
import com.solrelio.www.member_center.activity.FunctionActivity;
import com.solrelio.www.member_center.activity.FunctionLevelActivity;
import com.solrelio.www.member_center.activity.JobIntensionRegionActivity;
import com.solrelio.www.member_center.activity.MajorClassAgeActivity;
import com.solrelio.www.member_center.activity.NowDomicileActivity;
import com.solrelio.www.member_center.activity.ResideCityActivity;
import com.solrelio.www.member_center.activity.ResumeCenterActivity;
import com.solrelio.www.member_center.activity.SalaryActivity;
import com.solrelio.www.member_center.activity.WorkTypeActivity;

import java.util.Calendar;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// A seeker without a resume creates one through both steps and their pickers; it is then listed and opens for editing.
public class CreateResumeTest extends SeekerTest {

	/**
	 * Casts the view with the given id so picker lists and the resume list can be tapped or
	 * counted; a screen without that id gives null, since casting null succeeds.
	 */
	private static AdapterView<?> list(Activity screen, int id) {
		return (AdapterView<?>) screen.findViewById(id);
	}

	@Test
	public void aSeekerWithoutAResumeCreatesOneThatIsListedAndOpensForEditing() {
		// Set before login so it is in place before any screen starts; the waits below expect 广东
		// and 深圳, the first two comma-separated fields of this value.
		System.setProperty("stub.location", "广东,深圳,22.54,114.06");
		String user = newSeeker();
		login(user, "123456");
		// A seeker with no resume is expected to land on the curriculum centre, whose create
		// button opens step one.
		CurriculumCenterActivity none = next(CurriculumCenterActivity.class);
		click(none, R.id.img_create);
		CreateResumeActivity first = next(CreateResumeActivity.class);

		// 姓名没填：提示，不进入下一步
		click(first, R.id.next);
		toast("请填写姓名");
		// Robolectric hands out the next started intent and removes it from its queue, so null
		// here proves that pressing next with the name empty started nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		type(first, R.id.edt_name, "周婷");
		click(first, R.id.radio_nv);
		click(first, R.id.birth);
		Dialog year = ShadowDialog.getLatestDialog();
		// Steps the year back 25 times from its starting value; the expected string below computes
		// the same year from the clock, e.g. 2000 when run in 2025.
		for (int i = 0; i < 25; i++) {
			year.findViewById(R.id.jian).performClick();
		}
		year.findViewById(R.id.makesure).performClick();
		String born = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 25);
		assertEquals(born, text(first, R.id.date_of_birth));
		click(first, R.id.lin_job_age);
		// The lambda gets the picker screen; tapping the row by its text is enough for
		// single-choice pickers, which close without a save click.
		forResult(first, EducationalJobAgeActivity.class, p -> tap(list(p, R.id.listview), "1-3年"));
		click(first, R.id.lin_location);
		forResult(first, NowDomicileActivity.class, p -> {
			// 定位到的省份，点它再选城市
			waitFor("the located province", () -> text(p, R.id.txt_reside).equals("广东") && row(list(p, R.id.list), "广东") >= 0);
			click(p, R.id.linear_reside);
			// The city is chosen in a nested picker inside the province screen; the two picks
			// together give the 广东-深圳 label asserted before next.
			forResult(p, ResideCityActivity.class, c -> tap(list(c, R.id.listview), "深圳"));
		});
		click(first, R.id.lin_top_education);
		forResult(first, EducationalTopAgeActivity.class, p -> tap(list(p, R.id.listview), "本科"));
		click(first, R.id.lin_major_class);
		forResult(first, MajorClassAgeActivity.class, p -> tap(list(p, R.id.listview), "软件工程"));
		type(first, R.id.edt_tel, "13811112222");
		type(first, R.id.edt_email, "zhouting@mail.example");
		assertEquals("广东-深圳", text(first, R.id.txt_now_domicile));
		click(first, R.id.next);

		CreateResumeNextActivity second = next(CreateResumeNextActivity.class);
		click(second, R.id.lin_satus);
		forResult(second, EducationalJobStateActivity.class, p -> tap(list(p, R.id.listview), "在职-考虑机会"));
		click(second, R.id.linear_type_work);
		forResult(second, WorkTypeActivity.class, p -> tap(list(p, R.id.listview), "全职"));
		click(second, R.id.linear_area);
		forResult(second, JobIntensionRegionActivity.class, p -> {
			// 定位到的城市加一个，列表里再选一个
			waitFor("the located city", () -> text(p, R.id.txt_location).equals("深圳") && row(list(p, R.id.country_lvcountry), "杭州") >= 0);
			click(p, R.id.trade_unfolds);
			tap(list(p, R.id.country_lvcountry), "杭州");
			// Multi-choice pickers such as this one and the trade and function screens return
			// their selection only on titlebar_save.
			click(p, R.id.titlebar_save);
		});
		click(second, R.id.linear_trade);
		forResult(second, ClassiFicationActivity.class, p -> {
			tap(list(p, R.id.listview), "计算机软件");
			tap(list(p, R.id.listview), "互联网电子商务");
			click(p, R.id.titlebar_save);
		});
		click(second, R.id.linear_function);
		forResult(second, FunctionActivity.class, p -> {
			tap(list(p, R.id.classification_lv), "软件开发");
			// A function category opens a second-level picker; its save returns to the function
			// screen, whose own save then returns to step two, so both saves are needed in this
			// order.
			forResult(p, FunctionLevelActivity.class, level -> {
				tap(list(level, R.id.listview), "Android工程师");
				click(level, R.id.titlebar_save);
			});
			click(p, R.id.titlebar_save);
		});
		click(second, R.id.linear_expected_salary);
		forResult(second, SalaryActivity.class, p -> tap(list(p, R.id.listview), "5000-8000"));
		assertEquals("深圳,杭州", text(second, R.id.txt_area));
		// Saving step two is expected to open the editor for the new resume.
		click(second, R.id.txt_saves);

		EditCurriculumActivity edit = next(EditCurriculumActivity.class);
		waitFor("the resume's name", () -> text(edit, R.id.curriculum_name).equals("周婷"));
		// The wait above confirms the editor has loaded the saved resume, and its 'resume' extra
		// is the id used to read the stored row back.
		JSONObject saved = ServerData.rows(server, "resumes", "id", edit.getIntent().getStringExtra("resume")).get(0);
		assertEquals(born, saved.getString("birthdate"));
		assertEquals("女", saved.getString("sex_cn"));
		// Each code is stored next to its label, so these checks pin both what the pickers sent
		// and the text shown; residence keeps the province-city label.
		assertEquals("4|1-3年|5|本科|2|软件工程|广东-深圳", String.join("|", saved.getString("experience"), saved.getString("experience_cn"),
				saved.getString("education"), saved.getString("education_cn"), saved.getString("major"), saved.getString("major_cn"),
				saved.getString("residence")));
		// district holds both picked cities as dotted codes joined by a comma in the order picked,
		// trade holds both industries, and intention_jobs_id is a three-part dotted value for the
		// picked job level.
		assertEquals("2|1|1.101,4.401|1,2|1.101.10102|Android工程师|5|5000-8000", String.join("|", saved.getString("current"),
				saved.getString("nature"), saved.getString("district"), saved.getString("trade"), saved.getString("intention_jobs_id"),
				saved.getString("intention_jobs"), saved.getString("wage"), saved.getString("wage_cn")));

		// 会员中心不再转去创建，简历中心列出这份简历并能打开编辑
		Activity centre = centre();
		click(centre, R.id.curriculum_center);
		ResumeCenterActivity resumes = next(ResumeCenterActivity.class);
		waitFor("the listed resume", () -> text(resumes, R.id.txt_title).equals("周婷"));
		// Exactly one adapter row confirms the resume was stored once.
		assertEquals(1, list(resumes, R.id.listview).getAdapter().getCount());
		click(resumes, R.id.img_edit_resume);
		EditCurriculumActivity again = next(EditCurriculumActivity.class);
		waitFor("the resume's name", () -> text(again, R.id.curriculum_name).equals("周婷"));
	}
}
