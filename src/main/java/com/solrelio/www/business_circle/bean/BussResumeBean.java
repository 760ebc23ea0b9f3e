/*
 * Holds one resume row as plain strings with getters and setters. BusinessCircleResumeAdapter
 * reads every field except id and shows each one as it is.
 */
package com.solrelio.www.business_circle.bean;

/**
 * 商圈简历列表数据对象
 * 
 */
public class BussResumeBean {
    private String id;
    private String uname;
    /**
     * Age is kept as text and shown without any number handling.
     */
    private String age;
    private String sex_cn;
    private String sdistrict_cn;
    private String category;//期望岗位
    /**
     * Kept as a string and shown verbatim, with no date parsing.
     */
    private String refreshtime;//刷新时间
    private String experience_cn;//工作经验

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex_cn() {
        return sex_cn;
    }

    public void setSex_cn(String sex_cn) {
        this.sex_cn = sex_cn;
    }

    public String getSdistrict_cn() {
        return sdistrict_cn;
    }

    public void setSdistrict_cn(String sdistrict_cn) {
        this.sdistrict_cn = sdistrict_cn;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRefreshtime() {
        return refreshtime;
    }

    public void setRefreshtime(String refreshtime) {
        this.refreshtime = refreshtime;
    }

    public String getExperience_cn() {
        return experience_cn;
    }

    public void setExperience_cn(String experience_cn) {
        this.experience_cn = experience_cn;
    }
}
