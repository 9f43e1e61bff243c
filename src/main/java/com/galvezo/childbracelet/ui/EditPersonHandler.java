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
			if (activity.unusedStringI != null)
				if (Integer.parseInt(activity.unusedStringI) == 0) {
					Log.d("tag", "跟新成功");
					Toast.makeText(activity, activity.getString(R.string.change_succeed),
							Toast.LENGTH_LONG).show();
					activity.finish();
				} else {
					Log.d("tag", "跟新失败" + activity.unusedStringI + ":Mymsg:"
							+ activity.unusedStringJ);
					Toast.makeText(activity, activity.unusedStringJ,
							Toast.LENGTH_LONG).show();
				}

		} else if (msg.what == 0) {
			Toast.makeText(activity, activity.getString(R.string.connect_outoftime),
					Toast.LENGTH_LONG).show();
		}

	}
}
