package com.solrelio.www.company_center.bean;

/**
 * 申请职位的返回数据（user_apply_jobs app_save）；应用只解析，不读取字段
 */
public class ApplyForTwoBean {
}
