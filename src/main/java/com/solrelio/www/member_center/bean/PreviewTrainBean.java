/*
 * Plain holder of seven strings for one training entry in a resume preview, each stored and
 * returned unchanged by its getter and setter.
 */
package com.solrelio.www.member_center.bean;

/**
 * 简历预览的培训经历（show_resume training）
 */
public class PreviewTrainBean {
	/**
	 * Start and end are kept as separate year and month strings. Unlike Train, there is no id or
	 * todate field, so this bean cannot carry those two values.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;
	private String agency;
	private String course;
	private String description;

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
