/*
 * Runs once deletion is confirmed. It removes nothing itself; it posts a message to the adapter's
 * handler with what 0 and the element's city ID in arg1.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.os.Message;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final MKOLUpdateElement element;
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener owner, MKOLUpdateElement element) {
        this.owner = owner;
        this.element = element;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fresh Message is created, and only what and arg1 are set.
        Message msg = new Message();
        msg.arg1 = element.cityID;
        msg.what = 0;
        owner.adapter.handler.sendMessage(msg);
    }
}
