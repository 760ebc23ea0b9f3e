package com.solrelio.www.member_center.bean;

import java.util.List;

/**
 * Collects the parts of a resume preview: lists of education, work and training entries, an info
 * bean, a contact bean, and language and credent strings. The preview adapters receive this whole
 * bean and call getEducation, getWork or getTraining on each use, so those lists must be set
 * before the adapters are attached.
 */
public class PreviewBean {
  /**
   * The three lists start as null; a setter stores the caller's list reference, and the getter
   * returns that same reference.
   */
  private List<PreviewEducationBean> education;
  private List<PreviewWorkBean> work;
  private List<PreviewTrainBean> training;
  private PreviewInfoBean info;
  private String language;
  private String credent;
  private PreviewContactBean contact;
  public PreviewInfoBean getInfo() {
	return info;
}
public void setInfo(PreviewInfoBean info) {
	this.info = info;
}
public List<PreviewEducationBean> getEducation() {
	return education;
}
/**
 * Because the reference is kept, later changes to the caller's list show up in the adapters the
 * next time they read it.
 */
public void setEducation(List<PreviewEducationBean> education) {
	this.education = education;
}
public List<PreviewWorkBean> getWork() {
	return work;
}
public void setWork(List<PreviewWorkBean> work) {
	this.work = work;
}
public List<PreviewTrainBean> getTraining() {
	return training;
}
public void setTraining(List<PreviewTrainBean> training) {
	this.training = training;
}
public String getLanguage() {
	return language;
}
public void setLanguage(String language) {
	this.language = language;
}
public String getCredent() {
	return credent;
}
public void setCredent(String credent) {
	this.credent = credent;
}
public PreviewContactBean getContact() {
	return contact;
}
public void setContact(PreviewContactBean contact) {
	this.contact = contact;
}

  
}
