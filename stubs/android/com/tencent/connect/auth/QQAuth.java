package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's QQAuth: holds its own QQToken, valid only once a token is set on it.
 */
public class QQAuth {

	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}
}
