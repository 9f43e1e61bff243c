/*
 * Info window click listener for SosMapActivity; its handler is empty, so taps on the window have
 * no effect.
 */
package com.galvezo.childbracelet.ui;

import com.baidu.mapapi.map.InfoWindow;

class SosInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	SosInfoWindowClickListener(SosMapActivity pActivity) {
		activity = pActivity;
	}
	
	public void onInfoWindowClick() {
	}
	
	final private SosMapActivity activity;
}
