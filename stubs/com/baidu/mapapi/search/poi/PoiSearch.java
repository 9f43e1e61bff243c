package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

/**
 * Stand-in for the Baidu place search (a server): hands on to android.location.Geocoder's lookup by
 * name ("keyword, city"), up to 10 places; the result reaches the listener on the main thread.
 */
public class PoiSearch {

	final Handler mainHandler = new Handler(Looper.getMainLooper());
	OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		String query = option.city == null ? option.keyword : option.keyword + ", " + option.city;
		SDKInitializer.getGeocoder().getFromLocationName(query, 10, new PlaceLookupListener(this));
		return true;
	}

	/** Later results are dropped. */
	public void destroy() {
		listener = null;
	}
}
