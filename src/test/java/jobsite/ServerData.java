package jobsite;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

// Lets tests read and change the stand-in server's store (same package as the server).
public class ServerData {
	public static JSONObject seed(JobSiteServer server) {
		return server.store.seed;
	}

	/** Answers one request (name, value pairs) as the server would, in a session of its own. */
	public static JSONObject call(JobSiteServer server, String... kv) {
		Map<String, String> p = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		synchronized (server.store) {
			try {
				return (JSONObject) JobSiteServer.dispatch(new Req(server.store, p, new HashMap<>(), new JSONObject()));
			} catch (Req.Fail f) {
				return Req.fail(f.getMessage());
			}
		}
	}
}
