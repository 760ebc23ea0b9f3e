/*
 * Holds a reply_id and its companion reply_id_cn string, each with a plain getter and setter.
 */
package com.solrelio.www.company_center.bean;

public class RemarkData {
    private String reply_id;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_id_cn() {
        return reply_id_cn;
    }

    public void setReply_id_cn(String reply_id_cn) {
        this.reply_id_cn = reply_id_cn;
    }

    /**
     * Declared after the accessors that use it, which Java permits for fields.
     */
    private String reply_id_cn;
}
