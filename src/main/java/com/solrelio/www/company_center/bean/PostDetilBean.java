/*
 * Holds the full detail of one job posting, joining the job's own fields with the posting
 * company's name and id, map coordinates and a nested Contact object. Every scalar is a String,
 * including the counters, the head count and the audit flag, and nothing is validated or
 * converted. company_id is the only field linking back to the posting company. contact stays null
 * until setContact is given an object.
 */
package com.solrelio.www.company_center.bean;

/**
 * 职位详情数据对象（jobs_show）
 */
public class PostDetilBean {
	private String jobs_name;
	private String refreshtime;
	/**
	 * click and countresume are counters held as text, so parse them with a null and format check
	 * before doing arithmetic.
	 */
	private String click;
	private String countresume;
	private String wage_cn;
	private String companyname;
	private String company_id;
	private String district_cn;
	private String category_cn;
	private String nature_cn;
	/**
	 * amount is free text, and nothing here checks that it is numeric.
	 */
	private String amount;
	private String education_cn;
	private String experience_cn;
	private String contents;
	/**
	 * Because contact is a nested object, reading the phone is getContact().getTelephone(), which
	 * throws NullPointerException when contact was never set.
	 */
	private Contact contact;
	/**
	 * Kept as strings that may be null, and BaiDuCompanyActivity treats null, blank or the text
	 * "null" as no position.
	 */
	private String map_x;
	private String map_y;
	/**
	 * Compare it as "1".equals(company_audit) so that a null field does not throw.
	 */
	private String company_audit;// "1" 企业已认证

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getCountresume() {
		return countresume;
	}

	public void setCountresume(String countresume) {
		this.countresume = countresume;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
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

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getCategory_cn() {
		return category_cn;
	}

	public void setCategory_cn(String category_cn) {
		this.category_cn = category_cn;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public String getMap_x() {
		return map_x;
	}

	public void setMap_x(String map_x) {
		this.map_x = map_x;
	}

	public String getMap_y() {
		return map_y;
	}

	public void setMap_y(String map_y) {
		this.map_y = map_y;
	}

	public String getCompany_audit() {
		return company_audit;
	}

	public void setCompany_audit(String company_audit) {
		this.company_audit = company_audit;
	}

	/**
	 * 联系方式（JSON 里的 contact 对象）
	 */
	public static class Contact {
		private String contact;
		private String telephone;
		private String email;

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
}
