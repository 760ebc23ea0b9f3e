package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solrelio.www.AppTest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.EditCurriculumActivity;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.member_center.activity.MemberCenterActivity;
import com.solrelio.www.member_center.activity.ResumeCenterActivity;

import java.util.Calendar;
import java.util.function.Consumer;

import jobsite.ServerData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the member centre and resume tests: new seekers, pickers started for a result, list rows. */
public abstract class SeekerTest extends AppTest {
	/**
	 * Counts seekers made in this JVM. Together with nanoTime, this keeps user names apart.
	 */
	private static int seekers;

	/** A new job seeker without a resume, password 123456; returns the user name. */
	protected static String newSeeker() {
		// For example "seeker5_3_41234".
		String name = "seeker5_" + (++seekers) + "_" + System.nanoTime() % 100000;
		ServerData.add(server, "members", "username", name, "password", "123456", "email", name + "@mail.example", "mobile", "",
				"mobile_audit", "0", "utype", "2", "profile", "0", "photo", "", "regtime", "2024-01-01 08:00:00");
		return name;
	}

	/** A resume of the seeker as create_resume stores it (no parts yet); returns its id. */
	protected static String newResume(String user, String fullname) {
		String uid = ServerData.rows(server, "members", "username", user).get(0).getString("uid");
		String pid = ServerData.add(server, "resumes", "uid", uid, "title", fullname + "的简历", "fullname", fullname, "sex", "1",
				"sex_cn", "男", "birthdate", "1996", "education", "5", "education_cn", "本科", "major", "2", "major_cn", "软件工程",
				"experience", "4", "experience_cn", "1-3年", "residence", "广东-深圳", "telephone", "13712345678", "email",
				user + "@mail.example", "current", "2", "current_cn", "在职-考虑机会", "nature", "1", "nature_cn", "全职", "district",
				"1.101", "district_cn", "深圳", "trade", "1", "trade_cn", "计算机软件", "intention_jobs_id", "1.101.10101",
				"intention_jobs", "Java工程师", "wage", "4", "wage_cn", "3000-5000", "specialty", "", "display", "1", "addtime",
				"2024-01-01 08:00:00", "refreshtime", "2024-01-01 08:00:00");
		// Once the resume exists the member's profile goes from 0 to 1.
		ServerData.set(server, "members", "uid", uid, "profile", "1");
		return pid;
	}

	/** The centre as a logged-in member reaches it again: home, personal centre, automatic login. */
	protected static Activity centre() {
		// Starts queued by earlier screens are dropped, so started() returns the one the
		// auto-login makes.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_person_center);
		next(LoginActivity.class);
		Activity centre = open(started());
		assertEquals(MemberCenterActivity.class, centre.getClass());
		return centre;
	}

	/** Logs in and opens the resume from the resume centre for editing (the seeker's first resume). */
	protected static EditCurriculumActivity editor(String user) {
		Activity centre = login(user, "123456");
		click(centre, R.id.curriculum_center);
		ResumeCenterActivity resumes = next(ResumeCenterActivity.class);
		// The resume centre fills its title from a server reply; the edit button is used only
		// after it has loaded.
		waitFor("the resume", () -> text(resumes, R.id.txt_title).length() > 0);
		click(resumes, R.id.img_edit_resume);
		EditCurriculumActivity edit = next(EditCurriculumActivity.class);
		waitFor("the resume's name", () -> text(edit, R.id.curriculum_name).length() > 0);
		return edit;
	}

	/**
	 * Brings up the screen that `from` started for a result, lets `use` work on it until it finishes,
	 * then hands its result back to `from`.
	 */
	protected static <T extends Activity> T forResult(Activity from, Class<T> screen, Consumer<T> use) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// The same start also sits in the application's queue. It is popped so later next() or
		// started() calls don't return the picker again.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Built from the recorded intent, so the picker gets the extras the caller sent.
		T picker = Robolectric.buildActivity(screen, started.intent).setup().get();
		use.accept(picker);
		// A picker that never finishes fails here instead of handing back no result.
		waitFor(screen.getSimpleName() + " to finish", picker::isFinishing);
		// Delivers the picker's result code and data to the caller, as the system would.
		shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/**
	 * Opens the month picker of a start or end row and steps back `years` years; an end row also gets a
	 * month (the one next to this month). Returns the "year-month" it sets.
	 */
	protected static String month(Activity screen, int row, int years) {
		click(screen, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < years; i++) {
			// Each tap on jian moves the year back by one.
			dialog.findViewById(R.id.jian).performClick();
		}
		if (((TextView) dialog.findViewById(R.id.yue)).getText().toString().equals("今")) {
			// End rows start at "今", so a real month is picked. jia2 is used before December
			// (Calendar.MONTH is 0-based, 11 is December); in December jian2 is used.
			dialog.findViewById(Calendar.getInstance().get(Calendar.MONTH) < 11 ? R.id.jia2 : R.id.jian2).performClick();
		}
		// The year and month are read before confirming, since the dialog closes on makesure.
		String chosen = ((TextView) dialog.findViewById(R.id.time_year)).getText() + "-" + ((TextView) dialog.findViewById(R.id.time_month)).getText();
		dialog.findViewById(R.id.makesure).performClick();
		return chosen;
	}

	/** Long-presses the list's row showing the text and confirms the delete dialog. */
	protected static void delete(AdapterView<?> list, String text) {
		// a reload still on its way would bring the deleted row back
		waitFor("the list's last request", () -> !com.solrelio.www.net.SysApplication.pd.isShowing());
		// Runs the main looper's pending work, so the adapter reflects the last reply before the
		// row is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		int position = row(list, text);
		// The row's position also serves as its id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
		ShadowDialog.getLatestDialog().findViewById(R.id.make_sure).performClick();
	}

	/** Waits for the list to show a row with the text and taps it. */
	protected static void tap(AdapterView<?> list, String text) {
		// The position is looked up again after the wait, since the list may have reloaded
		// meanwhile.
		waitFor("row " + text, () -> row(list, text) >= 0);
		int position = row(list, text);
		Adapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	/** The position of the list's row showing the text, else -1. */
	protected static int row(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		// A list with no adapter yet gives -1 rather than failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// The bars make the whole text match: "深圳大学" does not match a row reading "深圳大学城".
			if (texts(adapter.getView(i, null, list)).contains("|" + text + "|")) {
				return i;
			}
		}
		return -1;
	}

	/** The texts of a view and its children, each between bars: "|a|b|". */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder("|");
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Depth-first, in child order. TextView subclasses such as buttons and edit fields add
		// their text too.
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
