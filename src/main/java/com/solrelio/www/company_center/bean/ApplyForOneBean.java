/*
 * Holds one resume choice as an id and title, both Strings.
 */
package com.solrelio.www.company_center.bean;

/**
 * 申请职位时可选的简历（user_apply_jobs app）
 */
public class ApplyForOneBean {
	private String id;
	private String title;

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
}
