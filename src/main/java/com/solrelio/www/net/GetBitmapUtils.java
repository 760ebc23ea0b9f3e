/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null when the request
 * throws, the status is not 200, or the data cannot be decoded.
 */
package com.solrelio.www.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrelio.www.utils.HttpUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 根据图片地址下载图片（阻塞，在子线程中调用），失败返回 null
 */
public class GetBitmapUtils {

	public static Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpUtil.serverUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoInput(true);
			// Any status other than 200 leaves bitmap null without reading the body.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// disconnect runs in finally, so the connection is released on both success and
			// exception.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
