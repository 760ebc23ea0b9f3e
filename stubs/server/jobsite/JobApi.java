/*
 * Jobs and companies as the public sees them on the stand-in job-site server: the job search,
 * job detail, company detail, a company's job list and the shake's random jobs.
 */
package jobsite;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class JobApi {
	static final String JOB = "id jobs_name companyname company_id wage_cn district_cn education_cn experience_cn nature_cn category_cn refreshtime addtime";

	// 职位搜索：各条件之间是“且”，按刷新时间倒序
	static JSONObject search(Req r) {
		String key = r.none("key") ? "" : r.p("key").trim(), since = r.none("settr") ? "" : Store.since(r.num("settr", 0));
		List<String> trades = Arrays.asList(r.p("trade").split(","));
		List<JSONObject> rows = r.s.filter("jobs", j -> (key.isEmpty() || (j.getString("jobs_name") + " " + j.getString("companyname")).contains(key))
				&& (r.none("jobcategory") || ids(r.p("jobcategory"), j.getString("topclass") + "." + j.getString("category") + "." + j.getString("subclass")))
				&& (r.none("citycategory") || ids(r.p("citycategory"), j.getString("district") + "." + j.getString("sdistrict")))
				&& (r.none("trade") || trades.contains(j.getString("trade")))
				&& (r.none("wage") || r.p("wage").equals(j.getString("wage")))
				&& (r.none("education") || r.p("education").equals(j.getString("education")))
				&& (r.none("experience") || r.p("experience").equals(j.getString("experience")))
				&& j.getString("refreshtime").compareTo(since) >= 0);
		return r.page(Store.desc(rows, "refreshtime"), JOB);
	}

	// 摇一摇：随机的 row 个职位，没有职位时 null
	static JSONObject shake(Req r) {
		List<JSONObject> rows = r.s.filter("jobs", j -> true);
		Collections.shuffle(rows, JobSiteServer.RND);
		return r.page(rows, JOB);
	}

	/** Whether a comma list of "a.b[.c]" ids meets one of the values; a "0" part matches any. */
	static boolean ids(String filter, String values) {
		for (String f : filter.split(","))
			for (String v : values.split(","))
				if (same(f.trim(), v.trim()))
					return true;
		return false;
	}

	static boolean same(String f, String v) {
		if (f.isEmpty() || v.isEmpty())
			return false;
		String[] a = f.split("\\."), b = v.split("\\.");
		for (int i = 0; i < Math.min(a.length, b.length); i++)
			if (!a[i].equals(b[i]) && !a[i].equals("0") && !b[i].equals("0"))
				return false;
		return true;
	}

	// 职位详情：点击数加一；值里不能有 / 和引号（app 会删掉 \ 和 /）
	static JSONObject show(Req r) {
		JSONObject j = r.s.find("jobs", "id", r.p("id"));
		if (j == null)
			return fail("职位不存在");
		j.put("click", String.valueOf(Integer.parseInt(j.getString("click")) + 1));
		JSONObject c = r.s.find("companies", "id", j.getString("company_id"));
		JSONObject o = Req.pick(j, "jobs_name refreshtime click countresume wage_cn companyname company_id district_cn category_cn nature_cn amount "
				+ "education_cn experience_cn contents");
		// 发布时填了联系人的职位用自己的联系方式
		o.put("contact", Req.pick(j.containsKey("contact") ? j : c, "contact telephone email"));
		o.put("map_x", c.getString("map_x"));
		o.put("map_y", c.getString("map_y"));
		o.put("company_audit", "1".equals(c.getString("audit")) ? "1" : "0");
		return ok(o);
	}

	static JSONObject company(Req r) {
		JSONObject c = r.s.find("companies", "id", r.p("id"));
		if (c == null)
			return fail("企业不存在");
		JSONObject o = Req.pick(c, "id companyname scale_cn nature_cn trade_cn district_cn contents");
		o.put("countjobs", String.valueOf(r.s.where("jobs", "company_id", c.getString("id")).size()));
		o.put("contact", Req.pick(c, "contact telephone email"));
		o.put("map_x", c.getString("map_x"));
		o.put("map_y", c.getString("map_y"));
		return ok(o);
	}

	// 企业的在招职位，外加顶层 total
	static JSONObject companyJobs(Req r) {
		List<JSONObject> rows = Store.desc(r.s.where("jobs", "company_id", r.p("id")), "refreshtime");
		JSONObject page = r.page(rows, "id uid jobs_name education_cn district_cn experience_cn wage_cn refreshtime");
		page.put("total", String.valueOf(rows.size()));
		return page;
	}
}
