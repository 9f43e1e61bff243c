/*
 * Handles taps on the Baidu map. A tap on the map itself closes any open info window and clears
 * the activity's infoWindowShown flag, so the flag matches what is on screen. POI taps take no
 * action.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MainMapClickListener implements BaiduMap.OnMapClickListener {
    final MapMainActivity activity;

    MainMapClickListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.baiduMap.hideInfoWindow();
        activity.infoWindowShown = false;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
