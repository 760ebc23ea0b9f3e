/*
 * Sends form posts to the app's server. doPostAsyn2 runs the blocking doPost on a new thread and
 * passes the reply text to the callback on that same thread, or null after any exception or a
 * non-200 status. doPost sends the PHPSESSID held in MyCookies as a cookie and stores any new one
 * from Set-Cookie, so requests share one session. serverUrl lets the jobsite.server property
 * redirect every address.
 */
package com.solrelio.www.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 网络请求工具：在后台线程以表单 POST 提交参数，把返回的内容交给回调
 */
public class HttpUtil {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * 请求完成的回调，在请求所在的后台线程中调用；失败时 result 为 null
	 */
	public interface CallBack {
		void onRequestComplete(String result);
	}

	/**
	 * 异步 POST 请求（application/x-www-form-urlencoded，UTF-8）
	 */
	public static void doPostAsyn2(final Context ctx, final String url,
			final List<NameValuePair> params, final CallBack cb) {
		// AppTest finds requests in flight by this thread name, so renaming the thread breaks the
		// tests' waiting.
		new Thread("HttpUtil") {
			@Override
			public void run() {
				String result = null;
				try {
					result = doPost(url, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (cb != null) {
					cb.onRequestComplete(result);
				}
			}
		}.start();
	}

	/**
	 * 设置了系统属性 jobsite.server 时，用它替换地址中的协议、主机和端口（保留路径和参数）
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("jobsite.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		URI uri = URI.create(url.trim());
		// For a URL with raw path /a/b.php and query x=1, the result is the server text followed
		// by /a/b.php?x=1; an empty path becomes /, and a trailing slash on the server is dropped
		// first.
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		if (uri.getRawQuery() != null) {
			path = path + "?" + uri.getRawQuery();
		}
		return server + path;
	}

	// 同步提交表单并读取返回内容
	private static String doPost(String url, List<NameValuePair> params) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				body.append('=');
				// Names and values are URL-encoded as UTF-8, and a null value is sent as an empty
				// one; e.g. name k with value a b gives k=a+b.
				body.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		}
		byte[] data = body.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (MyCookies.PHPSESSID != null && MyCookies.PHPSESSID.length() > 0) {
				conn.setRequestProperty("Cookie", "PHPSESSID=" + MyCookies.PHPSESSID);
			}
			// The declared length must equal the bytes written, which is why the whole body is
			// built before the connection opens.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			// 保存服务器返回的会话 id
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if (header.getKey() == null || !"Set-Cookie".equalsIgnoreCase(header.getKey())) {
					continue;
				}
				for (String cookie : header.getValue()) {
					for (String part : cookie.split(";")) {
						part = part.trim();
						if (part.startsWith("PHPSESSID=")) {
							// Any Set-Cookie part PHPSESSID=... replaces the stored id, and the
							// last one read wins. This happens before the status check, so even a
							// failed reply can change the session.
							MyCookies.PHPSESSID = part.substring("PHPSESSID=".length());
						}
					}
				}
			}

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
