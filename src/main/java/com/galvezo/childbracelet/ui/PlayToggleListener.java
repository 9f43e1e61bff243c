/*
 * Toggles history playback from the play button. Starting sets playing, creates the timer and task
 * when they are missing, and schedules a tick every second after a one-second delay. Pausing
 * clears playing, relabels the button to continue, and cancels and drops both. The activity's
 * index is kept, so the next start resumes from that point.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

import java.util.Timer;

//暂停或者开始播放
class PlayToggleListener implements View.OnClickListener
{
    final MapHistoryHandler handler;

    PlayToggleListener(MapHistoryHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(View v)
    {
        if (!handler.activity.playing)
        {
            // 开始播放
            handler.activity.playing = handler.activity.playing ? false : true;
            // The null checks pair with the cancel-and-null steps here and in MapHistoryHandler,
            // so each start schedules a fresh timer and task.
            if (handler.activity.timer == null)
            {
                handler.activity.timer = new Timer();
            }
            if (handler.activity.timerTask == null)
            {
                handler.activity.timerTask = new PlayTimerTask(PlayToggleListener.this);
            }
            handler.activity.startButton.setBackgroundResource(R.drawable.maphistory_btnbg2);
            handler.activity.startButton.setText(handler.activity.getString(R.string.stop_play));
            handler.activity.timer.schedule(handler.activity.timerTask, 1000, 1000);
        }
        else
        {
            // 暂停播放
            handler.activity.playing = handler.activity.playing ? false : true;
            handler.activity.startButton.setBackgroundResource(R.drawable.maphistory_btnbg);
            handler.activity.startButton.setText(handler.activity.getString(R.string.continue_play));

            if (handler.activity.timer != null)
            {
                handler.activity.timer.cancel();
                handler.activity.timer = null;
            }
            if (handler.activity.timerTask != null)
            {
                handler.activity.timerTask.cancel();
                handler.activity.timerTask = null;
            }
        }
    }
}
