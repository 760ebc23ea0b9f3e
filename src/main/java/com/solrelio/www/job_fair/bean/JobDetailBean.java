/*
 * Holds one job fair's detail as mutable String fields plus a list of trades, which a detail
 * screen reads back through getters. Dates and coordinates are text, and nothing checks them. Code
 * that reads the coordinates should treat null, blank or the word "null" as missing, as
 * BaiDuCompanyActivity does.
 */
package com.solrelio.www.job_fair.bean;

import java.util.List;

/**
 * 招聘会详情数据对象（jobfair_show）
 */
public class JobDetailBean {
	private String title;
	private String holddate_start;
	private String holddate_end;
	private String address;
	private String introduction;
	private String contact;
	private String phone;
	private String map_x;
	private String map_y;
	/**
	 * Null rather than empty until setTrade_cn runs, so iterate only after a null check.
	 */
	private List<String> trade_cn;// 参会行业

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public List<String> getTrade_cn() {
		return trade_cn;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getTrade_cn.
	 */
	public void setTrade_cn(List<String> trade_cn) {
		this.trade_cn = trade_cn;
	}
}
