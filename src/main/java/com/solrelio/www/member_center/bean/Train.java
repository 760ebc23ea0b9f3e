/*
 * Plain data holder for one training entry: nine strings, each with a getter and setter that store
 * and return the value unchanged, and all null until set.
 */
package com.solrelio.www.member_center.bean;

/**
 * 培训经历数据对象（edit_resume_training）
 */
public class Train {
	private String id;
	/**
	 * Start and end are split into year and month strings with no range or ordering check. The
	 * class does not clear endyear or endmonth when todate is set, so both may hold values at
	 * once.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;
	private String todate;// "1" 至今
	private String agency;
	private String course;
	private String description;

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

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
