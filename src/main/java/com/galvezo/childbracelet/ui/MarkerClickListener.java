/*
 * Opens the info window for a tapped map marker. Once the activity's popupWindow has been built it
 * is reused; otherwise one is built through showMarkerPopup, but only after device locations have
 * been loaded. Returning true marks every marker click as handled, even when nothing is shown.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapMainActivity activity;

    MarkerClickListener(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (activity.popupWindow != null) {
            activity.baiduMap.showInfoWindow(activity.popupWindow);
        } else {
            if (activity.deviceStatusList != null && activity.deviceStatusList.getDeviceLocations() != null) {
                activity.showMarkerPopup(marker);
                activity.baiduMap.showInfoWindow(activity.popupWindow);
            }
        }
        return true;
    }
}
