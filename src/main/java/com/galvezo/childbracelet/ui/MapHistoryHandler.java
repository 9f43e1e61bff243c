/*
 * Drives the history map screen from main-thread messages. Message 0 shows a text toast. Message 1
 * takes the track reply, sorts its locations by time, draws the path from the first point and arms
 * the play button. Message 2 is PlayTimerTask's playback tick: it advances one point per tick
 * while playing and, after the last point, stops the timer and resets the button and index.
 * Playback state lives on the activity (playing, index, timer, timerTask) and is shared with
 * PlayToggleListener.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.ItemDeviceObj;

/**
 * 消息处理
 */
class MapHistoryHandler extends Handler
{
    final MapHistoryActivity activity;

    MapHistoryHandler(MapHistoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:// 自定义错误信息
            {
                String s = (String)message.obj;
                MyApplication.showToast(activity, s);
                break;
            }
            case 1:// 请求历史轨迹返回
                activity.historyData = (ItemDeviceObj)message.obj;
                if (activity.historyData.getRet() != 0)
                {
                    MyApplication.showToast(activity, activity.historyData.getMsg());
                }
                else
                {
                    if (activity.historyData.getFlag() == 0)
                    {
                        MyApplication.showToast(activity, activity.getString(R.string.mapmain_nocontent));
                    }
                    else
                    {
                        // With flag 1 but an empty location list, points.get(0) below would throw.
                        activity.points = activity.sortByTime(activity.historyData.getDeviceLocations());
                        // 地图中画出该点
                        activity.baiduMap.clear();
                        activity.showPath(activity.points, activity.points.get(0).getLatitude(),
                                          activity.points.get(0).getLongitude());
                        // Each reply attaches a new PlayToggleListener, replacing the previous one
                        // on the button.
                        activity.startButton.setOnClickListener(new PlayToggleListener(this));
                    }
                }
                break;
            case 2:
                // 地图中描出轨迹
                if (activity.playing)
                {
                    // One marker is drawn per tick, with true only for the last point. With 3
                    // points, ticks draw indexes 0 and 1 with false and 2 with true; the fourth
                    // tick finds index 3 equal to size and ends playback.
                    if (activity.index < activity.points.size())
                    {
                        if (activity.index != activity.points.size() - 1)
                        {
                            activity.showMarker(activity.points, activity.index, false);
                        }
                        else
                        {
                            activity.showMarker(activity.points, activity.index, true);
                        }
                        activity.showPoint(activity.index);
                        activity.index++;
                    }
                    else
                    {
                        // playing is true in this branch, so this sets it to false.
                        activity.playing = activity.playing ? false : true;
                        activity.startButton.setBackgroundResource(R.drawable.maphistory_btnbg);
                        activity.startButton.setText(activity.getString(R.string.play_path));
                        // Resetting to 0 makes the next play start from the first point, while a
                        // pause keeps index so playback continues.
                        activity.index = 0;
                        activity.baiduMap.hideInfoWindow();
                        // Both are cancelled and nulled because a cancelled Timer or TimerTask
                        // cannot be scheduled again; PlayToggleListener creates fresh ones when it
                        // finds null.
                        if (activity.timer != null)
                        {
                            activity.timer.cancel();
                            activity.timer = null;
                        }
                        if (activity.timerTask != null)
                        {
                            activity.timerTask.cancel();
                            activity.timerTask = null;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
