package com.solrelio.www.more.bean;

/**
 * 推送设置（set_jpush act get/save 返回）：jpush "1" 接收推送，"0" 不接收
 */
public class PushSettingBean {
	/**
	 * "1" means receive pushes and "0" means don't. It is kept as a string.
	 */
	private String jpush;

	public String getJpush() {
		return jpush;
	}

	public void setJpush(String jpush) {
		this.jpush = jpush;
	}
}
