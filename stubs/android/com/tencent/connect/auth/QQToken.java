package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's QQToken: the app id, openid and access token of one QQ session.
 */
public class QQToken {

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresAt;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	// expiresIn 为秒数
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresAt = accessToken == null ? 0
				: System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0
				&& System.currentTimeMillis() < expiresAt;
	}
}
