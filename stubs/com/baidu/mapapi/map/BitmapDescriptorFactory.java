package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu factory of marker and info-window images.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(0, view);
	}
}
