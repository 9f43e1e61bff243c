package com.galvezo.childbracelet.ui;

import android.view.View;

class SlidingMenuToggleListener implements View.OnClickListener {
    final MapMainActivity mapActivity;

    SlidingMenuToggleListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // One button drives both branches, chosen by the result of c().
        if (mapActivity.slidingMenu.c())
            mapActivity.slidingMenu.b();
        else
            mapActivity.slidingMenu.a();
    }
}
