/*
 * Draws a walking route with custom start and end icons, but only while MapMainActivity's
 * routeReady is true; otherwise both getters return null.
 */
package com.galvezo.childbracelet.ui;

import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;

class MapWalkingRouteOverlay extends WalkingRouteOverlay {
    final MapMainActivity mapActivity;

    public MapWalkingRouteOverlay(MapMainActivity activity, BaiduMap baiduMap) {
        super(baiduMap);
        mapActivity = activity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // routeReady is read on each call, so the icon follows the flag at the moment the overlay
        // asks; null means no custom start icon is supplied.
        if (mapActivity.routeReady)
            return BitmapDescriptorFactory.fromResource(R.drawable.qi_location);
        return null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        // Same rule for the end icon: zhong_location while routeReady is true, null otherwise.
        if (mapActivity.routeReady)
            return BitmapDescriptorFactory.fromResource(R.drawable.zhong_location);
        return null;
    }
}
