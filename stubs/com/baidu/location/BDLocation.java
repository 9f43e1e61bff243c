package com.baidu.location;

/**
 * Stand-in for a Baidu location fix: the phone's position as Android reports it, and its city.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The locality Geocoder gives for the point, or null. */
	public String getCity() {
		return city;
	}
}
