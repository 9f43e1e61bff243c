package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Part of the Baidu route-search stand-in: gives a route result to the RoutePlanSearch's listener, on the main thread.
 */
class RouteResultDelivery implements Runnable {
	final RoutePlanSearch search;
	private final SearchResult result;

	RouteResultDelivery(RoutePlanSearch search, SearchResult result) {
		this.search = search;
		this.result = result;
	}

	@Override
	public void run() {
		OnGetRoutePlanResultListener listener = search.listener;
		if (listener == null)
			return;
		if (result instanceof WalkingRouteResult)
			listener.onGetWalkingRouteResult((WalkingRouteResult) result);
		else if (result instanceof DrivingRouteResult)
			listener.onGetDrivingRouteResult((DrivingRouteResult) result);
		else
			listener.onGetTransitRouteResult((TransitRouteResult) result);
	}
}
