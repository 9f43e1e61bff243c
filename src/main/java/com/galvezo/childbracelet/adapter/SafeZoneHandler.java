/*
 * Receives the safe-zone delete reply on the adapter's thread. A what of 0 shows the error text,
 * and a what of 2 carries a BaseObj; other values are ignored.
 */
package com.galvezo.childbracelet.adapter;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.BaseObj;
import com.galvezo.childbracelet.ui.NetworkUtil;
import com.galvezo.childbracelet.util.ServerClient;

class SafeZoneHandler extends Handler {
	final SafeZoneAdapter adapter;

	SafeZoneHandler(SafeZoneAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String errorMsg = (String) msg.obj;
			MyApplication.showToast(this.adapter.context, errorMsg);
			break;

		case 2:
			BaseObj obj = (BaseObj) msg.obj;
			// On ret 0 the zone list is requested again for the current user's IMEI and delivered
			// to the screen's callbackHandler. This needs a current user to be set on the
			// application.
			if (obj.getRet() == 0) {
				// 网络是否可用
				if (NetworkUtil.isNetworkAvailable(this.adapter.context)) {
					new ServerClient().startSafeAreaList(
							"00006",
							this.adapter.app.getCurrentUser().getImei(),
							this.adapter.callbackHandler, this.adapter.context);
				} else {
					MyApplication.showToast(this.adapter.context,
							this.adapter.context.getString(R.string.network_false));
				}
			} else {
				MyApplication.showToast(this.adapter.context, obj.getMsg());
			}
			break;
		}
	}
}
