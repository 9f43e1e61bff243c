/*
 * Handles the choice in the photo-source dialog. Item 0 launches the camera with output to
 * activity.photoPath under request code 2. Item 1 opens a picker for any image type under request
 * code 3. The dialog is then cancelled, and AddActivity's result callback tells the two sources
 * apart by these codes.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * a listener for pop photo picker dialog
 */
class PhotoPickerClickListener implements DialogInterface.OnClickListener {

	final AddActivity activity;

	PhotoPickerClickListener(AddActivity addActivity) {
		activity = addActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent1 = new Intent();

		if (which == 1) {
			intent1.setType("image/*");
			intent1.setAction(Intent.ACTION_GET_CONTENT);

			activity.startActivityForResult(intent1, 3);

		} else if (which == 0) {
			intent1.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.photoPath)));
			activity.startActivityForResult(intent1, 2);
		}
		dialog.cancel();
	}

}
