/*
 * Turns the fetch thread's result codes into UI updates on the step screen. As an
 * android.os.Handler built without an explicit looper, it runs on the looper of the thread that
 * creates it, which lets the worker thread's messages touch views.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

class StepHandler extends Handler {

    final RememberStepActivity activity;

    StepHandler(RememberStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message hides the progress bar first, including codes that are not handled.
        activity.progressBar.setVisibility(View.INVISIBLE);

        // Code 11 fills the step card the same way ShowStepClickListener does, and also sets the
        // calorie and step summary labels and the air quality text.
        if (msg.what == 11) {
            activity.stepCountText.setText(activity.steps);
            //设置运动的里程和卡路里
            activity.imageView2.setVisibility(View.INVISIBLE);
            activity.imageView3.setVisibility(View.INVISIBLE);
            activity.imageView1.setVisibility(View.VISIBLE);
            activity.text22.setText(activity.getString(R.string.step));
            activity.text4.setText(activity.getString(R.string.step_msg) + activity.mileage + activity.getString(R.string.meter));
            activity.calorieView.setText(activity.calorie + activity.getString(R.string.card));
            activity.text8.setText(activity.steps + activity.getString(R.string.step));
            activity.weatherIndex.setText(activity.airQuality);

            // This checks the activity's own cityName, not the city returned in the reply.
            if ("".equals(activity.cityName)) {
                Log.d("tag", "城市为空");
                Toast.makeText(activity, activity.getString(R.string.get_weather_defaut), Toast.LENGTH_LONG).show();
            }
            if ("".equals(activity.steps)) {
                Toast.makeText(activity, activity.getString(R.string.no_step_num), Toast.LENGTH_LONG).show();
            }
        } else if (msg.what == 12) {
            // Code 12 shows the server's msg text.
            Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_LONG).show();
        } else if (msg.what == 13) {
            Toast.makeText(activity, activity.getString(R.string.mapmain_nocontent), Toast.LENGTH_LONG).show();
        } else if (msg.what == 0) {
            // Code 0 comes from any exception in the fetch thread and is reported as a timeout.
            Toast.makeText(activity, activity.getString(R.string.connect_outoftime), Toast.LENGTH_LONG).show();
        }
    }
}
