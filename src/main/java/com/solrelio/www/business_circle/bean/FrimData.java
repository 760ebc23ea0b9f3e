/*
 * Holds the business-circle job post loaded for editing, all as Strings. The district and
 * sdistrict values each come with a separate _cn field, and the two are stored independently, with
 * nothing keeping them in sync. The deadline and amount stay unparsed text.
 */
package com.solrelio.www.business_circle.bean;

/**
 * 编辑商圈招聘时取回的数据（simple_operation get）
 */
public class FrimData {
	private String comname;
	private String jobname;
	private String amount;
	private String district;
	private String district_cn;
	private String sdistrict;
	private String sdistrict_cn;
	private String deadline;// 截止日期
	private String detailed;
	private String contact;
	private String tel;
	/**
	 * It is compared as the string "0", not as a number, so any other value, or null, fails that
	 * comparison.
	 */
	private String is_edit_tel;// "0" 时电话不可修改

	public String getComname() {
		return comname;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getSdistrict() {
		return sdistrict;
	}

	public void setSdistrict(String sdistrict) {
		this.sdistrict = sdistrict;
	}

	public String getSdistrict_cn() {
		return sdistrict_cn;
	}

	public void setSdistrict_cn(String sdistrict_cn) {
		this.sdistrict_cn = sdistrict_cn;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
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

	public String getIs_edit_tel() {
		return is_edit_tel;
	}

	public void setIs_edit_tel(String is_edit_tel) {
		this.is_edit_tel = is_edit_tel;
	}
}
