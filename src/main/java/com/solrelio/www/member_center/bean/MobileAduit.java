/*
 * Holds a mobile string and its mobile_audit string, each with a getter and a setter.
 */
package com.solrelio.www.member_center.bean;

//手机匹配
public class MobileAduit {
	private String mobile;
	private String mobile_audit;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile_audit() {
		return mobile_audit;
	}
	public void setMobile_audit(String mobile_audit) {
		this.mobile_audit = mobile_audit;
	}
}
