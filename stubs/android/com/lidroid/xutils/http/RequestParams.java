package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's RequestParams: request headers and multipart body parts (text or file),
 * kept in the order they were added.
 */
public class RequestParams {

	private final List<String[]> headers = new ArrayList<String[]>();
	// 每项 {名称, String 或 File}
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public List<Object[]> getBodyParams() {
		return bodyParams;
	}
}
