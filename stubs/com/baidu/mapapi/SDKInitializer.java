package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

/**
 * Stand-in for the Baidu map SDK's start-up call (the real SDK is served by no registry). It keeps
 * the application context and the one android.location.Geocoder that the other stand-ins hand on to.
 */
public class SDKInitializer {

	static Context context;
	static Geocoder geocoder;

	public static void initialize(Context ctx) {
		context = ctx;
		geocoder = null;
	}

	/** The context given to initialize, for the stand-ins that need Android services. */
	public static Context getContext() {
		if (context == null)
			throw new IllegalStateException("SDKInitializer.initialize was not called");
		return context;
	}

	/** The Geocoder that GeoCoder, PoiSearch and LocationClient ask (tests set its results). */
	public static Geocoder getGeocoder() {
		if (geocoder == null)
			geocoder = new Geocoder(getContext());
		return geocoder;
	}
}
