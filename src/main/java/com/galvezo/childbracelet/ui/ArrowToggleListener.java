/*
 * Toggles the activity's relateTwoLayout between visible and gone on each click. It swaps the
 * arrow image's background to the down or up drawable to match. All of its state lives in the
 * SystemSetActivity views it reads and writes.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.galvezo.childbracelet.R;

class ArrowToggleListener implements View.OnClickListener {

	ArrowToggleListener(SystemSetActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens while the arrow is not visible, and an INVISIBLE layout matches neither
		// branch.
		if (activity.relateTwoLayout.getVisibility() == View.VISIBLE && activity.arrowImage.getVisibility() == View.VISIBLE) {
			activity.relateTwoLayout.setVisibility(View.GONE);
			Drawable downDrawable = v.getContext().getResources().getDrawable(R.drawable.arr_down);
			activity.arrowImage.setBackgroundDrawable(downDrawable);
		} else if (activity.relateTwoLayout.getVisibility() == View.GONE && activity.arrowImage.getVisibility() == View.VISIBLE) {
			activity.relateTwoLayout.setVisibility(View.VISIBLE);
			Drawable upDrawable = v.getContext().getResources().getDrawable(R.drawable.arr_up);
			activity.arrowImage.setBackgroundDrawable(upDrawable);
		}
	}
	
	final private SystemSetActivity activity;
}
