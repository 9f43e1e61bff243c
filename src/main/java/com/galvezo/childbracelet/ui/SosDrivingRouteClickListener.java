package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;

class SosDrivingRouteClickListener implements View.OnClickListener {

	SosDrivingRouteClickListener(SosMapActivity pActivity) {
		activity = pActivity;
	}
	
	public void onClick(View v) {
		// Closes the info window and clears its flag before the search, which plans from startN
		// to endN with shortest distance first.
		activity.mapManager.hideInfoWindow();
		activity.isHaveLocalPoint = false;
		activity.searchRoute.drivingSearch((new DrivingRoutePlanOption())
				.from(activity.startN).to(activity.endN)
				.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
	}

	final private SosMapActivity activity;
}
