/*
 * Holds one resume row from a search result as mutable Strings with plain accessors. Age and
 * birthdate are carried as separate fields, and nothing keeps them consistent, so each is used
 * exactly as it was set.
 */
package com.solrelio.www.company_center.bean;

/**
 * 简历搜索结果数据对象（resume）
 */
public class SearchData {
	private String id;// 简历ID
	private String fullname;
	private String sex_cn;
	/**
	 * Neither age nor birthdate is computed from the other, so they can disagree if their sources
	 * do.
	 */
	private String age;
	private String birthdate;
	private String education_cn;
	private String experience_cn;
	private String intention_jobs;
	private String district_cn;
	private String current_cn;
	/**
	 * A text timestamp with no enforced format, so parse it in the caller if ordering matters.
	 */
	private String refreshtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public String getIntention_jobs() {
		return intention_jobs;
	}

	public void setIntention_jobs(String intention_jobs) {
		this.intention_jobs = intention_jobs;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getCurrent_cn() {
		return current_cn;
	}

	public void setCurrent_cn(String current_cn) {
		this.current_cn = current_cn;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}
}
