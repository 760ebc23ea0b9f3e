/*
 * Plain holder of six strings for one education entry, each with a getter and setter that neither
 * check nor convert the value.
 */
package com.solrelio.www.member_center.bean;

/**
 * 简历预览的教育经历（show_resume education）
 */
public class PreviewEducationBean {
	/**
	 * Unlike Education, it has no id, todate, speciality or plain education field, so it carries
	 * none of those values. Start and end are separate year and month strings.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;
	private String school;
	private String education_cn;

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

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}
}
