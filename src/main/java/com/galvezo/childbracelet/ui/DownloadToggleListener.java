/*
 * Toggles the download of one offline city map from its state label. The activity's
 * downloadingCities collection tracks which cities are active, and each change is reported to the
 * adapter's handler.
 */
package com.galvezo.childbracelet.ui;

import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class DownloadToggleListener implements View.OnClickListener {

    private final MKOLUpdateElement element;
    final OfflineDownloadAdapter adapter;

    DownloadToggleListener(OfflineDownloadAdapter adapter, MKOLUpdateElement element) {
        this.adapter = adapter;
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        // Finished maps, with a ratio of 100, ignore clicks.
        if (element.ratio != 100) {
            // A city already in the collection is removed and what 1 with its ID is posted.
            // Otherwise the city is added and what 2 carries the ID, with the name in obj. The row
            // label reflects this change only when getView runs again.
            if (adapter.activity.downloadingCities.contains(element.cityName)) {
                adapter.activity.downloadingCities.remove(element.cityName);
                Message msg = new Message();
                msg.arg1 = element.cityID;
                msg.what = 1;
                adapter.handler.sendMessage(msg);
			} else {
                adapter.activity.downloadingCities.add(element.cityName);
                Message msg = new Message();
                msg.arg1 = element.cityID;
                msg.obj = element.cityName;
                msg.what = 2;
                adapter.handler.sendMessage(msg);
            }
        }
    }
}
