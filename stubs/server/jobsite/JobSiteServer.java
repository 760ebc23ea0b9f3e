/*
 * Stand-in for the app's job-site server (/phone/index.php), for runs and tests.
 * JDK HTTP server, data in memory, seeded from seed.json and images/ beside this package.
 * Alone: java -cp <classes>:<fastjson jars> jobsite.JobSiteServer <port>
 */
package jobsite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class JobSiteServer {
	static final Logger LOG = Logger.getLogger("jobsite");
	static final SecureRandom RND = new SecureRandom();
	// 最小的空 zip，充当升级用的 APK 文件
	static final byte[] APK = Arrays.copyOf(new byte[] { 'P', 'K', 5, 6 }, 22);

	final Store store;
	final HttpServer http;
	final ExecutorService pool;

	JobSiteServer(int port, File dir) throws IOException {
		store = new Store(dir);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store.base = "http://127.0.0.1:" + http.getAddress().getPort();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "jobsite-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts a server on the port (0 = a free port) with the seed data. */
	public static JobSiteServer start(int port) {
		try {
			return new JobSiteServer(port, findDir());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return store.base;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		JobSiteServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		LOG.info("jobsite server on " + s.baseUrl());
	}

	// stubs/server: -Djobsite.dir, else searched upwards from the working directory and from the classes
	static File findDir() {
		String d = System.getProperty("jobsite.dir");
		if (d != null && !d.isEmpty())
			return new File(d);
		File cls = null;
		try {
			cls = new File(JobSiteServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception ignored) {
		}
		for (File start : new File[] { new File("").getAbsoluteFile(), cls })
			for (File f = start; f != null; f = f.getParentFile()) {
				if (new File(f, "seed.json").isFile() && new File(f, "jobsite").isDirectory())
					return f;
				if (new File(f, "stubs/server/seed.json").isFile())
					return new File(f, "stubs/server");
			}
		throw new IllegalStateException("stubs/server/seed.json not found; set -Djobsite.dir");
	}

	void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
			if (path.endsWith("index.php")) {
				api(ex);
			} else if (path.startsWith("/images/") && name.matches("[\\w.-]+") && new File(store.dir, "images/" + name).isFile()) {
				send(ex, 200, type(name), Files.readAllBytes(new File(store.dir, "images/" + name).toPath()));
			} else if (path.startsWith("/upload/") && upload(name) != null) {
				send(ex, 200, type(name), upload(name));
			} else if (path.equals("/download/" + store.seed.getJSONObject("version").getString("apk"))) {
				send(ex, 200, "application/vnd.android.package-archive", APK);
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
			}
		} catch (Exception e) {
			LOG.log(Level.WARNING, "request failed: " + ex.getRequestURI(), e);
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	byte[] upload(String name) {
		synchronized (store) {
			return store.uploads.get(name);
		}
	}

	static String type(String name) {
		return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}

	void api(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		form(p, ex.getRequestURI().getRawQuery());
		byte[] in = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase().startsWith("multipart/form-data"))
			multipart(in, ct, p, files);
		else
			form(p, new String(in, UTF_8));
		Object out;
		synchronized (store) {
			// 会话：没有或未知的 PHPSESSID 时发一个新的
			String sid = cookie(ex.getRequestHeaders().getFirst("Cookie"));
			JSONObject session = sid == null ? null : store.sessions.get(sid);
			if (session == null) {
				sid = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
				session = new JSONObject();
				store.sessions.put(sid, session);
				ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
			}
			Req r = new Req(store, p, files, session);
			LOG.fine("request " + r.p("mact") + " " + r.p("act") + " " + r.p("pact"));
			try {
				out = dispatch(r);
			} catch (Req.Fail f) {
				out = Req.fail(f.getMessage());
			}
		}
		if (out instanceof String)
			send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(UTF_8));
		else
			send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(out, SerializerFeature.WriteMapNullValue,
					SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
	}

	// 按 mact 分派到各个区域
	static Object dispatch(Req r) {
		switch (r.p("mact")) {
		case "ad": return InfoApi.ad(r);
		case "hotword": return InfoApi.hotword(r);
		case "classify": return InfoApi.classify(r);
		case "classify_jobs": return InfoApi.classifyJobs(r);
		case "classify_district": return InfoApi.classifyDistrict(r);
		case "jobfair": return InfoApi.jobfair(r);
		case "jobfair_show": return InfoApi.jobfairShow(r);
		case "news_list": return InfoApi.newsList(r);
		case "news_show": return InfoApi.newsShow(r);
		case "about_us": return InfoApi.aboutUs(r);
		case "suggest": return InfoApi.suggest(r);
		case "upgrade": return InfoApi.upgrade(r);
		case "login": return AccountApi.login(r);
		case "qq_login": case "sina_login": case "taobao_login": return AccountApi.third(r);
		case "reg": return AccountApi.reg(r);
		case "setpwd": return AccountApi.setpwd(r);
		case "per_edit_password": return AccountApi.password(r, "2");
		case "com_edit_password": return AccountApi.password(r, "1");
		case "verify": return AccountApi.verify(r, "2");
		case "com_verify": return AccountApi.verify(r, "1");
		case "loginout": return AccountApi.loginout(r);
		case "set_jpush": return AccountApi.setJpush(r);
		case "personal_index": return SeekerApi.index(r);
		case "avatar_photo": return SeekerApi.avatar(r);
		case "favorites": return SeekerApi.favorites(r);
		case "pms": return SeekerApi.pms(r);
		case "interview": return SeekerApi.interview(r);
		case "apply_jobs": return SeekerApi.applyJobs(r);
		case "attention_me": return SeekerApi.attentionMe(r);
		case "shield_company": return SeekerApi.shield(r);
		case "user_apply_jobs": return SeekerApi.apply(r);
		case "user_favorites_job": return SeekerApi.favoriteJob(r);
		case "create_resume": return ResumeApi.create(r);
		case "edit_resume_education": return ResumeApi.parts(r, "education", "eid", "school speciality education education_cn");
		case "edit_resume_work": return ResumeApi.parts(r, "work", "wid", "companyname jobs achievements");
		case "edit_resume_training": return ResumeApi.parts(r, "training", "tid", "agency course description");
		case "edit_resume_specialty": return ResumeApi.field(r, "specialty");
		case "edit_resume_title": return ResumeApi.field(r, "title");
		case "edit_resume_intention": return ResumeApi.intention(r);
		case "show_resume": return ResumeApi.show(r);
		case "resume_manage": return ResumeApi.manage(r);
		case "personal_data": return SeekerApi.personal(r);
		case "resume": return ResumeApi.search(r);
		case "jobs": return JobApi.search(r);
		case "jobs_show": return JobApi.show(r);
		case "shake": return JobApi.shake(r);
		case "company_show": return JobApi.company(r);
		case "companyjobs_list": return JobApi.companyJobs(r);
		case "nearby": return JobApi.nearby(r);
		case "company_index": return CompanyApi.index(r);
		case "company_profile": return CompanyApi.profile(r);
		case "jobs_operation": return CompanyApi.jobsOperation(r);
		case "logo": return CompanyApi.logo(r);
		case "jobs_list": return CompanyApi.jobsList(r);
		case "refresh_job": return CompanyApi.refreshJob(r);
		case "delete_jobs": return CompanyApi.deleteJob(r);
		case "jobs_apply": return CompanyApi.jobsApply(r);
		case "com_apply_jobs": return CompanyApi.comApplyJobs(r);
		case "auditjobs": return CompanyApi.auditjobs(r);
		case "reply": return CompanyApi.reply(r);
		case "user_download_resume": return CompanyApi.download(r);
		case "user_favorites_resume": return CompanyApi.favoriteResume(r);
		case "down_resume": return CompanyApi.downResume(r);
		case "com_interview": return CompanyApi.interviews(r);
		case "com_favorites": return CompanyApi.favorites(r);
		case "simple_list": return BoardApi.list(r, "posts", "没有搜索到相关的微招聘！");
		case "simple_resume_list": return BoardApi.list(r, "rposts", "没有搜索到相关的微简历！");
		case "simple_show": return BoardApi.show(r, "posts");
		case "simple_resume_show": return BoardApi.show(r, "rposts");
		case "simple_operation": return BoardApi.operation(r, "posts");
		case "simple_resume_operation": return BoardApi.operation(r, "rposts");
		default: return Req.fail("未知的请求");
		}
	}

	static void form(Map<String, String> p, String s) {
		if (s == null)
			return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty())
				continue;
			int i = kv.indexOf('=');
			p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static String cookie(String header) {
		if (header != null)
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("PHPSESSID"))
					return kv[1];
			}
		return null;
	}

	static final Pattern NAME = Pattern.compile("(?i)(?<![\\w-])name=\"([^\"]*)\""), FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	// multipart/form-data：文件放进 files，其余字段放进 p
	static void multipart(byte[] in, String ct, Map<String, String> p, Map<String, byte[]> files) {
		String b = ct.substring(ct.toLowerCase().indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] sep = ("--" + b).getBytes(ISO_8859_1), gap = "\r\n\r\n".getBytes(ISO_8859_1);
		int pos = indexOf(in, sep, 0);
		while (pos >= 0 && pos + sep.length + 2 <= in.length && in[pos + sep.length] != '-') {
			int start = pos + sep.length + 2, next = indexOf(in, sep, start), head = indexOf(in, gap, start);
			if (next < 0 || head < 0 || head > next)
				break;
			String h = new String(in, start, head - start, UTF_8);
			byte[] val = Arrays.copyOfRange(in, head + 4, Math.max(head + 4, next - 2));
			Matcher n = NAME.matcher(h);
			if (n.find()) {
				if (FILE.matcher(h).find())
					files.put(n.group(1), val);
				else
					p.put(n.group(1), new String(val, UTF_8));
			}
			pos = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
