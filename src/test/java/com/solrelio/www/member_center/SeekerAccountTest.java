/*
 * Drives two account flows of a newly seeded seeker through the member centre screens: certifying
 * the mobile number with a code and changing the password. Each test seeds its own seeker on the
 * test server under a time-based name, logs in, and moves from screen to screen, checking the
 * toast each action shows. A wrong value is tried first in both flows, so the refusal is checked
 * before the accepted value.
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solrelio.www.AppTest;
import com.solrelio.www.R;
import com.solrelio.www.member_center.activity.CertificationActivity;
import com.solrelio.www.member_center.activity.ChangepasswordActivity;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.member_center.activity.MemberCenterActivity;

import jobsite.ServerData;

import org.junit.Test;

// The seeker's account from the member centre: mobile certification and password change (each on a new seeker).
public class SeekerAccountTest extends AppTest {
	static String unique(String prefix) {
		// Appends the last eight decimal digits of System.nanoTime, unpadded, so names differ
		// between runs: a remainder of 56789012 gives "cert56789012".
		return prefix + Long.toString(System.nanoTime() % 100000000L);
	}

	@Test
	public void certifyTheMobileWithTheCodeFromTheLog() {
		// %08d pads the remainder so the mobile is always 11 digits: a remainder of 4521 gives
		// "13700004521".
		String name = unique("cert"), mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
		ServerData.seeker(server, name, mobile);
		Activity centre = login(name, "123456");
		waitFor("not certified", () -> text(centre, R.id.txt1).startsWith("手机未认证"));
		click(centre, R.id.mobile_certification);
		CertificationActivity cert = next(CertificationActivity.class);
		waitFor("mobile", () -> text(cert, R.id.center_edt_mobile).equals(mobile));
		click(cert, R.id.center_gain_code);
		toast("验证码发送成功");
		String code = code(mobile);
		// Swaps the first digit for 9, or for 0 when it already is 9, so the typed code always
		// differs from the real one: 123456 becomes 923456, and 987654 becomes 087654.
		type(cert, R.id.center_import_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		click(cert, R.id.center_submit);
		toast("验证码错误");
		type(cert, R.id.center_import_code, code);
		click(cert, R.id.center_submit);
		toast("验证成功");
		MemberCenterActivity after = next(MemberCenterActivity.class);
		waitFor("certified", () -> text(after, R.id.txt1).equals("手机已认证"));
	}

	@Test
	public void changeThePasswordThenOnlyTheNewOneLogsIn() {
		String name = unique("pwd");
		ServerData.seeker(server, name, "");
		click(login(name, "123456"), R.id.edit_password);
		ChangepasswordActivity change = next(ChangepasswordActivity.class);
		type(change, R.id.edit_oldpassword, "654321");
		type(change, R.id.edit_newpassword, "abc12345");
		type(change, R.id.edit_affirmpassword, "abc12345");
		click(change, R.id.txt_affrim);
		toast("原密码错误");
		// Only the old password is retyped; the new and confirm fields still hold abc12345 from
		// the refused attempt.
		type(change, R.id.edit_oldpassword, "123456");
		click(change, R.id.txt_affrim);
		toast("密码修改成功");
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.edt_username, name);
		type(login, R.id.edt_password, "123456");
		click(login, R.id.txt_login);
		toast("用户名或密码错误");
		type(login, R.id.edt_password, "abc12345");
		click(login, R.id.txt_login);
		assertEquals(MemberCenterActivity.class.getName(), started().getComponent().getClassName());
	}
}
