package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map's gesture and compass settings; the plain map view has none of these,
 * so the settings are only kept.
 */
public class UiSettings {

	boolean compassEnabled;
	boolean overlookingGesturesEnabled = true;
	boolean rotateGesturesEnabled = true;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
