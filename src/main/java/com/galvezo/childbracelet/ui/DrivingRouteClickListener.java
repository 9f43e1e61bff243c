/*
 * Starts a driving route search on click, after hiding the map info window, clearing
 * infoWindowShown and stopping the refresh timer.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;

class DrivingRouteClickListener implements View.OnClickListener {
    final MapMainActivity mapActivity;

    DrivingRouteClickListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mapActivity.baiduMap.hideInfoWindow();
        mapActivity.infoWindowShown = false;
        mapActivity.stopRefreshTimer();
        // The search is skipped while myCity is null, since LocationReceiver sets it only on the
        // first fix; ECAR_DIS_FIRST asks for the shortest-distance route from startNode to
        // endNode.
        if (mapActivity.myCity != null)
            mapActivity.routeSearch.drivingSearch(new DrivingRoutePlanOption().from(mapActivity.startNode).to(mapActivity.endNode)
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
    }
}
