/*
 * Timer tick for history playback. It runs on the Timer's own thread and only posts message 2 to
 * the activity's handler, which does the drawing on the main thread.
 */
package com.galvezo.childbracelet.ui;

import android.os.Message;

import java.util.TimerTask;

// 播放的实现
class PlayTimerTask extends TimerTask
{

    final PlayToggleListener listener;

    PlayTimerTask(PlayToggleListener playToggleListener)
    {
        super();
        listener = playToggleListener;
    }

    @Override
    public void run()
    {
        Message message = new Message();
        message.what = 2;
        listener.handler.activity.handler.sendMessage(message);
    }
}
