package jobsite;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		return server.store.seed;
	}

	/** The rows of a table of the store (members, suggests, ...). */
	public static List<JSONObject> rows(JobSiteServer server, String table) {
		return server.store.rows(table);
	}
}
