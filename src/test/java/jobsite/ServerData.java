package jobsite;

import com.alibaba.fastjson.JSONObject;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		return server.store.seed;
	}

	/** Adds a job seeker (password 123456, mobile not certified) for a test that changes the account. */
	public static void seeker(JobSiteServer server, String username, String mobile) {
		synchronized (server.store) {
			server.store.add("members", Store.row("username", username, "password", "123456", "email", username + "@mail.example", "mobile",
					mobile, "mobile_audit", "0", "utype", "2", "profile", "1", "photo", "", "regtime", Store.now()));
		}
	}
}
