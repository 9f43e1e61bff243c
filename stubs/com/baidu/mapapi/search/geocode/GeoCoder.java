package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.Collections;

/**
 * Stand-in for the Baidu geocoder: a reverse geocode hands on to android.location.Geocoder, which
 * looks the point up away from the main thread; the result reaches the listener on the main thread.
 */
public class GeoCoder {

	final Handler mainHandler = new Handler(Looper.getMainLooper());
	OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeocodeListener lookup = new ReverseGeocodeListener(this, option.location);
		try {
			SDKInitializer.getGeocoder().getFromLocation(option.location.latitude, option.location.longitude, 1, lookup);
		} catch (IllegalArgumentException e) {
			lookup.onGeocode(Collections.emptyList());
		}
		return true;
	}

	/** Later results are dropped. */
	public void destroy() {
		listener = null;
	}
}
