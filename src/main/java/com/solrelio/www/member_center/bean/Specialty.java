/*
 * Wraps a single specialty string behind one getter and setter pair, null until set.
 */
package com.solrelio.www.member_center.bean;

/**
 * 自我评价数据对象（edit_resume_specialty）
 */
public class Specialty {
	private String specialty;

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
}
