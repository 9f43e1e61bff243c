/*
 * When a city under a group is tapped in the offline-map list, it adds the city name to
 * downloadingCities and switches to tab 2 and pager page 1. It then scrolls to the last download
 * row and starts the download by city id.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;

import java.util.ArrayList;

class OffLineChildClickListener implements ExpandableListView.OnChildClickListener {
    final OffLineActivity offLineActivity;
    private final ArrayList records;

    OffLineChildClickListener(OffLineActivity activity, ArrayList records) {
        offLineActivity = activity;
        this.records = records;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
        // records holds MKOLSearchRecord items: groupPosition picks the group and childPosition
        // picks the city within its childCities.
        offLineActivity.downloadingCities.add(((MKOLSearchRecord) records.get(groupPosition)).childCities.get(childPosition).cityName);
        offLineActivity.showTab(2);
        offLineActivity.viewPager.setCurrentItem(1);
        // Scrolls to the last download row, index getCount() - 1.
        offLineActivity.downList.setSelection(offLineActivity.downloadAdapter.getCount() - 1);
        offLineActivity.startDownload(((MKOLSearchRecord) records.get(groupPosition)).childCities.get(childPosition).cityID,
                ((MKOLSearchRecord) records.get(groupPosition)).childCities.get(childPosition).cityName);
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
}
