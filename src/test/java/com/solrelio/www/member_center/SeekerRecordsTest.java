/*
 * Robolectric tests that log in as a seeded job seeker and drive the member-centre and
 * resume-centre screens: paged lists, the screens a row opens, reading and deleting a message, and
 * the blocked-company keyword list. The helpers share one pattern: resumeCentre reaches the resume
 * screen from centre, pages runs the paging sequence on any XListView screen and checks each row's
 * owner field, and opensJob checks the intent a row tap launches. Data rows begin at list position
 * 1, as the loops and item clicks assume. Expected counts and texts come from the seeded server
 * data.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelio.www.AppTest;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.member_center.activity.ApplyForResumeActivity;
import com.solrelio.www.member_center.activity.InformationActivity;
import com.solrelio.www.member_center.activity.InformationDetailActivity;
import com.solrelio.www.member_center.activity.InterviewIinvitationActivity;
import com.solrelio.www.member_center.activity.MemberCenterActivity;
import com.solrelio.www.member_center.activity.MyCollectionActivity;
import com.solrelio.www.member_center.activity.ResumeCenterActivity;
import com.solrelio.www.member_center.activity.ShieldFrimActivity;
import com.solrelio.www.member_center.activity.ShieldFrimLaterActivity;
import com.solrelio.www.member_center.activity.ShieldFrimLoadingActivity;
import com.solrelio.www.member_center.activity.WhoAttentDetailActivity;
import com.solrelio.www.member_center.activity.WhoAttentMyActivity;
import com.solrelio.www.member_center.bean.ApplyjobBean;
import com.solrelio.www.member_center.bean.Collection;
import com.solrelio.www.member_center.bean.InforBean;
import com.solrelio.www.member_center.bean.InterviewjobBean;
import com.solrelio.www.member_center.bean.WhoMyBean;

import java.util.function.Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// The seeker's records (seeded seeker wangfang, resume 61): lists from the member and resume centres,
// messages, blocked companies.
public class SeekerRecordsTest extends AppTest {
	/**
	 * The seeded account and its resume id; owner checks compare row fields against RESUME or the
	 * literal "61".
	 */
	static final String SEEKER = "wangfang", RESUME = "61";

	/**
	 * Logs in with the seeded password; the cast assumes login ends on the member centre.
	 */
	static MemberCenterActivity centre() {
		return (MemberCenterActivity) login(SEEKER, "123456");
	}

	/** The resume centre with its resume loaded. */
	static ResumeCenterActivity resumeCentre() {
		click(centre(), R.id.curriculum_center);
		ResumeCenterActivity rc = next(ResumeCenterActivity.class);
		// Waiting for the title means the resume has loaded before any caller clicks one of its
		// entries.
		waitFor("resume title", () -> text(rc, R.id.txt_title).equals("王芳的简历"));
		return rc;
	}

	static int rows(ListView list) {
		// Counts data rows only: 10 data rows with one header and one footer give an adapter count
		// of 12, and 12 - 1 - 1 = 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's footer ("load more"). */
	static void more(XListView list) {
		ListAdapter a = list.getAdapter();
		// The last adapter position is the footer, so building its view and clicking it triggers
		// the next page load.
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	/** Ten rows, again after a pull to refresh, more on the footer tap, then the end toast; every row is the seeker's (owner(row) is checked). */
	static XListView pages(Activity screen, Function<Object, String> owner, String ownerValue) {
		XListView list = (XListView) screen.findViewById(R.id.xListView);
		// Ten is the page size the seeded data fills; a refresh must give back the same ten rows.
		waitFor("first page", () -> rows(list) == 10);
		((XListView.IXListViewListener) screen).onRefresh(); // pulled down
		waitFor("first page again", () -> rows(list) == 10);
		more(list);
		waitFor("second page", () -> rows(list) > 10);
		// The second footer tap finds nothing left, so the end-of-data toast is expected instead
		// of more rows.
		more(list);
		toast("数据全部加载完成");
		// Runs from 1 to rows inclusive, skipping position 0: with 12 data rows it checks
		// positions 1 to 12.
		for (int i = 1; i <= rows(list); i++) {
			assertEquals(ownerValue, owner.apply(list.getItemAtPosition(i)));
		}
		return list;
	}

	static String rowText(ListView list, int row, int id) {
		// row is a 0-based data index; adding the header count turns it into the adapter position.
		View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps a row; the app opens the job in CompanyDetailsActivity. */
	static void opensJob(XListView list, String jobId, String temp) {
		// Clicks position 1, the first data row, with no view, as the list's item-click handling
		// allows.
		list.performItemClick(null, 1, 1);
		Intent job = started();
		// The job screen is checked only through the launched intent: its class and its id and
		// temp extras.
		assertEquals(CompanyDetailsActivity.class.getName(), job.getComponent().getClassName());
		assertEquals(jobId, job.getExtras().getString("id"));
		assertEquals(temp, job.getExtras().getString("temp"));
	}

	@Test
	public void applicationsListPagesAndOpenTheJob() {
		click(resumeCentre(), R.id.txt_apply);
		ApplyForResumeActivity screen = next(ApplyForResumeActivity.class);
		XListView list = pages(screen, o -> ((ApplyjobBean) o).getResume_id(), RESUME);
		assertEquals("Java工程师", rowText(list, 0, R.id.txt_job));
		assertEquals("腾达科技有限公司", rowText(list, 0, R.id.txt_company_name));
		assertEquals("未查看", rowText(list, 0, R.id.status));
		opensJob(list, "1", "3");
	}

	@Test
	public void anotherSeekersResumeIsRefused() {
		centre();
		// Opens the applications screen for resume "1", not the seeker's resume, and expects the
		// refusal toast, the empty-state image and no rows.
		ApplyForResumeActivity screen = open(ApplyForResumeActivity.class, "resume", "1");
		toast("简历不存在");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_no).getVisibility());
		assertEquals(0, rows((ListView) screen.findViewById(R.id.xListView)));
	}

	@Test
	public void interviewInvitationsPageAndOpenTheJob() {
		click(resumeCentre(), R.id.txt_inter_inviation);
		InterviewIinvitationActivity screen = next(InterviewIinvitationActivity.class);
		XListView list = pages(screen, o -> ((InterviewjobBean) o).getResume_id(), RESUME);
		assertEquals("Android工程师", rowText(list, 0, R.id.txt_job));
		opensJob(list, "2", "1");
	}

	@Test
	public void favouritesPageAndOpenTheJob() {
		click(centre(), R.id.me_collect);
		MyCollectionActivity screen = next(MyCollectionActivity.class);
		// Favourites are owned by personal_uid, checked against "61".
		XListView list = pages(screen, o -> ((Collection) o).getPersonal_uid(), "61");
		assertEquals("软件开发实习生", rowText(list, 0, R.id.txt_job));
		opensJob(list, "6", "2");
	}

	@Test
	public void whoViewedMePagesAndShowsTheCompany() {
		click(resumeCentre(), R.id.txt_who_attent_my);
		WhoAttentMyActivity screen = next(WhoAttentMyActivity.class);
		XListView list = pages(screen, o -> ((WhoMyBean) o).getResumeid(), RESUME);
		assertEquals("腾达科技有限公司", rowText(list, 0, R.id.txt_company_name));
		assertEquals("下载了您的简历", rowText(list, 0, R.id.status));
		assertEquals("查看了您的简历", rowText(list, 1, R.id.status));
		// Opens the first viewer; the detail screen loads the company separately, hence the wait
		// before reading its fields.
		list.performItemClick(null, 1, 1);
		WhoAttentDetailActivity detail = next(WhoAttentDetailActivity.class);
		waitFor("company", () -> text(detail, R.id.name).equals("腾达科技有限公司"));
		assertEquals("(6)", text(detail, R.id.num));
		assertEquals("hr@tengda.example", text(detail, R.id.txt_eamil));
	}

	@Test
	public void messagesPage() {
		click(centre(), R.id.information_remind);
		pages(next(InformationActivity.class), o -> ((InforBean) o).getMsgtouid(), "61");
	}

	@Test
	public void readingAMessageMarksItReadAndItCanBeDeleted() {
		MemberCenterActivity centre = centre();
		// The status text appears once the member index has loaded, so num then holds the unread
		// count.
		waitFor("member index", () -> text(centre, R.id.txt1).equals("手机已认证"));
		int unread = Integer.parseInt(text(centre, R.id.num));
		click(centre, R.id.information_remind);
		InformationActivity info = next(InformationActivity.class);
		XListView list = (XListView) info.findViewById(R.id.xListView);
		waitFor("messages", () -> rows(list) == 10);
		int pos = 1;
		// Scans from the first data row for a message whose news flag is "1"; the later check that
		// the count drops by one treats that flag as unread.
		while (!"1".equals(((InforBean) list.getItemAtPosition(pos)).getNews())) {
			pos++;
		}
		InforBean message = (InforBean) list.getItemAtPosition(pos);
		list.performItemClick(null, pos, pos);
		InformationDetailActivity detail = next(InformationDetailActivity.class);
		waitFor("message text", () -> text(detail, R.id.txt_name).equals(message.getMessage()));
		assertEquals(message.getDateline(), text(detail, R.id.txt_date));

		// A fresh member centre reloads the index, so its count reflects the message just read.
		MemberCenterActivity again = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
		waitFor("member index", () -> text(again, R.id.txt1).equals("手机已认证"));
		assertEquals(String.valueOf(unread - 1), text(again, R.id.num));

		// 返回列表，长按删除这条消息
		click(detail, R.id.back);
		// Going back leads to a new list screen that loads again from the first page.
		InformationActivity info2 = next(InformationActivity.class);
		XListView list2 = (XListView) info2.findViewById(R.id.xListView);
		waitFor("messages", () -> rows(list2) == 10);
		// The same message must still sit at pos, because deletion below addresses it by position.
		assertEquals(message.getPmid(), ((InforBean) list2.getItemAtPosition(pos)).getPmid());
		// Calls the long-click listener directly; it opens the confirmation dialog whose make_sure
		// button is pressed next.
		list2.getOnItemLongClickListener().onItemLongClick(list2, null, pos, pos);
		ShadowDialog.getLatestDialog().findViewById(R.id.make_sure).performClick();
		toast("删除成功");
		// A fresh screen reloads the list, so its first ten rows show the server state after
		// deletion.
		InformationActivity info3 = Robolectric.buildActivity(InformationActivity.class).setup().get();
		XListView list3 = (XListView) info3.findViewById(R.id.xListView);
		waitFor("messages", () -> rows(list3) == 10);
		for (int i = 1; i <= 10; i++) {
			assertFalse(message.getPmid().equals(((InforBean) list3.getItemAtPosition(i)).getPmid()));
		}
	}

	/**
	 * Joins every row's txt1 with a trailing comma, for example "A,B,", so contains("X,") matches
	 * a whole keyword; the plain ListView has no header to skip.
	 */
	static String keywords(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt1)).getText()).append(',');
		}
		return s.toString();
	}

	@Test
	public void blockACompanyByNameSeeItListedAndUnblockIt() {
		ResumeCenterActivity rc = resumeCentre();
		click(rc, R.id.img_shield_firm);
		Intent listed = started();
		// The intent is kept so the list can be reopened later, each time with a fresh load.
		ShieldFrimActivity before = (ShieldFrimActivity) open(listed);
		ListView list0 = (ListView) before.findViewById(R.id.listview);
		// The adapter is null until the list loads; the seed holds four blocked keywords.
		waitFor("blocked companies", () -> list0.getAdapter() != null && list0.getAdapter().getCount() == 4);
		click(before, R.id.titlebar_save);
		ShieldFrimLoadingActivity add = next(ShieldFrimLoadingActivity.class);
		// Saving with an empty name must be rejected with the prompt toast.
		click(add, R.id.titlebar_save);
		toast("请输入你要屏蔽的企业名称");
		type(add, R.id.edit_name, "速达快递");
		click(add, R.id.titlebar_save);
		toast("添加成功");
		ShieldFrimActivity shield = next(ShieldFrimActivity.class);
		ListView list = (ListView) shield.findViewById(R.id.listview);
		waitFor("blocked companies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		assertTrue(keywords(list).contains("速达快递,"));

		// 已有五个关键字，从屏蔽说明页再加（同一份简历）被拒绝
		click(rc, R.id.img_set_privacy);
		// The explanation page offers a second path to the add screen, which must carry the same
		// resume id.
		click(next(ShieldFrimLaterActivity.class), R.id.titlebar_save);
		ShieldFrimLoadingActivity sixth = next(ShieldFrimLoadingActivity.class);
		assertEquals(RESUME, sixth.getIntent().getStringExtra("resume"));
		type(sixth, R.id.edit_name, "天天外卖");
		click(sixth, R.id.titlebar_save);
		toast("最多只能屏蔽5个关键字");

		ShieldFrimActivity shield2 = (ShieldFrimActivity) open(listed);
		ListView list2 = (ListView) shield2.findViewById(R.id.listview);
		waitFor("blocked companies", () -> list2.getAdapter() != null && list2.getAdapter().getCount() == 5);
		// split drops the trailing empty string, so length - 1 is the last keyword's index: five
		// keywords give index 4, where the newly added one is expected.
		int pos = keywords(list2).split(",").length - 1;
		assertEquals("速达快递", keywords(list2).split(",")[pos]);
		// pos is an adapter position too, since keywords counted from position 0.
		list2.getOnItemLongClickListener().onItemLongClick(list2, null, pos, pos);
		ShadowDialog.getLatestDialog().findViewById(R.id.make_sure).performClick();
		toast("删除成功");
		ShieldFrimActivity shield3 = (ShieldFrimActivity) open(listed);
		ListView list3 = (ListView) shield3.findViewById(R.id.listview);
		// After deletion the list is back to the four seeded keywords.
		waitFor("blocked companies", () -> list3.getAdapter() != null && list3.getAdapter().getCount() == 4);
		assertFalse(keywords(list3).contains("速达快递"));
	}
}
