package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's LocationClientOption: holds the settings the app makes;
 * LocationClient reads whether the address is wanted.
 */
public class LocationClientOption {

	private boolean openGps;
	private String coorType = "gcj02";
	private int scanSpan;
	private boolean needAddress;
	private boolean needDeviceDirect;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	// "all" 表示需要地址
	public String getAddrType() {
		return needAddress ? "all" : "noaddr";
	}

	boolean isNeedAddress() {
		return needAddress;
	}
}
