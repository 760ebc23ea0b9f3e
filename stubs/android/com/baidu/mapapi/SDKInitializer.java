package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK's SDKInitializer: there is no map engine to load, so
 * initialize does nothing.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
