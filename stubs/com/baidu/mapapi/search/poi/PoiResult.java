package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for a Baidu place-search result: the places found (null when none).
 */
public class PoiResult extends SearchResult {

	private final List<PoiInfo> places;

	PoiResult(List<PoiInfo> places) {
		this.places = places;
	}

	public List<PoiInfo> getAllPoi() {
		return places;
	}
}
