package com.baidu.mapapi.map.offline;

/**
 * Stand-in for the state of one offline-map download.
 */
public class MKOLUpdateElement {

	public static final int DOWNLOADING = 1;
	public static final int SUSPENDED = 3;
	public static final int FINISHED = 4;

	public int cityID;
	public String cityName;
	/** Percent downloaded, 0 to 100. */
	public int ratio;
	/** DOWNLOADING, SUSPENDED or FINISHED. */
	public int status;
	/** Bytes of the whole city. */
	public int size;
}
