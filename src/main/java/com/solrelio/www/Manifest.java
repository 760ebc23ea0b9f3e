/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.solrelio.www;

public final class Manifest {

	/**
	 * 推送消息权限
	 */
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.solrelio.www.permission.JPUSH_MESSAGE";
	};
	
}
