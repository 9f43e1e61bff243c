/*
 * Opens BlueToothActivity1 from MapMainActivity on click, with the slide-in-right, slide-out-left
 * transition.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;

class BlueToothClickListener implements View.OnClickListener {
    final MapMainActivity mapActivity;

    BlueToothClickListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(mapActivity, BlueToothActivity1.class);
        mapActivity.startActivity(intent);
        // This comes after startActivity so the transition applies to the launch just made.
        mapActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
