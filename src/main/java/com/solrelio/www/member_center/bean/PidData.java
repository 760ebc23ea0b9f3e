/*
 * Holds a single pid string, set and read through one getter and setter pair.
 */
package com.solrelio.www.member_center.bean;

/**
 * 新建简历返回的简历ID（create_resume）
 */
public class PidData {
	private String pid;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
