/*
 * Holds one company's detail record as mutable fields with getters and setters, and keeps the
 * contact person, phone and email in a nested Contact object rather than in flat fields. Every
 * value, including the job count and the map coordinates, is a String, so callers parse numbers
 * themselves. Each getter returns null until its setter runs, and no method validates or converts
 * its input.
 */
package com.solrelio.www.company_center.bean;

/**
 * 企业详情数据对象（company_show）
 */
public class CompanyDetailBean {
	private String id;
	private String companyname;
	private String scale_cn;
	private String nature_cn;
	private String trade_cn;
	private String district_cn;
	private String contents;
	/**
	 * Kept as text, so a caller that needs arithmetic must parse it and handle null or non-numeric
	 * values.
	 */
	private String countjobs;// 在招职位数
	/**
	 * Null until setContact is given an object, so check it before reading its telephone or email.
	 */
	private Contact contact;
	/**
	 * map_x and map_y are read together as one coordinate pair, but nothing here checks that both
	 * are present or numeric.
	 */
	private String map_x;
	private String map_y;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getScale_cn() {
		return scale_cn;
	}

	public void setScale_cn(String scale_cn) {
		this.scale_cn = scale_cn;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getCountjobs() {
		return countjobs;
	}

	public void setCountjobs(String countjobs) {
		this.countjobs = countjobs;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public String getMap_x() {
		return map_x;
	}

	public void setMap_x(String map_x) {
		this.map_x = map_x;
	}

	public String getMap_y() {
		return map_y;
	}

	public void setMap_y(String map_y) {
		this.map_y = map_y;
	}

	/**
	 * 联系方式（JSON 里的 contact 对象）
	 */
	public static class Contact {
		/**
		 * The outer getContact returns the nested object, while this field holds only the contact
		 * person's name string.
		 */
		private String contact;
		private String telephone;
		private String email;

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
	}
}
