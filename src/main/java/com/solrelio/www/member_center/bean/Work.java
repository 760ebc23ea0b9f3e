/*
 * Plain data holder for one work entry: nine strings, each with a getter and setter that store and
 * return the value unchanged, and null until set.
 */
package com.solrelio.www.member_center.bean;

/**
 * 工作经历数据对象（edit_resume_work）
 */
public class Work {
	private String id;
	/**
	 * The period is split into year and month strings with no range or order check. Setting todate
	 * does not touch endyear or endmonth, so the caller decides which of them to use.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;
	private String todate;// "1" 至今
	private String companyname;
	private String jobs;
	/**
	 * achievements is free text, and no length limit is enforced here.
	 */
	private String achievements;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getTodate() {
		return todate;
	}

	public void setTodate(String todate) {
		this.todate = todate;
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
