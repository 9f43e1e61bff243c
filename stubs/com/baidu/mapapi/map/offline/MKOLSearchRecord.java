package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

/**
 * Stand-in for a city (or province) of the Baidu offline-map list.
 */
public class MKOLSearchRecord {

	public int cityID;
	public String cityName;
	/** Bytes. */
	public int size;
	/** The cities of a province; null when it has none. */
	public ArrayList<MKOLSearchRecord> childCities;
}
