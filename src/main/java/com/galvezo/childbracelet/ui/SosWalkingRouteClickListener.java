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
		// Hides the popup and clears isHaveLocalPoint, then plans a walking route from startN to
		// endN.
		activity.mapManager.hideInfoWindow();
		activity.isHaveLocalPoint = false;
		activity.searchRoute.walkingSearch((new WalkingRoutePlanOption())
				.from(activity.startN).to(activity.endN));
	}
}
