/*
 * Holds one row of the company's job list: the job's id and name, when it was added, its _cn
 * fields and two counters. The counters are Strings, so a caller that needs numbers must parse
 * them.
 */
package com.solrelio.www.company_center.bean;

/**
 * 企业职位列表数据对象（jobs_list）
 */
public class PostBean {
	private String id;
	private String jobs_name;
	/**
	 * Text, not an int, and Integer.parseInt throws on null or a non-numeric value, so guard
	 * before converting.
	 */
	private String countresume;// 收到简历数
	private String addtime;
	private String nature_cn;
	private String district_cn;
	private String click;// 浏览次数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getCountresume() {
		return countresume;
	}

	public void setCountresume(String countresume) {
		this.countresume = countresume;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
