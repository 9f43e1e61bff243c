/*
 * Handles the safe zone list request on the Looper of the thread that created it. Each message
 * closes progressDialog first. Code 0 toasts a message string, and code 1 carries a SafeListObj
 * that fills zoneList.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.adapter.SafeZoneAdapter;
import com.galvezo.childbracelet.model.SafeListObj;

class SafeZoneHandler extends Handler {
    final SafeZoneActivity activity;

	SafeZoneHandler(SafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			String content = (String) msg.obj;
			MyApplication.showToast(activity, content);
			break;
		case 1:// 数据
			// zoneInfo is stored before ret is checked, so it holds the latest response even when
			// that response reports an error.
			activity.zoneInfo = (SafeListObj) msg.obj;
			if (activity.zoneInfo.getRet() == 0) {
				// With ret 0 but a flag other than 1, the list keeps its previous adapter and no
				// message is shown.
				if (activity.zoneInfo.getFlag() == 1) {
					if (activity.zoneInfo.getFlag() == 1) {
						Log.i("", "");
					}
					// The adapter is given activity.handler, so messages it posts come back to
					// this handler.
					activity.zoneAdapter = new SafeZoneAdapter(activity.zoneInfo.getSafeItemObjs(), activity, activity.appContext, activity.handler);
					activity.zoneList.setAdapter(activity.zoneAdapter);
				}
			} else {
				MyApplication.showToast(activity, activity.zoneInfo.getMsg());
			}
			break;

		default:
			break;
		}
	}
}
