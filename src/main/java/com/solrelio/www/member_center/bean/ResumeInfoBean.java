/*
 * Holds an id, a title and two time strings for a resume, each stored and returned unchanged by
 * its getter and setter.
 */
package com.solrelio.www.member_center.bean;

/**
 * 简历中心当前简历的信息（resume_manage act get）
 */
public class ResumeInfoBean {
	private String id;
	private String title;
	/**
	 * refreshtime and addtime are text, not parsed dates, so sorting or comparing them needs
	 * parsing first.
	 */
	private String refreshtime;
	private String addtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
