/*
 * Holds a single keyword string.
 */
package com.solrelio.www.bean;

/**
 * 热门关键字数据对象（hotword）
 */
public class KeysData {
	private String w_word;

	public String getW_word() {
		return w_word;
	}

	public void setW_word(String w_word) {
		this.w_word = w_word;
	}
}
