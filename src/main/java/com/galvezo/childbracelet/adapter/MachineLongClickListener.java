/*
 * Shows the long-press menu for a watch row with two items, change and then delete.
 * MachineDialogListener reads index 0 as change and 1 as delete, so reordering this array changes
 * what each item does.
 */
package com.galvezo.childbracelet.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

/**
 * 手表设备长按监听
 */
class MachineLongClickListener implements View.OnLongClickListener {
	final MachineListAdapter adapter;
	private final int position;

	MachineLongClickListener(MachineListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(adapter.context)
				.setTitle(adapter.context.getString(R.string.dialog_tip))
				.setItems(
						new String[] {
								adapter.context.getString(R.string.change_handle),
								adapter.context.getString(R.string.delete_handle) },
						new MachineDialogListener(
								MachineLongClickListener.this, position))
				.show();
		// Consumed, so releasing the press does not also fire the row's click.
		return true;
	}
}
