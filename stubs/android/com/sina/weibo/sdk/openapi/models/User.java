package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's User model: the fields the app reads from a users/show answer.
 */
public class User {

	public String idstr;
	public String screen_name;

	// 解析失败返回 null
	public static User parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			User user = new User();
			user.idstr = json.optString("idstr", "");
			user.screen_name = json.optString("screen_name", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
