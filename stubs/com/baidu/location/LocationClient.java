package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location client: while started it takes Android's last known GPS or
 * network location every scan span (the newer of the two), asks android.location.Geocoder for its
 * city when addresses are wanted, and hands it to the listeners on the main thread.
 */
public class LocationClient {

	final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private final LocationPollTask pollTask = new LocationPollTask(this);
	private LocationClientOption option = new LocationClientOption();
	boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		mainHandler.post(pollTask);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(pollTask);
	}

	/** One scan: the next is scheduled first, then the fix (if any) goes out. */
	void poll() {
		if (!started)
			return;
		if (option.scanSpan >= 1000)
			mainHandler.postDelayed(pollTask, option.scanSpan);
		Location location = lastKnownLocation();
		if (location == null)
			return;
		if (!option.needAddress) {
			deliver(new BDLocation(location.getLatitude(), location.getLongitude(), null));
			return;
		}
		CityLookupListener lookup = new CityLookupListener(this, location);
		try {
			SDKInitializer.getGeocoder().getFromLocation(location.getLatitude(), location.getLongitude(), 1, lookup);
		} catch (IllegalArgumentException e) {
			lookup.onError(e.getMessage());
		}
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location gps = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
			Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (gps == null || (network != null && network.getTime() > gps.getTime()))
				return network;
			return gps;
		} catch (SecurityException e) {
			return null;
		}
	}

	void deliver(BDLocation location) {
		for (BDLocationListener listener : new ArrayList<>(listeners))
			listener.onReceiveLocation(location);
	}
}
