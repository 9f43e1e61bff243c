/*
 * Hides the map's info window and clears infoWindowShown. It then requests a driving route from
 * the activity's startNode to endNode with the distance-first policy.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;

class SosDrivingRouteClickListener implements View.OnClickListener {

	SosDrivingRouteClickListener(SosMapActivity pActivity) {
		activity = pActivity;
	}
	
	public void onClick(View v) {
		activity.baiduMap.hideInfoWindow();
		activity.infoWindowShown = false;
		activity.routeSearch.drivingSearch((new DrivingRoutePlanOption())
				.from(activity.startNode).to(activity.endNode)
				.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
	}

	final private SosMapActivity activity;
}
