/*
 * Runs the account flows end to end under Robolectric: e-mail and mobile registration, password
 * and code login, password reset, third-party sign-in and logout. Each flow is checked on screen,
 * in the stored user_info preferences and, where it matters, against the server through
 * ServerData. Most tests start from loginScreen, which empties the preferences so that no saved
 * account logs in by itself. Screens are then walked with the shared click, type and next helpers.
 * unique and mobile keep new registrations from colliding with accounts already on the server.
 * Codes the server sends are read back with code().
 */
package com.solrelio.www.member_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solrelio.www.AppTest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.company_center.activity.CompanyCenterActivity;
import com.solrelio.www.company_center.activity.CompanyDetailsActivity;
import com.solrelio.www.company_center.activity.CreateCompanyCenterActivity;
import com.solrelio.www.member_center.activity.ClassMemberActivity;
import com.solrelio.www.member_center.activity.CreateResumeActivity;
import com.solrelio.www.member_center.activity.CurriculumCenterActivity;
import com.solrelio.www.member_center.activity.ForgetPwdEmailActivity;
import com.solrelio.www.member_center.activity.ForgetPwdMobileActivity;
import com.solrelio.www.member_center.activity.LoginActivity;
import com.solrelio.www.member_center.activity.MemberCenterActivity;
import com.solrelio.www.member_center.activity.MobileRegAcrivity;
import com.solrelio.www.member_center.activity.PreviewResumeActivity;
import com.solrelio.www.member_center.activity.RegActivity;
import com.solrelio.www.member_center.activity.RegFirstActivity;
import com.solrelio.www.member_center.activity.ResetPwdActivity;
import com.solrelio.www.member_center.activity.ResetPwdEmailActivity;
import com.solrelio.www.member_center.activity.SpeedyActivity;
import com.solrelio.www.member_center.activity.ThreeLoginBunid;
import com.solrelio.www.member_center.activity.ThressActivityLogin;
import com.solrelio.www.more.activity.MorePushSettingActivity;
import com.solrelio.www.net.SetDialog_Forget_Pwd;
import com.solrelio.www.utils.MyCookies;
import com.tencent.tauth.Tencent;

import java.util.Random;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// Accounts: registration, login, forgotten password, sign-in through QQ, Weibo and Taobao, logout.
public class AccountsTest extends AppTest {
	/**
	 * One shared generator supplies the random parts of names, mobiles and the Weibo uid.
	 */
	private static final Random RND = new Random();

	private static String unique(String prefix) {
		// nanoTime modulo 100000000 in base 36 gives at most six characters, followed by 0 to 99.
		// For example, nanoTime 123456789 and nextInt 42 give "seekerdyrdh42".
		return prefix + Long.toString(System.nanoTime() % 100000000L, 36) + RND.nextInt(100);
	}

	private static String mobile() {
		// Always 11 digits: 137 followed by eight zero-padded digits. For example, nextInt 4521
		// gives 13700004521.
		return String.format("137%08d", RND.nextInt(100000000));
	}

	private static SharedPreferences prefs() {
		// The user_info file holds the signed-in username, password and third-party ids that the
		// tests check. Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);
	}

