/*
 * Counts down a verification-code button for 121 seconds. On each one-second tick it greys out and
 * disables the given TextView and shows the whole seconds left. When the count ends, it sends
 * message 1 to an AuthCodeHandler, which restores the button.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

public class AuthCodeCountDownTimer extends CountDownTimer {

	TextView textView;
	Handler handler = new AuthCodeHandler(this);
	Context context;

	public AuthCodeCountDownTimer(TextView textView, Context context) {
		// Integer division drops the fraction, so 120500 ms left shows as "120s".
		super(121000, 1000);
		this.textView = textView;
		this.context = context;
	}

	@Override
	public void onFinish() {
		Log.d("tag", "1");
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setBackgroundColor(Color.GRAY);
		textView.setEnabled(false);
		textView.setText(millisUntilFinished / 1000 + "s");
	}
}
