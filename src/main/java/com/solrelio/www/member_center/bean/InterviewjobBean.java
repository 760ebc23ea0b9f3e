package com.solrelio.www.member_center.bean;

/**
 * Holds seven String fields of one interview record, each with a plain getter and setter. The
 * company_id and interview_addtime accessors come first, but member order has no effect on
 * behaviour.
 */
public class InterviewjobBean {
	/**
	 * All fields are Strings and remain null until set; no field is derived from another.
	 */
	private String did;
	private String resume_id;
	private String jobs_id;
	private String company_id;
	private String company_name;
	private String interview_addtime;
	private String jobs_name;
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	/**
	 * interview_addtime is returned exactly as it was set, with no time parsing.
	 */
	public String getInterview_addtime() {
		return interview_addtime;
	}
	public void setInterview_addtime(String interview_addtime) {
		this.interview_addtime = interview_addtime;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getResume_id() {
		return resume_id;
	}
	public void setResume_id(String resume_id) {
		this.resume_id = resume_id;
	}
	public String getJobs_id() {
		return jobs_id;
	}
	public void setJobs_id(String jobs_id) {
		this.jobs_id = jobs_id;
	}
	public String getJobs_name() {
		return jobs_name;
	}
	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

}
