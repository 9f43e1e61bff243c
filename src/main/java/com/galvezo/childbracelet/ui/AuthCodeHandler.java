/*
 * Restores the code button after AuthCodeCountDownTimer finishes: it turns the timer's TextView
 * red, puts back the get-code text and enables it again.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvezo.childbracelet.R;

class AuthCodeHandler extends Handler {
    final AuthCodeCountDownTimer timer;

    AuthCodeHandler(AuthCodeCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is acted on, the value onFinish sends; any other message is ignored.
        if (msg.what == 1) {
            Log.d("tag", "2");
            timer.textView.setBackgroundColor(Color.RED);
            timer.textView.setText(timer.context.getString(R.string.get_auth_code));
            timer.textView.setEnabled(true);
        }
    }
}
