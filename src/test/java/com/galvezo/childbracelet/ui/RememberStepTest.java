/*
 * Tests the step and weather screen (RememberStepActivity) through Robolectric. A @Before
 * registers the watch, and report() stores one day's steps and weather on TestServer. open() opens
 * the map from the watch list and gives the phone a GPS fix and a geocoded city. It lets two
 * seconds of main-looper time pass, opens the step screen, then waits until the progress bar is no
 * longer visible, which marks the first answer as shown. Tests read the text views, click the
 * three cards and the refresh button, and pick days from the calendar popup.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.galvezo.childbracelet.R;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The steps and weather screen (the map screen's mapmain_stepimg), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RememberStepTest {

	static final String IMEI = "860000000000002";
	/**
	 * Computed once, so every report and check in a run uses the same date.
	 */
	static final LocalDate TODAY = LocalDate.now();

	@Rule
	public TestServer server = new TestServer();

	@Before
	public void addWatch() throws Exception {
		// Each test starts with the watch registered; reports are added afterwards.
		server.addWatch(IMEI, "Kid");
	}

	/** What the watch reports for a day: steps, and the weather of its city (深圳). */
	private void report(LocalDate day, String step) throws Exception {
		// Only step changes between calls; mileage 2800 and calorie 120 are shown as "Distance:
		// 2800 m" and "120 kcal".
		server.report(new JSONObject().put("type", "steps").put("imei", IMEI).put("date", day.toString())
				.put("step", step).put("mileage", "2800").put("calorie", "120").put("city", "深圳").put("pm25", "35")
				.put("temperature", "26").put("temp", "22 ~ 30℃").put("wind", "东南风3级").put("weather", "晴")
				.put("airquality", "良"));
	}

	/**
	 * Opens the watch's map screen with the phone in Shenzhen (its first fix names the city, as a
	 * Chinese geocoder gives it: "深圳市", or as the given name), then the step screen from it, once its
	 * first answer is shown; the covered map screen stops, as on a phone (its refresh timer with it).
	 */
	private RememberStepActivity open() {
		return open("深圳市");
	}

	private RememberStepActivity open(String city) {
		// The fix and geocoder answer are set after the map is created, and the looper time below
		// lets the map take them up.
		MapMainActivity map = Screens.map(Screens.watchList(), 0);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.54);
		here.setLongitude(114.06);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(address));
		// Two seconds of main-looper time let the map screen read the phone's fix and resolve its
		// city before the step screen opens.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor(() -> map.deviceStatusList != null);
		map.findViewById(R.id.mapmain_stepimg).performClick();
		RememberStepActivity steps = Screens.next(map, RememberStepActivity.class);
		// Waits until the progress bar is no longer visible, which marks the step screen's first
		// answer as shown.
		waitFor(() -> steps.progressBar.getVisibility() != View.VISIBLE);
		return steps;
	}

	private static String shown(RememberStepActivity steps, int id) {
		return ((TextView) steps.findViewById(id)).getText().toString();
	}

	/** Opens the calendar from the title, turns to the day's month and taps the day. */
	private static void pick(RememberStepActivity steps, LocalDate day) {
		ShadowToast.reset();
		steps.findViewById(R.id.step_top_text).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// dateString goes through LocalDate.parse, so it must be an ISO date, and its month is the
		// calendar's starting month.
		LocalDate shownMonth = LocalDate.parse(steps.dateString);
		// Month difference with years counted as 12 months: from 2024-05 to 2024-03 it is -2, so
		// last month is pressed twice.
		int months = (day.getYear() - shownMonth.getYear()) * 12 + day.getMonthValue() - shownMonth.getMonthValue();
		for (; months < 0; months++)
			popup.findViewById(R.id.popupwindow_calendar_last_month).performClick();
		for (; months > 0; months--)
			popup.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		// The popup's title confirms the calendar has reached the day's month.
		assertEquals(day.getYear() + steps.getString(R.string.year) + day.getMonthValue() + steps.getString(R.string.month),
				((TextView) popup.findViewById(R.id.popupwindow_calendar_month)).getText().toString());
		ViewGroup grid = popup.findViewById(R.id.popupwindow_calendar);
		// Every cell whose text equals the day number is clicked.
		for (int row = 0; row < grid.getChildCount(); row++) {
			ViewGroup week = (ViewGroup) grid.getChildAt(row);
			for (int col = 0; col < week.getChildCount(); col++)
				if (((TextView) week.getChildAt(col)).getText().toString().equals(String.valueOf(day.getDayOfMonth())))
					week.getChildAt(col).performClick();
		}
	}

	@Test
	public void theDaysStepsAndTheWeatherOfThePhonesCity() throws Exception {
		report(TODAY, "4321");
		RememberStepActivity steps = open();
		assertEquals(TODAY.toString(), shown(steps, R.id.step_top_text));
		assertEquals("4321", shown(steps, R.id.step_textView1));
		assertEquals("Distance: 2800 m", shown(steps, R.id.step_text4));
		assertEquals("120 kcal", shown(steps, R.id.step_calorie));
		assertEquals("4321 steps", shown(steps, R.id.step_text8));
		assertEquals("良", shown(steps, R.id.step_weather_index));
		// The relat3 card switches the main fields to weather: temperature with °C, the weather
		// word, and a line of city, range, wind and PM2.5.
		steps.findViewById(R.id.remenber_relat3).performClick();
		assertEquals("26°C", shown(steps, R.id.step_textView1));
		assertEquals("晴", shown(steps, R.id.step_text22));
		assertEquals("深圳 22 ~ 30℃ 东南风3级 PM2.5:35", shown(steps, R.id.step_text4));
	}

	@Test
	public void aCityNameWithoutTheChineseSuffixIsSentWhole() throws Exception {
		report(TODAY, "4321");
		// The geocoder gives "Shenzhen" with no 市 suffix, and the weather line starts with that
		// name unchanged.
		RememberStepActivity steps = open("Shenzhen");
		assertEquals("4321", shown(steps, R.id.step_textView1));
		steps.findViewById(R.id.remenber_relat3).performClick();
		assertEquals("Shenzhen", shown(steps, R.id.step_text4).split(" ")[0]);
	}

	@Test
	public void cardsSwitchWhatIsShownAndRefreshAsksAgainOverASlowNetwork() throws Exception {
		report(TODAY, "4321");
		RememberStepActivity steps = open();
		steps.findViewById(R.id.remenber_relat1).performClick();
		// The calorie card shows "120" with " kcal", a leading space included, and each card shows
		// its own marker image.
		assertEquals("120", shown(steps, R.id.step_textView1));
		assertEquals(" kcal", shown(steps, R.id.step_text22));
		assertEquals(View.VISIBLE, steps.findViewById(R.id.step_imageView2).getVisibility());
		steps.findViewById(R.id.remenber_relat3).performClick();
		assertEquals("晴", shown(steps, R.id.step_text22));
		assertEquals(View.VISIBLE, steps.findViewById(R.id.step_imageView3).getVisibility());
		steps.findViewById(R.id.remenber_relat2).performClick();
		assertEquals("4321", shown(steps, R.id.step_textView1));
		assertEquals("Distance: 2800 m", shown(steps, R.id.step_text4));
		assertEquals(View.VISIBLE, steps.findViewById(R.id.step_imageView1).getVisibility());

		report(TODAY, "5000");
		// A new report of 5000 and split replies: refresh has to ask again and read the reply
		// whole.
		server.server.splitReplies(20);
		steps.findViewById(R.id.step_btn2).performClick();
		waitFor(() -> steps.progressBar.getVisibility() != View.VISIBLE);
		assertEquals("5000", shown(steps, R.id.step_textView1));
	}

	@Test
	public void calendarShowsAPastDayAndNothingForAFutureOne() throws Exception {
		// The 15th of the previous month, which is always a valid date.
		LocalDate past = TODAY.minusMonths(1).withDayOfMonth(15);
		report(TODAY, "4321");
		report(past, "777");
		RememberStepActivity steps = open();
		pick(steps, past);
		assertEquals(past.toString(), shown(steps, R.id.step_top_text));
		// A past day starts a new request, so the test waits for its answer before reading the
		// steps.
		waitFor(() -> steps.progressBar.getVisibility() != View.VISIBLE);
		assertEquals("777", shown(steps, R.id.step_textView1));

		pick(steps, TODAY.plusMonths(1).withDayOfMonth(15));
		// A future day only toasts mapmain_nocontent and leaves 777 on screen.
		assertEquals(steps.getString(R.string.mapmain_nocontent), ShadowToast.getTextOfLatestToast());
		assertEquals("777", shown(steps, R.id.step_textView1));
	}
}
