/*
 * Holds ten String fields of one job-application record, each with a plain getter and setter.
 * Identifiers, the apply_addtime value and the status fields are all kept as text, with no
 * parsing, conversion or validation. Each field stays null until its setter is called.
 */
package com.solrelio.www.member_center.bean;

public class ApplyjobBean {
	/**
	 * All ten fields are Strings, so numeric or time values arrive and leave exactly as they were
	 * set.
	 */
	private String did;
	private String resume_id;
	private String personal_uid;
	private String jobs_id;
	private String apply_addtime;
	private String personal_look;
	private String is_reply;
	private String jobs_name;
	private String company_name;
	private String reply_status;
	/**
	 * Each getter returns the stored value unchanged, and each setter overwrites it without
	 * checks.
	 */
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
	public String getPersonal_uid() {
		return personal_uid;
	}
	public void setPersonal_uid(String personal_uid) {
		this.personal_uid = personal_uid;
	}
	public String getJobs_id() {
		return jobs_id;
	}
	public void setJobs_id(String jobs_id) {
		this.jobs_id = jobs_id;
	}
	public String getApply_addtime() {
		return apply_addtime;
	}
	public void setApply_addtime(String apply_addtime) {
		this.apply_addtime = apply_addtime;
	}
	public String getPersonal_look() {
		return personal_look;
	}
	public void setPersonal_look(String personal_look) {
		this.personal_look = personal_look;
	}
	public String getIs_reply() {
		return is_reply;
	}
	public void setIs_reply(String is_reply) {
		this.is_reply = is_reply;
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
	/**
	 * reply_status is stored alongside is_reply as separate text; nothing in this class relates
	 * the two.
	 */
	public String getReply_status() {
		return reply_status;
	}
	public void setReply_status(String reply_status) {
		this.reply_status = reply_status;
	}

}
