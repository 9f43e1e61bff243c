/*
 * Shows or hides the map's floating icons. The animation receives the state from before the flip,
 * and then iconsHidden is inverted so the next click reverses it.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class MapToggleClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    MapToggleClickListener(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startIconAnimations(activity.iconsHidden);
        activity.iconsHidden = !activity.iconsHidden;
    }
}
