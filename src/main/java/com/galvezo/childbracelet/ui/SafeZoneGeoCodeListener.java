/*
 * Reports geocoding results for the safe zone editor. A reverse geocode, started by
 * SafeZoneMapClickListener when the map is tapped, writes the address it finds into locationText.
 * Any failed or null result shows the get_default toast instead.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class SafeZoneGeoCodeListener implements OnGetGeoCoderResultListener {
    final SetSafeZoneActivity activity;

	SafeZoneGeoCodeListener(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		Log.i("setOnGetGeoCodeResultListener222",
				"setOnGetGeoCodeResultListener222");
		// A forward result that succeeds is not used here; only failures show anything.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			MyApplication.showToast(activity, activity.getString(R.string.get_default));
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		Log.i("setOnGetGeoCodeResultListener111",
				"setOnGetGeoCodeResultListener111");
		// On failure locationText keeps the address from the previous tap, while the zone centre
		// has already moved.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			MyApplication.showToast(activity, activity.getString(R.string.get_default));
		} else {
			activity.locationText.setText(result.getAddress());
		}
	}
}
