/*
 * Downloads an image through GetBitmapUtils and saves a copy under external storage. Errors while
 * saving are only logged, so the downloaded bitmap is returned either way.
 */
package com.solrelio.www.net;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 首页广告图：下载图片（见 GetBitmapUtils），并保存到 SD 卡的 Images 目录，首页从该目录读取显示
 */
public class GetBitmapUtils1 {

	public static Bitmap getBitmap(String url) {
		Bitmap bitmap = GetBitmapUtils.getBitmap(url);
		if (bitmap == null) {
			return null;
		}
		try {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "Images");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// 文件名取地址最后一段，png 按 png 保存，其他按 jpg 保存
			String name = url.substring(url.lastIndexOf('/') + 1);
			// Any query string is cut off first, so a/b/pic.png?x=1 becomes pic.png and is saved
			// as PNG.
			int q = name.indexOf('?');
			if (q != -1) {
				name = name.substring(0, q);
			}
			boolean png = name.toLowerCase().endsWith("png");
			// Any other name, such as photo, becomes photo.jpg and is compressed as JPEG at
			// quality 100.
			if (!png && !name.toLowerCase().endsWith("jpg")) {
				name = name + ".jpg";
			}
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
