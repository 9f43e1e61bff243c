/*
 * Positive-button handler for the number dialog built by ShowEditDialogClickListener. When
 * pressed, it reads the typed number and, if the network is up, asks the server to start remote
 * monitoring for the bound device's IMEI, with the reply going to the activity's messageHandler.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.ServerClient;

class EditDialogConfirmListener implements DialogInterface.OnClickListener {
    final ShowEditDialogClickListener dialog;
    private final EditText editText;

    EditDialogConfirmListener(ShowEditDialogClickListener showEditDialogClickListener, EditText editText) {
        this.dialog = showEditDialogClickListener;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number = editText.getText().toString();
        // Empty or whitespace-only input is ignored without any message; otherwise the untrimmed
        // text is sent.
        if (number.trim().length() > 0) {
            if (NetworkUtil.isNetworkAvailable(this.dialog.activity)) {
                new ServerClient().startRemoteMonitor("00022", this.dialog.activity.deviceBinding.getImei(), number, this.dialog.activity.messageHandler, this.dialog.activity);
            } else {
                MyApplication.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.network_false));
            }
        }
    }
}
