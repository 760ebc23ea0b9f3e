/*
 * Holds a business-circle resume loaded for editing, all as Strings. experience, district and
 * sdistrict each come with a separate _cn field, and the two are stored independently. category
 * has no such pair. Apart from the age field's own note, no value is parsed, so each one is
 * exactly the text received.
 */
package com.solrelio.www.business_circle.bean;

/**
 * 编辑商圈简历时取回的数据（simple_resume_operation get）
 */
public class ResumeData {
	private String uname;
	private String sex_cn;
	private String age;// 出生年月
	private String experience;
	private String experience_cn;
	private String category;
	private String district;
	private String district_cn;
	private String sdistrict;
	private String sdistrict_cn;
	private String deadline;// 截止日期
	private String detailed;
	private String tel;
	/**
	 * It is compared as the string "0"; any other value, or null, fails that comparison.
	 */
	private String is_edit_tel;// "0" 时电话不可修改

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getSex_cn() {
		return sex_cn;
	}

	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getSdistrict() {
		return sdistrict;
	}

	public void setSdistrict(String sdistrict) {
		this.sdistrict = sdistrict;
	}

	public String getSdistrict_cn() {
		return sdistrict_cn;
	}

	public void setSdistrict_cn(String sdistrict_cn) {
		this.sdistrict_cn = sdistrict_cn;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getDetailed() {
		return detailed;
	}

	public void setDetailed(String detailed) {
		this.detailed = detailed;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIs_edit_tel() {
		return is_edit_tel;
	}

	public void setIs_edit_tel(String is_edit_tel) {
		this.is_edit_tel = is_edit_tel;
	}
}
