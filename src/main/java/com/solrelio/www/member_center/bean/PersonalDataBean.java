/*
 * Plain data holder for a member's personal details: twelve string fields, each stored and
 * returned unchanged by its getter and setter, and all null until set. No field is checked or
 * formatted here, so a caller reading birthdate, telephone or email gets exactly the text it was
 * given.
 */
package com.solrelio.www.member_center.bean;

/**
 * 个人资料（personal_data act get）
 */
public class PersonalDataBean {
	private String fullname;
	/**
	 * sex_cn stands alone, without an unsuffixed partner field.
	 */
	private String sex_cn;
	private String birthdate;
	/**
	 * Education, major and experience each come as a plain field paired with a _cn field. Each
	 * field of a pair is set separately, and nothing keeps the two consistent.
	 */
	private String education;
	private String education_cn;
	private String major;
	private String major_cn;
	private String experience;
	private String experience_cn;
	private String residence;
	private String telephone;
	private String email;

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getSex_cn() {
		return sex_cn;
	}

	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getMajor_cn() {
		return major_cn;
	}

	public void setMajor_cn(String major_cn) {
		this.major_cn = major_cn;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public String getResidence() {
		return residence;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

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
