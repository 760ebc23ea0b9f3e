/*
 * Jobs and companies as the public sees them on the stand-in job-site server: the job search,
 * job detail, company detail, a company's job list, the jobs near a point on the map and the shake's
 * random jobs.
 */
package jobsite;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class JobApi {
	static final String JOB = "id jobs_name companyname company_id wage_cn district_cn education_cn experience_cn nature_cn category_cn refreshtime addtime";

	// 职位搜索：各条件之间是“且”，按刷新时间倒序；第一页就没有结果时 status 0（app 显示无结果图）
	static JSONObject search(Req r) {
		List<JSONObject> rows = r.s.filter("jobs", j -> matches(r, j)
				&& (r.none("citycategory") || ids(r.p("citycategory"), j.getString("district") + "." + j.getString("sdistrict")))
				&& (r.none("wage") || r.p("wage").equals(j.getString("wage")))
				&& (r.none("education") || r.p("education").equals(j.getString("education")))
				&& (r.none("experience") || r.p("experience").equals(j.getString("experience"))));
		return r.page(Store.desc(rows, "refreshtime"), JOB, "没有搜索到相关的职位！");
	}

	// 摇一摇：随机的 row 个职位，没有职位时 null
	static JSONObject shake(Req r) {
		List<JSONObject> rows = r.s.filter("jobs", j -> true);
		Collections.shuffle(rows, JobSiteServer.RND);
		return r.page(rows, JOB);
	}

	/** The conditions that the search and the map share: key, jobcategory, trade, settr. */
	static boolean matches(Req r, JSONObject j) {
		String key = r.none("key") ? "" : r.p("key").trim(), since = r.none("settr") ? "" : Store.since(r.num("settr", 0));
		return (key.isEmpty() || (j.getString("jobs_name") + " " + j.getString("companyname")).contains(key))
				&& (r.none("jobcategory") || ids(r.p("jobcategory"), j.getString("topclass") + "." + j.getString("category") + "." + j.getString("subclass")))
				&& (r.none("trade") || Arrays.asList(r.p("trade").split(",")).contains(j.getString("trade")))
				&& j.getString("refreshtime").compareTo(since) >= 0;
	}

	static final double NEAR = 10000; // 周边：10 公里以内

	// 地图周边：lat/lng 附近的企业的职位（同样按类别、行业、更新时间筛选），由近到远；没有时 data null
	static JSONObject nearby(Req r) {
		double lat, lng;
		try {
			lat = Double.parseDouble(r.p("lat"));
			lng = Double.parseDouble(r.p("lng"));
		} catch (NumberFormatException e) {
			return fail("没有定位信息");
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : r.s.rows("companies")) {
			double d = metres(lat, lng, c.getString("map_y"), c.getString("map_x"));
			if (d <= NEAR)
				for (JSONObject j : Store.desc(r.s.filter("jobs", j -> c.getString("id").equals(j.getString("company_id")) && matches(r, j)), "refreshtime")) {
					JSONObject o = Req.pick(j, "id jobs_name companyname district_cn");
					o.putAll(Req.pick(c, "address map_x map_y"));
					o.put("distance", String.valueOf(Math.round(d)));
					rows.add(o);
				}
		}
		rows.sort(Comparator.comparingLong(o -> Long.parseLong(o.getString("distance"))));
		return ok(rows.isEmpty() ? null : rows);
	}

	/** Metres between the point and a company's map_y/map_x; infinite when the company has no map point. */
	static double metres(double lat, double lng, String lat2, String lng2) {
		double y, x;
		try {
			y = Double.parseDouble(lat2);
			x = Double.parseDouble(lng2);
		} catch (NumberFormatException | NullPointerException e) {
			return Double.POSITIVE_INFINITY;
		}
		double p = Math.toRadians(y - lat), q = Math.toRadians(x - lng);
		double h = Math.sin(p / 2) * Math.sin(p / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(y)) * Math.sin(q / 2) * Math.sin(q / 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(h));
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
