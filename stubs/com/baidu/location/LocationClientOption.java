package com.baidu.location;

/**
 * Stand-in for the Baidu location options. Coordinates pass through unchanged whatever the type.
 */
public class LocationClientOption {

	boolean openGps;
	String coorType;
	int scanSpan;
	boolean needAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 there is one fix per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Whether each fix carries its city. */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
