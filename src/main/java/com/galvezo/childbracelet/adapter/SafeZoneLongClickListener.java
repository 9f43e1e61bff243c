/*
 * A long press on a safe-zone row shows a confirm prompt. The positive button hands the row's
 * position to SafeZoneDeleteListener, and the negative button has no listener, so it only closes
 * the dialog. No network check happens here; it waits until the user confirms.
 */
package com.galvezo.childbracelet.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

/**
 * 安全区域列表长按监听
 */
class SafeZoneLongClickListener implements View.OnLongClickListener {
	final SafeZoneAdapter adapter;
	private final int position;

	SafeZoneLongClickListener(SafeZoneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(adapter.context)
				.setTitle(adapter.context.getString(R.string.dialog_tip))
				.setMessage(
						adapter.context.getString(R.string.confirm_delete_handle))
				.setPositiveButton(
						adapter.context.getString(R.string.qd),
						new SafeZoneDeleteListener(
								SafeZoneLongClickListener.this, position))
				.setNegativeButton(
						adapter.context.getString(R.string.bluetooth_cancel),
						null).show();
		// Consumed, so releasing the press does not also open the zone's editor.
		return true;
	}
}
