package com.solrelio.www.more.bean;

/**
 * 意见反馈的返回数据（suggest）；应用只解析，不读取字段
 */
public class UserBean {
}
