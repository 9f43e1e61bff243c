/*
 * Closes the map screen on click; overridePendingTransition runs straight after finish so the exit
 * uses the slide-in-left, slide-out-right animation.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class MapBackClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    MapBackClickListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
