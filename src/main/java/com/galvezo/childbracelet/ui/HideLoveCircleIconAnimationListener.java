/*
 * Sets the activity's loveCircleIcon to GONE when the watched animation ends, so the icon drops
 * out of the layout only after the animation finishes. The start and repeat hooks are empty.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.view.animation.Animation;

class HideLoveCircleIconAnimationListener implements Animation.AnimationListener {
    final MapMainActivity activity;

    HideLoveCircleIconAnimationListener(MapMainActivity activity) {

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
        activity.loveCircleIcon.setVisibility(View.GONE);
    }
}
