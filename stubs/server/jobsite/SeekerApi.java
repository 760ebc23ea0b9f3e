/*
 * Job-seeker centre of the stand-in job-site server: index, avatar, personal data, favourites,
 * messages, interviews, applications, who viewed the resume, shielded companies, applying for a job.
 */
package jobsite;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class SeekerApi {
	static JSONObject index(Req r) {
		JSONObject u = r.member("2");
		String uid = u.getString("uid");
		JSONObject o = Req.pick(u, "profile");
		o.put("photo_img", r.s.photo(u));
		o.put("pms_num", String.valueOf(r.s.filter("pms", m -> uid.equals(m.getString("msgtouid")) && "1".equals(m.getString("news"))).size()));
		o.put("fav_num", String.valueOf(r.s.where("favorites", "personal_uid", uid).size()));
		o.put("mobile_audit", u.getString("mobile_audit"));
		return ok(o);
	}

	static JSONObject avatar(Req r) {
		JSONObject u = r.member("2");
		byte[] f = r.files.get("uploadedfile");
		if (f == null || f.length == 0)
			return fail("请选择图片");
		u.put("photo", r.s.upload("avatar" + u.getString("uid") + "_", f));
		return ok(new JSONObject());
	}

	static final String PERSONAL = "fullname sex_cn birthdate education education_cn major major_cn experience experience_cn residence telephone email";

	// personal_data：get 取第一份简历的个人资料，save 写进会员的每份简历
	static JSONObject personal(Req r) {
		JSONObject u = r.member("2");
		List<JSONObject> resumes = r.s.where("resumes", "uid", u.getString("uid"));
		if (r.p("act").equals("get"))
			return ok(Req.pick(resumes.isEmpty() ? new JSONObject() : resumes.get(0), PERSONAL));
		if (!r.p("act").equals("save"))
			return fail("未知的操作");
		if (resumes.isEmpty())
			return fail("请先创建简历");
		for (JSONObject res : resumes) {
			for (String k : PERSONAL.split(" "))
				res.put(k, r.p(k));
			res.put("sex", "女".equals(r.p("sex_cn")) ? "2" : "1");
		}
		return ok(new JSONObject());
	}

	static JSONObject favorites(Req r) {
		JSONObject u = r.member("2");
		List<JSONObject> rows = Store.desc(r.s.where("favorites", "personal_uid", u.getString("uid")), "addtime");
		rows.replaceAll(f -> join(f, r.s.find("jobs", "id", f.getString("jobs_id"))));
		return r.page(rows, "did personal_uid jobs_id jobs_name addtime companyname wage_cn", "您还没有收藏职位");
	}

	static final String PM = "pmid news msgfromuid msgtouid message dateline";

	static JSONObject pms(Req r) {
		String uid = r.member(null).getString("uid");
		switch (r.p("act")) {
		case "get":
			return r.page(Store.desc(r.s.where("pms", "msgtouid", uid), "dateline"), PM, "暂无消息");
		case "detail":
		case "delete": {
			JSONObject m = r.s.find("pms", "pmid", r.p("pmid"));
			if (m == null || !uid.equals(m.getString("msgtouid")))
				return fail("消息不存在");
			if (r.p("act").equals("delete")) {
				r.s.rows("pms").remove(m);
				return ok("");
			}
			m.put("news", "0");
			return ok(Req.pick(m, PM));
		}
		default:
			return fail("未知的操作");
		}
	}

	static JSONObject interview(Req r) {
		JSONObject res = r.resume(r.member("2"));
		List<JSONObject> rows = Store.desc(r.s.where("interviews", "resume_id", res.getString("id")), "interview_addtime");
		JSONObject page = r.page(rows, null, "暂无面试邀请");
		JSONArray a = page.getJSONArray("data");
		if (a != null)
			for (int i = 0; i < a.size(); i++) {
				JSONObject v = a.getJSONObject(i);
				v.put("personal_look", "已查看");
				JSONObject j = r.s.find("jobs", "id", v.getString("jobs_id")), c = r.s.find("companies", "uid", v.getString("company_uid"));
				JSONObject o = Req.pick(v, "did resume_id jobs_id");
				o.put("company_id", c == null ? "" : c.getString("id"));
				o.put("company_name", c == null ? "" : c.getString("companyname"));
				o.put("interview_addtime", v.getString("interview_addtime"));
				o.put("jobs_name", j == null ? "" : j.getString("jobs_name"));
				a.set(i, o);
			}
		return page;
	}

	static JSONObject applyJobs(Req r) {
		JSONObject res = r.resume(r.member("2"));
		List<JSONObject> rows = Store.desc(r.s.where("applies", "resume_id", res.getString("id")), "apply_addtime");
		rows.replaceAll(a -> {
			JSONObject j = r.s.find("jobs", "id", a.getString("jobs_id")), o = join(a, j);
			JSONObject c = r.s.find("companies", "uid", a.getString("company_uid"));
			o.put("company_name", c == null ? "" : c.getString("companyname"));
			return o;
		});
		return r.page(rows, "did resume_id personal_uid jobs_id apply_addtime personal_look is_reply jobs_name company_name reply_status", "该简历还没有申请职位");
	}

	static JSONObject attentionMe(Req r) {
		JSONObject res = r.resume(r.member("2"));
		List<JSONObject> rows = Store.desc(r.s.where("views", "resume_id", res.getString("id")), "addtime");
		rows.replaceAll(v -> {
			JSONObject c = r.s.find("companies", "uid", v.getString("company_uid"));
			JSONObject o = Store.row("id", v.getString("id"), "uid", v.getString("company_uid"), "resumeid", v.getString("resume_id"),
					"addtime", v.getString("addtime"), "is_down", v.getString("is_down"));
			o.put("companyname", c == null ? "" : c.getString("companyname"));
			o.put("trade_cn", c == null ? "" : c.getString("trade_cn"));
			o.put("district_cn", c == null ? "" : c.getString("district_cn"));
			o.put("companyid", c == null ? "" : c.getString("id"));
			return o;
		});
		return r.page(rows, "id uid resumeid addtime companyname trade_cn district_cn is_down companyid", "暂无企业关注您的简历");
	}

	// 屏蔽企业关键字（每份简历最多 5 个）；屏蔽说明页进来时不带 pid，用求职者的第一份简历
	static JSONObject shield(Req r) {
		JSONObject u = r.member("2"), res = r.p("pid").isEmpty() ? r.s.find("resumes", "uid", u.getString("uid")) : r.resume(u);
		if (res == null)
			return fail("您还没有创建简历");
		List<JSONObject> rows = r.s.where("shields", "pid", res.getString("id"));
		switch (r.p("act")) {
		case "get": {
			JSONArray a = new JSONArray();
			for (JSONObject o : rows)
				a.add(Req.pick(o, "id comkeyword"));
			return ok(a);
		}
		case "add": {
			String k = r.p("comkeyword").trim();
			if (k.isEmpty())
				return fail("请填写企业关键字");
			if (rows.size() >= 5)
				return fail("最多只能屏蔽5个关键字");
			r.s.add("shields", Store.row("pid", res.getString("id"), "uid", u.getString("uid"), "comkeyword", k));
			return ok("");
		}
		case "delete": {
			JSONObject o = r.s.find("shields", "id", r.p("sid"));
			if (o == null || !rows.contains(o))
				return fail("记录不存在");
			r.s.rows("shields").remove(o);
			return ok("");
		}
		default:
			return fail("未知的操作");
		}
	}

	// user_apply_jobs：app 列出自己的简历，app_save 投递
	static JSONObject apply(Req r) {
		JSONObject u = r.member("2");
		List<JSONObject> resumes = r.s.where("resumes", "uid", u.getString("uid"));
		if (r.p("act").equals("app")) {
			if (resumes.isEmpty())
				return fail("您还没有创建简历");
			JSONArray a = new JSONArray();
			for (JSONObject o : resumes)
				a.add(Req.pick(o, "id title"));
			return ok(a);
		}
		if (!r.p("act").equals("app_save"))
			return fail("未知的操作");
		JSONObject job = r.s.find("jobs", "id", r.p("jid")), res = r.s.find("resumes", "id", r.p("rid"));
		if (job == null)
			return fail("职位不存在");
		if (res == null || !resumes.contains(res))
			return fail("简历不存在");
		if (!r.s.filter("applies", a -> a.getString("jobs_id").equals(job.getString("id")) && a.getString("personal_uid").equals(u.getString("uid"))).isEmpty())
			return fail("您已经申请过该职位");
		r.s.add("applies", Store.row("resume_id", res.getString("id"), "personal_uid", u.getString("uid"), "jobs_id", job.getString("id"),
				"company_uid", job.getString("uid"), "apply_addtime", Store.now(), "personal_look", "1", "is_reply", "0", "reply_id", "0",
				"reply_status", "未查看"));
		job.put("countresume", String.valueOf(Integer.parseInt(job.getString("countresume")) + 1));
		r.s.message(u.getString("uid"), job.getString("uid"), res.getString("fullname") + "申请了您发布的职位" + job.getString("jobs_name") + "。");
		return ok(new JSONObject());
	}

	static JSONObject favoriteJob(Req r) {
		JSONObject u = r.member("2"), job = r.s.find("jobs", "id", r.p("jid"));
		if (job == null)
			return fail("职位不存在");
		if (!r.s.filter("favorites", f -> f.getString("jobs_id").equals(job.getString("id")) && f.getString("personal_uid").equals(u.getString("uid"))).isEmpty())
			return fail("您已经收藏过该职位");
		r.s.add("favorites", Store.row("personal_uid", u.getString("uid"), "jobs_id", job.getString("id"), "addtime", Store.now()));
		return ok(new JSONObject());
	}

	/** The row with the job's name, company and wage added (blank when the job is gone). */
	static JSONObject join(JSONObject row, JSONObject job) {
		JSONObject o = new JSONObject(true);
		o.putAll(row);
		o.put("jobs_name", job == null ? "" : job.getString("jobs_name"));
		o.put("companyname", job == null ? "" : job.getString("companyname"));
		o.put("wage_cn", job == null ? "" : job.getString("wage_cn"));
		return o;
	}
}
