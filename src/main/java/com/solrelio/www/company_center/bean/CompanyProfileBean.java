/*
 * Holds an editable company profile as mutable String fields. Several values sit beside a partner
 * field carrying the _cn suffix (nature, scale, district, trade), so both forms travel together.
 * Setting one of a pair leaves the other unchanged, so callers that change a selection must update
 * both. Contact name, phone and email are flat fields here, unlike the nested Contact object in
 * CompanyDetailBean.
 */
package com.solrelio.www.company_center.bean;

/**
 * 企业资料数据对象（company_profile get）
 */
public class CompanyProfileBean {
	private String companyname;
	/**
	 * setNature does not touch nature_cn, and the same holds for the scale, trade and district
	 * fields.
	 */
	private String nature;
	private String nature_cn;// 企业性质
	private String scale;
	private String scale_cn;// 企业规模
	/**
	 * district and sdistrict sit beside a single district_cn, and none of the three is derived
	 * from another.
	 */
	private String district;
	private String sdistrict;
	private String district_cn;// 所在地区
	private String trade;
	private String trade_cn;// 所属行业
	private String address;
	/**
	 * This is a plain String, not an object, so contact, telephone and email are all read straight
	 * off the profile.
	 */
	private String contact;// 联系人
	private String telephone;
	private String email;
	private String contents;// 公司简介

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getScale_cn() {
		return scale_cn;
	}

	public void setScale_cn(String scale_cn) {
		this.scale_cn = scale_cn;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSdistrict() {
		return sdistrict;
	}

	public void setSdistrict(String sdistrict) {
		this.sdistrict = sdistrict;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
