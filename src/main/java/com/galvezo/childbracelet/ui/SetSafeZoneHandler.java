package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.BaseObj;

/**
 * Handles the save reply for SetSafeZoneActivity: what 0 carries a String, and what 1 carries a
 * BaseObj.
 */
class SetSafeZoneHandler extends Handler {
    final SetSafeZoneActivity activity;

	SetSafeZoneHandler(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// There is no null check here, so progressDialog must exist before any message arrives.
		// SetSafeZoneSaveListener creates it before sending the request.
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			String content = (String) msg.obj;
			MyApplication.showToast(activity, content);
			break;
		case 1:
			BaseObj baseObj = (BaseObj) msg.obj;
			// Only ret 0 closes the screen. Otherwise the server message is shown and the form
			// stays open.
			if (baseObj.getRet() == 0) {
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			} else {
				MyApplication.showToast(activity, baseObj.getMsg());
			}

			break;

		default:
			break;
		}
	}
}
