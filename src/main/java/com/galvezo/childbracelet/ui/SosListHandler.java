/*
 * Handles the SOS list request. Every message closes progressDialog first. Code 0 shows a fixed
 * connection-failed toast, and code 1 carries a SosListObj that fills sosList, or a toast if it is
 * empty or has an error.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.adapter.SosListAdapter;
import com.galvezo.childbracelet.model.SosListObj;

class SosListHandler extends Handler {
    final SosListActivity activity;

	SosListHandler(SosListActivity activity) {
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
				// msg.obj is not read for code 0; the fixed string is always shown.
				MyApplication.showToast(activity, activity.getString(R.string.server_connection_failed));
				break;
			case 1: // 数据
				// sosItem is stored before any check, because SosItemClickListener later reads its
				// records by row index.
				activity.sosItem = (SosListObj) msg.obj;
				if (activity.sosItem.getRet() == 0) {
					// Flag 0 with ret 0 means no records: a toast is shown and the list keeps its
					// previous adapter.
					if (activity.sosItem.getFlag() == 0) {
						MyApplication.showToast(activity, activity.getString(R.string.mapmain_nocontent));
					} else {
						SosListAdapter sosAdapter = new SosListAdapter(activity.sosItem.getSosObjs(), activity);
						activity.sosList.setAdapter(sosAdapter);
					}
				} else {
					MyApplication.showToast(activity, activity.sosItem.getMsg());
				}
				break;

			default:
				break;
		}
	}
}
