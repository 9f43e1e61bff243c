package com.galvezo.childbracelet.ui;

import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

class ShowWeatherClickListener implements View.OnClickListener {

    final RememberStepActivity activity;

    ShowWeatherClickListener(RememberStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageView2.setVisibility(View.INVISIBLE);
        activity.imageView3.setVisibility(View.VISIBLE);
        activity.imageView1.setVisibility(View.INVISIBLE);
        //显示天气图片

        try {
            if (activity.cityKey != null) {
                activity.stepGoal = Integer.parseInt(activity.cityKey.substring(0, activity.cityKey.indexOf(" ")));
                activity.stepNow = Integer.parseInt(activity.cityKey.substring(activity.cityKey.lastIndexOf(" ") + 1, activity.cityKey.lastIndexOf("℃")));
                activity.calorieNow = (activity.stepGoal + activity.stepNow) / 2;
            } else {
                activity.calorieNow = 0;
            }
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.get_temperature_defaut), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        activity.text4.setText(activity.cityName + " " + activity.cityKey + " " + activity.stepCount + " PM2.5:" + activity.weatherState);
        activity.stepCountText.setText(activity.calorieNow + "°C");
        activity.text22.setText(activity.calorieText);
    }
}
