/*
 * Sets the activity's historyButton to GONE at the end of the animation this listener watches, so
 * it leaves the layout only after the animation has run. Other callbacks are empty.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.view.animation.Animation;

class HideHistoryButtonAnimationListener implements Animation.AnimationListener {
    final MapMainActivity activity;

    HideHistoryButtonAnimationListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.historyButton.setVisibility(View.GONE);
    }
}
