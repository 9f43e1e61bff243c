/*
 * Sets the activity's recallIcon to GONE at the end of the animation this listener is attached to,
 * so the icon leaves the layout once it finishes. Start and repeat events are ignored.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.view.animation.Animation;

class HideRecallIconAnimationListener implements Animation.AnimationListener {
    final MapMainActivity activity;

    HideRecallIconAnimationListener(MapMainActivity activity) {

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
        activity.recallIcon.setVisibility(View.GONE);
    }
}
