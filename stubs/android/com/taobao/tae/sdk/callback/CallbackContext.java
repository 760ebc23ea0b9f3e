package com.taobao.tae.sdk.callback;

import android.content.Intent;

/**
 * Stand-in for the Alibaba/Taobao SDK's CallbackContext: the stand-in login opens no Activity, so
 * there is never a pending result to hand on.
 */
public class CallbackContext {

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
