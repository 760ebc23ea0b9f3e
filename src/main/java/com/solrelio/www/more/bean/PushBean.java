package com.solrelio.www.more.bean;

/**
 * 推送设置的返回数据（set_jpush）；应用只解析，不读取字段
 */
public class PushBean {
}
