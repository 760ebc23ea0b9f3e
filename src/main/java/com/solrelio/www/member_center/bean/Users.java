/*
 * Holds uid, username and utype as plain strings with getters and setters. utype is text, so
 * callers compare it as a string rather than as a number.
 */
package com.solrelio.www.member_center.bean;

/**
 * 第三方登录返回的会员数据（utype：1 企业，2 个人）
 */
public class Users {
	private String uid;
	private String username;
	private String utype;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}
}
