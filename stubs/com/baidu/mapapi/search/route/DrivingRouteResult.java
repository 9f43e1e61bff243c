package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu driving route result: the routes found (null on error).
 */
public class DrivingRouteResult extends SearchResult {

	List<DrivingRouteLine> lines;

	DrivingRouteResult() {
	}

	public List<DrivingRouteLine> getRouteLines() {
		return lines;
	}
}
