/*
 * Opens MapHistoryActivity on top of the map screen, which stays on the back stack, and uses the
 * slide-in-from-right transition, the mirror of the back button's animation.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;

class MapHistoryClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    MapHistoryClickListener(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MapHistoryActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
