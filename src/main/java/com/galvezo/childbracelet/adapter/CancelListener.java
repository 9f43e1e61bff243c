/*
 * Negative button of the watch delete prompt; onClick is empty, so pressing it only closes the
 * dialog and sends nothing.
 */
package com.galvezo.childbracelet.adapter;

import android.content.DialogInterface;

/**
 * 取消删除手表，不做处理
 */
class CancelListener implements DialogInterface.OnClickListener {
	final MachineDialogListener parent;

	CancelListener(MachineDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
