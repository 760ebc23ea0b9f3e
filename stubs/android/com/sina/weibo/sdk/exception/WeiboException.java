package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's WeiboException: an unchecked error whose message is the error
 * JSON of the failed request.
 */
public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
