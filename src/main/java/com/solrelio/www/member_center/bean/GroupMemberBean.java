/*
 * Plain holder of a name, its id, a parent id and a sort key, each a string with a getter and
 * setter and no checks.
 */
package com.solrelio.www.member_center.bean;

/**
 * 按拼音排序的地区数据对象
 */
public class GroupMemberBean {
	private String name;
	private String id;
	private String parentid;
	/**
	 * Not derived from name here; whoever fills the bean must set it.
	 */
	private String sortLetters;// 拼音首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
