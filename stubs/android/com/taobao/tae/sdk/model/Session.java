package com.taobao.tae.sdk.model;

/**
 * Stand-in for the Alibaba/Taobao SDK's Session: a logged-in Taobao user and the session token.
 */
public class Session {

	private final User user;
	private final String token;

	public Session(User user, String token) {
		this.user = user;
		this.token = token;
	}

	public User getUser() {
		return user;
	}
}
