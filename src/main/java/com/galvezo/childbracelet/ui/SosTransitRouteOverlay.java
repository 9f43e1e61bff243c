/*
 * Transit route overlay that uses the qi_location start marker and the zhong_location end marker
 * while routeSearched is true, and returns null for both otherwise.
 */
package com.galvezo.childbracelet.ui;

import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;

class SosTransitRouteOverlay extends TransitRouteOverlay {

	public SosTransitRouteOverlay(SosMapActivity pActivity, BaiduMap baiduMap) {
		super(baiduMap);
		activity = pActivity;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		// routeSearched is read on each call rather than stored, so the overlay follows the
		// activity's current value.
		if (activity.routeSearched) {
			return BitmapDescriptorFactory.fromResource(R.drawable.qi_location);
		}
		return null;
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		if (activity.routeSearched) {
			return BitmapDescriptorFactory.fromResource(R.drawable.zhong_location);
		}
		return null;
	}

	final private SosMapActivity activity;
}
