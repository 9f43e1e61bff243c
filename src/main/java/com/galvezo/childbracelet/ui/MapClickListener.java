/*
 * Closes any open info window when the history map is tapped; taps on points of interest return
 * false, reporting them as not handled.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

//地图点监听
class MapClickListener implements BaiduMap.OnMapClickListener
{
    final MapHistoryActivity activity;

    MapClickListener(MapHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi)
    {
        return false;
    }

    /**
     * 地图被点击的事件
     */
    @Override
    public void onMapClick(LatLng latLng)
    {
        activity.baiduMap.hideInfoWindow();
    }
}
