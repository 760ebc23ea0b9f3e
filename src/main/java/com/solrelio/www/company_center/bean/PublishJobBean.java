/*
 * Holds one job posting as the company edits it, carrying values beside their _cn partners
 * (nature, district, education). It also has three fields, topclass, category and subclass, beside
 * a single category_cn. All fields are mutable Strings with no checks, so a screen that changes
 * one field of a pair must also set its partner, or the two will disagree. Contact details are
 * flat fields here, not the nested Contact used by PostDetilBean.
 */
package com.solrelio.www.company_center.bean;

/**
 * 企业职位数据对象（jobs_operation get）
 */
public class PublishJobBean {
	/**
	 * Null until setId is called, and this class has no other marker of whether the posting
	 * already exists.
	 */
	private String id;
	private String jobs_name;
	/**
	 * topclass, category and subclass are independent fields, so setting one leaves the other two
	 * and category_cn untouched.
	 */
	private String topclass;
	private String category;
	private String subclass;
	private String category_cn;// 职位类别
	private String nature;
	private String nature_cn;// 职位性质
	private String district;
	private String sdistrict;
	private String district_cn;// 工作地区
	/**
	 * experience_cn has no partner field here, unlike nature, district and education.
	 */
	private String experience_cn;// 工作经验
	private String education;
	private String education_cn;// 学历要求
	/**
	 * wage_cn likewise stands alone with no partner field.
	 */
	private String wage_cn;// 薪资待遇
	/**
	 * amount and days are numbers held as text, and any string, including an empty one, is
	 * accepted, so parse them with a guard.
	 */
	private String amount;// 招聘人数
	private String days;// 有效天数
	private String contents;// 职位描述
	private String contact;// 联系人
	private String telephone;
	private String email;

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

	public String getTopclass() {
		return topclass;
	}

	public void setTopclass(String topclass) {
		this.topclass = topclass;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubclass() {
		return subclass;
	}

	public void setSubclass(String subclass) {
		this.subclass = subclass;
	}

	public String getCategory_cn() {
		return category_cn;
	}

	public void setCategory_cn(String category_cn) {
		this.category_cn = category_cn;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSdistrict() {
		return sdistrict;
	}

	public void setSdistrict(String sdistrict) {
		this.sdistrict = sdistrict;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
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

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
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
