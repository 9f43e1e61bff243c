/*
 * Receives taps on the map info window for MapMainActivity; onInfoWindowClick is empty, so a tap
 * has no effect.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final MapMainActivity mapActivity;

    InfoWindowClickListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onInfoWindowClick() {
    }
}
