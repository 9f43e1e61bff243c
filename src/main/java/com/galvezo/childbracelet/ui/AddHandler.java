/*
 * Reacts on the main thread to the result of an add request that AddActivity has stored in its ret
 * and msg fields, and always dismisses the progress dialog first. A nonzero result code shows the
 * server message and closes the activity's socket. A zero code saves the image loaded under
 * "path1" as "/<imei>.jpg", then finishes the activity with a slide animation.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.ImageStore;

import java.io.IOException;

class AddHandler extends Handler {
	final AddActivity activity;

	AddHandler(final AddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		// what 1 means a reply arrived; ret must hold a decimal integer, or parseInt throws
		// NumberFormatException before any toast is shown.
		if (msg.what == 1) {

			if (Integer.parseInt(activity.ret) != 0) {
				Toast.makeText(activity, activity.msg,
						Toast.LENGTH_LONG).show();
				try {

					activity.socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else if (Integer.parseInt(activity.ret) == 0) {

				Toast.makeText(
						activity,
						activity.getString(R.string.add_successful),
						Toast.LENGTH_LONG).show();

				// Example: an entered IMEI of 12345 gives the name "/12345.jpg".
				String bitname = "/"
						+ activity.imeiEdit.getText().toString() + ".jpg";
				try {
					ImageStore store = new ImageStore(activity);
					store.saveImage(
							bitname,
							new ImageStore(activity)
									.loadImage("path1"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The activity finishes even when saving the image threw, because the exception is
				// only printed.
				activity.finish();
				activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
			}
		} else if (msg.what == 2) { // the request failed
			Toast.makeText(activity, activity.getString(R.string.server_connection_failed),
					Toast.LENGTH_LONG).show();
		}
	}

}
