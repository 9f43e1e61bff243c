package com.baidu.mapapi.map;

import android.view.View;

/**
 * Part of the Baidu map stand-in: passes a click on an info window's view to the window's OnInfoWindowClickListener.
 */
class InfoWindowTapListener implements View.OnClickListener {
	final InfoWindow.OnInfoWindowClickListener listener;

	InfoWindowTapListener(InfoWindow.OnInfoWindowClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onInfoWindowClick();
	}
}
