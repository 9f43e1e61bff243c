/*
 * Switches the map to device-tracking mode. It hides the step navigation buttons, clears locating
 * and starts the periodic refresh timer, then recentres at once on the device status the activity
 * last cached, without a network call.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

class MapLocateClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    MapLocateClickListener(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prevStepButton.setVisibility(View.INVISIBLE);
        activity.nextStepButton.setVisibility(View.INVISIBLE);
        activity.locating = false;
        activity.startRefreshTimer();
        // Before the first server reply is cached the list is null, so the click only starts the
        // timer.
        if (activity.deviceStatusList != null) {
            if (activity.deviceStatusList.getRet() != 0) {
                MyApplication.showToast(activity, activity.deviceStatusList.getMsg());
            } else if (activity.deviceStatusList.getFlag() == 0) {
                MyApplication.showToast(activity, activity.getString(R.string.mapmain_nocontent));
            } else {
                // Any non-zero flag is taken to mean data, so the location list must hold at least
                // one entry.
                activity.updateDeviceStatus(activity.deviceStatusList.getDeviceLocations().get(0));
                activity.moveMapTo(activity.deviceStatusList.getDeviceLocations().get(0).getLatitude(), activity.deviceStatusList.getDeviceLocations().get(0).getLongitude(), false);
            }
        }
    }
}
