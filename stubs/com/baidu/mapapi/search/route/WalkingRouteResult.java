package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu walking route result: the routes found (null on error).
 */
public class WalkingRouteResult extends SearchResult {

	List<WalkingRouteLine> lines;

	WalkingRouteResult() {
	}

	public List<WalkingRouteLine> getRouteLines() {
		return lines;
	}
}
