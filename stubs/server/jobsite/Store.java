/*
 * Data of the stand-in job-site server: tables of JSONObject rows in memory, loaded from seed.json,
 * plus classify lists, verification codes, third-party bindings, sessions and uploaded files.
 */
package jobsite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class Store {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final String[] TABLES = { "members", "companies", "jobs", "resumes", "education", "work", "training", "applies",
			"favorites", "resfavs", "downloads", "views", "interviews", "pms", "shields", "fairs", "news", "posts", "rposts", "suggests" };
	static final Pattern REL = Pattern.compile("(now|today)([+-]\\d+)?([dh]?)");

	final File dir;
	final JSONObject seed;
	final Map<String, List<JSONObject>> t = new HashMap<>();
	final Map<String, List<JSONObject>> classify = new HashMap<>(); // categorytype -> rows; job categories under QS_jobs
	final Map<String, String> codes = new HashMap<>(); // mobile or email -> code
	final Map<String, String> agency = new HashMap<>(); // third-party id -> uid
	final Map<String, JSONObject> sessions = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	String base;

	Store(File dir) throws IOException {
		this.dir = dir;
		seed = JSON.parseObject(Files.readString(new File(dir, "seed.json").toPath()), Feature.OrderedField);
		JSONObject cl = seed.getJSONObject("classify");
		for (String type : cl.keySet()) {
			List<JSONObject> rows = new ArrayList<>();
			int i = 0;
			for (Object o : cl.getJSONArray(type))
				rows.add(o instanceof JSONObject ? (JSONObject) o : cat(++i, "0", o.toString()));
			classify.put(type, rows);
		}
		tree(classify.computeIfAbsent("district", k -> new ArrayList<>()), seed.get("district"), "0", 0);
		tree(classify.computeIfAbsent("QS_jobs", k -> new ArrayList<>()), seed.get("jobs_category"), "0", 0);
		for (String n : TABLES) {
			t.put(n, new ArrayList<>());
			JSONArray a = seed.getJSONArray(n);
			if (a != null)
				for (Object o : a)
					add(n, strings((JSONObject) o));
		}
		// 种子里省略的 *_cn 在这里补上
		for (JSONObject c : rows("companies")) {
			cn(c, "nature", "QS_company_type", "scale", "QS_scale", "trade", "QS_trade");
			c.putIfAbsent("district_cn", region(c.getString("district"), c.getString("sdistrict")));
		}
		for (JSONObject j : rows("jobs")) {
			JSONObject c = find("companies", "id", j.getString("company_id"));
			j.putIfAbsent("companyname", c.getString("companyname"));
			j.putIfAbsent("trade", c.getString("trade"));
			cn(j, "trade", "QS_trade", "nature", "QS_jobs_nature", "wage", "QS_wage", "education", "QS_education", "experience", "QS_experience");
			j.putIfAbsent("district_cn", region(j.getString("district"), j.getString("sdistrict")));
			String leaf = name("QS_jobs", j.getString("subclass"));
			j.putIfAbsent("category_cn", leaf.isEmpty() ? name("QS_jobs", j.getString("category")) : leaf);
			j.putIfAbsent("countresume", String.valueOf(where("applies", "jobs_id", j.getString("id")).size()));
			j.putIfAbsent("click", "0");
		}
		for (JSONObject r : rows("resumes"))
			cn(r, "education", "QS_education", "experience", "QS_experience", "wage", "QS_wage", "current", "QS_current", "nature",
					"QS_jobs_nature", "major", "QS_major");
		for (JSONObject e : rows("education"))
			cn(e, "education", "QS_education");
		for (JSONObject e : rows("rposts"))
			cn(e, "experience", "QS_experience");
	}

	static JSONObject cat(Object id, String parentid, String name) {
		JSONObject o = new JSONObject(true);
		o.put("id", String.valueOf(id));
		o.put("parentid", parentid);
		o.put("categoryname", name);
		return o;
	}

	// 层级分类：第一层 id 1..n，下一层 id = 上层 id * 100 + 序号
	void tree(List<JSONObject> rows, Object node, String parent, int base) {
		int i = 0;
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (String k : o.keySet()) {
				int id = base + ++i;
				rows.add(cat(id, parent, k));
				tree(rows, o.get(k), String.valueOf(id), id * 100);
			}
		} else if (node instanceof JSONArray) {
			for (Object n : (JSONArray) node)
				rows.add(cat(base + ++i, parent, n.toString()));
		}
	}

	// 种子里的数字转成字符串，now-3d / today+5 这样的相对时间按当前时间算出
	static JSONObject strings(JSONObject o) {
		for (Map.Entry<String, Object> e : o.entrySet()) {
			Object v = e.getValue();
			if (v instanceof Number)
				e.setValue(v.toString());
			else if (v instanceof String) {
				Matcher m = REL.matcher((String) v);
				if (m.matches()) {
					int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
					e.setValue(m.group(1).equals("today") ? day(n) : (m.group(3).equals("h") ? LocalDateTime.now().plusHours(n)
							: LocalDateTime.now().plusDays(n)).format(TIME));
				}
			}
		}
		return o;
	}

	void cn(JSONObject row, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2)
			row.putIfAbsent(pairs[i] + "_cn", name(pairs[i + 1], row.getString(pairs[i])));
	}

	String name(String type, String id) {
		for (JSONObject o : classify.getOrDefault(type, List.of()))
			if (o.getString("id").equals(id))
				return o.getString("categoryname");
		return "";
	}

	/** "Province-City" from district ids. */
	String region(String district, String sdistrict) {
		String p = name("district", district), c = name("district", sdistrict);
		return c.isEmpty() ? p : p + "-" + c;
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String day(int offset) {
		return LocalDate.now().plusDays(offset).format(DAY);
	}

	static String since(int days) {
		return LocalDateTime.now().minusDays(days).format(TIME);
	}

	/** Age in years from a birth text starting with the year ("1995-3"). */
	static String age(String birth) {
		Matcher m = Pattern.compile("^(\\d{4})").matcher(birth == null ? "" : birth);
		return m.find() ? String.valueOf(LocalDate.now().getYear() - Integer.parseInt(m.group(1))) : "";
	}

	String url(String path) {
		return base + "/" + path;
	}

	static String idKey(String table) {
		switch (table) {
		case "members": return "uid";
		case "applies": case "favorites": case "interviews": return "did";
		case "pms": return "pmid";
		default: return "id";
		}
	}

	List<JSONObject> rows(String table) {
		return t.get(table);
	}

	/** Adds the row, giving it the next id of the table when it has none. */
	JSONObject add(String table, JSONObject row) {
		String k = idKey(table);
		if (row.getString(k) == null) {
			int max = 0;
			for (JSONObject o : rows(table))
				max = Math.max(max, Integer.parseInt(o.getString(k)));
			row.put(k, String.valueOf(max + 1));
		}
		rows(table).add(row);
		return row;
	}

	JSONObject find(String table, String key, String val) {
		for (JSONObject o : rows(table))
			if (val != null && val.equals(o.getString(key)))
				return o;
		return null;
	}

	List<JSONObject> where(String table, String key, String val) {
		return filter(table, o -> val != null && val.equals(o.getString(key)));
	}

	List<JSONObject> filter(String table, Predicate<JSONObject> p) {
		return rows(table).stream().filter(p).collect(Collectors.toList());
	}

	/** Sorted by the key, newest (largest) first; among equal keys the later added first. */
	static List<JSONObject> desc(List<JSONObject> rows, String key) {
		Collections.reverse(rows);
		rows.sort(Comparator.comparing((JSONObject o) -> o.getString(key), Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
		return rows;
	}

	static JSONObject row(String... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put(kv[i], kv[i + 1]);
		return o;
	}

	JSONObject member(String uid) {
		return find("members", "uid", uid);
	}

	/** The member whose username, mobile or email is `name` and whose password is `pwd`. */
	JSONObject login(String name, String pwd) {
		if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty())
			return null;
		for (JSONObject m : rows("members"))
			if ((name.equals(m.getString("username")) || name.equals(m.getString("mobile")) || name.equals(m.getString("email")))
					&& pwd.equals(m.getString("password")))
				return m;
		return null;
	}

	/** The member whose username, mobile or email is `name`. */
	JSONObject account(String name) {
		if (name == null || name.isEmpty())
			return null;
		for (JSONObject m : rows("members"))
			if (name.equals(m.getString("username")) || name.equals(m.getString("mobile")) || name.equals(m.getString("email")))
				return m;
		return null;
	}

	JSONObject company(JSONObject member) {
		return find("companies", "uid", member.getString("uid"));
	}

	String photo(JSONObject member) {
		String p = member == null ? "" : member.getString("photo");
		return url(p == null || p.isEmpty() ? seed.getString("default_avatar") : p);
	}

	String logo(JSONObject company) {
		String p = company == null ? "" : company.getString("logo");
		return url(p == null || p.isEmpty() ? seed.getString("default_logo") : p);
	}

	/** Keeps an uploaded image and returns its path under the base address. */
	String upload(String prefix, byte[] data) {
		String name = prefix + (uploads.size() + 1) + ".jpg";
		uploads.put(name, data);
		return "upload/" + name;
	}

	void message(String from, String to, String text) {
		add("pms", row("msgfromuid", from, "msgtouid", to, "message", text, "dateline", now(), "news", "1"));
	}
}
