/*
 * Shows the SOS route popup when a marker on the SOS map is tapped. The latitude and longitude
 * given at construction are passed to showRoutePopup.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class SosMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final SosMapActivity activity;
	private final double latitude;
	private final double longitude;

	SosMarkerClickListener(SosMapActivity activity, double latitude,
			double longitude) {
		super();
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// An info window that was built earlier is shown again as it is instead of being rebuilt.
		if (activity.infoWindow != null) {
			activity.baiduMap.showInfoWindow(activity.infoWindow);
		} else {
			// Without sosInfo nothing is shown.
			if (activity.sosInfo != null) {
				activity.showRoutePopup(marker, latitude, longitude);
				activity.baiduMap.showInfoWindow(activity.infoWindow);
			}
		}
		// Returning true consumes the tap in every case, so the map does not handle it as well.
		return true;
	}
}
