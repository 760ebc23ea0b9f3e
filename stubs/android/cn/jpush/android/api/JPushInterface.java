package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK's JPushInterface: no push service runs. The registration ID is a
 * random UUID made on first use and kept in this app's own prefs file "jpush_stub", so it stays
 * the same for one install.
 */
public class JPushInterface {

	private static final String PREFS = "jpush_stub";
	private static final String KEY_REG_ID = "registration_id";

	// 无推送服务，不做事
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_REG_ID, "");
		if ("".equals(id)) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY_REG_ID, id).commit();
		}
		return id;
	}
}
