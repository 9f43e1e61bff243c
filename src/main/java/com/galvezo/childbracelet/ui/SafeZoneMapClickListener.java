/*
 * Handles taps on the safe zone editor's map. In add mode, a tap moves the zone centre to the
 * tapped point, draws the circle there and starts a reverse geocode to look up its address. Taps
 * on map POIs are only logged.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class SafeZoneMapClickListener implements BaiduMap.OnMapClickListener {
	final SetSafeZoneActivity activity;

	SafeZoneMapClickListener(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		Log.i("setOnMapClickListener222", "setOnMapClickListener222");
		// Outside add mode taps are ignored, so a zone being viewed cannot be moved by accident.
		if (activity.isAdd) {
			activity.geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(point));
			// The stored latitude and longitude are the values the save listener sends and the
			// seek bar redraws around.
			activity.latitude = point.latitude;
			activity.longitude = point.longitude;
			activity.drawSafeZone(point.latitude, point.longitude, activity.radius);
		}

	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		Log.i("setOnMapClickListener111", "setOnMapClickListener111");
		// Returning false leaves the POI tap to the map's own handling.
		return false;
	}
}
