/*
 * Runs on the Timer's background thread and only posts code 4 to messageHandler, so the network
 * request is started from that handler's thread.
 */
package com.galvezo.childbracelet.ui;

import android.os.Message;

import java.util.TimerTask;

class MapRefreshTimerTask extends TimerTask {
    final MapMainActivity activity;

    MapRefreshTimerTask(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 4;
        activity.messageHandler.sendMessage(msg);
    }
}
