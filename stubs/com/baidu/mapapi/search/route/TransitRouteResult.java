package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu transit route result: the routes found (null on error).
 */
public class TransitRouteResult extends SearchResult {

	List<TransitRouteLine> lines;

	TransitRouteResult() {
	}

	public List<TransitRouteLine> getRouteLines() {
		return lines;
	}
}
