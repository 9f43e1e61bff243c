/*
 * Negative-button handler for the offline map delete dialog. It does nothing, so the dialog simply
 * closes and nothing is removed.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteClickListener owner;

    DeleteCancelListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
