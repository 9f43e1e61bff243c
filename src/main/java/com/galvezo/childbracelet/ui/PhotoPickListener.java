package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Handles the photo source choice. Which 0 opens the camera, saving to activity.photoPath, under
 * request code 2. Which 1 picks an existing image under request code 3. The dialog is cancelled
 * after either.
 */
class PhotoPickListener implements DialogInterface.OnClickListener{
	final ChangeHandlerActivity activity;
	
	 PhotoPickListener(ChangeHandlerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		if (which == 1) {
			intent.setType("image/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			activity.startActivityForResult(intent, 3);
		}else if(which == 0) {
			intent.setAction("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output",
					Uri.fromFile(new File(activity.photoPath)));
			activity.startActivityForResult(intent, 2);
		}
		dialog.cancel();
		
	}

}
