package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu route search (a server): the route is computed from the two end points,
 * first north or south to the end's latitude, then east or west to the end, one step per leg
 * ("Walk north 120 m"). The result reaches the listener on the main thread. A missing end point
 * gives RESULT_NOT_FOUND, two ends less than 1 m apart ST_EN_TOO_NEAR.
 */
public class RoutePlanSearch {

	final Handler mainHandler = new Handler(Looper.getMainLooper());
	OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		WalkingRouteResult result = new WalkingRouteResult();
		List<LatLng> corners = corners(option.from, option.to, result);
		if (corners != null) {
			List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
			for (int i = 0; i + 1 < corners.size(); i++)
				steps.add(new WalkingRouteLine.WalkingStep(RouteNode.location(corners.get(i)),
						instruction("Walk", corners.get(i), corners.get(i + 1))));
			result.lines = Collections.singletonList(new WalkingRouteLine(RouteNode.location(option.from.location),
					RouteNode.location(option.to.location), steps));
		}
		mainHandler.post(new RouteResultDelivery(this, result));
		return true;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		DrivingRouteResult result = new DrivingRouteResult();
		List<LatLng> corners = corners(option.from, option.to, result);
		if (corners != null) {
			List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
			for (int i = 0; i + 1 < corners.size(); i++)
				steps.add(new DrivingRouteLine.DrivingStep(RouteNode.location(corners.get(i)),
						instruction("Drive", corners.get(i), corners.get(i + 1))));
			result.lines = Collections.singletonList(new DrivingRouteLine(RouteNode.location(option.from.location),
					RouteNode.location(option.to.location), steps));
		}
		mainHandler.post(new RouteResultDelivery(this, result));
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		TransitRouteResult result = new TransitRouteResult();
		List<LatLng> corners = corners(option.from, option.to, result);
		if (corners != null) {
			List<TransitRouteLine.TransitStep> steps = new ArrayList<>();
			for (int i = 0; i + 1 < corners.size(); i++)
				steps.add(new TransitRouteLine.TransitStep(RouteNode.location(corners.get(i)),
						instruction("Ride", corners.get(i), corners.get(i + 1))));
			result.lines = Collections.singletonList(new TransitRouteLine(RouteNode.location(option.from.location),
					RouteNode.location(option.to.location), steps));
		}
		mainHandler.post(new RouteResultDelivery(this, result));
		return true;
	}

	/** Later results are dropped. */
	public void destroy() {
		listener = null;
	}

	/** The route's corners from start to end, or null (with the result's error set). */
	private static List<LatLng> corners(PlanNode from, PlanNode to, SearchResult result) {
		if (from == null || to == null || from.location == null || to.location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return null;
		}
		LatLng start = from.location, end = to.location, corner = new LatLng(end.latitude, start.longitude);
		if (meters(start, end) < 1) {
			result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
			return null;
		}
		List<LatLng> corners = new ArrayList<>();
		corners.add(start);
		if (meters(start, corner) >= 1 && meters(corner, end) >= 1)
			corners.add(corner);
		corners.add(end);
		return corners;
	}

	/** Metres between two points (flat-earth, about 111 km to a degree of latitude). */
	private static double meters(LatLng a, LatLng b) {
		double north = (b.latitude - a.latitude) * 111320;
		double east = (b.longitude - a.longitude) * 111320 * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
		return Math.hypot(north, east);
	}

	private static String instruction(String verb, LatLng a, LatLng b) {
		double north = b.latitude - a.latitude;
		double east = (b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
		String direction = Math.abs(north) >= Math.abs(east) ? (north > 0 ? "north" : "south") : (east > 0 ? "east" : "west");
		return verb + " " + direction + " " + Math.round(meters(a, b)) + " m";
	}
}
