/*
 * On click, hides the info window, resets infoWindowShown and stops the refresh timer, then
 * requests a transit route from startNode to endNode.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.TransitRoutePlanOption;

class TransitRouteClickListener implements View.OnClickListener {
    final MapMainActivity mapActivity;

    TransitRouteClickListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // infoWindowShown is reset together with hideInfoWindow so the flag matches what the map
        // shows.
        mapActivity.baiduMap.hideInfoWindow();
        mapActivity.infoWindowShown = false;
        mapActivity.stopRefreshTimer();
        // Transit routing also needs a city, myCity. Without it no
        // search is made.
        if (mapActivity.myCity != null)
            mapActivity.routeSearch.transitSearch(new TransitRoutePlanOption().from(mapActivity.startNode).city(mapActivity.myCity).to(mapActivity.endNode));
    }
}
