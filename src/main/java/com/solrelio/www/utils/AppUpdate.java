/*
 * Downloads an installation package over HTTP into a fixed file at the root of external storage.
 * The declared size is reported once through a Handler message, and the running byte count is
 * shown on a progress dialog.
 */
package com.solrelio.www.utils;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载新的安装包
 */
public class AppUpdate {

	/**
	 * 从服务器下载 apk（在子线程中调用），文件大小通过 tipHandler 的 msg.arg1 告知，
	 * 下载进度显示在 pd 上，返回下载好的文件
	 */
	public static File getFileFromServer(String url, ProgressDialog pd, Handler tipHandler) throws Exception {
		// The address goes through HttpUtil.serverUrl, so the jobsite.server property redirects
		// downloads just as it does form posts.
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.serverUrl(url)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			// 文件大小
			int length = conn.getContentLength();
			pd.setMax(length);
			Message msg = new Message();
			msg.arg1 = length;
			tipHandler.sendMessage(msg);

			File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			int total = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				// Progress is updated after each buffer of up to 4096 bytes.
				total += len;
				// 当前下载量
				pd.setProgress(total);
			}
			fos.close();
			is.close();
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
