/*
 * On click, removes the floating view, stops the sound and sets windowManager to null.
 * GattCallback needs windowManager to be null before it raises its disconnect alarm again.
 */
package com.galvezo.childbracelet.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final BluetoothLeService1 service;

	DismissClickListener(BluetoothLeService1 service) {
		this.service = service;
	}

	@Override
	public void onClick(View view) {
		service.windowManager.removeView(service.floatView);
		service.stopSound();
		service.windowManager = null;
	}
}
