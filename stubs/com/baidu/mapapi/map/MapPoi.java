package com.baidu.mapapi.map;

/**
 * Stand-in for a place label tapped on a Baidu map. The plain map view shows no labels, so none is
 * ever made.
 */
public class MapPoi {

	MapPoi() {
	}
}
