/*
 * Acts on the two what codes that GattCallback posts: 0 stops the sound and removes the floating
 * view if one is shown, and 1 calls showFloatWindow. Any other code is ignored.
 */
package com.galvezo.childbracelet.util;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
	final BluetoothLeService1 service;

	ServiceHandler(BluetoothLeService1 service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			service.stopSound();
			// Without this check, a connect with no window showing would call removeView on a null
			// manager.
			if (service.windowManager != null) {
				service.windowManager.removeView(service.floatView);
				service.windowManager = null;
			}
		} else if (msg.what == 1) {
			service.showFloatWindow();
		}
	}
}
