/*
 * Holds one post in the business-circle job list; every value, including amount and click, is kept
 * as a String, so any numeric use is left to callers. The adapter reads the job name, company,
 * amount, sdistrict_cn and refresh time.
 */
package com.solrelio.www.business_circle.bean;

/**
 * 商圈招聘列表数据对象（simple_list）
 */
public class BussFrimBean {
	private String id;
	private String jobname;
	private String comname;
	private String amount;
	private String district_cn;
	/**
	 * Kept apart from district_cn; the list row displays this one.
	 */
	private String sdistrict_cn;
	private String refreshtime;// 刷新时间
	private String click;// 浏览次数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getComname() {
		return comname;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getSdistrict_cn() {
		return sdistrict_cn;
	}

	public void setSdistrict_cn(String sdistrict_cn) {
		this.sdistrict_cn = sdistrict_cn;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
