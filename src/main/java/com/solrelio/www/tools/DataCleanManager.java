/*
 * Measures and empties the app's cache: the internal cache directory always, the external one only
 * while external storage is mounted. Sizes are summed file by file through the directory tree and
 * turned into a two-decimal text with a KB, MB or GB unit.
 */
package com.solrelio.www.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：计算和清除应用内部、外部缓存目录
 */
public class DataCleanManager {

	/**
	 * 缓存总大小（内部缓存 + 外部缓存），如 "1.2MB"
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// getExternalCacheDir can still return null here; both helpers treat a null directory as
		// empty.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * 清除内部和外部缓存
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	// 删除目录下的全部内容（目录本身保留）
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteDir(child);
			}
			// Children are emptied before they are deleted, because File.delete fails on a
			// directory that is not empty; the dir passed in is kept.
			child.delete();
		}
	}

	// 目录大小（字节）
	private static long getFolderSize(File file) throws Exception {
		long size = 0;
		if (file == null) {
			return 0;
		}
		File[] files = file.listFiles();
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				size += getFolderSize(f);
			} else {
				size += f.length();
			}
		}
		return size;
	}

	// 格式化大小，如 0K、12.5KB、1.2MB
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		// Below 1024 bytes the text is 0K; otherwise, e.g., 1536 bytes gives 1.5 KB, written with
		// two decimals as 1.50KB.
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "GB";
	}
}
