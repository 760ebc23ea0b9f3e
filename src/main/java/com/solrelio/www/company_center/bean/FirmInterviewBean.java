/*
 * Holds one interview invitation the company has sent, combining a resume summary with whether the
 * candidate has seen it and when it was sent. As in the other beans here, every field is a
 * nullable String, set and read through plain accessors.
 */
package com.solrelio.www.company_center.bean;

/**
 * 企业发出的面试邀请数据对象（com_interview）
 */
public class FirmInterviewBean {
	/**
	 * Shares resume_id and the summary fields with DownloadBean, but the two classes are unrelated
	 * types, so one cannot stand in for the other.
	 */
	private String resume_id;
	private String resume_name;
	private String sex_cn;
	private String birthdate;
	private String education_cn;
	private String experience_cn;
	private String intention_jobs;
	/**
	 * This is a String flag, not a boolean, so callers compare it to expected values themselves,
	 * and null means it was never set.
	 */
	private String personal_look;// 对方是否查看
	private String interview_addtime;// 邀请时间

	public String getResume_id() {
		return resume_id;
	}

	public void setResume_id(String resume_id) {
		this.resume_id = resume_id;
	}

	public String getResume_name() {
		return resume_name;
	}

	public void setResume_name(String resume_name) {
		this.resume_name = resume_name;
	}

	public String getSex_cn() {
		return sex_cn;
	}

	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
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

	public String getIntention_jobs() {
		return intention_jobs;
	}

	public void setIntention_jobs(String intention_jobs) {
		this.intention_jobs = intention_jobs;
	}

	public String getPersonal_look() {
		return personal_look;
	}

	public void setPersonal_look(String personal_look) {
		this.personal_look = personal_look;
	}

	public String getInterview_addtime() {
		return interview_addtime;
	}

	public void setInterview_addtime(String interview_addtime) {
		this.interview_addtime = interview_addtime;
	}
}
