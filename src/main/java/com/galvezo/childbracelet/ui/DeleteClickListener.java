/*
 * Asks for confirmation before an offline map entry is removed. A click opens an alert dialog: its
 * positive button hands the same element to the confirm listener, and its negative button does
 * nothing.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class DeleteClickListener implements View.OnClickListener {

    private final MKOLUpdateElement element;
    final OfflineDownloadAdapter adapter;

    DeleteClickListener(OfflineDownloadAdapter adapter, MKOLUpdateElement element) {
        this.adapter = adapter;
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the adapter's context, while its texts come from the adapter's
        // activity. Nothing is deleted until the positive button is pressed.
        new AlertDialog.Builder(adapter.context)
                .setTitle(adapter.activity.getString(R.string.dialog_tip))
                .setMessage(adapter.activity.getString(R.string.delete_comfirm))
                .setPositiveButton(adapter.activity.getString(R.string.qd), new DeleteConfirmListener(this, element))
                .setNegativeButton(adapter.activity.getString(R.string.dialog_negative), new DeleteCancelListener(this))
                .show();
    }
}
