/*
 * Handles server replies for the watch list on the adapter's thread. A what of 0 carries an error
 * text that is shown as a toast, and a what of 2 carries a BaseObj. Other what values are ignored.
 */
package com.galvezo.childbracelet.adapter;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.BaseObj;
import com.galvezo.childbracelet.ui.NetworkUtil;
import com.galvezo.childbracelet.util.ServerClient;

class MachineListHandler extends Handler {
	final MachineListAdapter adapter;

	MachineListHandler(MachineListAdapter adapter) {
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
			// A ret of 0 reloads the safe-zone list for the current user's IMEI and sends it to
			// the screen's callbackHandler; any other ret shows the server's message.
			if (obj.getRet() == 0) {
				if (NetworkUtil.isNetworkAvailable(this.adapter.context)) {
					new ServerClient().startSafeAreaList("00006",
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
