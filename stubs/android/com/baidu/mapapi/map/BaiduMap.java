package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's BaiduMap: one per MapView, records the map type and whether
 * the my-location layer is on; nothing is drawn.
 */
public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;

	BaiduMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}
}
