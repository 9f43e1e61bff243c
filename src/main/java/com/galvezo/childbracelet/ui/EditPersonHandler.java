/*
 * Handles the outcome of a person-edit request on the main thread, always hiding the progress bar
 * first. For what 1 it parses the result code the activity stored in ret: 0 shows a success toast
 * and finishes the activity, any other code toasts the server message. what 0 shows a timeout
 * toast.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

class EditPersonHandler extends Handler {
	final EditPersonActivity activity;

	EditPersonHandler(EditPersonActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		if (msg.what == 1) {
			// A null ret skips both branches, so the progress bar is hidden and no message
			// appears.
			if (activity.ret != null)
				if (Integer.parseInt(activity.ret) == 0) {
					Log.d("tag", "跟新成功");
					Toast.makeText(activity, activity.getString(R.string.change_succeed),
							Toast.LENGTH_LONG).show();
					activity.finish();
				} else {
					Log.d("tag", "跟新失败" + activity.ret + ":Mymsg:"
							+ activity.msg);
					Toast.makeText(activity, activity.msg,
							Toast.LENGTH_LONG).show();
				}

		} else if (msg.what == 0) {
			Toast.makeText(activity, activity.getString(R.string.connect_outoftime),
					Toast.LENGTH_LONG).show();
		}

	}
}
