package jobsite;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		// The store's own seed object, not a copy; changes to it change the store.
		return server.store.seed;
	}

	/** The rows of a table of the store (members, suggests, ...). */
	public static List<JSONObject> rows(JobSiteServer server, String table) {
		return server.store.rows(table);
	}

	/** Adds a member (utype "1" company, "2" seeker) with a finished profile. */
	public static void member(JobSiteServer server, String username, String email, String mobile, String utype) {
		// Every change holds the store's monitor, as call does, so it does not interleave with
		// other holders of that lock.
		synchronized (server.store) {
			server.store.add("members", Store.row("username", username, "password", "123456", "email", email, "mobile", mobile,
					"mobile_audit", "1", "utype", utype, "profile", "1", "photo", "", "regtime", Store.now()));
		}
	}

	/** The uid signed in on the session, null when none. */
	public static String signedIn(JobSiteServer server, String sid) {
		synchronized (server.store) {
			JSONObject session = server.store.sessions.get(sid);
			return session == null ? null : session.getString("uid");
		}
	}

	/** Adds a row (times written as in seed.json: now-2h, today+3) and returns its id. */
	public static String add(JobSiteServer server, String table, JSONObject row) {
		synchronized (server.store) {
			// The returned id is read under the key idKey gives for the table.
			return server.store.add(table, Store.strings(row)).getString(Store.idKey(table));
		}
	}

	/** Adds a job seeker (password 123456, mobile not certified) for a test that changes the account. */
	public static void seeker(JobSiteServer server, String username, String mobile) {
		synchronized (server.store) {
			server.store.add("members", Store.row("username", username, "password", "123456", "email", username + "@mail.example", "mobile",
					mobile, "mobile_audit", "0", "utype", "2", "profile", "1", "photo", "", "regtime", Store.now()));
		}
	}

	/** The live row of the table whose key has the value, or null. */
	public static JSONObject row(JobSiteServer server, String table, String key, String value) {
		synchronized (server.store) {
			// The live row: writing to it changes the store.
			return server.store.find(table, key, value);
		}
	}

	/** Adds a row (key, value, ...) to a table, with the table's next id when it has none; returns its id. */
	public static String add(JobSiteServer server, String table, String... kv) {
		return add(server, table, Store.row(kv));
	}

	/** Copies of the rows of a table whose key has the value. */
	public static List<JSONObject> rows(JobSiteServer server, String table, String key, String value) {
		synchronized (server.store) {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : server.store.where(table, key, value))
				rows.add(new JSONObject(o));
			return rows;
		}
	}

	/** Sets a field of the rows of a table whose key has the value. */
	public static void set(JobSiteServer server, String table, String key, String value, String field, String to) {
		synchronized (server.store) {
			// Changes the live rows in place; with no match nothing changes.
			for (JSONObject o : server.store.where(table, key, value))
				o.put(field, to);
		}
	}

	/** Answers one request (name, value pairs) as the server would, in a session of its own. */
	public static JSONObject call(JobSiteServer server, String... kv) {
		// A repeated name keeps its last value; an odd number of strings throws
		// ArrayIndexOutOfBoundsException.
		Map<String, String> p = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		synchronized (server.store) {
			try {
				// Fresh empty maps make a session of its own, and a Fail is answered with the
				// server's failure reply.
				return (JSONObject) JobSiteServer.dispatch(new Req(server.store, p, new HashMap<>(), new JSONObject()));
			} catch (Req.Fail f) {
				return Req.fail(f.getMessage());
			}
		}
	}
}
