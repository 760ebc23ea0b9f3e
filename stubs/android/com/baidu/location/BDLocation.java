package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocation: a place as LocationClient reports it
 * (province and city are null when the option did not ask for the address).
 */
public class BDLocation {

	private final String province;
	private final String city;
	private final double latitude;
	private final double longitude;

	BDLocation(String province, String city, double latitude, double longitude) {
		this.province = province;
		this.city = city;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
