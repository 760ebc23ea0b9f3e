/*
 * Plain holder of seven strings for one work entry in a resume preview. Each getter returns
 * exactly what its setter stored, or null before that.
 */
package com.solrelio.www.member_center.bean;

/**
 * 简历预览的工作经历（show_resume work）
 */
public class PreviewWorkBean {
	/**
	 * Same fields as Work minus id and todate, with the period split into year and month strings
	 * that are neither checked nor ordered here.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;
	private String companyname;
	private String jobs;
	/**
	 * achievements is free text, and this class enforces no length limit.
	 */
	private String achievements;

	public String getStartyear() {
		return startyear;
	}

	public void setStartyear(String startyear) {
		this.startyear = startyear;
	}

	public String getStartmonth() {
		return startmonth;
	}

	public void setStartmonth(String startmonth) {
		this.startmonth = startmonth;
	}

	public String getEndyear() {
		return endyear;
	}

	public void setEndyear(String endyear) {
		this.endyear = endyear;
	}

	public String getEndmonth() {
		return endmonth;
	}

	public void setEndmonth(String endmonth) {
		this.endmonth = endmonth;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getAchievements() {
		return achievements;
	}

	public void setAchievements(String achievements) {
		this.achievements = achievements;
	}
}
