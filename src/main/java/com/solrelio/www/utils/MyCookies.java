package com.solrelio.www.utils;

/**
 * 保存服务器的会话 id（PHPSESSID），由 HttpUtil 从 Set-Cookie 中取得，上传头像/logo 时带上
 */
public class MyCookies {

	/**
	 * Written by request threads and read when requests are built; null or empty means no Cookie
	 * header is sent.
	 */
	public static String PHPSESSID;

}
