/*
 * Company centre of the stand-in job-site server: index, company profile, logo, own jobs and
 * publishing them, received applications, remarks, resume downloads and favourites, interviews.
 */
package jobsite;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class CompanyApi {
	static final String EMPLOY = "id jobs_id fullname sex_cn birthdate education_cn experience_cn intention_jobs jobs_name apply_addtime reply_status";
	static final String PERSON = "resume_id resume_name sex_cn birthdate education_cn experience_cn intention_jobs";
	static final String PROFILE = "companyname nature nature_cn scale scale_cn district sdistrict district_cn trade trade_cn address contact telephone email contents";
	static final String JOB = "jobs_name topclass category subclass category_cn nature nature_cn district sdistrict district_cn experience_cn education "
			+ "education_cn wage_cn amount contents contact telephone email";

	static JSONObject index(Req r) {
		JSONObject u = r.member("1"), c = r.s.company(u);
		String uid = u.getString("uid");
		JSONObject o = Req.pick(u, "profile");
		o.putAll(Req.pick(c, "audit"));
		o.put("logo", r.s.logo(c));
		o.putAll(Req.pick(c, "companyname nature_cn scale_cn trade_cn address"));
		o.put("come_resume", String.valueOf(r.s.where("applies", "company_uid", uid).size()));
		o.put("down_resume", String.valueOf(r.s.where("downloads", "company_uid", uid).size()));
		o.put("inter_resume", String.valueOf(r.s.where("interviews", "company_uid", uid).size()));
		o.put("fav_resume", String.valueOf(r.s.where("resfavs", "company_uid", uid).size()));
		o.put("mobile_audit", u.getString("mobile_audit"));
		return ok(o);
	}

	// company_profile：get 读出企业资料，save 创建或修改（profile 置为 1）
	static JSONObject profile(Req r) {
		JSONObject u = r.member("1"), c = r.s.company(u);
		switch (r.p("act")) {
		case "get":
			return ok(Req.pick(c, PROFILE));
		case "save":
			if (r.p("companyname").trim().isEmpty())
				return fail("请填写公司名称");
			for (String k : PROFILE.split(" "))
				c.put(k, r.p(k).trim());
			named(r, c, "nature", "QS_company_type");
			named(r, c, "scale", "QS_scale");
			named(r, c, "trade", "QS_trade");
			place(r, c);
			for (JSONObject j : r.s.where("jobs", "company_id", c.getString("id")))
				j.putAll(Req.pick(c, "companyname trade trade_cn"));
			u.put("profile", "1");
			return ok("");
		default:
			return fail("未知的操作");
		}
	}

	// jobs_operation：add 发布职位，get / save 读出和修改自己的职位
	static JSONObject jobsOperation(Req r) {
		JSONObject u = r.member("1");
		switch (r.p("act")) {
		case "get": {
			JSONObject j = ownJob(r, u), o = Req.pick(j, "id " + JOB);
			String end = j.getString("deadline");
			o.put("days", end == null ? "" : String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end)))));
			return ok(o);
		}
		case "add": {
			if (!"1".equals(u.getString("profile")))
				return fail("请先完善企业资料");
			JSONObject c = r.s.company(u), j = Store.row("uid", u.getString("uid"), "company_id", c.getString("id"), "click", "0",
					"countresume", "0", "addtime", Store.now(), "refreshtime", Store.now());
			j.putAll(Req.pick(c, "companyname trade trade_cn"));
			if (!job(r, j))
				return fail("请填写职位名称");
			r.s.add("jobs", j);
			return ok("");
		}
		case "save":
			return job(r, ownJob(r, u)) ? ok("") : fail("请填写职位名称");
		default:
			return fail("未知的操作");
		}
	}

	// 表单写进职位；经验和薪资只有文字，按名称找回 id 供搜索筛选；有效期从今天算
	static boolean job(Req r, JSONObject j) {
		if (r.p("jobs_name").trim().isEmpty())
			return false;
		for (String k : JOB.split(" "))
			j.put(k, r.p(k).trim());
		j.put("experience", id(r, "QS_experience", j.getString("experience_cn")));
		j.put("wage", id(r, "QS_wage", j.getString("wage_cn")));
		named(r, j, "nature", "QS_jobs_nature");
		named(r, j, "education", "QS_education");
		String leaf = r.s.name("QS_jobs", j.getString("subclass")), mid = r.s.name("QS_jobs", j.getString("category"));
		if (!(leaf + mid).isEmpty())
			j.put("category_cn", leaf.isEmpty() ? mid : leaf);
		place(r, j);
		j.put("deadline", Store.day(Math.max(0, r.num("days", 0))));
		return true;
	}

	/** The *_cn name of the id from the classify list, when the id is known there. */
	static void named(Req r, JSONObject row, String key, String type) {
		String name = r.s.name(type, row.getString(key));
		if (!name.isEmpty())
			row.put(key + "_cn", name);
	}

	static String id(Req r, String type, String name) {
		for (JSONObject o : r.s.classify.get(type))
			if (o.getString("categoryname").equals(name))
				return o.getString("id");
		return "0";
	}

	// 地区：district 是所选地区的上级，选的是省时为 "0"，这时省放进 district、sdistrict 为 "0"
	static void place(Req r, JSONObject row) {
		if (row.getString("district").isEmpty() || row.getString("district").equals("0")) {
			row.put("district", row.getString("sdistrict"));
			row.put("sdistrict", "0");
		}
		String cn = r.s.region(row.getString("district"), row.getString("sdistrict"));
		if (!cn.isEmpty())
			row.put("district_cn", cn);
	}

	static JSONObject logo(Req r) {
		JSONObject u = r.member("1");
		byte[] f = r.files.get("uploadedfile");
		if (f == null || f.length == 0)
			return fail("请选择图片");
		r.s.company(u).put("logo", r.s.upload("logo" + u.getString("uid") + "_", f));
		return ok(new JSONObject());
	}

	static JSONObject jobsList(Req r) {
		JSONObject u = r.member("1");
		// 列表里的日期是刷新时间
		List<JSONObject> rows = Store.desc(r.s.where("jobs", "uid", u.getString("uid")), "refreshtime");
		rows.replaceAll(j -> {
			JSONObject o = Req.pick(j, "id jobs_name countresume nature_cn district_cn click");
			o.put("addtime", j.getString("refreshtime"));
			return o;
		});
		return r.page(rows, null, "您还没有发布职位");
	}

	static JSONObject ownJob(Req r, JSONObject u) {
		JSONObject j = r.s.find("jobs", "id", r.p("id"));
		if (j == null || !j.getString("uid").equals(u.getString("uid")))
			throw new Req.Fail("职位不存在");
		return j;
	}

	static JSONObject refreshJob(Req r) {
		ownJob(r, r.member("1")).put("refreshtime", Store.now());
		return ok("");
	}

	static JSONObject deleteJob(Req r) {
		r.s.rows("jobs").remove(ownJob(r, r.member("1")));
		return ok("");
	}

	static JSONObject jobsApply(Req r) {
		JSONObject j = ownJob(r, r.member("1"));
		return r.page(employ(r, r.s.where("applies", "jobs_id", j.getString("id"))), EMPLOY, "该职位还没有收到简历");
	}

	// 收到的全部申请；jid、remarkid、experience 为 "0" 时不筛选
	static JSONObject comApplyJobs(Req r) {
		JSONObject u = r.member("1");
		List<JSONObject> rows = employ(r, r.s.filter("applies", a -> u.getString("uid").equals(a.getString("company_uid"))
				&& (r.none("jid") || r.p("jid").equals(a.getString("jobs_id")))
				&& (r.none("remarkid") || r.p("remarkid").equals(a.getString("reply_id")))));
		rows.removeIf(o -> !r.none("experience") && !r.p("experience").equals(o.getString("experience")));
		return r.page(rows, EMPLOY, "没有找到相关的简历申请");
	}

	// 申请记录 + 简历 + 职位名，id 是简历 id
	static List<JSONObject> employ(Req r, List<JSONObject> applies) {
		Store.desc(applies, "apply_addtime").replaceAll(a -> {
			JSONObject o = person(r, a.getString("resume_id")), j = r.s.find("jobs", "id", a.getString("jobs_id"));
			o.putAll(Req.pick(a, "jobs_id apply_addtime reply_status reply_id"));
			o.put("id", a.getString("resume_id"));
			o.put("jobs_name", j == null ? "" : j.getString("jobs_name"));
			return o;
		});
		return applies;
	}

	/** The resume's summary fields, with resume_id and resume_name. */
	static JSONObject person(Req r, String rid) {
		JSONObject res = r.s.find("resumes", "id", rid), o = new JSONObject(true);
		if (res != null)
			o.putAll(res);
		o.put("resume_id", rid);
		o.put("resume_name", res == null ? "" : res.getString("fullname"));
		return o;
	}

	static JSONObject auditjobs(Req r) {
		JSONObject u = r.member("1");
		JSONArray a = new JSONArray();
		if (r.p("act").equals("remark")) {
			int i = 0;
			for (Object name : r.s.seed.getJSONArray("remark"))
				a.add(Store.row("reply_id", String.valueOf(++i), "reply_id_cn", name.toString()));
		} else {
			for (JSONObject j : r.s.where("jobs", "uid", u.getString("uid")))
				a.add(Req.pick(j, "id jobs_name"));
		}
		return ok(a);
	}

	// 备注求职者：更新本企业收到的该简历的申请，并通知求职者
	static JSONObject reply(Req r) {
		JSONObject u = r.member("1"), c = r.s.company(u);
		List<JSONObject> rows = r.s.filter("applies", a -> u.getString("uid").equals(a.getString("company_uid")) && r.p("pid").equals(a.getString("resume_id")));
		if (rows.isEmpty())
			return fail("该简历没有申请贵公司的职位");
		if (rows.stream().allMatch(a -> r.p("reply_id").equals(a.getString("reply_id"))))
			return fail("已备注!");
		for (JSONObject a : rows) {
			a.put("reply_id", r.p("reply_id"));
			a.put("reply_status", r.p("reply_id_cn"));
			a.put("is_reply", "1");
			a.put("personal_look", "2");
		}
		r.s.message(u.getString("uid"), rows.get(0).getString("personal_uid"), c.getString("companyname") + "将您的求职申请标记为：" + r.p("reply_id_cn"));
		return ok(new JSONObject());
	}

	static JSONObject download(Req r) {
		JSONObject u = r.member("1"), res = r.s.find("resumes", "id", r.p("rid"));
		if (res == null)
			return fail("简历不存在");
		String uid = u.getString("uid"), rid = res.getString("id");
		if (!r.s.filter("downloads", d -> uid.equals(d.getString("company_uid")) && rid.equals(d.getString("resume_id"))).isEmpty())
			return fail("您已经下载过该简历");
		r.s.add("downloads", Store.row("company_uid", uid, "resume_id", rid, "down_addtime", Store.now()));
		viewed(r, uid, rid, true);
		r.s.message(uid, res.getString("uid"), r.s.company(u).getString("companyname") + "下载了您的简历《" + res.getString("title") + "》。");
		return ok(new JSONObject());
	}

	/** Records that the company viewed (or downloaded) the resume, for attention_me. */
	static void viewed(Req r, String cuid, String rid, boolean down) {
		JSONObject v = r.s.filter("views", o -> cuid.equals(o.getString("company_uid")) && rid.equals(o.getString("resume_id"))).stream().findFirst()
				.orElseGet(() -> r.s.add("views", Store.row("company_uid", cuid, "resume_id", rid, "is_down", "0")));
		v.put("addtime", Store.now());
		if (down)
			v.put("is_down", "1");
	}

	static JSONObject favoriteResume(Req r) {
		JSONObject u = r.member("1"), res = r.s.find("resumes", "id", r.p("rid"));
		if (res == null)
			return fail("简历不存在");
		String uid = u.getString("uid"), rid = res.getString("id");
		if (!r.s.filter("resfavs", d -> uid.equals(d.getString("company_uid")) && rid.equals(d.getString("resume_id"))).isEmpty())
			return fail("您已经收藏过该简历");
		r.s.add("resfavs", Store.row("company_uid", uid, "resume_id", rid, "favorites_addtime", Store.now()));
		return ok(new JSONObject());
	}

	static JSONObject downResume(Req r) {
		return mine(r, "downloads", "down_addtime", PERSON + " down_addtime", "您还没有下载简历");
	}

	static JSONObject interviews(Req r) {
		return mine(r, "interviews", "interview_addtime", PERSON + " personal_look interview_addtime", "您还没有发出面试邀请");
	}

	static JSONObject favorites(Req r) {
		return mine(r, "resfavs", "favorites_addtime", "id fullname sex_cn birthdate education_cn experience_cn intention_jobs favoritesa_ddtime favorites_addtime", "您还没有收藏简历");
	}

	// 本企业的下载 / 面试 / 收藏记录，带上简历概要
	static JSONObject mine(Req r, String table, String time, String keys, String empty) {
		JSONObject u = r.member("1");
		List<JSONObject> rows = Store.desc(r.s.where(table, "company_uid", u.getString("uid")), time);
		rows.replaceAll(d -> {
			JSONObject o = person(r, d.getString("resume_id"));
			o.putAll(d);
			o.put("id", d.getString("resume_id"));
			o.put("favoritesa_ddtime", d.getString(time));
			return o;
		});
		return r.page(rows, keys, empty);
	}
}
