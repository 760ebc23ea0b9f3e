package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.Session;

/**
 * Stand-in for the Alibaba/Taobao SDK's LoginCallback: answer of LoginService.showLogin.
 */
public interface LoginCallback {

	void onSuccess(Session session);

	void onFailure(int code, String message);
}
