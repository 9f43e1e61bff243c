/*
 * Handles geocoder replies for MapMainActivity. Forward results are ignored. A successful reverse
 * geocode that arrives while locating is set redraws the map with a single marker at the result,
 * centres the map on it and shows its address.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCodeResultListener implements OnGetGeoCoderResultListener {
    final MapMainActivity mapActivity;

    GeoCodeResultListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    /**
     * Forward geocoding results are not used, so the body is empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code shows the no-address toast and leaves the map and labels
        // unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyApplication.showToast(mapActivity, mapActivity.getString(R.string.dialog_nonegeo));
            return;
        }
        // Results are drawn only while locating is still true, so a reply that arrives after
        // locating ends changes nothing.
        if (mapActivity.locating) {
            // clear() removes every overlay first, so the new marker is the only one left on the
            // map.
            mapActivity.baiduMap.clear();
            mapActivity.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_radiobutton_checked)));
            mapActivity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            mapActivity.locationText.setText(result.getAddress());
            // The time and type labels are hidden, leaving the address as the only text shown.
            mapActivity.timeText.setVisibility(View.INVISIBLE);
            mapActivity.typeText.setVisibility(View.INVISIBLE);
        }
    }
}
