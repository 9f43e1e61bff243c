package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Baidu place-search stand-in: turns Geocoder's places into a PoiResult (name = feature name, address = first address line;
 * places without a position are left out; none gives RESULT_NOT_FOUND) and gives it to the
 * PoiSearch's listener on the main thread.
 */
class PlaceLookupListener implements Geocoder.GeocodeListener, Runnable {
	final PoiSearch poiSearch;
	private PoiResult result;

	PlaceLookupListener(PoiSearch poiSearch) {
		this.poiSearch = poiSearch;
	}

	@Override
	public void onGeocode(List<Address> addresses) {
		List<PoiInfo> places = new ArrayList<>();
		for (Address a : addresses) {
			if (!a.hasLatitude() || !a.hasLongitude())
				continue;
			PoiInfo place = new PoiInfo();
			place.name = a.getFeatureName();
			place.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getLocality();
			place.location = new LatLng(a.getLatitude(), a.getLongitude());
			places.add(place);
		}
		result = new PoiResult(places.isEmpty() ? null : places);
		if (places.isEmpty())
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		poiSearch.mainHandler.post(this);
	}

	@Override
	public void onError(String errorMessage) {
		result = new PoiResult(null);
		result.error = SearchResult.ERRORNO.NETWORK_ERROR;
		poiSearch.mainHandler.post(this);
	}

	@Override
	public void run() {
		if (poiSearch.listener != null)
			poiSearch.listener.onGetPoiResult(result);
	}
}
