/*
 * Requests a walking route from startNode to endNode on click, after hiding the info window,
 * resetting infoWindowShown and stopping the refresh timer.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

class WalkingRouteClickListener implements View.OnClickListener {
    final MapMainActivity mapActivity;

    WalkingRouteClickListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mapActivity.baiduMap.hideInfoWindow();
        mapActivity.infoWindowShown = false;
        // Unlike transit, the walking option gets no city.
        mapActivity.stopRefreshTimer();
        // No search is made while myCity is null.
        if (mapActivity.myCity != null)
            mapActivity.routeSearch.walkingSearch(new WalkingRoutePlanOption().from(mapActivity.startNode).to(mapActivity.endNode));
    }
}
