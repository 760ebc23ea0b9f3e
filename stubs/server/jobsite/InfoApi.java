/*
 * Public information of the stand-in job-site server: ads, hot words, classify lists, job fairs,
 * news (list and HTML page), about us, feedback and the upgrade check.
 */
package jobsite;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class InfoApi {
	static JSONObject ad(Req r) {
		JSONObject ads = r.s.seed.getJSONObject("ads");
		switch (r.p("act")) {
		case "welcome":
			return ads.containsKey("welcome") ? ok(r.s.url(ads.getString("welcome"))) : fail("欢迎页广告未设置");
		case "indexfocus": {
			JSONArray a = new JSONArray();
			for (Object p : ads.getJSONArray("indexfocus"))
				a.add(Store.row("img_path", r.s.url(p.toString())));
			return ok(a);
		}
		default:
			return fail("未知的操作");
		}
	}

	static JSONObject hotword(Req r) {
		JSONArray a = new JSONArray();
		for (Object w : r.s.seed.getJSONArray("hotword"))
			a.add(Store.row("w_word", w.toString()));
		return ok(a);
	}

	// categorytype 的一层，按 parentid 筛选（simple 没有 parentid）
	static JSONObject classify(Req r) {
		String parent = r.p("parentid");
		JSONArray a = new JSONArray();
		for (JSONObject o : r.s.classify.getOrDefault(r.p("categorytype"), List.of()))
			if (parent.isEmpty() || !o.containsKey("parentid") || parent.equals(o.getString("parentid")))
				a.add(o);
		return ok(a);
	}

	// category 为空：{顶层id: {topclass, 二级id: 行}}；否则该二级下的三级行，没有时 null
	static JSONObject classifyJobs(Req r) {
		List<JSONObject> rows = r.s.classify.get("QS_jobs");
		String cat = r.p("category");
		if (cat.isEmpty()) {
			JSONObject all = new JSONObject(true);
			for (JSONObject top : rows)
				if (top.getString("parentid").equals("0")) {
					JSONObject o = new JSONObject(true);
					o.put("topclass", top.getString("categoryname"));
					for (JSONObject mid : rows)
						if (mid.getString("parentid").equals(top.getString("id")))
							o.put(mid.getString("id"), mid);
					all.put(top.getString("id"), o);
				}
			return ok(all);
		}
		JSONArray a = new JSONArray();
		for (JSONObject o : rows)
			if (o.getString("parentid").equals(cat))
				a.add(o);
		return ok(a.isEmpty() ? null : a);
	}

	static JSONObject classifyDistrict(Req r) {
		return ok(new JSONArray(r.s.classify.get("district")));
	}

	// settr > 0：今后 N 天内举办的（含正在举办的）；0 为全部
	static JSONObject jobfair(Req r) {
		int n = r.num("settr", 0);
		String today = Store.day(0), until = Store.day(n);
		List<JSONObject> rows = r.s.filter("fairs", f -> n <= 0 || (f.getString("holddate_end").compareTo(today) >= 0
				&& f.getString("holddate_start").compareTo(until) <= 0));
		rows.sort((a, b) -> a.getString("holddate_start").compareTo(b.getString("holddate_start")));
		return r.page(rows, "id title address holddate_start holddate_end addtime", "没有找到相关的招聘会！");
	}

	static JSONObject jobfairShow(Req r) {
		JSONObject f = r.s.find("fairs", "id", r.p("id"));
		if (f == null)
			return fail("招聘会不存在");
		return ok(Req.pick(f, "title holddate_start holddate_end address introduction contact phone map_x map_y trade_cn"));
	}

	static JSONObject newsList(Req r) {
		List<JSONObject> rows = Store.desc(r.none("type_id") ? r.s.filter("news", n -> true) : r.s.where("news", "type_id", r.p("type_id")), "addtime");
		return r.page(rows, "id title addtime click type_id", "暂无新闻资讯");
	}

	// 新闻页面（HTML，不是 JSON）
	static String newsShow(Req r) {
		JSONObject n = r.s.find("news", "id", r.p("id"));
		if (n == null)
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>文章不存在</title></head><body><p>文章不存在</p></body></html>";
		n.put("click", String.valueOf(Integer.parseInt(n.getString("click")) + 1));
		String title = n.getString("title").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3><p class=\"date\">" + n.getString("addtime") + "　" + n.getString("author")
				+ "</p><div class=\"content\">" + n.getString("content") + "</div></body></html>";
	}

	static JSONObject aboutUs(Req r) {
		return ok(Req.pick(r.s.seed.getJSONObject("about_us"), "sitename tel website introduce"));
	}

	static JSONObject suggest(Req r) {
		JSONObject u = r.user();
		r.s.add("suggests", Store.row("infotype", r.p("infotype"), "feedback", r.p("feedback"), "tel", r.p("tel"), "uid",
				u == null ? "0" : u.getString("uid"), "addtime", Store.now()));
		return ok(new JSONObject());
	}

	// 服务器上的版本比 app 新时 status 1 + APK 地址，否则 status 0
	static JSONObject upgrade(Req r) {
		JSONObject v = r.s.seed.getJSONObject("version");
		if (compare(v.getString("version"), r.p("version").replaceFirst("^[vV]", "")) > 0)
			return ok(r.s.url("download/" + v.getString("apk")));
		return fail("当前已是最新版本");
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q)
				return Integer.compare(p, q);
		}
		return 0;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
