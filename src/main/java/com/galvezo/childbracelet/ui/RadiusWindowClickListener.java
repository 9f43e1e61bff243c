/*
 * Receives clicks on a map info window and does nothing with them, so a tap on the window has no
 * effect.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.InfoWindow;

class RadiusWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final SetSafeZoneActivity activity;

	RadiusWindowClickListener(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick() {
	}

}
