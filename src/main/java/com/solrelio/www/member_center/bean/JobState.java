/*
 * Plain holder of an id, a parent id and a category name, each a string with a getter and setter.
 * parentid only stores a reference, and any tree building happens outside this class.
 */
package com.solrelio.www.member_center.bean;

/**
 * 分类选项数据对象（classify、classify_jobs、classify_district）
 */
public class JobState {
	private String id;
	private String parentid;
	private String categoryname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
}
