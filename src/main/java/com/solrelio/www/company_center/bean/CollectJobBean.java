package com.solrelio.www.company_center.bean;

/**
 * 收藏、下载、备注等操作的返回数据；应用只解析，不读取字段
 */
public class CollectJobBean {
}
