/*
 * Holds the site name, phone, website and introduction text as strings with plain getters and
 * setters and no logic.
 */
package com.solrelio.www.bean;

/**
 * 关于我们数据对象（about_us）
 */
public class AboutUsData {
	private String sitename;
	private String tel;
	private String website;
	private String introduce;

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
