/*
 * Tests the history screen against a per-test TestServer. @Before adds one watch, and each test
 * reports location points for chosen days through server.report. openHistory then reaches the
 * screen through the watch list and the map screen and waits for the first reply. The assertions
 * read the Baidu map's overlays (markers and polylines), the title, time and location texts, and
 * the calendar popup. The helpers count overlays by type, tap at a map position through the
 * projection, and find calendar cells by row and column or by text.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.galvezo.childbracelet.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The day's track on the history screen, its playback and the calendar that picks the day. */
@RunWith(RobolectricTestRunner.class)
public class TrackHistoryTest {

	static final String IMEI = "860000000000006";

	/**
	 * The rule builds a new server for each test, so points reported in one test never reach
	 * another.
	 */
	@Rule
	public TestServer server = new TestServer();

	@Before
	public void addWatch() throws Exception {
		server.addWatch(IMEI, "Tom");
	}

	/**
	 * gpstime joins the ISO day from LocalDate.toString, a space and the HH:mm:ss time.
	 */
	private void point(LocalDate day, String time, double la, double lo, String address) throws Exception {
		server.report(new JSONObject().put("type", "location").put("imei", IMEI).put("la", la).put("lo", lo)
				.put("gpstime", day + " " + time).put("address", address));
	}

	/** The history screen as the map screen's history button opens it, once its first reply is in. */
	private MapHistoryActivity openHistory() throws Exception {
		// Row 0 is the single watch that @Before added.
		MapMainActivity map = Screens.map(Screens.watchList(), 0);
		map.findViewById(R.id.mapmain_history_location).performClick();
		MapHistoryActivity history = Screens.next(map, MapHistoryActivity.class);
		// historyData is set only once the reply is handled on the main looper, which waitFor
		// keeps idling.
		waitFor(() -> history.historyData != null);
		return history;
	}

	/**
	 * Markers keep the map's overlay order, and the assertions take that order to be the order of
	 * the points in time.
	 */
	private static List<Marker> markers(MapHistoryActivity history) {
		List<Marker> markers = new ArrayList<>();
		for (Overlay overlay : history.baiduMap.getOverlays())
			if (overlay instanceof Marker)
				markers.add((Marker) overlay);
		return markers;
	}

	private static int lines(MapHistoryActivity history) {
		int lines = 0;
		for (Overlay overlay : history.baiduMap.getOverlays())
			if (overlay instanceof Polyline)
				lines++;
		return lines;
	}

	private static void assertMarker(double la, double lo, int icon, Marker marker) {
		assertEquals(la, marker.getPosition().latitude, 1e-9);
		assertEquals(lo, marker.getPosition().longitude, 1e-9);
		// The icon tells the roles apart: qi_location marks the first point, zhong_location the
		// last, and mapmain_location each point between.
		assertEquals(icon, marker.getIcon().getResourceId());
	}

