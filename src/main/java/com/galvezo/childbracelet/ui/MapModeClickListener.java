/*
 * The counterpart of MapLocateClickListener. It hides the step buttons and stops the periodic
 * server refresh before setting locating to true, and only then starts the activity's own location
 * tracking.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class MapModeClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    MapModeClickListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prevStepButton.setVisibility(View.INVISIBLE);
        activity.nextStepButton.setVisibility(View.INVISIBLE);
        activity.stopRefreshTimer();
        activity.locating = true;
        activity.startLocating();
    }
}
