package jobsite;

import com.alibaba.fastjson.JSONObject;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		return server.store.seed;
	}
}
