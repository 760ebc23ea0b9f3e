/*
 * Holds one job fair row for the list screen. JobFairMainAdapter reads the title, address and both
 * hold dates from it to fill each row, while id and addtime are carried but not read by that
 * adapter.
 */
package com.solrelio.www.job_fair.bean;

/**
 * 招聘会列表数据对象（jobfair）
 */
public class JobFairBean {
	private String id;
	private String title;
	private String address;
	/**
	 * Either date may be null, and the adapter's string concatenation then shows the text "null"
	 * in the row.
	 */
	private String holddate_start;
	private String holddate_end;
	private String addtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHolddate_start() {
		return holddate_start;
	}

	public void setHolddate_start(String holddate_start) {
		this.holddate_start = holddate_start;
	}

	public String getHolddate_end() {
		return holddate_end;
	}

	public void setHolddate_end(String holddate_end) {
		this.holddate_end = holddate_end;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
