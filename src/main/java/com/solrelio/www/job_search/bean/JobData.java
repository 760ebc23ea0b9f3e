/*
 * Plain holder for one job search result, with a getter and setter per String field.
 * SearchResultAdapter reads the job name, company name, wage, district and refresh time from it.
 * Unlike BaiDuDatas it does not implement Serializable, so it cannot be put into a Bundle as a
 * Serializable extra.
 */
package com.solrelio.www.job_search.bean;

/**
 * 职位搜索结果数据对象（jobs）
 */
public class JobData {
	private String id;
	private String jobs_name;
	private String companyname;
	private String company_id;
	/**
	 * Display string for the wage, set straight into the wage column with no formatting.
	 */
	private String wage_cn;
	private String district_cn;
	private String education_cn;
	private String experience_cn;
	private String nature_cn;
	private String category_cn;
	/**
	 * Shown as-is in the date column of the result row; nothing here parses or formats it.
	 */
	private String refreshtime;
	private String addtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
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

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getCategory_cn() {
		return category_cn;
	}

	public void setCategory_cn(String category_cn) {
		this.category_cn = category_cn;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
