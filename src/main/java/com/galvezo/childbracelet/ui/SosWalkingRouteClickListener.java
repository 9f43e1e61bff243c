/*
 * Hides the route popup and starts a walking route search between the activity's startNode and
 * endNode. Unlike a transit search, it needs no city, so it always runs.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

class SosWalkingRouteClickListener implements View.OnClickListener {
    final SosMapActivity activity;

	SosWalkingRouteClickListener(SosMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.baiduMap.hideInfoWindow();
		// The flag is cleared along with the hide so that the activity's record matches the map.
		activity.infoWindowShown = false;
		activity.routeSearch.walkingSearch((new WalkingRoutePlanOption())
				.from(activity.startNode).to(activity.endNode));
	}
}
