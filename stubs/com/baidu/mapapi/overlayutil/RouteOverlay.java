package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu's overlayutil sample code, written here: what the walking, driving and transit route overlays share: a line through the entrance of every
 * step to the end, and a start and an end marker.
 */
abstract class RouteOverlay extends OverlayManager {

	RouteLine<? extends RouteStep> line;

	RouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/** The start marker's icon; null gives the default marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end marker's icon; null gives the default marker. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<>();
		if (line == null)
			return options;
		List<LatLng> points = new ArrayList<>();
		for (RouteStep step : line.getAllStep())
			points.add(step.getEntrace().getLocation());
		points.add(line.getTerminal().getLocation());
		options.add(new PolylineOptions().width(8).color(0xCC3A6BDB).points(points));
		options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(getStartMarker()));
		options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(getTerminalMarker()));
		return options;
	}
}
