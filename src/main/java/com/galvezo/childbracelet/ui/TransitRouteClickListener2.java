package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.TransitRoutePlanOption;

class TransitRouteClickListener2 implements View.OnClickListener {
    final SosMapActivity activity;

	TransitRouteClickListener2(SosMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.baiduMap.hideInfoWindow();
		activity.infoWindowShown = false;
		// A transit search needs a city. Without targetName, the popup is only hidden.
		if (activity.targetName != null) {
			activity.routeSearch.transitSearch((new TransitRoutePlanOption())
					.from(activity.startNode).city(activity.targetName).to(activity.endNode));
		}
	}
}
