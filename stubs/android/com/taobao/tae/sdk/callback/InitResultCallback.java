package com.taobao.tae.sdk.callback;

/**
 * Stand-in for the Alibaba/Taobao SDK's InitResultCallback: answer of AlibabaSDK.asyncInit.
 */
public interface InitResultCallback {

	void onSuccess();

	void onFailure(int code, String message);
}
