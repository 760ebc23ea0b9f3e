/*
 * Serializable holder for one nearby-search result; BaiDuSearchResultAdapter reads only its job
 * name, company name and district. Every field is a String, including the map coordinates and the
 * distance, so any numeric use needs parsing by the reader.
 */
package com.solrelio.www.job_search.bean;

import java.io.Serializable;

/**
 * 地图周边搜索的结果，经 Bundle 传给列表页
 */
public class BaiDuDatas implements Serializable {
	/**
	 * A fixed version id, so serialized instances stay readable by this class as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// 职位ID
	private String jobs_name;
	private String companyname;
	private String address;
	private String district_cn;
	private String map_x;
	private String map_y;
	private String distance;// 距当前位置（米）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
