/*
 * Holds a telephone and an email string, each stored and returned unchanged and null until its
 * setter runs.
 */
package com.solrelio.www.member_center.bean;

/**
 * 简历预览的联系方式（show_resume contact）
 */
public class PreviewContactBean {
	private String telephone;
	private String email;

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