	/** The login screen from the home screen's personal-centre button, with what is stored. */
	private static LoginActivity personalCentre() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_person_center);
		// With no credentials stored, this is the login screen. With credentials stored, the login
		// screen passes straight on to a centre, as the login test checks.
		return next(LoginActivity.class);
	}

	/** The login screen with nobody signed in. */
	private static LoginActivity loginScreen() {
		// commit() writes synchronously, so the preferences are empty before the login screen
		// reads them.
		prefs().edit().clear().commit();
		return personalCentre();
	}

	/** Registration by e-mail as seeker (persion_reg) or company (business_reg), up to the filled form. */
	private static RegActivity regForm(int choice, String name, String email, String pwd, String pwd2) {
		// txt_free_log opens the choice of seeker or company registration, and the given id picks
		// one.
		click(loginScreen(), R.id.txt_free_log);
		click(next(RegFirstActivity.class), choice);
		return fill(next(RegActivity.class), name, email, pwd, pwd2);
	}

	/** Fills in and sends the e-mail registration form. */
	private static RegActivity fill(RegActivity reg, String name, String email, String pwd, String pwd2) {
		type(reg, R.id.edt1, name);
		type(reg, R.id.edt2, email);
		type(reg, R.id.edt3, pwd);
		type(reg, R.id.edt4, pwd2);
		// Sends the form. Any refusal shows as a toast, and the screen stays open for another try.
		click(reg, R.id.liner_reg);
		return reg;
	}

	/** Waits for the shown dialog of the type. */
	private static <T extends Dialog> T dialog(Class<T> type) {
		// Dialogs appear after a server answer, so this waits until the latest dialog is of the
		// type and showing.
		waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	/** Confirms a SetDialog_Forget_Pwd with the text. */
	private static void confirm(String text) {
		SetDialog_Forget_Pwd d = dialog(SetDialog_Forget_Pwd.class);
		// Checks the dialog's message before pressing its confirm view.
		assertEquals(text, ((TextView) d.findViewById(R.id.txt_opens)).getText().toString());
		d.findViewById(R.id.txt_secrecy).performClick();
	}

	/** A wrong password on the login screen shows the server's errormsg and opens nothing. */
	private static void refused(String user, String password) {
		// Starts from an empty login so that no stored account forwards the screen before the
		// password is tried.
		LoginActivity login = loginScreen();
		type(login, R.id.edt_username, user);
		type(login, R.id.edt_password, password);
		click(login, R.id.txt_login);
		toast("用户名或密码错误");
		// A refused login must start no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerSeekerByEmailReachesCreateResume() {
		String name = unique("seeker");
		regForm(R.id.persion_reg, name, name + "@mail.example", "secret1", "secret1");
		CurriculumCenterActivity center = next(CurriculumCenterActivity.class);
		// E-mail registration stores the new name and password, so the app is signed in.
		assertEquals(name, prefs().getString("username", ""));
		assertEquals("secret1", prefs().getString("userpwd", ""));
		click(center, R.id.img_create);
		// The create button must start CreateResumeActivity with flag "creates".
		Intent create = started();
		assertEquals(CreateResumeActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("creates", create.getStringExtra("flag"));
		assertTrue(login(name + "@mail.example", "secret1") instanceof MemberCenterActivity);
	}

	@Test
	public void registerCompanyByEmailReachesCreateCompany() {
		String name = unique("firm");
		regForm(R.id.business_reg, name, name + "@firm.example", "secret1", "secret1");
		next(CreateCompanyCenterActivity.class);
		assertEquals(name, prefs().getString("username", ""));
	}

	@Test
	public void companyBackFromMobileRegistrationStillRegistersACompany() {
		click(loginScreen(), R.id.txt_free_log);
		click(next(RegFirstActivity.class), R.id.business_reg);
		// On the e-mail form, titlebar_save switches to mobile registration.
		click(next(RegActivity.class), R.id.titlebar_save);
		// Pressing back returns to the e-mail form, which must still register a company
		// afterwards.
		next(MobileRegAcrivity.class).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		String name = unique("firm");
		fill(next(RegActivity.class), name, name + "@firm.example", "secret1", "secret1");
		next(CreateCompanyCenterActivity.class);
	}

	@Test
	public void emailRegistrationRefusesTakenNameTakenEmailAndDifferentPasswords() {
		String name = unique("seeker");
		// zhangsan is an existing username, so the first send is refused for the name.
		RegActivity reg = regForm(R.id.persion_reg, "zhangsan", name + "@mail.example", "secret1", "secret1");
		toast("用户名已存在");
		type(reg, R.id.edt1, name);
		type(reg, R.id.edt2, "lisi@mail.example");
		click(reg, R.id.liner_reg);
		toast("该邮箱已被注册");
		type(reg, R.id.edt2, name + "@mail.example");
		type(reg, R.id.edt4, "secret2");
		click(reg, R.id.liner_reg);
		toast("两次输入的密码不一致");
		// Five characters are one short of the six-character minimum.
		type(reg, R.id.edt3, "12345");
		type(reg, R.id.edt4, "12345");
		click(reg, R.id.liner_reg);
		toast("密码不能少于6位");
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void registerByMobileWithTheLoggedCodeOnly() {
		String mobile = mobile();
		click(loginScreen(), R.id.txt_free_log);
		click(next(RegFirstActivity.class), R.id.persion_reg);
		click(next(RegActivity.class), R.id.titlebar_save);
		MobileRegAcrivity reg = next(MobileRegAcrivity.class);
		type(reg, R.id.edt_1, mobile);
		click(reg, R.id.center_gain_code);
		toast("验证码发送成功");
		String code = code(mobile);
		// Chooses a code that differs from the real one. If the logged code is 123456, 654321 is
		// sent instead.
		type(reg, R.id.edt_2, code.equals("123456") ? "654321" : "123456");
		type(reg, R.id.edt_3, "secret1");
		click(reg, R.id.liner_reg);
		toast("验证码错误");
		type(reg, R.id.edt_2, code);
		click(reg, R.id.liner_reg);
		next(CurriculumCenterActivity.class);
		// A mobile registration uses the mobile number as the username.
		assertEquals(mobile, prefs().getString("username", ""));
		assertTrue(login(mobile, "secret1") instanceof MemberCenterActivity);
	}

	@Test
	public void loginWithNameMobileOrEmailLandsInTheCentreOfTheMemberType() {
		assertTrue(login("zhangsan", "123456") instanceof MemberCenterActivity);
		assertEquals("zhangsan", prefs().getString("username", ""));
		// 已保存的账号：再点个人中心直接登录
		personalCentre();
		next(MemberCenterActivity.class);
		// A mobile number and an e-mail each work as the username, and here both belong to company
		// accounts.
		assertTrue(login("13800000001", "123456") instanceof CompanyCenterActivity);
		assertTrue(login("hr@huaxin.example", "123456") instanceof CompanyCenterActivity);
		refused("zhangsan", "654321");
	}

	/** LoginActivity opened by the apply, download and push callers with their extras. */
	private static Intent loginFor(String applyFor, String user) {
		// Empties the preferences and the started-activity queue so the answer below comes from
		// this login alone.
		prefs().edit().clear().commit();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Opens the login screen with the extras its callers send: apply_for, a job id of 7 and a
		// resume of 3.
		LoginActivity login = open(LoginActivity.class, "apply_for", applyFor, "id", "7", "resume", "3");
		type(login, R.id.edt_username, user);
		type(login, R.id.edt_password, "123456");
		click(login, R.id.txt_login);
		// Waits until the login has stored a username. That happens even when the routing below
		// then refuses the member type.
		waitFor("login answer", () -> !prefs().getString("username", "").isEmpty());
		// Returns null when no screen was started.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void applyForRoutesFollowTheMemberType() {
		// A seeker logging in from an apply goes to the job's details with the same id. A company
		// doing so is refused.
		Intent apply = loginFor("yes", "lisi");
		assertEquals(CompanyDetailsActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals("7", apply.getExtras().getString("id"));
		assertNull(loginFor("yes", "huaxin"));
		toast("请登录个人账号");
		// "no" is the resume-download route: a company goes to the resume preview, and a seeker is
		// refused.
		Intent download = loginFor("no", "huaxin");
		assertEquals(PreviewResumeActivity.class.getName(), download.getComponent().getClassName());
		assertEquals("3", download.getExtras().getString("resume"));
		assertNull(loginFor("no", "lisi"));
		toast("请登录企业账号");
		// "push" opens the push settings for a seeker.
		assertEquals(MorePushSettingActivity.class.getName(), loginFor("push", "lisi").getComponent().getClassName());
	}

	@Test
	public void loginWithAMobileCode() {
		// titlebar_save on the login screen opens the login by mobile code.
		click(loginScreen(), R.id.titlebar_save);
		SpeedyActivity speedy = next(SpeedyActivity.class);
		type(speedy, R.id.center_edt_mobile, "13799999999");
		click(speedy, R.id.center_gain_code);
		// An unregistered number gets no code.
		toast("该手机号未注册");
		type(speedy, R.id.center_edt_mobile, "13900000002");
		click(speedy, R.id.center_gain_code);
		toast("验证码发送成功");
		type(speedy, R.id.center_import_code, code("13900000002"));
		click(speedy, R.id.center_submit);
		assertEquals("lisi", text(next(MemberCenterActivity.class), R.id.username));
	}

	/** The forgotten-password sheet of the login screen: txt_1 by mobile, txt_2 by e-mail. */
	private static void forgotten(int way) {
		click(loginScreen(), R.id.txt_forgetpassword);
		// The sheet is a dialog, so this waits until the latest dialog contains the requested view
		// and then taps it.
		waitFor("forgotten-password sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(way) != null);
		ShadowDialog.getLatestDialog().findViewById(way).performClick();
	}

	@Test
	public void forgottenPasswordByMobileSetsANewOne() {
		String name = unique("seeker"), mobile = mobile();
		// Creates the member directly on the server with type "2", the same utype the seeker
		// registrations use.
		ServerData.member(server, name, name + "@mail.example", mobile, "2");
		forgotten(R.id.txt_1);
		ForgetPwdMobileActivity forget = next(ForgetPwdMobileActivity.class);
		type(forget, R.id.center_edt_mobile, mobile);
		click(forget, R.id.center_gain_code);
		confirm("手机验证码发送成功");
		type(forget, R.id.center_import_code, code(mobile));
		click(forget, R.id.center_submit);
		ResetPwdActivity reset = next(ResetPwdActivity.class);
		type(reset, R.id.edt_1, "newpass1");
		type(reset, R.id.edt_2, "newpass1");
		click(reset, R.id.txt_submit);
		confirm("重置密码成功，请重新登录");
		next(LoginActivity.class);
		// After the reset, the old password 123456 must be refused.
		refused(name, "123456");
		assertTrue(login(name, "newpass1") instanceof MemberCenterActivity);
	}

	@Test
	public void forgottenPasswordByEmailChecksTheCodeAndSetsANewOne() {
		String name = unique("seeker"), email = name + "@mail.example";
		ServerData.member(server, name, email, mobile(), "2");
		forgotten(R.id.txt_2);
		ForgetPwdEmailActivity forget = next(ForgetPwdEmailActivity.class);
		type(forget, R.id.center_edt_mobile, email);
		click(forget, R.id.center_gain_code);
		confirm("验证码已发送，请注意查收");
		String code = code(email);
		// Sends a wrong code first; it is kept different from the real one, as in the mobile
		// registration test.
		type(forget, R.id.center_import_code, code.equals("123456") ? "654321" : "123456");
		click(forget, R.id.center_submit);
		toast("验证码错误");
		type(forget, R.id.center_import_code, code);
		click(forget, R.id.center_submit);
		ResetPwdEmailActivity reset = next(ResetPwdEmailActivity.class);
		type(reset, R.id.edt_1, "newpass2");
		type(reset, R.id.edt_2, "newpass2");
		click(reset, R.id.txt_submit);
		confirm("重置密码成功，请重新登录");
		next(LoginActivity.class);
		refused(email, "123456");
		assertTrue(login(email, "newpass2") instanceof MemberCenterActivity);
	}

	@Test
	public void aCodeServesOnlyTheMobileItWasSentTo() {
		// Two new seekers with different mobiles. A code is requested only for the first.
		String mine = mobile(), other = mobile(), name = unique("seeker");
		ServerData.member(server, name, name + "@mail.example", mine, "2");
		ServerData.member(server, name + "b", name + "b@mail.example", other, "2");
		// 快捷登录：发给自己手机的码不能登录别人的手机
		click(loginScreen(), R.id.titlebar_save);
		SpeedyActivity speedy = next(SpeedyActivity.class);
		type(speedy, R.id.center_edt_mobile, mine);
		click(speedy, R.id.center_gain_code);
		toast("验证码发送成功");
		type(speedy, R.id.center_edt_mobile, other);
		// A code sent to one mobile is offered with the other mobile.
		type(speedy, R.id.center_import_code, code(mine));
		click(speedy, R.id.center_submit);
		toast("验证码错误");
		// 找回密码：验证了自己的手机后，不能改别人的密码
		forgotten(R.id.txt_1);
		ForgetPwdMobileActivity forget = next(ForgetPwdMobileActivity.class);
		type(forget, R.id.center_edt_mobile, mine);
		click(forget, R.id.center_gain_code);
		confirm("手机验证码发送成功");
		type(forget, R.id.center_edt_mobile, other);
		// The reset screen still opens here, but the reset must then be refused, and the other
		// member's password must stay unchanged.
		type(forget, R.id.center_import_code, code(mine));
		click(forget, R.id.center_submit);
		ResetPwdActivity reset = next(ResetPwdActivity.class);
		type(reset, R.id.edt_1, "newpass3");
		type(reset, R.id.edt_2, "newpass3");
		click(reset, R.id.txt_submit);
		toast("请先完成验证");
		refused(other, "newpass3");
	}

	/** Completes the registration of a new third-party account as 个人会员 (radio1) or 企业会员 (radio2). */
	private static void completeRegistration(int type, String email, String mobile) {
		// After a third-party sign-in by an unknown account, the app opens this registration form.
		ThressActivityLogin three = next(ThressActivityLogin.class);
		click(three, R.id.class_member);
		// The member-type picker is started for a result. Its answer is handed back through
		// receiveResult before the form is sent.
		Intent pick = started();
		ClassMemberActivity member = (ClassMemberActivity) open(pick);
		click(member, type);
		click(member, R.id.titlebar_save);
		shadowOf(three).receiveResult(pick, shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());
		type(three, R.id.edt2, email);
		type(three, R.id.edt3, mobile);
		type(three, R.id.edt4, "secret1");
		click(three, R.id.liner_reg);
	}

	/** Logs out from a centre through its dialog; returns the login screen it opens. */
	private static Intent logout(Activity center) {
		click(center, R.id.log_off);
		// The logout dialog's negative button is the one that confirms the logout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return started();
	}

	@Test
	public void qqSignInBindsAnExistingMemberAndAfterLogoutLogsStraightIn() {
		String openid = unique("QQ"), name = unique("seeker");
		ServerData.member(server, name, name + "@mail.example", mobile(), "2");
		// The property holds the QQ account as id, nickname and token, separated by commas, and is
		// set before the sign-in click.
		System.setProperty("stub.qq.account", openid + ",QQ用户,token1");
		click(loginScreen(), R.id.img_qq);
		// linear_logs binds the QQ account to an existing member, who must give the right
		// password.
		click(next(ThressActivityLogin.class), R.id.linear_logs);
		ThreeLoginBunid bind = next(ThreeLoginBunid.class);
		type(bind, R.id.edt1, name);
		type(bind, R.id.edt2, "654321");
		click(bind, R.id.liner_reg);
		toast("用户名或密码错误");
		type(bind, R.id.edt2, "123456");
		click(bind, R.id.liner_reg);
		MemberCenterActivity center = next(MemberCenterActivity.class);
		assertEquals(openid, prefs().getString("three_id", ""));
		assertEquals("qq_login", prefs().getString("three_login_name", ""));

		// The Tencent session is held in a static field of LoginActivity, so it can still be
		// checked after the logout.
		Tencent qq = LoginActivity.mTencent;
		assertTrue(qq.isSessionValid());
		// Logging out must clear the stored three_id and end the QQ session.
		Activity login = open(logout(center));
		assertEquals("", prefs().getString("three_id", ""));
		assertFalse(qq.isSessionValid());
		// The openid is now bound, so signing in again goes straight to the member centre.
		click(login, R.id.img_qq);
		next(MemberCenterActivity.class);
		assertEquals(openid, prefs().getString("three_id", ""));
		// 保存的 three_id：再点个人中心直接登录
		personalCentre();
		next(MemberCenterActivity.class);
	}

	@Test
	public void weiboSignInRegistersAnUnknownSeekerThenLogsStraightIn() {
		// The uid always has 10 digits, from 1000000000 to 1899999999.
		String uid = String.valueOf(1000000000L + RND.nextInt(900000000)), name = unique("wb");
		System.setProperty("stub.weibo.account", uid + ",微博用户,token2");
		click(loginScreen(), R.id.img_weibo);
		completeRegistration(R.id.radio1, name + "@weibo.example", mobile());
		next(MemberCenterActivity.class);
		// A new seeker reaches the member centre and is then sent on to the resume centre.
		next(CurriculumCenterActivity.class);
		assertEquals(uid, prefs().getString("three_id", ""));
		assertEquals("sina_login", prefs().getString("three_login_name", ""));

		click(loginScreen(), R.id.img_weibo);
		next(MemberCenterActivity.class);
		assertEquals(uid, prefs().getString("three_id", ""));
	}

	@Test
	public void taobaoSignInRegistersAnUnknownCompanyThenLogsStraightIn() {
		String id = unique("tb"), name = unique("tb");
		System.setProperty("stub.taobao.account", id + ",淘宝用户,token3");
		click(loginScreen(), R.id.img_taobao);
		completeRegistration(R.id.radio2, name + "@tb.example", mobile());
		next(CompanyCenterActivity.class);
		// A new company likewise goes on to create its company profile.
		next(CreateCompanyCenterActivity.class);
		assertEquals("taobao_login", prefs().getString("three_login_name", ""));

		click(loginScreen(), R.id.img_taobao);
		next(CompanyCenterActivity.class);
		assertEquals(id, prefs().getString("three_id", ""));
	}

	@Test
	public void signInWithoutAnAccountIsCancelledAndChangesNothing() {
		// Without an account property set, each sign-in is cancelled, and each service shows its
		// own cancel toast.
		LoginActivity login = loginScreen();
		click(login, R.id.img_qq);
		toast("onCancel");
		click(login, R.id.img_weibo);
		toast("取消授权");
		click(login, R.id.img_taobao);
		toast("授权取消");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", prefs().getString("three_id", ""));
	}

	@Test
	public void logoutFromEitherCentreEndsTheSessionAndClearsTheCredentials() {
		// Runs the same logout checks for a seeker and for a company account, one from each
		// centre.
		for (String user : new String[] { "lisi", "jinqiao" }) {
			Activity center = login(user, "123456");
			// The session cookie is read before the logout so the server can be asked about it
			// afterwards.
			String sid = MyCookies.PHPSESSID;
			assertTrue(ServerData.signedIn(server, sid) != null);
			Intent next = logout(center);
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			// After the logout, the server no longer knows the session, and the stored credentials
			// are empty.
			assertNull(ServerData.signedIn(server, sid));
			assertEquals("", prefs().getString("username", ""));
			assertEquals("", prefs().getString("userpwd", ""));
		}
	}
}
