package com.galvezo.childbracelet.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位SDK监听函数
 */
public class SosLocationListener implements BDLocationListener {

	public SosLocationListener(SosMapActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || activity.mapView == null)
			return;
		// Only the first fix after firstFix is set gets recorded. The flag is cleared and
		// the client stopped, so later fixes are ignored until the flag is set again.
		if (activity.firstFix) {
			activity.firstFix = false;
			activity.myCity = location.getCity();
			activity.myLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			if (activity.locationClient != null)
				activity.locationClient.stop();
		}
	}

	final private SosMapActivity activity;
}
