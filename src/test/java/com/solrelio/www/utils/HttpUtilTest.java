/*
 * Tests HttpUtil.doPostAsyn2 against a local HttpServer on a free port. The jobsite.server
 * property redirects requests to that server. The handler logs each request's path, decoded body
 * and Cookie header, sets a PHPSESSID cookie, and answers 404 only for /missing.
 */
package com.solrelio.www.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;

// The form post, the PHPSESSID cookie and the jobsite.server setting, against a small local server.
public class HttpUtilTest {
	private HttpServer server;
	private final List<String> seen = new ArrayList<String>();

	/**
	 * Resets the server property and the static PHPSESSID, so the next test starts with no
	 * redirect and no session.
	 */
	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("jobsite.server");
		MyCookies.PHPSESSID = null;
	}

	private String post(String url, NameValuePair... params) throws Exception {
		final BlockingQueue<String[]> reply = new ArrayBlockingQueue<String[]>(1);
		HttpUtil.doPostAsyn2(null, url, new ArrayList<NameValuePair>(Arrays.asList(params)), new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				reply.add(new String[] { result });
			}
		});
		return reply.poll(10, TimeUnit.SECONDS)[0];
	}

	@Test
	public void postsFormToTheSettingServerAndKeepsTheSession() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the property.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			String body = new String(in.readAllBytes(), "UTF-8");
			seen.add(exchange.getRequestURI() + " " + URLDecoder.decode(body, "UTF-8") + " "
					+ exchange.getRequestHeaders().getFirst("Cookie"));
			exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=s1; path=/");
			byte[] out = "{\"status\":\"1\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		System.setProperty("jobsite.server", "http://127.0.0.1:" + server.getAddress().getPort());

		assertEquals("{\"status\":\"1\"}", post("http://www.jobsite.example/phone/index.php?x=1",
				new BasicNameValuePair("mact", "login"), new BasicNameValuePair("username", "张三 & co")));
		// The session id comes from the first reply's Set-Cookie header.
		assertEquals("s1", MyCookies.PHPSESSID);
		post("https://www.recruit.example/phone/index.php", new BasicNameValuePair("mact", "loginout"));
		// The host is replaced while the path and query are kept, for both http and https. The
		// first request sends no cookie, and the second sends the saved session.
		assertEquals("/phone/index.php?x=1 mact=login&username=张三 & co null", seen.get(0));
		assertEquals("/phone/index.php mact=loginout PHPSESSID=s1", seen.get(1));

		// A 404 reply gives the callback null, and so does a refused connection once the server is
		// stopped.
		assertNull(post("http://www.jobsite.example/missing"));
		server.stop(0);
		assertNull(post("http://www.jobsite.example/phone/index.php"));
	}
}
