/*
 * Accounts of the stand-in job-site server: login, registration, third-party login, codes,
 * password change and reset, mobile verification, logout, push settings.
 */
package jobsite;

import com.alibaba.fastjson.JSONObject;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class AccountApi {
	static JSONObject login(Req r) {
		switch (r.p("act")) {
		case "username_login": {
			JSONObject u = r.p("username").isEmpty() && !r.p("agency_id").isEmpty() ? r.s.member(r.s.agency.get(r.p("agency_id")))
					: r.s.login(r.p("username"), r.p("password"));
			if (u == null)
				return fail("用户名或密码错误");
			return signed(r, u);
		}
		case "send_code":
			if (r.s.find("members", "mobile", r.p("mobile")) == null || r.p("mobile").isEmpty())
				return fail("该手机号未注册");
			return code(r, r.p("mobile"));
		case "phone_login": {
			JSONObject u = r.p("mobile").isEmpty() ? null : r.s.find("members", "mobile", r.p("mobile"));
			if (u == null || !check(r, r.p("mobile")))
				return fail("验证码错误");
			return signed(r, u);
		}
		default:
			return fail("未知的操作");
		}
	}

	// qq_login / sina_login / taobao_login
	static JSONObject third(Req r) {
		String aid = r.p("agency_id");
		if (aid.isEmpty())
			return fail("第三方登录失败");
		switch (r.p("act")) {
		case "new": {
			String mobile = r.p("mobile"), email = r.p("email"), name = mobile.isEmpty() ? r.p("nickname") : mobile;
			if (!mobile.isEmpty() && r.s.find("members", "mobile", mobile) != null)
				return fail("该手机号已被注册");
			if (!email.isEmpty() && r.s.find("members", "email", email) != null)
				return fail("该邮箱已被注册");
			if (name.isEmpty() || r.s.find("members", "username", name) != null)
				return fail("用户名已存在");
			JSONObject u = create(r, name, r.p("password"), email, mobile, r.p("utype"), "0");
			r.s.agency.put(aid, u.getString("uid"));
			return signed(r, u);
		}
		case "old": {
			JSONObject u = r.s.login(r.p("username"), r.p("password"));
			if (u == null)
				return fail("用户名或密码错误");
			r.s.agency.put(aid, u.getString("uid"));
			return signed(r, u);
		}
		default: {
			// 未绑定时 data 为 null，app 转去完善资料
			JSONObject u = r.s.member(r.s.agency.get(aid));
			return u == null ? ok(null) : signed(r, u);
		}
		}
	}

	static JSONObject reg(Req r) {
		String mobile = r.p("mobile");
		switch (r.p("act")) {
		case "email_reg": {
			String name = r.p("username"), email = r.p("email");
			if (name.isEmpty() || email.isEmpty())
				return fail("请填写用户名和邮箱");
			if (r.s.find("members", "username", name) != null)
				return fail("用户名已存在");
			if (r.s.find("members", "email", email) != null)
				return fail("该邮箱已被注册");
			String bad = badPassword(r.p("password"), r.p("password_two"));
			if (bad != null)
				return fail(bad);
			return signed(r, create(r, name, r.p("password"), email, "", r.p("utype"), "0"));
		}
		case "send_code":
			if (mobile.isEmpty())
				return fail("请填写手机号码");
			if (r.s.find("members", "mobile", mobile) != null)
				return fail("该手机号已被注册");
			return code(r, mobile);
		case "phone_reg": {
			if (mobile.isEmpty() || r.s.account(mobile) != null)
				return fail("该手机号已被注册");
			if (!check(r, mobile))
				return fail("验证码错误");
			String bad = badPassword(r.p("password"), r.p("password"));
			if (bad != null)
				return fail(bad);
			return signed(r, create(r, mobile, r.p("password"), "", mobile, r.p("utype"), "1"));
		}
		default:
			return fail("未知的操作");
		}
	}

	// 找回密码：发码、验码（对会话里的目标）、设新密码
	static JSONObject setpwd(Req r) {
		boolean byEmail = r.p("act").equals("email");
		switch (r.p("pact")) {
		case "send_code": {
			String target = byEmail ? r.p("email") : r.p("mobile");
			if (target.isEmpty() || r.s.find("members", byEmail ? "email" : "mobile", target) == null)
				return fail(byEmail ? "该邮箱未注册" : "该手机号未注册");
			return code(r, target);
		}
		case "verify_code": {
			String target = r.session.getString("target");
			if (target == null || !check(r, target))
				return fail("验证码错误");
			r.session.put("verified", target);
			return ok("");
		}
		case "set_password": {
			String target = !r.p("mobile").isEmpty() ? r.p("mobile") : !r.p("email").isEmpty() ? r.p("email") : r.session.getString("verified");
			if (target == null || !target.equals(r.session.getString("verified")))
				return fail("请先完成验证");
			JSONObject u = r.s.find("members", "mobile", target);
			if (u == null)
				u = r.s.find("members", "email", target);
			if (u == null)
				return fail("账号不存在");
			String bad = badPassword(r.p("password"), r.p("password_two"));
			if (bad != null)
				return fail(bad);
			u.put("password", r.p("password"));
			r.session.remove("verified");
			return ok("");
		}
		default:
			return fail("未知的操作");
		}
	}

	// per_edit_password (utype 2) / com_edit_password (utype 1)
	static JSONObject password(Req r, String utype) {
		JSONObject u = r.member(utype);
		if (!r.p("oldpassword").equals(u.getString("password")))
			return fail("原密码错误");
		String bad = badPassword(r.p("password_one"), r.p("password_two"));
		if (bad != null)
			return fail(bad);
		u.put("password", r.p("password_one"));
		return ok("");
	}

	// verify (utype 2) / com_verify (utype 1)：手机认证
	static JSONObject verify(Req r, String utype) {
		JSONObject u = r.member(utype);
		switch (r.p("act")) {
		case "get":
			return ok(Req.pick(u, "mobile mobile_audit"));
		case "send_code": {
			String mobile = r.p("mobile");
			if (mobile.isEmpty())
				return fail("请填写手机号码");
			JSONObject other = r.s.find("members", "mobile", mobile);
			if (other != null && other != u)
				return fail("该手机号已被使用");
			return code(r, mobile);
		}
		case "verify_code": {
			String target = r.session.getString("target");
			if (target == null || !check(r, target))
				return fail("验证码错误");
			u.put("mobile", target);
			u.put("mobile_audit", "1");
			return ok("");
		}
		default:
			return fail("未知的操作");
		}
	}

	static JSONObject loginout(Req r) {
		r.session.remove("uid");
		return ok("");
	}

	// 推送设置：没有 act（更多页）和 get 读取，save 保存 jpush 1/0；没有设置过的会员为接收
	static JSONObject setJpush(Req r) {
		JSONObject u = r.member(null);
		if (r.p("act").equals("save")) {
			if (!r.p("jpush").equals("1") && !r.p("jpush").equals("0"))
				return fail("推送设置有误");
			u.put("jpush", r.p("jpush"));
		}
		return ok(Store.row("jpush", u.containsKey("jpush") ? u.getString("jpush") : "1"));
	}

	static JSONObject create(Req r, String name, String pwd, String email, String mobile, String utype, String mobileAudit) {
		String type = "1".equals(utype) ? "1" : "2";
		JSONObject u = r.s.add("members", Store.row("username", name, "password", pwd, "email", email, "mobile", mobile, "mobile_audit",
				mobileAudit, "utype", type, "profile", "0", "photo", "", "regtime", Store.now()));
		if (type.equals("1"))
			r.s.add("companies", Store.row("uid", u.getString("uid"), "companyname", "", "nature", "", "nature_cn", "", "scale", "",
					"scale_cn", "", "trade", "", "trade_cn", "", "district", "", "sdistrict", "", "district_cn", "", "address", "",
					"contents", "", "contact", "", "telephone", mobile, "email", email, "map_x", "", "map_y", "", "audit", "0", "logo", "",
					"addtime", Store.now()));
		return u;
	}

	static JSONObject signed(Req r, JSONObject u) {
		r.bind(u);
		return ok(Req.pick(u, "uid username utype profile mobile email"));
	}

	// 生成 6 位验证码，记在目标（手机或邮箱）名下并写进日志
	static JSONObject code(Req r, String target) {
		String code = String.format("%06d", JobSiteServer.RND.nextInt(1_000_000));
		r.s.codes.put(target, code);
		r.session.put("target", target);
		JobSiteServer.LOG.info("code " + target + " " + code);
		return ok("");
	}

	static boolean check(Req r, String target) {
		String code = r.s.codes.get(target);
		if (code == null || !code.equals(r.p("verifycode").trim()))
			return false;
		r.s.codes.remove(target);
		return true;
	}

	static String badPassword(String a, String b) {
		if (a.length() < 6)
			return "密码不能少于6位";
		return a.equals(b) ? null : "两次输入的密码不一致";
	}
}
