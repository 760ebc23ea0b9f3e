/*
 * Plain data holder for a job-seeking intention: eleven string fields, each with a getter and
 * setter that store and return the value unchanged. Most fields come in pairs such as trade and
 * trade_cn. The pairs are stored independently, so a caller changing one must set the other
 * itself.
 */
package com.solrelio.www.member_center.bean;

/**
 * 求职意向数据对象（edit_resume_intention）
 */
public class JobPurpose {
	private String current;
	private String current_cn;
	private String nature;
	private String nature_cn;
	/**
	 * district_cn has no unsuffixed partner here, unlike the other paired fields.
	 */
	private String district_cn;
	private String trade;
	private String trade_cn;
	/**
	 * intention_jobs and intention_jobs_id are separate strings, and the class keeps no link
	 * between them, so one may be set without the other.
	 */
	private String intention_jobs;
	private String intention_jobs_id;
	private String wage;
	private String wage_cn;

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getCurrent_cn() {
		return current_cn;
	}

	public void setCurrent_cn(String current_cn) {
		this.current_cn = current_cn;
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

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getIntention_jobs() {
		return intention_jobs;
	}

	public void setIntention_jobs(String intention_jobs) {
		this.intention_jobs = intention_jobs;
	}

	public String getIntention_jobs_id() {
		return intention_jobs_id;
	}

	public void setIntention_jobs_id(String intention_jobs_id) {
		this.intention_jobs_id = intention_jobs_id;
	}

	public String getWage() {
		return wage;
	}

	public void setWage(String wage) {
		this.wage = wage;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}
}
