package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for a Baidu address-to-point result; the app asks for none, so it is only a type.
 */
public class GeoCodeResult extends SearchResult {

	GeoCodeResult() {
	}
}
