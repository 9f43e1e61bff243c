/*
 * Hides the stay-time info window opened by PathMarkerClickListener when that window is tapped,
 * reaching the map through that listener's activity.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.InfoWindow;

// 信息弹出窗口点监听
class MarkerInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener
{
    final PathMarkerClickListener pathMarker;

    MarkerInfoWindowClickListener(
            PathMarkerClickListener pathMarker)
    {
        this.pathMarker = pathMarker;
    }

    @Override
    public void onInfoWindowClick()
    {
        pathMarker.activity.baiduMap.hideInfoWindow();
    }
}
