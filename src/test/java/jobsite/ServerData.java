package jobsite;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		return server.store.seed;
	}

	/** Adds a row (key, value, ...) to a table, with the table's next id when it has none; returns its id. */
	public static String add(JobSiteServer server, String table, String... kv) {
		synchronized (server.store) {
			return server.store.add(table, Store.row(kv)).getString(Store.idKey(table));
		}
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
			for (JSONObject o : server.store.where(table, key, value))
				o.put(field, to);
		}
	}
}
