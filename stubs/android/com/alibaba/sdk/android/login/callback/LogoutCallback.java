package com.alibaba.sdk.android.login.callback;

/**
 * Stand-in for the Alibaba/Taobao SDK's LogoutCallback: answer of LoginService.logout.
 */
public interface LogoutCallback {

	void onSuccess();

	void onFailure(int code, String message);
}
