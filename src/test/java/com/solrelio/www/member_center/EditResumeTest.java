/*
 * Tests editing a resume from EditCurriculumActivity using SeekerTest helpers. newSeeker makes a
 * user, newResume gives that user a resume, and editor opens the editing screen. Each sub-screen
 * is driven inside a forResult block on the screen the click opened, then toasts and reloaded
 * fields are checked. The first test also compares the stored resume row on the test server, where
 * the pickers' choices are kept as codes, not the texts shown.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.ClassiFicationActivity;
import com.solrelio.www.member_center.activity.EditCurriculumActivity;
import com.solrelio.www.member_center.activity.EditCurriculumNameActivity;
import com.solrelio.www.member_center.activity.EvaluationActivity;
import com.solrelio.www.member_center.activity.FunctionActivity;
import com.solrelio.www.member_center.activity.FunctionLevelActivity;
import com.solrelio.www.member_center.activity.JobPurposeActivity;
import com.solrelio.www.member_center.activity.SalaryActivity;
import com.solrelio.www.member_center.activity.WorkTypeActivity;

import jobsite.ServerData;

import org.junit.Test;

// Editing a resume from EditCurriculumActivity: its name, the job intention with its pickers, the self-evaluation.
public class EditResumeTest extends SeekerTest {

	/**
	 * Casts to AdapterView so tap can pick an entry by its text in either a list or a
	 * classification view.
	 */
	private static AdapterView<?> list(Activity screen, int id) {
		return (AdapterView<?>) screen.findViewById(id);
	}

	@Test
	public void renameTheResumeAndSetTheJobIntention() {
		String user = newSeeker();
		String pid = newResume(user, "陈明");
		EditCurriculumActivity edit = editor(user);
		// A new resume's default name is the person's name plus "的简历".
		assertEquals("陈明的简历", text(edit, R.id.curriculum_name));

		click(edit, R.id.edit_curriculum_name);
		forResult(edit, EditCurriculumNameActivity.class, p -> {
			waitFor("the name", () -> text(p, R.id.txt_name).equals("陈明的简历"));
			// An empty name is tried first; it must be rejected with a toast before the valid name
			// is saved.
			type(p, R.id.txt_name, "");
			click(p, R.id.titlebar_save);
			toast("请编写正确的简历名称");
			type(p, R.id.txt_name, "陈明-Java开发");
			click(p, R.id.titlebar_save);
		});
		toast("成功保存简历名称");
		waitFor("the new name", () -> text(edit, R.id.curriculum_name).equals("陈明-Java开发"));

		click(edit, R.id.job_intension);
		forResult(edit, JobPurposeActivity.class, p -> {
			waitFor("the intention", () -> text(p, R.id.txt_expected_salary).equals("3000-5000"));
			assertEquals("在职-考虑机会|全职|深圳|计算机软件|Java工程师", String.join("|", text(p, R.id.txt_job_state),
					text(p, R.id.txt_type_work), text(p, R.id.txt_area), text(p, R.id.txt_trade), text(p, R.id.txt_function)));
			click(p, R.id.linear_type_work);
			// Tapping an entry is enough here, while the trade and function pickers also need
			// their save button.
			forResult(p, WorkTypeActivity.class, w -> tap(list(w, R.id.listview), "兼职"));
			click(p, R.id.linear_trade);
			forResult(p, ClassiFicationActivity.class, c -> {
				tap(list(c, R.id.listview), "金融银行");
				click(c, R.id.titlebar_save);
			});
			click(p, R.id.linear_function);
			forResult(p, FunctionActivity.class, f -> {
				tap(list(f, R.id.classification_lv), "测试运维");
				forResult(f, FunctionLevelActivity.class, level -> {
					tap(list(level, R.id.listview), "运维工程师");
					click(level, R.id.titlebar_save);
				});
				// 不按确定而返回：带回的职能和编号一致
				click(f, R.id.back);
			});
			click(p, R.id.linear_expected_salary);
			// Setting the salary last lets the final save send every changed field together.
			forResult(p, SalaryActivity.class, s -> tap(list(s, R.id.listview), "8000以上"));
			click(p, R.id.titlebar_save);
		});
		toast("保存成功");

		// 再打开求职意向，读回保存的内容
		click(edit, R.id.job_intension);
		forResult(edit, JobPurposeActivity.class, p -> {
			waitFor("the saved intention", () -> text(p, R.id.txt_expected_salary).equals("8000以上"));
			assertEquals("在职-考虑机会|兼职|深圳|金融银行|运维工程师", String.join("|", text(p, R.id.txt_job_state),
					text(p, R.id.txt_type_work), text(p, R.id.txt_area), text(p, R.id.txt_trade), text(p, R.id.txt_function)));
			click(p, R.id.back);
		});
		JSONObject saved = ServerData.rows(server, "resumes", "id", pid).get(0);
		// Joining the stored columns with "|" compares all six in one assertion; the values are
		// the server's stored codes, not the labels shown on screen.
		assertEquals("陈明-Java开发|2|4|1.102.10202|6|1.101", String.join("|", saved.getString("title"), saved.getString("nature"),
				saved.getString("trade"), saved.getString("intention_jobs_id"), saved.getString("wage"), saved.getString("district")));
	}

	@Test
	public void writeTheSelfEvaluationAndReadItBack() {
		String user = newSeeker();
		String pid = newResume(user, "林芳");
		// The evaluation is seeded straight into the resume row, so the screen's first load can be
		// checked.
		ServerData.set(server, "resumes", "id", pid, "specialty", "做事认真");
		EditCurriculumActivity edit = editor(user);

		click(edit, R.id.evaluation);
		forResult(edit, EvaluationActivity.class, p -> {
			waitFor("the evaluation", () -> text(p, R.id.edit).equals("做事认真"));
			// "4" matches the four characters of the seeded text.
			assertEquals("4", text(p, R.id.txt));
			type(p, R.id.edit, "");
			click(p, R.id.titlebar_save);
			// An empty evaluation must be refused before the real text is saved.
			toast("最少填写一写对你的评价在保存吧");
			type(p, R.id.edit, "三年Android开发经验，熟悉常用开源库，乐于学习。");
			click(p, R.id.titlebar_save);
		});
		toast("保存成功");

		click(edit, R.id.evaluation);
		forResult(edit, EvaluationActivity.class, p -> {
			// Reopening the screen proves that the saved text comes back from the server, not from
			// the previous screen's state.
			waitFor("the saved evaluation", () -> text(p, R.id.edit).equals("三年Android开发经验，熟悉常用开源库，乐于学习。"));
			click(p, R.id.back);
		});
	}
}
