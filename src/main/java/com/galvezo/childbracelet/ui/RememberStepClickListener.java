package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

class RememberStepClickListener implements View.OnClickListener {
    final MapMainActivity mapActivity;

    RememberStepClickListener(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mapActivity, RememberStepActivity.class);
        // The city extra is left out while myCity is null, so RememberStepActivity must
        // cope without it.
        if (mapActivity.myCity != null)
            intent.putExtra("nowCity", mapActivity.myCity);
        mapActivity.startActivity(intent);
    }
}
