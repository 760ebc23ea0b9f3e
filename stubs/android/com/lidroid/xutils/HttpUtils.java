/*
 * Unlike xUtils 2, whose send returns an HttpHandler and sends a URL-encoded form when there are
 * no files, this send returns nothing and always posts multipart/form-data on a new thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrelio.www.utils.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for xUtils 2's HttpUtils: send() makes a multipart/form-data request over
 * HttpURLConnection on a background thread and answers on the main thread: onSuccess with the
 * body on 2xx, otherwise onFailure. While system property jobsite.server is set (e.g.
 * "http://127.0.0.1:8080"), the app's HttpUtil.serverUrl replaces the URL's scheme, host and port.
 */
public class HttpUtils {

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body;
				HttpException error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.serverUrl(url)).openConnection();
					String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
					conn.setRequestMethod(method.name());
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					for (String[] header : params.getHeaders()) {
						conn.addRequestProperty(header[0], header[1]);
					}
					OutputStream out = conn.getOutputStream();
					for (Object[] part : params.getBodyParams()) {
						out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
						if (part[1] instanceof File) {
							File file = (File) part[1];
							String type = URLConnection.guessContentTypeFromName(file.getName());
							out.write(("Content-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
									+ file.getName() + "\"\r\nContent-Type: "
									+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
							out.write(Files.readAllBytes(file.toPath()));
						} else {
							out.write(("Content-Disposition: form-data; name=\"" + part[0] + "\"\r\n\r\n"
									+ part[1]).getBytes("UTF-8"));
						}
						out.write("\r\n".getBytes("UTF-8"));
					}
					out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					int code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						body = read(conn.getInputStream());
					} else {
						body = code + " " + conn.getResponseMessage();
						error = new HttpException(body);
					}
					conn.disconnect();
				} catch (IOException e) {
					error = new HttpException(e);
					body = String.valueOf(e.getMessage());
				}
				final HttpException failure = error;
				final String text = body;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callBack.onSuccess(new ResponseInfo<String>(text));
						} else {
							callBack.onFailure(failure, text);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
