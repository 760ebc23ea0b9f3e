/*
 * Holds an id and a company keyword string, each set and read through a plain getter and setter
 * with no checks.
 */
package com.solrelio.www.member_center.bean;

/**
 * 屏蔽企业关键字数据对象（shield_company）
 */
public class ShieldFrim {
	private String id;
	private String comkeyword;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getComkeyword() {
		return comkeyword;
	}

	public void setComkeyword(String comkeyword) {
		this.comkeyword = comkeyword;
	}
}
