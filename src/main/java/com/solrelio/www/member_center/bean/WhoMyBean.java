package com.solrelio.www.member_center.bean;

/**
 * Holds nine String fields of one record: id, uid, resumeid, addtime, companyname, trade_cn,
 * district_cn, is_down and companyid. Each has a getter and a setter that store and return the
 * value unchanged.
 */
public class WhoMyBean {
	private String id;
	/**
	 * These accessors appear before the companyid field they use; Java allows methods to refer to
	 * fields declared later in the class.
	 */
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	private String uid;
	private String resumeid;
	private String addtime;
	private String companyname;
	private String trade_cn;
	private String district_cn;
	/**
	 * is_down is plain text, and this class gives it no meaning or checks.
	 */
	private String is_down;
	private String companyid;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getResumeid() {
		return resumeid;
	}
	public void setResumeid(String resumeid) {
		this.resumeid = resumeid;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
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
	public String getIs_down() {
		return is_down;
	}
	public void setIs_down(String is_down) {
		this.is_down = is_down;
	}
	
}
