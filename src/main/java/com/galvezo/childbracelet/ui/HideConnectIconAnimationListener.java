/*
 * Sets the activity's connectEnableIcon to GONE once the animation this listener is attached to
 * ends, so the view also stops taking layout space. Start and repeat events are ignored.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.view.animation.Animation;

class HideConnectIconAnimationListener implements Animation.AnimationListener {
    final MapMainActivity activity;

    HideConnectIconAnimationListener(MapMainActivity activity) {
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
        activity.connectEnableIcon.setVisibility(View.GONE);
    }
}
