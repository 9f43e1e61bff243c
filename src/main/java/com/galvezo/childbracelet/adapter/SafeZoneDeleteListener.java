/*
 * Confirm button of the safe-zone delete prompt, which checks the network at click time. With a
 * network, the id and name of the zone at the stored position go to ServerClient's delete request,
 * whose reply reaches the adapter's SafeZoneHandler so the list can be reloaded. Without one, a
 * toast reports that there is no network.
 */
package com.galvezo.childbracelet.adapter;

import android.content.DialogInterface;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.SafeItemObj;
import com.galvezo.childbracelet.ui.NetworkUtil;
import com.galvezo.childbracelet.util.ServerClient;

/**
 * 安全区域列表对话框监听
 */
class SafeZoneDeleteListener implements DialogInterface.OnClickListener {
	final SafeZoneLongClickListener parent;
	private final int position;

	SafeZoneDeleteListener(SafeZoneLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (NetworkUtil.isNetworkAvailable(parent.adapter.context))
			new ServerClient()
					.startDeleteSafeArea(
							"00009",
							((SafeItemObj) parent.adapter.items
									.get(position)).getId(),
							((SafeItemObj) parent.adapter.items
									.get(position)).getName(),
							parent.adapter.handler, parent.adapter.context);
		else
			MyApplication.showToast(parent.adapter.context,
					parent.adapter.context.getString(R.string.network_false));
	}
}
