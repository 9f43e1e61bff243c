/*
 * Sets the safe zone radius from the seek bar when the user lets go of it. Only
 * onStopTrackingTouch does anything, so the circle is redrawn once per release and not on every
 * move. Progress is snapped to the nearest step of 100 within each band, and 300 is added before
 * drawing.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;
import android.widget.SeekBar;

class SafeZoneSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SetSafeZoneActivity activity;

	SafeZoneSeekBarListener(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

		// radius holds the raw progress here and becomes the drawn value only after the +300
		// below.
		activity.radius = arg0.getProgress();

		// Example: a release at 120 falls in 50..150, so the bar moves to 100. A release at 30
		// goes to 0. A value on a band edge such as 150 is left as it is.
		if (activity.radius > 0 && activity.radius < 50) {
			activity.radius = 0;
			arg0.setProgress(activity.radius);
		} else if (activity.radius > 50 && activity.radius < 150) {
			activity.radius = 100;
			arg0.setProgress(activity.radius);
		} else if (activity.radius > 150 && activity.radius < 250) {
			activity.radius = 200;
			arg0.setProgress(activity.radius);
		} else if (activity.radius > 250 && activity.radius < 350) {
			activity.radius = 300;
			arg0.setProgress(activity.radius);
		} else if (activity.radius > 350 && activity.radius < 450) {
			activity.radius = 400;
			arg0.setProgress(activity.radius);
		} else if (activity.radius > 450 && activity.radius < 550) {
			activity.radius = 500;
			arg0.setProgress(activity.radius);
		} else if (activity.radius > 550 && activity.radius < 650) {
			activity.radius = 600;
			arg0.setProgress(activity.radius);
		} else if (activity.radius > 650 && activity.radius < 700) {
			activity.radius = 700;
			arg0.setProgress(activity.radius);
		}
		// The bar's 0 therefore draws a radius of 300, and a bar at 100 draws 400; the saved
		// radius includes this offset.
		activity.radius += 300;
		Log.i("numSeek", activity.radius + "");
		activity.drawSafeZone(activity.latitude, activity.longitude, activity.radius);

	}
}
