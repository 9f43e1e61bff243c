/*
 * Takes fixes from the Baidu location client. The first fix records the city and coordinates on
 * MapMainActivity. While locating is set, each fix requests a reverse geocode, which
 * GeoCodeResultListener handles, and moves the map to the point.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class LocationReceiver implements BDLocationListener {
    final MapMainActivity mapActivity;

    public LocationReceiver(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes are dropped while mapView is null.
        if (location == null || mapActivity.mapView == null)
            return;

        // firstFix is cleared at once, so myCity and myLatLng are set from the first fix only, and
        // the client is stopped there.
        if (mapActivity.firstFix) {
            mapActivity.firstFix = false;
            mapActivity.myCity = location.getCity();
            mapActivity.myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (mapActivity.locationClient != null)
                mapActivity.locationClient.stop();
        }

        // When locating is false, the client is stopped, so no further fixes are asked for.
        if (mapActivity.locating) {
            mapActivity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
            mapActivity.moveMapTo(location.getLatitude(), location.getLongitude(), true);
        } else
            mapActivity.locationClient.stop();
    }
}
