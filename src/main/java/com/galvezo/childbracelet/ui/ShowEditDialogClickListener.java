/*
 * Shows a confirm dialog with an inline field for a number. Cancel only dismisses it, and confirm
 * hands the field to EditDialogConfirmListener, which reads the text only at that moment.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galvezo.childbracelet.R;

class ShowEditDialogClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    ShowEditDialogClickListener(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The parent is null because the inflated view goes to the dialog, not into an existing
        // layout.
        View layout = LayoutInflater.from(activity).inflate(R.layout.mainmap_edit, null);
        EditText editText = (EditText) layout.findViewById(R.id.edit);
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_tip)).setView(layout)
                .setNegativeButton(activity.getString(R.string.dialog_negative), null)
                .setPositiveButton(activity.getString(R.string.dialog_positive), new EditDialogConfirmListener(this, editText))
                .show();
    }
}
