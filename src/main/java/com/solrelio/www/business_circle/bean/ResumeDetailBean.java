/*
 * Holds the detail of one business-circle resume as Strings, covering the name, refresh time, sex,
 * age, experience, category, district, description and phone. Nothing is parsed here, so an absent
 * value stays null.
 */
package com.solrelio.www.business_circle.bean;

/**
 * 商圈简历详情数据对象（simple_resume_show）
 */
public class ResumeDetailBean {
	private String uname;
	private String refreshtime;
	private String sex_cn;
	private String age;
	private String experience_cn;
	private String category;
	private String district_cn;
	private String detailed;
	private String tel;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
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

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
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
}
