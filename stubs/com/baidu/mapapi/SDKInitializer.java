package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's start-up call (the real SDK is served by no registry). The
 * map stand-ins need no set-up, so it only notes that it ran.
 */
public class SDKInitializer {

	static boolean initialized;

	public static void initialize(Context ctx) {
		initialized = true;
	}
}
