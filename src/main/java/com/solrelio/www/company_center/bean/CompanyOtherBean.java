/*
 * Describes one job posting row with eight string values, among them id, uid, jobs_name and
 * refreshtime, each exposed through a plain getter and setter. Nothing is validated or converted,
 * so callers get back exactly what was set, including null.
 */
package com.solrelio.www.company_center.bean;

public class CompanyOtherBean {
    /**
     * All eight fields are declared in one statement and start as null.
     */
    private String
            id, uid,jobs_name,education_cn,district_cn,experience_cn,
            wage_cn, refreshtime;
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
    public String getJobs_name() {
        return jobs_name;
    }
    public void setJobs_name(String jobs_name) {
        this.jobs_name = jobs_name;
    }
    public String getEducation_cn() {
        return education_cn;
    }
    public void setEducation_cn(String education_cn) {
        this.education_cn = education_cn;
    }
    public String getDistrict_cn() {
        return district_cn;
    }
    public void setDistrict_cn(String district_cn) {
        this.district_cn = district_cn;
    }
    public String getExperience_cn() {
        return experience_cn;
    }
    public void setExperience_cn(String experience_cn) {
        this.experience_cn = experience_cn;
    }
    public String getWage_cn() {
        return wage_cn;
    }
    public void setWage_cn(String wage_cn) {
        this.wage_cn = wage_cn;
    }
    /**
     * refreshtime is kept as raw text; any date parsing or formatting is left to the caller.
     */
    public String getRefreshtime() {
        return refreshtime;
    }
    public void setRefreshtime(String refreshtime) {
        this.refreshtime = refreshtime;
    }
}
