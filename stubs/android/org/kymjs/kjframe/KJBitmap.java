package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.solrelio.www.utils.HttpUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for KJFrame's KJBitmap: display() downloads the image on a background thread, decodes
 * it and, on the main thread, sets it as the view's background (ImageView: its image). On failure
 * the view is left as it is. While system property jobsite.server is set (e.g.
 * "http://127.0.0.1:8080"), the app's HttpUtil.serverUrl replaces the URL's scheme, host and port.
 */
public class KJBitmap {

	public static KJBitmap create() {
		return new KJBitmap();
	}

	public void display(final View view, final String imageUrl) {
		// Nothing is cached here, unlike KJFrame's KJBitmap; each call downloads the image again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.serverUrl(imageUrl)).openConnection();
					if (conn.getResponseCode() / 100 != 2) {
						conn.disconnect();
						return;
					}
					InputStream in = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					return;
				}
				if (bitmap == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (view instanceof ImageView) {
							((ImageView) view).setImageBitmap(bitmap);
						} else {
							view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
						}
					}
				});
			}
		}).start();
	}
}
