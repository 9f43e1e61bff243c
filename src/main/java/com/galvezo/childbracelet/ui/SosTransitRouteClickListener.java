package com.galvezo.childbracelet.ui;

import android.view.View;

import com.baidu.mapapi.search.route.TransitRoutePlanOption;

class SosTransitRouteClickListener implements View.OnClickListener {
    final SosMapActivity activity;

	SosTransitRouteClickListener(SosMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.baiduMap.hideInfoWindow();
		activity.infoWindowShown = false;
		// A transit search needs a city. Without phoneName, the popup is only hidden.
		if (activity.phoneName != null) {
			activity.routeSearch.transitSearch((new TransitRoutePlanOption())
					.from(activity.startNode).city(activity.phoneName).to(activity.endNode));
		}
	}
}
