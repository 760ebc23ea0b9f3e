package com.taobao.tae.sdk.model;

/**
 * Stand-in for the Alibaba/Taobao SDK's User: the Taobao user id and nick of a session.
 */
public class User {

	public String id;
	public String nick;

	public User(String id, String nick) {
		this.id = id;
		this.nick = nick;
	}
}
