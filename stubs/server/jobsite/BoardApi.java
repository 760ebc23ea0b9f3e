/*
 * Business circle of the stand-in job-site server: anonymous job posts ("posts") and resume
 * posts ("rposts"), each managed with its own password and shown until its deadline.
 */
package jobsite;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static jobsite.Req.fail;
import static jobsite.Req.ok;

final class BoardApi {
	static final String POST = "jobname comname amount district district_cn sdistrict sdistrict_cn detailed contact tel";
	static final String RPOST = "uname sex sex_cn birthday experience experience_cn category district district_cn sdistrict sdistrict_cn detailed tel";

	static boolean jobs(String table) {
		return table.equals("posts");
	}

	// 未过期的信息，最新的在前；第一页就没有时返回 app 认得的提示
	static JSONObject list(Req r, String table, String notFound) {
		String key = r.p("key").trim(), today = Store.day(0);
		List<JSONObject> rows = r.s.filter(table, o -> o.getString("deadline").compareTo(today) >= 0 && (key.isEmpty() || (jobs(table)
				? o.getString("jobname") + " " + o.getString("comname") : o.getString("uname") + " " + o.getString("category")).concat(" " + o.getString("detailed")).contains(key)));
		Store.desc(rows, "refreshtime").replaceAll(BoardApi::withAge);
		return r.page(rows, jobs(table) ? "id jobname comname amount district_cn sdistrict_cn refreshtime click"
				: "id uname age sex_cn sdistrict_cn category refreshtime experience_cn", notFound);
	}

	static JSONObject withAge(JSONObject o) {
		JSONObject c = new JSONObject(true);
		c.putAll(o);
		c.put("age", Store.age(o.getString("birthday")));
		return c;
	}

	static JSONObject show(Req r, String table) {
		JSONObject o = r.s.find(table, "id", r.p("id"));
		if (o == null)
			return fail("信息不存在");
		o.put("click", String.valueOf(Integer.parseInt(o.getString("click")) + 1));
		return ok(Req.pick(withAge(o), jobs(table) ? "jobname refreshtime click comname district_cn amount detailed contact tel"
				: "uname refreshtime sex_cn age experience_cn category district_cn detailed tel"));
	}

	// simple_operation / simple_resume_operation：add, get, save（save 要管理密码）
	static JSONObject operation(Req r, String table) {
		String fields = jobs(table) ? POST : RPOST;
		switch (r.p("act")) {
		case "add": {
			JSONObject o = Store.row("pwd", r.p("pwd"), "deadline", Store.day(days(r.p("validity"))), "is_edit_tel", "1", "click", "0",
					"addtime", Store.now(), "refreshtime", Store.now());
			for (String k : fields.split(" "))
				o.put(k, r.p(k));
			r.s.add(table, o);
			return ok("");
		}
		case "get": {
			JSONObject o = r.s.find(table, "id", r.p("id"));
			if (o == null)
				return fail("信息不存在");
			if (jobs(table))
				return ok(Req.pick(o, "comname jobname amount district district_cn sdistrict sdistrict_cn deadline detailed contact tel is_edit_tel"));
			JSONObject c = new JSONObject(true);
			c.putAll(o);
			c.put("age", o.getString("birthday")); // 编辑页把 age 放进出生年月
			return ok(Req.pick(c, "uname sex_cn age experience experience_cn category district district_cn sdistrict sdistrict_cn deadline detailed tel is_edit_tel"));
		}
		case "save": {
			JSONObject o = r.s.find(table, "id", r.p("id"));
			if (o == null)
				return fail("信息不存在");
			if (!r.p("pwd").equals(o.getString("pwd")))
				return fail("管理密码错误");
			for (String k : fields.split(" "))
				if (r.p.containsKey(k) && !(k.equals("tel") && "0".equals(o.getString("is_edit_tel"))))
					o.put(k, r.p(k));
			int days = days(r.p("days"));
			if (days > 0) {
				String from = o.getString("deadline").compareTo(Store.day(0)) > 0 ? o.getString("deadline") : Store.day(0);
				o.put("deadline", java.time.LocalDate.parse(from).plusDays(days).format(Store.DAY));
			}
			o.put("refreshtime", Store.now());
			return ok("");
		}
		default:
			return fail("未知的操作");
		}
	}

	/** The leading number of days in "15天" (0 when none). */
	static int days(String s) {
		Matcher m = Pattern.compile("^\\s*(\\d+)").matcher(s);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}
}
