/*
 * Handles results posted to the Bluetooth binding screen, keyed on msg.what: 0 carries a message
 * string to toast, 1 a bind result and 2 an unbind result. The no-argument Handler constructor
 * ties it to the Looper of the thread that creates it. Every message, including an unknown code,
 * first closes tipDialog. A successful bind updates the screen, stores the address on the current
 * user and, when BLE is supported and no GATT link exists, starts a scan and the Bluetooth
 * service.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.BaseObj;

class BlueToothHandler extends Handler {
    final BlueToothActivity1 activity;

	BlueToothHandler(BlueToothActivity1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.tipDialog != null) {
			activity.tipDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			String content = (String) msg.obj;
			MyApplication.showToast(activity, content);
			break;
		case 1:// 绑定返回
			BaseObj bindInfo = (BaseObj) msg.obj;
			// On a successful bind, bindingAddress becomes the bound id in both the activity and the
			// current user.
			if (bindInfo.getRet() == 0) {
				MyApplication.showToast(activity,
						activity.getString(R.string.bluetooth_bindsuccess));
				// The device list is hidden and the bound device's item is shown in its place.
				activity.deviceList.setVisibility(View.GONE);
				activity.itemLayout.setVisibility(View.VISIBLE);
				activity.loadHeadImage(activity.app.getCurrentUser().getImei());
				activity.boundId = activity.bindingAddress;
				activity.app.getCurrentUser().setBlMac(activity.bindingAddress);
				activity.app.getCurrentUser().setBlSwitch("ON");
				activity.titleView.setText("" + activity.app.getCurrentUser().getName());
				activity.switchImg.setBackgroundResource(R.drawable.bl_on);
				activity.bindOn = true;
				// Without BLE support, the bind is still recorded and the switch is shown on, but
				// only a toast follows.
				if (activity.bleSupported) {
					// A scan still running from device discovery is stopped through
					// scanWithDialog(false) before anything else happens.
					if (activity.scanning) {
						activity.scanWithDialog(false);
					}
					// When gattConnected is set, neither the scan nor the service is started here.
					if (!activity.gattConnected) {
						// 连接上设备
						activity.statusText
								.setText(activity.getString(R.string.bluetooth_bluetoothconnecting));
						activity.scanLeDevice(true);
						// The service gets order 0 and the bound address as extras on the
						// activity's shared serviceIntent.
						activity.serviceIntent.putExtra("order", 0);
						activity.serviceIntent.putExtra("address", activity.boundId);
						activity.startService(activity.serviceIntent); // 开启蓝牙service
					}
				} else {
					MyApplication.showToast(activity,
							activity.getString(R.string.bluetooth_bluetoothCannot));
				}

				
			} else {
				MyApplication.showToast(activity, bindInfo.getMsg());
				// On a bind failure boundId is cleared, so no device counts as bound.
				activity.boundId = null;
			}
			break;
		case 2:
			BaseObj unBindInfo = (BaseObj) msg.obj;
			// A successful unbind closes the screen. A failure keeps boundId: the bracelet stays
			// bound.
			if (unBindInfo.getRet() == 0) {
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			} else {
				MyApplication.showToast(activity, unBindInfo.getMsg());
			}
			break;
		default:
			break;
		}
	}
}
