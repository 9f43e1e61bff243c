/*
 * Handles the choice made in a watch row's long-press menu, where the index follows the menu's
 * item order: 0 edits and 1 deletes. Editing opens ChangeHandlerActivity with the row's object and
 * the adapter's team id as extras. Deleting first checks the network, then shows a confirmation
 * whose buttons are DeleteConfirmListener and CancelListener.
 */
package com.galvezo.childbracelet.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.ui.ChangeHandlerActivity;
import com.galvezo.childbracelet.ui.NetworkUtil;

import java.io.Serializable;

/**
 * 修改、删除手表列表对话框监听
 */
class MachineDialogListener implements DialogInterface.OnClickListener {
	final MachineLongClickListener parent;
	private final int position;

	MachineDialogListener(MachineLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Any index other than 0 or 1 falls through and does nothing.
		if (which == 0) {
			Intent intent = new Intent(parent.adapter.context,
					ChangeHandlerActivity.class);

			intent.putExtra("userEndObj",
					(Serializable) parent.adapter.items.get(position));
			intent.putExtra("Teams_id", parent.adapter.teamId);
			parent.adapter.context.startActivity(intent);
			((Activity) parent.adapter.context)
					.overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
		} else if (which == 1) {

			// The network is checked before the prompt appears; without one, only a toast is
			// shown.
			if (NetworkUtil.isNetworkAvailable(parent.adapter.context)) {

				new AlertDialog.Builder(parent.adapter.context)
						.setTitle(parent.adapter.context
								.getString(R.string.dialog_tip))
						.setMessage(
								parent.adapter.context
										.getString(R.string.confirm_delete_handle))
						.setPositiveButton(
								parent.adapter.context
										.getString(R.string.qd),
								new DeleteConfirmListener(this, position))
						.setNegativeButton(
								parent.adapter.context
										.getString(R.string.bluetooth_cancel),
								new CancelListener(this)).show();
			} else {
				MyApplication
						.showToast(
								parent.adapter.context,
								parent.adapter.context
										.getString(R.string.network_false));
			}
		}
	}
}
