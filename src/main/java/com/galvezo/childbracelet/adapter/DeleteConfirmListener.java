/*
 * Positive button of the watch delete prompt: it reaches the list adapter through two parent links
 * and takes the IMEI of the row at the stored position. It then sends a ServerClient delete
 * request, and the result goes to the screen's callbackHandler.
 */
package com.galvezo.childbracelet.adapter;

import android.content.DialogInterface;

import com.galvezo.childbracelet.model.UserEndObj;
import com.galvezo.childbracelet.util.ServerClient;

/**
 * 确认删除手表监听
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MachineDialogListener parent;
	private final int position;

	DeleteConfirmListener(MachineDialogListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		new ServerClient().startDeleteDevice("30000",
				((UserEndObj) parent.parent.adapter.items.get(this.position))
						.getImei(),
				parent.parent.adapter.callbackHandler,
				parent.parent.adapter.context);
	}
}
