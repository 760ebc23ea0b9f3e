/*
 * Carries one company's summary for display: text fields such as companyname, address, logo and
 * profile, several resume-related values, the audit and mobile_audit values, and an optional
 * Bitmap. Every value except the image is a String, so any number or flag arrives and leaves as
 * text and parsing is left to the caller. Each accessor only reads or writes its own field, with
 * no validation, defaults or derived values.
 */
package com.solrelio.www.company_center.bean;

import android.graphics.Bitmap;

public class ComIndexBean {
    /**
     * All fields start as null until a setter runs, and the getters return that null rather than
     * an empty string.
     */
    private String audit,logo,companyname,nature_cn,scale_cn,trade_cn,address;
    private String come_resume,down_resume,inter_resume,fav_resume,mobile_audit,profile;
    /**
     * Holds a reference to the image itself; setBitMap stores the caller's object without copying,
     * so recycling that Bitmap elsewhere affects what this bean returns.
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

    public void setBitMap(Bitmap bitMap) {
        this.bitMap = bitMap;
    }

    public String getInter_resume() {
        return inter_resume;
    }

    public void setInter_resume(String inter_resume) {
        this.inter_resume = inter_resume;
    }

    public String getFav_resume() {
        return fav_resume;
    }

    public void setFav_resume(String fav_resume) {
        this.fav_resume = fav_resume;
    }

    public String getMobile_audit() {
        return mobile_audit;
    }

    public void setMobile_audit(String mobile_audit) {
        this.mobile_audit = mobile_audit;
    }

    public String getAudit() {
        return audit;
    }
    public void setAudit(String audit) {
        this.audit = audit;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getCompanyname() {
        return companyname;
    }
    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
    public String getNature_cn() {
        return nature_cn;
    }
    public void setNature_cn(String nature_cn) {
        this.nature_cn = nature_cn;
    }
    public String getScale_cn() {
        return scale_cn;
    }
    public void setScale_cn(String scale_cn) {
        this.scale_cn = scale_cn;
    }
    public String getTrade_cn() {
        return trade_cn;
    }
    public void setTrade_cn(String trade_cn) {
        this.trade_cn = trade_cn;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getCome_resume() {
        return come_resume;
    }
    public void setCome_resume(String come_resume) {
        this.come_resume = come_resume;
    }
    public String getDown_resume() {
        return down_resume;
    }
    public void setDown_resume(String down_resume) {
        this.down_resume = down_resume;
    }
}
