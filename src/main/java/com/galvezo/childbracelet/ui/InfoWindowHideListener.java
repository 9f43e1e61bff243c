/*
 * Hides whatever info window is showing on the history map when that window itself is tapped.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowHideListener implements InfoWindow.OnInfoWindowClickListener
{
    final MapHistoryActivity activity;

    InfoWindowHideListener(MapHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick()
    {
        activity.baiduMap.hideInfoWindow();
    }
}
