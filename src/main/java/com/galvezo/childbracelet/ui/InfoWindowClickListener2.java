package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener2 implements InfoWindow.OnInfoWindowClickListener {
    final SetSafeZoneActivity activity;

	InfoWindowClickListener2(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Info window clicks are accepted with no action.
	 */
	@Override
	public void onInfoWindowClick() {
	}

}
