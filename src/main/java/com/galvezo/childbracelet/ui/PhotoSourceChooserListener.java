/*
 * Acts on the chosen item of a photo-source list. Item 1 opens an image content picker with
 * request code 3, and item 0 opens the camera with request code 2, writing the photo to the file
 * at activity.photoPath. Any other index starts nothing, and the dialog is cancelled in every
 * case.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

// 头像图片来源对话框的监听器
class PhotoSourceChooserListener implements DialogInterface.OnClickListener
{
	final AddActivity activity;

	PhotoSourceChooserListener(AddActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dlg, int sourceIndex)
	{
		Intent intent = new Intent();
		if (sourceIndex == 1)
		{
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, 3);
		} else if (sourceIndex == 0)
		{
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.photoPath)));
			activity.startActivityForResult(intent, 2);
		}
		dlg.cancel();
	}
}
