package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu "my location" layer data; the app only passes null.
 */
public class MyLocationData {

	MyLocationData() {
	}
}
