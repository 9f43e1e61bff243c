package com.galvezo.childbracelet.ui;

import android.view.View;

class SlidingMenuToggleListener implements View.OnClickListener {
    final MapMainActivity mapActivity;

    SlidingMenuToggleListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // One button drives both branches, chosen by the result of isMenuShowing().
        if (mapActivity.slidingMenu.isMenuShowing())
            mapActivity.slidingMenu.showContent();
        else
            mapActivity.slidingMenu.showMenu();
    }
}
