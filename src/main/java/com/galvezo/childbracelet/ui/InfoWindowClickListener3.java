package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener3 implements InfoWindow.OnInfoWindowClickListener {

	InfoWindowClickListener3(SosMapActivity pActivity) {
		activity = pActivity;
	}
	
	/**
	 * Clicks on the info window have no effect here.
	 */
	public void onInfoWindowClick() {
	}
	
	final private SosMapActivity activity;
}
