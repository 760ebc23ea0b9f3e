/*
 * Two tests of the member centre reached by logging in. The first seeds two unread messages, one
 * read message and one favourite, and checks the counters. It then walks an avatar change through
 * the pick and crop activities the centre starts for result, delivering each result by hand, and
 * confirms the uploaded image shows when the centre opens again. The second loads personal data
 * into the personal-data screen and checks that an emptied phone blocks saving. It then saves
 * edits and checks both of the seeker's resumes.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;

import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.EducationalTopAgeActivity;
import com.solrelio.www.member_center.activity.PersonalDataActivity;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// The seeker's centre: the server's counts, a new avatar picked, cropped, uploaded and shown on the next visit; the personal data.
public class MemberCenterTest extends SeekerTest {

	@Test
	public void centreShowsTheCountsAndANewAvatarOnTheNextVisit() {
		String user = newSeeker();
		newResume(user, "王小明");
		String uid = ServerData.rows(server, "members", "username", user).get(0).getString("uid");
		// Two of the three messages have news set to 1, so the unread counter should read 2; the
		// one with 0 must not be counted.
		for (String unread : new String[] { "1", "1", "0" }) {
			ServerData.add(server, "pms", "msgfromuid", "1", "msgtouid", uid, "message", "面试通知", "dateline", "2024-05-01 10:00:00", "news", unread);
		}
		// One favourite row, so the collection badge shows 1 and must be visible.
		ServerData.add(server, "favorites", "personal_uid", uid, "jobs_id", "3", "addtime", "2024-05-01 10:00:00");

		Activity centre = login(user, "123456");
		waitFor("the counts", () -> text(centre, R.id.num).equals("2"));
		assertEquals("1", text(centre, R.id.num_collect));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.num_collect).getVisibility());
		assertEquals("手机未认证", text(centre, R.id.txt1).trim());

		// 从相册选一张图，裁剪后上传
		click(centre, R.id.img_persion);
		// This dialog entry starts the gallery pick, as the ACTION_PICK check below shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_secrecy).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The pick result is delivered by hand; the centre is expected to answer with a crop
		// request on the same picture, read right after as the next started-for-result intent.
		shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		ShadowActivity.IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picture, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.rgb(20, 160, 60));
		// The cropped bitmap travels in the 'data' extra; a solid colour lets the shown avatar be
		// recognised later from one pixel.
		shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		toast("修改成功");

		Activity again = centre();
		ImageView avatar = (ImageView) again.findViewById(R.id.img_persion);
		// Samples the centre pixel (32,32) of the 64x64 image; green above 130 marks the upload,
		// and red and blue may then differ by up to 15 from 20 and 60 to allow small colour shifts
		// in the round trip.
		waitFor("the uploaded avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
				&& Color.green(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(32, 32)) > 130);
		int pixel = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(32, 32);
		assertEquals(20, Color.red(pixel), 15);
		assertEquals(60, Color.blue(pixel), 15);
	}

	@Test
	public void personalDataIsReadBackAndSavedToEveryResume() {
		String user = newSeeker();
		// Two resumes for one seeker, so the save can be checked against each of them.
		String first = newResume(user, "冯静"), second = newResume(user, "冯静");
		Activity centre = login(user, "123456");
		click(centre, R.id.persion_message);
		PersonalDataActivity data = next(PersonalDataActivity.class);
		waitFor("the personal data", () -> text(data, R.id.edt_name).equals("冯静"));
		assertTrue(((RadioButton) data.findViewById(R.id.radio_nan)).isChecked());
		assertEquals("1996|本科|软件工程|1-3年|广东-深圳|13712345678", String.join("|", text(data, R.id.date_of_birth),
				text(data, R.id.txt_top_education), text(data, R.id.txt_major_class), text(data, R.id.txt_job_age),
				text(data, R.id.txt_now_domicile), text(data, R.id.edt_tel)));

		// Clearing the phone alone is enough to refuse saving with the completeness toast.
		type(data, R.id.edt_tel, "");
		click(data, R.id.titlebar_save);
		toast("请将资料填写完整");
		type(data, R.id.edt_tel, "13698765432");
		type(data, R.id.edt_name, "冯静怡");
		click(data, R.id.radio_nv);
		click(data, R.id.lin_top_education);
		forResult(data, EducationalTopAgeActivity.class, p -> tap((AdapterView<?>) p.findViewById(R.id.listview), "硕士"));
		click(data, R.id.titlebar_save);
		toast("个人资料保存成功");
		// A successful save finishes the screen.
		assertTrue(data.isFinishing());
		for (String pid : new String[] { first, second }) {
			JSONObject saved = ServerData.rows(server, "resumes", "id", pid).get(0);
			// Both rows carry the new name, sex, phone and education code with its label, while
			// the major stays as it was read.
			assertEquals("冯静怡|女|2|13698765432|6|硕士|2|软件工程", String.join("|", saved.getString("fullname"), saved.getString("sex_cn"),
					saved.getString("sex"), saved.getString("telephone"), saved.getString("education"), saved.getString("education_cn"),
					saved.getString("major"), saved.getString("major_cn")));
		}
	}
}
