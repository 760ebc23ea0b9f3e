/*
 * Pairs an id with a jobs_name, both kept as strings with plain accessors that do no checking or
 * conversion, so a null is stored and returned as given.
 */
package com.solrelio.www.company_center.bean;

public class AuditJobsData {
    private String id;
    private String jobs_name;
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
}
