/*
 * Shows one day's step record and related figures for the current user's device. initViews stamps
 * today's date into the title and trims the city name from the nowCity extra. When the network is
 * available, it shows the progress bar and starts a StepDataFetchThread with the title date, the
 * user's IMEI and the city. refreshSteps repeats the same fetch when the refresh button is tapped.
 * In onCreate, the title and the three layouts each get their own click listener.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 步数记录查询界面
 */
public class RememberStepActivity extends BaseActivity {
	TextView stepCountText;
	ImageView button1;
	ImageView refreshButton;
	TextView calorieView;
	TextView text22;
	TextView text7;
	TextView text8;
	TextView text4;
	TextView weatherText;
	TextView weatherIndex;
	TextView text5;
	TextView titleText;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView arrowImage;
	RelativeLayout layout1;
	RelativeLayout layout2;
	RelativeLayout layout3;
	int lowTemperature;
	int highTemperature;
	int averageTemperature;
	String temperature;
	String wind;
	String weather;
	String airQuality;
	String cityName;
	String steps;
	String pm25;
	String calorie;
	String mileage;
	ProgressBar progressBar;
	String ret;
	MyApplication appContext;
	Socket socket;
	String dateString;
	String temperatureRange;
	String resultMessage;
	boolean loaded = true;
	Handler handler = new StepHandler(this);

	public void initViews() {
		stepCountText = (TextView) findViewById(R.id.step_textView1);
		text4 = (TextView) findViewById(R.id.step_text4);
		calorieView = (TextView) findViewById(R.id.step_calorie);
		text8 = (TextView) findViewById(R.id.step_text8);
		text7 = (TextView) findViewById(R.id.step_text7);
		weatherText = (TextView) findViewById(R.id.step_weather_text);
		weatherIndex = (TextView) findViewById(R.id.step_weather_index);
		text22 = (TextView) findViewById(R.id.step_text22);
		text5 = (TextView) findViewById(R.id.step_text5);
		titleText = (TextView) findViewById(R.id.step_top_text);
		arrowImage = (ImageView) findViewById(R.id.step_up_down);
		button1 = (ImageView) findViewById(R.id.step_btn1);
		refreshButton = (ImageView) findViewById(R.id.step_btn2);
		imageView2 = (ImageView) findViewById(R.id.step_imageView2);
		imageView1 = (ImageView) findViewById(R.id.step_imageView1);
		imageView3 = (ImageView) findViewById(R.id.step_imageView3);
		layout1 = (RelativeLayout) findViewById(R.id.remenber_relat1);
		layout2 = (RelativeLayout) findViewById(R.id.remenber_relat2);
		layout3 = (RelativeLayout) findViewById(R.id.remenber_relat3);
		progressBar = (ProgressBar) findViewById(R.id.remenber_bar);
		// Today's date goes into the title as yyyy-MM-dd. Fetches read the date back from the
		// title text, not from dateString, so they query whatever date the title shows.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simplDate = new SimpleDateFormat("yyyy-MM-dd");
		dateString = simplDate.format(date);
		Log.d("tag", "d="+dateString);
		titleText.setText(dateString);
		// Keeps only the part of the city name before the city string resource (the whole name
		// when it lacks it). A missing or empty extra leaves cityName as "".
		if (getIntent().getStringExtra("nowCity") != null) {
			if (!"".equals(getIntent().getStringExtra("nowCity"))) {
				cityName = getIntent().getStringExtra("nowCity");
				// indexOf finds only the first occurrence, and a match at index 0 leaves an empty
				// name.
				int indexs = cityName.indexOf(getString(R.string.city));
				if (indexs >= 0)
					cityName = cityName.substring(0, indexs);
			} else {
				cityName = "";
			}
		} else {
			cityName = "";
		}
		// Without a network nothing is fetched, a long toast is shown, and the progress bar is
		// left as it was.
		if (NetworkUtil.isNetworkAvailable(this)) {
			progressBar.setVisibility(View.VISIBLE);
			new StepDataFetchThread(this, "00025", titleText.getText()
					.toString(), appContext.getCurrentUser().getImei(), cityName)
					.start();

		} else {
			Toast.makeText(this, getString(R.string.network_openagain),
					Toast.LENGTH_LONG).show();
		}
		button1.setOnClickListener(new CloseClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Spins the refresh button and starts a new fetch under the same network rule as initViews.
	 * The views are reset at once, before the fetch returns: imageView1 is shown, imageView2 and
	 * imageView3 are hidden, and the step text is set from the steps field as it stands now, which
	 * is null until something assigns it.
	 */
	public void refreshSteps() {
		Animation refreshAnimation = AnimationUtils.loadAnimation(this,
				R.drawable.refresh_animation);
		refreshButton.startAnimation(refreshAnimation);
		if (NetworkUtil.isNetworkAvailable(this)) {
			progressBar.setVisibility(View.VISIBLE);
			new StepDataFetchThread(this, "00025", titleText.getText()
					.toString(), appContext.getCurrentUser().getImei(), cityName)
					.start();
		} else {
			Toast.makeText(this, getString(R.string.network_openagain),
					Toast.LENGTH_LONG).show();
		}
		imageView2.setVisibility(View.INVISIBLE);
		imageView3.setVisibility(View.INVISIBLE);
		imageView1.setVisibility(View.VISIBLE);
		stepCountText.setText(steps);
		text22.setText(getString(R.string.step));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remember_step);
		// Must be set before initViews, which reads the current user's IMEI from it.
		appContext = (MyApplication) getApplication();
		initViews();
		// These listeners are attached after initViews because it is initViews that finds these
		// views.
		titleText.setOnClickListener(new ToggleCalendarClickListener(this));
		layout1.setOnClickListener(new ResetCardClickListener(this));
		layout2.setOnClickListener(new ShowStepClickListener(this));
		layout3.setOnClickListener(new ShowWeatherClickListener(this));
	}
}
