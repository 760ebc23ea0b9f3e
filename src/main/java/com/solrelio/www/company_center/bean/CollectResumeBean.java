/*
 * Holds one resume a company has saved, with every value a String. The two time fields are stored
 * separately, and nothing copies one into the other.
 */
package com.solrelio.www.company_center.bean;

/**
 * 企业收藏的简历数据对象（com_favorites）
 */
public class CollectResumeBean {
	private String id;// 简历ID
	private String fullname;
	private String sex_cn;
	/**
	 * Kept as raw text; no age is derived from it here.
	 */
	private String birthdate;
	private String education_cn;
	private String experience_cn;
	private String intention_jobs;
	private String favoritesa_ddtime;// 收藏时间（接口字段名如此）
	private String favorites_addtime;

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

	public String getFavoritesa_ddtime() {
		return favoritesa_ddtime;
	}

	public void setFavoritesa_ddtime(String favoritesa_ddtime) {
		this.favoritesa_ddtime = favoritesa_ddtime;
	}

	public String getFavorites_addtime() {
		return favorites_addtime;
	}

	public void setFavorites_addtime(String favorites_addtime) {
		this.favorites_addtime = favorites_addtime;
	}
}
