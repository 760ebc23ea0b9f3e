package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's ErrorInfo model: error, error_code and request of an error answer.
 */
public class ErrorInfo {

	private String error;
	private String error_code;
	private String request;

	// 解析失败返回 null
	public static ErrorInfo parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			ErrorInfo info = new ErrorInfo();
			info.error = json.optString("error");
			info.error_code = json.optString("error_code");
			info.request = json.optString("request");
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + error_code + ", request: " + request;
	}
}
