/*
 * Holds a single resume title string behind a getter and setter.
 */
package com.solrelio.www.member_center.bean;

/**
 * 简历名称数据对象（edit_resume_title）
 */
public class EditCurrimeTitleData {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
