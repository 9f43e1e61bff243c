package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for a Baidu place-detail result; the app asks for none, so it is only a type.
 */
public class PoiDetailResult extends SearchResult {

	PoiDetailResult() {
	}
}
