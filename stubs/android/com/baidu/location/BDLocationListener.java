package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocationListener: receives the location reported by
 * LocationClient.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
