package jobsite;

import com.alibaba.fastjson.JSONObject;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		return server.store.seed;
	}

	/** The live row of the table whose key has the value, or null. */
	public static JSONObject row(JobSiteServer server, String table, String key, String value) {
		synchronized (server.store) {
			return server.store.find(table, key, value);
		}
	}
}
