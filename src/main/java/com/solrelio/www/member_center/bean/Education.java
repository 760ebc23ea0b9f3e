/*
 * Plain data holder for one education entry of a resume: ten string fields, each read and written
 * through a matching getter and setter with no validation or conversion. Every field starts as
 * null and stays so until its setter runs, so readers must allow for null values.
 */
package com.solrelio.www.member_center.bean;

/**
 * 教育经历数据对象（edit_resume_education）
 */
public class Education {
	private String id;
	/**
	 * The year and month at each end of the period are separate strings with no range or ordering
	 * check, and nothing here keeps the start before the end.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;
	private String school;
	private String speciality;
	private String education;
	private String education_cn;
	private String todate;// "1" 至今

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

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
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

	public String getTodate() {
		return todate;
	}

	public void setTodate(String todate) {
		this.todate = todate;
	}
}
