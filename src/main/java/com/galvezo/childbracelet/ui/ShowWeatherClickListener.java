/*
 * Switches the card to the weather view and shows the average of the day's low and high
 * temperature, with the city, range, wind and PM2.5 on the detail line.
 */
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
            // For a range such as "12 ~ 20℃", the low is the text before the first space and the
            // high is the text between the last space and ℃. Integer division makes 13 and 20
            // average to 16. A null range gives 0.
            if (activity.temperatureRange != null) {
                activity.lowTemperature = Integer.parseInt(activity.temperatureRange.substring(0, activity.temperatureRange.indexOf(" ")));
                activity.highTemperature = Integer.parseInt(activity.temperatureRange.substring(activity.temperatureRange.lastIndexOf(" ") + 1, activity.temperatureRange.lastIndexOf("℃")));
                activity.averageTemperature = (activity.lowTemperature + activity.highTemperature) / 2;
            } else {
                activity.averageTemperature = 0;
            }
        } catch (Exception e) {
            // On a parse failure, averageTemperature keeps its previous value and only a toast
            // reports the problem.
            Toast.makeText(activity, activity.getString(R.string.get_temperature_defaut), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        // Null fields are concatenated as the text "null".
        activity.text4.setText(activity.cityName + " " + activity.temperatureRange + " " + activity.wind + " PM2.5:" + activity.pm25);
        activity.stepCountText.setText(activity.averageTemperature + "°C");
        activity.text22.setText(activity.weather);
    }
}
