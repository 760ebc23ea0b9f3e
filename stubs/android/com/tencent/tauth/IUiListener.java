package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's IUiListener: answer of a QQ login or user-info request.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
