/*
 * Holds one string value, add_mode, behind a plain getter and setter that store and return it
 * unchanged.
 */
package com.solrelio.www.company_center.bean;

public class Add_Mode {
    private String add_mode;

    public String getAdd_mode() {
        return add_mode;
    }

    public void setAdd_mode(String add_mode) {
        this.add_mode = add_mode;
    }
}
