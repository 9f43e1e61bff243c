package com.baidu.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

/**
 * Part of the Baidu location stand-in: takes Geocoder's answer for a fix's point as its city, then hands the fix to the client's
 * listeners on the main thread (while the client is still started).
 */
class CityLookupListener implements Geocoder.GeocodeListener, Runnable {
	final LocationClient client;
	private final Location location;
	private String city;

	CityLookupListener(LocationClient client, Location location) {
		this.client = client;
		this.location = location;
	}

	@Override
	public void onGeocode(List<Address> addresses) {
		if (!addresses.isEmpty())
			city = addresses.get(0).getLocality();
		client.mainHandler.post(this);
	}

	@Override
	public void onError(String errorMessage) {
		client.mainHandler.post(this);
	}

	@Override
	public void run() {
		if (client.started)
			client.deliver(new BDLocation(location.getLatitude(), location.getLongitude(), city));
	}
}
