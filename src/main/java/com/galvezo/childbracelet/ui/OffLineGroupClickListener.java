/*
 * Handles taps on a top-level record of the offline-map list. A record with no childCities is
 * queued and downloaded the same way a child city is.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;

import java.util.ArrayList;

class OffLineGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OffLineActivity offLineActivity;
    private final ArrayList records;

    OffLineGroupClickListener(OffLineActivity activity, ArrayList records) {
        offLineActivity = activity;
        this.records = records;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        // A null childCities marks a city with no sub-cities; a record with children does nothing
        // here.
        if (((MKOLSearchRecord) records.get(groupPosition)).childCities == null) {
            offLineActivity.downloadingCities.add(((MKOLSearchRecord) records.get(groupPosition)).cityName);
            offLineActivity.showTab(2);
            offLineActivity.viewPager.setCurrentItem(1);
            offLineActivity.downList.setSelection(offLineActivity.downloadAdapter.getCount() - 1);
            offLineActivity.startDownload(((MKOLSearchRecord) records.get(groupPosition)).cityID, ((MKOLSearchRecord) records
                    .get(groupPosition)).cityName);
        }
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
