/*
 * Holds one job application row: the applicant's resume summary, the job applied for, when the
 * application was made and its handling status. All fields are mutable Strings with no validation,
 * and each getter returns null until its setter runs.
 */
package com.solrelio.www.company_center.bean;

/**
 * 应聘简历数据对象（com_apply_jobs、jobs_apply）
 */
public class EmployBean {
	/**
	 * id and jobs_id are separate fields, so code that must tell one application row from another
	 * should use both, since id alone is marked as the resume's.
	 */
	private String id;// 简历ID
	private String jobs_id;
	private String fullname;
	private String sex_cn;
	private String birthdate;
	private String education_cn;
	private String experience_cn;
	private String intention_jobs;
	private String jobs_name;
	private String apply_addtime;// 申请时间
	/**
	 * Kept as the raw string, and this class maps it to no label, so display code decides how each
	 * value reads.
	 */
	private String reply_status;// 处理状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobs_id() {
		return jobs_id;
	}

	public void setJobs_id(String jobs_id) {
		this.jobs_id = jobs_id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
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

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getApply_addtime() {
		return apply_addtime;
	}

	public void setApply_addtime(String apply_addtime) {
		this.apply_addtime = apply_addtime;
	}

	public String getReply_status() {
		return reply_status;
	}

	public void setReply_status(String reply_status) {
		this.reply_status = reply_status;
	}
}
