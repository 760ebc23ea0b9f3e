/*
 * Holds one validity option as an id and display text, both Strings.
 */
package com.solrelio.www.business_circle.bean;

/**
 * 有效期选项（classify categorytype=simple）
 */
public class Simple {
	private String id;
	private String validity;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}
}
