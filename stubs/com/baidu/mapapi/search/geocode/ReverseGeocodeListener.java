package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Part of the Baidu geocoder stand-in: turns Geocoder's answer for a point into a ReverseGeoCodeResult (first address line, else the
 * locality; no address gives RESULT_NOT_FOUND) and gives it to the GeoCoder's listener on the main
 * thread.
 */
class ReverseGeocodeListener implements Geocoder.GeocodeListener, Runnable {
	final GeoCoder geoCoder;
	private final LatLng location;
	private ReverseGeoCodeResult result;

	ReverseGeocodeListener(GeoCoder geoCoder, LatLng location) {
		this.geoCoder = geoCoder;
		this.location = location;
	}

	@Override
	public void onGeocode(List<Address> addresses) {
		if (addresses.isEmpty()) {
			result = new ReverseGeoCodeResult(location, null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			Address a = addresses.get(0);
			result = new ReverseGeoCodeResult(location, a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getLocality());
		}
		geoCoder.mainHandler.post(this);
	}

	@Override
	public void onError(String errorMessage) {
		result = new ReverseGeoCodeResult(location, null);
		result.error = SearchResult.ERRORNO.NETWORK_ERROR;
		geoCoder.mainHandler.post(this);
	}

	@Override
	public void run() {
		if (geoCoder.listener != null)
			geoCoder.listener.onGetReverseGeoCodeResult(result);
	}
}
