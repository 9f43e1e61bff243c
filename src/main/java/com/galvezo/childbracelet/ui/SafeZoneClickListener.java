/*
 * Opens SafeZoneActivity with the device's latest location and the activity's current city, but
 * only once a successful reply with data has been cached.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.ItemDeviceLocation;

class SafeZoneClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    SafeZoneClickListener(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only flag 1 counts here, while the locate button treats any non-zero flag as data; in
        // every other case the click does nothing.
        if (activity.deviceStatusList != null && activity.deviceStatusList.getRet() == 0
                && activity.deviceStatusList.getFlag() == 1) {
            // The cast requires the first list entry to be an ItemDeviceLocation.
            ItemDeviceLocation structure = (ItemDeviceLocation) activity.deviceStatusList.getDeviceLocations().get(0);
            Intent intent = new Intent(activity, SafeZoneActivity.class);
            intent.putExtra("itemDeviceLocation", structure);
            intent.putExtra("nowCity", activity.myCity);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
