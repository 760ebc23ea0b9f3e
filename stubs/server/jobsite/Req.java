/*
 * One request to the stand-in job-site server: parameters, uploaded files, session,
 * the member auth rule and the reply envelope {status, errormsg, data}.
 */
package jobsite;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

class Req {
	final Store s;
	final Map<String, String> p;
	final Map<String, byte[]> files;
	final JSONObject session;

	Req(Store s, Map<String, String> p, Map<String, byte[]> files, JSONObject session) {
		this.s = s;
		this.p = p;
		this.files = files;
		this.session = session;
	}

	/** A parameter, "" when absent. */
	String p(String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	/** "No filter": absent, "", "0" or "null". */
	boolean none(String k) {
		String v = p(k).trim();
		return v.isEmpty() || v.equals("0") || v.equals("null");
	}

	int num(String k, int def) {
		try {
			return Integer.parseInt(p(k).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** cred first (username may be the mobile or email), then the session user, else null. */
	JSONObject user() {
		JSONObject u = s.login(p("username"), p("userpwd"));
		return u != null ? u : s.member(session.getString("uid"));
	}

	/** The signed-in member of the type (null = any type), else Fail. */
	JSONObject member(String utype) {
		JSONObject u = user();
		if (u == null)
			throw new Fail("请先登录");
		if (utype != null && !utype.equals(u.getString("utype")))
			throw new Fail("1".equals(utype) ? "请登录企业账号" : "请登录个人账号");
		return u;
	}

	/** The resume `pid` of the member, else Fail. */
	JSONObject resume(JSONObject u) {
		JSONObject r = s.find("resumes", "id", p("pid"));
		if (r == null || !r.getString("uid").equals(u.getString("uid")))
			throw new Fail("简历不存在");
		return r;
	}

	void bind(JSONObject u) {
		session.put("uid", u.getString("uid"));
	}

	/** One page (start/row) of the rows; past the end: data null. */
	JSONObject page(List<JSONObject> rows, String keys) {
		int start = Math.max(0, num("start", 0)), row = num("row", 10);
		if (row <= 0)
			row = 10;
		if (start >= rows.size())
			return ok(null);
		JSONArray a = new JSONArray();
		for (JSONObject o : rows.subList(start, Math.min(rows.size(), start + row)))
			a.add(keys == null ? o : pick(o, keys));
		return ok(a);
	}

	/** As page, but an empty first page is status 0 with the message (the screens' "nothing found"). */
	JSONObject page(List<JSONObject> rows, String keys, String empty) {
		return rows.isEmpty() && num("start", 0) <= 0 ? fail(empty) : page(rows, keys);
	}

	static JSONObject ok(Object data) {
		return reply("1", "", data);
	}

	static JSONObject fail(String msg) {
		return reply("0", msg, "");
	}

	static JSONObject reply(String status, String msg, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("errormsg", msg);
		o.put("data", data);
		return o;
	}

	/** A copy of the row with just the keys (space separated), each a string, "" when missing. */
	static JSONObject pick(JSONObject row, String keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys.split(" ")) {
			Object v = row.get(k);
			o.put(k, v == null ? "" : v instanceof JSONArray || v instanceof JSONObject ? v : v.toString());
		}
		return o;
	}

	/** A status 0 reply with the message, thrown from anywhere in a handler. */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg, null, false, false);
		}
	}
}
