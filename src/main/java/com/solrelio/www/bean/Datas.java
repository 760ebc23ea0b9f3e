/*
 * Holds member data from login or registration; every field is a String, so the utype and profile
 * codes are compared as text such as "1", not as numbers.
 */
package com.solrelio.www.bean;

/**
 * 登录、注册返回的会员数据（utype：1 企业，2 个人；profile：0 未创建资料，1 已创建）
 */
public class Datas {
	private String uid;
	private String utype;
	private String profile;
	private String username;
	private String mobile;
	private String email;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
