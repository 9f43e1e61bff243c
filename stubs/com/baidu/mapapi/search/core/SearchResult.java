package com.baidu.mapapi.search.core;

/**
 * Stand-in for the base of every Baidu search result: its error code.
 */
public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, ST_EN_TOO_NEAR, NETWORK_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
