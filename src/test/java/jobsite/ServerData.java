package jobsite;

import com.alibaba.fastjson.JSONObject;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		return server.store.seed;
	}

	/** Adds a row (times written as in seed.json: now-2h, today+3) and returns its id. */
	public static String add(JobSiteServer server, String table, JSONObject row) {
		synchronized (server.store) {
			return server.store.add(table, Store.strings(row)).getString(Store.idKey(table));
		}
	}
}
