/*
 * One test walks the resume centre with two resumes for the same seeker. It selects the second
 * resume from the unfolded list, refreshes it, then deletes both. Each delete is confirmed with
 * the alert dialog's negative button. After the last delete the app should fall back to the empty
 * curriculum centre, both right away and when the member centre is opened again.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AdapterView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.CurriculumCenterActivity;
import com.solrelio.www.member_center.activity.ResumeCenterActivity;

import java.time.LocalDate;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

// The resume centre: switching between resumes, refreshing one, deleting them down to none.
public class ResumeCenterTest extends SeekerTest {

	private static void confirmDelete(ResumeCenterActivity resumes) {
		click(resumes, R.id.img_dedete_resume);
		// The negative button is the one that confirms the delete, and both deletes below rely on
		// it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void switchRefreshAndDeleteResumesDownToNone() {
		String user = newSeeker();
		String first = newResume(user, "郑浩");
		String second = newResume(user, "郑浩");
		ServerData.set(server, "resumes", "id", second, "title", "郑浩-测试岗位");
		String uid = ServerData.rows(server, "members", "username", user).get(0).getString("uid");
		ServerData.add(server, "education", "pid", first, "uid", uid, "startyear", "2012", "startmonth", "9", "endyear", "2015", "endmonth",
				"6", "todate", "0", "school", "深圳大学", "speciality", "软件工程", "education", "5", "education_cn", "本科");

		Activity centre = login(user, "123456");
		click(centre, R.id.curriculum_center);
		ResumeCenterActivity resumes = next(ResumeCenterActivity.class);
		waitFor("the first resume", () -> text(resumes, R.id.txt_title).equals("郑浩的简历"));
		click(resumes, R.id.txt_unfold);
		tap((AdapterView<?>) resumes.findViewById(R.id.listview), "郑浩-测试岗位");
		waitFor("the second resume", () -> text(resumes, R.id.txt_title).equals("郑浩-测试岗位"));
		// Creation time shows the seeded value after the 创建时间： prefix.
		assertEquals("创建时间：2024-01-01 08:00:00", text(resumes, R.id.txt_creation_time));

		click(resumes, R.id.img_refresh_resume);
		toast("刷新成功");
		String today = LocalDate.now().toString();
		waitFor("the new refresh time", () -> text(resumes, R.id.txt_refresh_time).startsWith("刷新时间：" + today));
		// Refreshing the selected second resume must leave the first untouched, so its refresh
		// time keeps the seeded 2024 value.
		assertTrue(ServerData.rows(server, "resumes", "id", first).get(0).getString("refreshtime").startsWith("2024"));

		// 删掉这一份，剩下的那份成为当前简历
		confirmDelete(resumes);
		toast("删除成功");
		waitFor("the remaining resume", () -> text(resumes, R.id.txt_title).equals("郑浩的简历"));
		// The list shrinks to one row.
		assertEquals(1, ((AdapterView<?>) resumes.findViewById(R.id.listview)).getAdapter().getCount());

		// 最后一份也删掉：回到没有简历的简历中心，会员中心再进来时转去创建
		confirmDelete(resumes);
		next(CurriculumCenterActivity.class);
		assertEquals(0, ServerData.rows(server, "resumes", "uid", uid).size());
		// Deleting a resume also removes its education rows from the server.
		assertEquals(0, ServerData.rows(server, "education", "pid", first).size());
		centre();
		next(CurriculumCenterActivity.class);
	}
}