	/** A finger's tap on the map view at a point. */
	static void tap(MapView view, BaiduMap map, LatLng at) {
		// The projection turns the position into screen pixels so the touch hits the marker; a
		// DOWN and an UP at the same time and place make a tap.
		Point p = map.getProjection().toScreenLocation(at);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	/** The text of the view of that id in root, or of root itself for id 0. */
	private static String text(View root, int id) {
		// Calendar cells are TextViews themselves, so callers pass id 0 to read them.
		return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
	}

	@Test
	public void todaysTrackShowsThePointsInOrderAndATappedMarkersStay() throws Exception {
		LocalDate today = LocalDate.now();
		// The points are reported out of order (09:10, 08:00, 08:30), so the asserted order proves
		// the screen sorts them by gpstime.
		point(today, "09:10:00", 22.560, 113.950, "School");
		point(today, "08:00:00", 22.540, 113.930, "Home");
		point(today, "08:30:00", 22.550, 113.940, "Park");
		MapHistoryActivity history = openHistory();

		assertEquals(today.toString(), history.titleText.getText().toString());
		List<Marker> markers = markers(history);
		assertEquals(3, markers.size());
		assertMarker(22.540, 113.930, R.drawable.qi_location, markers.get(0));
		assertMarker(22.550, 113.940, R.drawable.mapmain_location, markers.get(1));
		assertMarker(22.560, 113.950, R.drawable.zhong_location, markers.get(2));
		// On open, the texts show the first point, Home at 08:00.
		assertEquals(today + " 08:00:00", history.timeText.getText().toString());
		assertEquals("Home", history.locationText.getText().toString());

		// Tapping the middle marker moves the texts to Park and opens an info window.
		tap(history.mapView, history.baiduMap, markers.get(1).getPosition());
		assertEquals(today + " 08:30:00", history.timeText.getText().toString());
		assertEquals("Park", history.locationText.getText().toString());
		TextView stay = (TextView) history.baiduMap.getInfoWindow().getView();
		// The 40 is the gap from Park at 08:30 to the next point, School at 09:10.
		assertEquals(history.getString(R.string.stay_time) + 40 + history.getString(R.string.minute),
				stay.getText().toString());
	}

	@Test
	public void playDrawsOnePointAndOneSegmentASecondAndPauses() throws Exception {
		LocalDate today = LocalDate.now();
		point(today, "08:00:00", 22.540, 113.930, "Home");
		point(today, "08:30:00", 22.550, 113.940, "Park");
		point(today, "09:10:00", 22.560, 113.950, "School");
		MapHistoryActivity history = openHistory();
		TextView play = history.startButton;

		// The first click starts playback and changes the button text to stop_play.
		play.performClick();
		assertEquals(history.getString(R.string.stop_play), play.getText().toString());
		waitFor(() -> markers(history).size() == 1);
		long first = System.currentTimeMillis();
		// The first step draws only the start marker; a segment needs two points.
		assertEquals(0, lines(history));
		assertMarker(22.540, 113.930, R.drawable.qi_location, markers(history).get(0));
		waitFor(() -> markers(history).size() == 2);
		// Steps are about a second apart, and 800 ms leaves room for the 20 ms polling in waitFor.
		assertTrue(System.currentTimeMillis() - first >= 800);
		assertEquals(1, lines(history));
		assertEquals("Park", history.locationText.getText().toString());

		// The second click pauses and sets the text to continue_play.
		play.performClick();
		assertEquals(history.getString(R.string.continue_play), play.getText().toString());
		// 1.5 s is longer than one step, so an unchanged marker count shows that playback really
		// stopped.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals(2, markers(history).size());

		// Resuming carries on from the third point rather than starting over, giving three markers
		// and two segments.
		play.performClick();
		waitFor(() -> markers(history).size() == 3);
		assertEquals(2, lines(history));
		assertMarker(22.560, 113.950, R.drawable.zhong_location, markers(history).get(2));
		Polyline last = null;
		for (Overlay overlay : history.baiduMap.getOverlays())
			if (overlay instanceof Polyline)
				last = (Polyline) overlay;
		// The last polyline runs from Park (22.550) to School (22.560), the newest segment.
		assertEquals(22.550, last.getPoints().get(0).latitude, 1e-9);
		assertEquals(22.560, last.getPoints().get(1).latitude, 1e-9);
		// After the last point, the button returns to play_path and playing is cleared.
		waitFor(() -> history.getString(R.string.play_path).equals(play.getText().toString()));
		assertFalse(history.playing);
	}

	@Test
	public void theCalendarPicksAnotherDayAndRefreshReloadsTheShownDay() throws Exception {
		LocalDate today = LocalDate.now();
		// Day 15 of the previous month exists in every month and is one "last month" click away.
		LocalDate other = today.minusMonths(1).withDayOfMonth(15);
		point(today, "08:00:00", 22.540, 113.930, "Home");
		point(other, "10:00:00", 31.230, 121.470, "Zoo");
		point(other, "11:00:00", 31.240, 121.480, "Museum");
		MapHistoryActivity history = openHistory();
		// Only the shown day's points load: today's Home, none of the other day's.
		assertEquals(1, markers(history).size());

		// A point reported after opening appears only after a refresh; at 12:00 it is the newest,
		// so it takes the end icon.
		point(today, "12:00:00", 22.550, 113.940, "Park");
		history.refreshButton.performClick();
		waitFor(() -> markers(history).size() == 2);
		assertMarker(22.550, 113.940, R.drawable.zhong_location, markers(history).get(1));

		history.titleText.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View clock = popup.getContentView();
		// The month label is the year, a dash and the month number without padding, for example
		// month 3 as "-3".
		assertEquals(today.getYear() + "-" + today.getMonthValue(), text(clock, R.id.popupwindow_calendar_month));
		clock.findViewById(R.id.popupwindow_calendar_last_month).performClick();
		clock.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		// Going back one month and forward one returns to the current month.
		assertEquals(today.getYear() + "-" + today.getMonthValue(), text(clock, R.id.popupwindow_calendar_month));
		clock.findViewById(R.id.popupwindow_calendar_last_month).performClick();
		assertEquals(other.getYear() + "-" + other.getMonthValue(), text(clock, R.id.popupwindow_calendar_month));
		// The first "15" is in the shown month: leading cells hold the previous month's last days
		// (23 or later), and trailing cells hold at most days 1 to 14 of the next month.
		cell((ViewGroup) clock.findViewById(R.id.popupwindow_calendar), "15").performClick();
		// Picking a day closes the popup and puts the day in the title.
		assertFalse(popup.isShowing());
		assertEquals(other.toString(), history.titleText.getText().toString());
		// Today's two points sit near latitude 22.5, so a first latitude above 30 means the other
		// day's points have replaced them.
		waitFor(() -> markers(history).size() == 2 && markers(history).get(0).getPosition().latitude > 30);
		assertMarker(31.230, 121.470, R.drawable.qi_location, markers(history).get(0));
		assertMarker(31.240, 121.480, R.drawable.zhong_location, markers(history).get(1));
		assertEquals("Zoo", history.locationText.getText().toString());
	}

	@Test
	public void calendarMonthsWrapTheYearAndHoldTheNeighbouringDays() throws Exception {
		// withDayOfYear(5) is the fifth of January of the current year.
		LocalDate today = LocalDate.now(), jan5 = today.withDayOfYear(5);
		point(jan5, "07:00:00", 39.910, 116.400, "Gate");
		MapHistoryActivity history = openHistory();
		history.titleText.performClick();
		View clock = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewGroup calendar = clock.findViewById(R.id.popupwindow_calendar);
		// getMonthValue() - 1 clicks go back from the current month to January.
		for (int i = 1; i < today.getMonthValue(); i++)
			clock.findViewById(R.id.popupwindow_calendar_last_month).performClick();
		int year = today.getYear();
		assertEquals(year + "-1", text(clock, R.id.popupwindow_calendar_month));
		LocalDate first = jan5.withDayOfMonth(1);
		// DayOfWeek values run from Monday=1 to Sunday=7, and % 7 maps Sunday to 0, so the grid
		// starts on the Sunday on or before the 1st; if the 1st is a Wednesday (3), the grid
		// starts three days earlier.
		first = first.minusDays(first.getDayOfWeek().getValue() % 7);
		assertEquals(String.valueOf(first.getDayOfMonth()), text(day(calendar, 0, 0), 0));
		// Six rows of seven cells make 42, so cell (5, 6) is first + 41 days.
		assertEquals(String.valueOf(first.plusDays(41).getDayOfMonth()), text(day(calendar, 5, 6), 0));

		// Going back from January wraps to December of the previous year.
		clock.findViewById(R.id.popupwindow_calendar_last_month).performClick();
		assertEquals((year - 1) + "-12", text(clock, R.id.popupwindow_calendar_month));
		// December's last cell is always a January day, because 31 days plus 0 to 6 leading cells
		// leave 5 to 11 trailing cells; clicking it switches the grid to January.
		day(calendar, 5, 6).performClick();
		assertEquals(year + "-1", text(clock, R.id.popupwindow_calendar_month));
		// The leading December cells hold days 25 to 31, so the first "5" is January 5.
		cell(calendar, "5").performClick();
		assertEquals(jan5.toString(), history.titleText.getText().toString());
		waitFor(() -> markers(history).size() == 1 && markers(history).get(0).getPosition().latitude > 39);
		assertEquals("Gate", history.locationText.getText().toString());
		history.titleText.performClick();
		calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupwindow_calendar);
		// Reopening the popup shows the chosen day with the calendar_date_focused background.
		assertEquals(R.drawable.calendar_date_focused, shadowOf(cell(calendar, "5").getBackground()).getCreatedFromResId());
	}

	private static View day(ViewGroup calendar, int row, int col) {
		// Each child of the grid is one week row, and its children are the seven day cells.
		return ((ViewGroup) calendar.getChildAt(row)).getChildAt(col);
	}

	/** The first day cell of the calendar grid that shows the text. */
	static View cell(ViewGroup calendar, String day) {
		// Scans row by row, left to right, and returns the first match; without a match it returns
		// null, and the caller's performClick then fails.
		for (int row = 0; row < calendar.getChildCount(); row++) {
			ViewGroup week = (ViewGroup) calendar.getChildAt(row);
			for (int col = 0; col < week.getChildCount(); col++)
				if (((TextView) week.getChildAt(col)).getText().toString().equals(day))
					return week.getChildAt(col);
		}
		return null;
	}
}
