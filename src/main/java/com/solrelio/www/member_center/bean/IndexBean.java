package com.solrelio.www.member_center.bean;

import android.graphics.Bitmap;

/**
 * Carries index data: the profile and photo_img strings, the pms_num and fav_num counts kept as
 * text, mobile_audit, and an optional Bitmap. The class does nothing with the values beyond
 * storing them.
 */
public class IndexBean {
	private String profile;
	private String photo_img;
  private String pms_num;
  private String fav_num;
  private String mobile_audit;
  /**
   * bitMap is set separately; nothing here loads it from photo_img.
   */
  private Bitmap bitMap;
  public String getProfile() {
	return profile;
}
public void setProfile(String profile) {
	this.profile = profile;
}
public Bitmap getBitMap() {
	return bitMap;
}
/**
 * Stores the Bitmap reference passed in without copying it.
 */
public void setBitMap(Bitmap bitMap) {
	this.bitMap = bitMap;
}
public String getPhoto_img() {
	return photo_img;
}
public void setPhoto_img(String photo_img) {
	this.photo_img = photo_img;
}

public String getPms_num() {
	return pms_num;
}
public void setPms_num(String pms_num) {
	this.pms_num = pms_num;
}
public String getFav_num() {
	return fav_num;
}
public void setFav_num(String fav_num) {
	this.fav_num = fav_num;
}
public String getMobile_audit() {
	return mobile_audit;
}
public void setMobile_audit(String mobile_audit) {
	this.mobile_audit = mobile_audit;
}

  
}
