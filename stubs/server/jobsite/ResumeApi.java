/*
 * Resumes of the stand-in job-site server: creating one, managing it (name and times, refresh,
 * delete), its parts (education, work, training, specialty, title, intention), the preview with
 * contact visibility, and the resume search.
 */
package jobsite;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class ResumeApi {
	static final String CREATE = "fullname sex_cn birthdate education education_cn major major_cn experience experience_cn residence telephone email "
			+ "current current_cn nature nature_cn district district_cn trade trade_cn intention_jobs_id intention_jobs wage wage_cn";
	static final String INTENT = "current current_cn nature nature_cn district_cn trade trade_cn intention_jobs intention_jobs_id wage wage_cn";
	static final String INFO = "photo_img fullname refreshtime sex_cn age education_cn experience_cn residence current_cn nature_cn trade_cn district_cn "
			+ "wage_cn intention_jobs specialty";
	static final String DATES = "startyear startmonth endyear endmonth";

	// create_resume（act 为空或 add）
	static JSONObject create(Req r) {
		JSONObject u = r.member("2"), res = new JSONObject(true);
		res.put("uid", u.getString("uid"));
		for (String k : CREATE.split(" "))
			res.put(k, r.p(k));
		res.put("sex", "女".equals(r.p("sex_cn")) ? "2" : "1");
		res.put("title", r.p("fullname"));
		res.put("specialty", "");
		res.put("display", "1");
		res.put("addtime", Store.now());
		res.put("refreshtime", Store.now());
		r.s.add("resumes", res);
		u.put("profile", "1");
		return ok(Store.row("pid", res.getString("id")));
	}

	// edit_resume_education / work / training：get, add, save, delete
	static JSONObject parts(Req r, String table, String idKey, String fields) {
		JSONObject u = r.member("2"), res = r.resume(u);
		String pid = res.getString("id");
		switch (r.p("act")) {
		case "get": {
			JSONArray a = new JSONArray();
			for (JSONObject o : r.s.where(table, "pid", pid))
				a.add(Req.pick(o, "id " + DATES + " todate " + fields));
			return ok(a.isEmpty() ? null : a);
		}
		case "add":
			r.s.add(table, fill(r, Store.row("pid", pid, "uid", u.getString("uid")), fields));
			return ok("");
		case "save":
		case "delete": {
			JSONObject o = r.s.find(table, "id", r.p(idKey));
			if (o == null || !pid.equals(o.getString("pid")))
				return fail("记录不存在");
			if (r.p("act").equals("delete")) {
				r.s.rows(table).remove(o);
				return ok(null);
			}
			fill(r, o, fields);
			return ok("");
		}
		default:
			return fail("未知的操作");
		}
	}

	// startime / endtime 是 "YYYY-M"，todate=1 表示至今
	static JSONObject fill(Req r, JSONObject o, String fields) {
		String[] s = r.p("startime").split("-");
		o.put("startyear", s[0]);
		o.put("startmonth", s.length > 1 ? s[1] : "");
		boolean now = r.p("todate").equals("1");
		String[] e = now ? new String[] { "" } : r.p("endtime").split("-");
		o.put("endyear", e[0]);
		o.put("endmonth", e.length > 1 ? e[1] : "");
		o.put("todate", now ? "1" : "0");
		for (String k : fields.split(" "))
			o.put(k, r.p(k));
		return o;
	}

	// edit_resume_specialty / edit_resume_title
	static JSONObject field(Req r, String key) {
		JSONObject res = r.resume(r.member("2"));
		if (r.p("act").equals("save")) {
			res.put(key, r.p(key));
			return ok("");
		}
		return ok(Req.pick(res, key));
	}

	static JSONObject intention(Req r) {
		JSONObject res = r.resume(r.member("2"));
		if (r.p("act").equals("save")) {
			for (String k : INTENT.split(" "))
				if (r.p.containsKey(k))
					res.put(k, r.p(k));
			// district_id 为空时保留原来的地区 id
			if (!r.p("district_id").isEmpty())
				res.put("district", r.p("district_id"));
			res.put("refreshtime", Store.now());
		}
		return ok(Req.pick(res, INTENT));
	}

	// resume_manage：get 简历名称和时间，refresh 刷新，delete 删除简历和它的各部分
	static JSONObject manage(Req r) {
		JSONObject u = r.member("2"), res = r.resume(u);
		String pid = res.getString("id");
		switch (r.p("act")) {
		case "get":
			return ok(Req.pick(res, "id title refreshtime addtime"));
		case "refresh":
			res.put("refreshtime", Store.now());
			return ok(new JSONObject());
		case "delete":
			r.s.rows("resumes").remove(res);
			for (String table : new String[] { "education", "work", "training", "shields" })
				r.s.rows(table).removeIf(o -> pid.equals(o.getString("pid")));
			r.s.rows("applies").removeIf(o -> pid.equals(o.getString("resume_id")));
			// 没有简历了：会员中心回到创建简历
			if (r.s.where("resumes", "uid", u.getString("uid")).isEmpty())
				u.put("profile", "0");
			return ok(new JSONObject());
		default:
			return fail("未知的操作");
		}
	}

	// 简历预览：联系方式只给本人和已下载的企业；企业查看时记下来
	static JSONObject show(Req r) {
		JSONObject res = r.s.find("resumes", "id", r.p("pid"));
		if (res == null)
			return fail("简历不存在");
		String rid = res.getString("id");
		JSONObject viewer = r.user();
		boolean owner = viewer != null && viewer.getString("uid").equals(res.getString("uid")), down = false;
		if (viewer != null && !owner && "1".equals(viewer.getString("utype"))) {
			String cuid = viewer.getString("uid");
			down = !r.s.filter("downloads", d -> cuid.equals(d.getString("company_uid")) && rid.equals(d.getString("resume_id"))).isEmpty();
			CompanyApi.viewed(r, cuid, rid, down);
			for (JSONObject a : r.s.filter("applies", a -> cuid.equals(a.getString("company_uid")) && rid.equals(a.getString("resume_id")))) {
				a.put("personal_look", "2");
				if ("未查看".equals(a.getString("reply_status")))
					a.put("reply_status", "已查看");
			}
		}
		JSONObject info = new JSONObject(true);
		info.putAll(res);
		info.put("photo_img", r.s.photo(r.s.member(res.getString("uid"))));
		info.put("age", Store.age(res.getString("birthdate")));
		JSONObject o = new JSONObject(true);
		o.put("info", Req.pick(info, INFO));
		o.put("contact", owner || down ? Req.pick(res, "telephone email") : Store.row("telephone", "", "email", ""));
		o.put("education", section(r, "education", rid, DATES + " school education_cn"));
		o.put("work", section(r, "work", rid, DATES + " companyname jobs achievements"));
		o.put("training", section(r, "training", rid, DATES + " agency course description"));
		o.put("language", "");
		o.put("credent", "");
		return ok(o);
	}

	static JSONArray section(Req r, String table, String pid, String keys) {
		JSONArray a = new JSONArray();
		for (JSONObject o : r.s.where(table, "pid", pid))
			a.add(Req.pick(o, keys));
		return a.isEmpty() ? null : a;
	}

	// 简历搜索：公开的简历，屏蔽了当前企业名称的除外
	static JSONObject search(Req r) {
		JSONObject viewer = r.user();
		JSONObject com = viewer != null && "1".equals(viewer.getString("utype")) ? r.s.company(viewer) : null;
		String comname = com == null ? "" : com.getString("companyname"), key = r.none("key") ? "" : r.p("key").trim();
		List<JSONObject> rows = r.s.filter("resumes", res -> "1".equals(res.getString("display"))
				&& (key.isEmpty() || (res.getString("fullname") + " " + res.getString("title") + " " + res.getString("intention_jobs")).contains(key))
				&& (r.none("jobcategory") || JobApi.ids(r.p("jobcategory"), res.getString("intention_jobs_id")))
				&& (r.none("citycategory") || JobApi.ids(r.p("citycategory"), res.getString("district")))
				&& (r.none("experience") || r.p("experience").equals(res.getString("experience")))
				&& (r.none("education") || r.p("education").equals(res.getString("education")))
				&& (r.none("current") || r.p("current").equals(res.getString("current")))
				&& (comname.isEmpty() || r.s.where("shields", "pid", res.getString("id")).stream().noneMatch(s -> comname.contains(s.getString("comkeyword")))));
		Store.desc(rows, "refreshtime").replaceAll(res -> {
			JSONObject o = new JSONObject(true);
			o.putAll(res);
			o.put("age", Store.age(res.getString("birthdate")));
			return o;
		});
		return r.page(rows, "id fullname sex_cn age birthdate education_cn experience_cn intention_jobs district_cn current_cn refreshtime", "没有搜索到相关的简历！");
	}
}
