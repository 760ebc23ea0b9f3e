/*
 * Holds the detail of one business-circle job post as Strings, including the refresh time, view
 * count, company, district, amount, description and contact details. No field is parsed or
 * validated here, so a missing value stays null.
 */
package com.solrelio.www.business_circle.bean;

/**
 * 商圈招聘详情数据对象（simple_show）
 */
public class FrimDetailBean {
	private String jobname;
	private String refreshtime;
	private String click;
	private String comname;
	private String district_cn;
	private String amount;
	private String detailed;
	private String contact;
	private String tel;

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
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

	public String getComname() {
		return comname;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDetailed() {
		return detailed;
	}

	public void setDetailed(String detailed) {
		this.detailed = detailed;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
