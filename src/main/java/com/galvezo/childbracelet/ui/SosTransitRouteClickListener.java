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
		// A transit search needs a city. Without myCity, the popup is only hidden.
		if (activity.myCity != null) {
			activity.routeSearch.transitSearch((new TransitRoutePlanOption())
					.from(activity.startNode).city(activity.myCity).to(activity.endNode));
		}
	}
}
