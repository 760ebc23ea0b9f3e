/*
 * Plain holder of the basic information shown in a resume preview: fifteen string fields plus one
 * Bitmap, each with a plain getter and setter. The strings are stored exactly as given. The bitmap
 * is filled separately from them, so a bean can have photo_img set while bitmap is still null, and
 * callers must check bitmap for null before drawing it.
 */
package com.solrelio.www.member_center.bean;

import android.graphics.Bitmap;

/**
 * 简历预览的基本信息（show_resume info），bitmap 为下载后的头像
 */
public class PreviewInfoBean {
	/**
	 * photo_img is kept as text only. This class never loads it, and an image reaches bitmap only
	 * when some caller calls setBitmap.
	 */
	private String photo_img;
	private String fullname;
	private String refreshtime;
	private String sex_cn;
	/**
	 * age is a string, so any arithmetic or comparison needs parsing by the caller.
	 */
	private String age;
	private String education_cn;
	private String experience_cn;
	private String residence;
	private String current_cn;
	private String nature_cn;
	private String trade_cn;
	private String district_cn;
	private String wage_cn;
	private String intention_jobs;
	/**
	 * specialty is spelled as in the Specialty bean, not as speciality in Education.
	 */
	private String specialty;
	/**
	 * The bean keeps the Bitmap and its pixel memory reachable for as long as the bean itself is
	 * reachable. Dropping the bean or calling setBitmap(null) releases that reference.
	 */
	private Bitmap bitmap;// 下载后的头像，不来自 JSON

	public String getPhoto_img() {
		return photo_img;
	}

	public void setPhoto_img(String photo_img) {
		this.photo_img = photo_img;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}

	public String getSex_cn() {
		return sex_cn;
	}

	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public String getResidence() {
		return residence;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

	public String getCurrent_cn() {
		return current_cn;
	}

	public void setCurrent_cn(String current_cn) {
		this.current_cn = current_cn;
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

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getIntention_jobs() {
		return intention_jobs;
	}

	public void setIntention_jobs(String intention_jobs) {
		this.intention_jobs = intention_jobs;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
