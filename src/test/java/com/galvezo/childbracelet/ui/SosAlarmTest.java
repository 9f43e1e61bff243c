/*
 * Checks the screens for SOS alarms that a watch reported. The before-method reports two alarms.
 * openList opens the list from the map's side menu and lays it out at a fixed size so its rows
 * exist. openAlarm sets the phone's last fix and the geocoder's city, opens one row's map screen
 * and waits for the phone's position. route taps the alarm marker, picks walk, transit or taxi in
 * its popup, and waits for the route. The test then checks the polyline's ends and stepping
 * through the route.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.galvezo.childbracelet.R;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SOS alarms a watch reported: the list from the side menu, and one alarm on the map with routes to it. */
@RunWith(RobolectricTestRunner.class)
public class SosAlarmTest {

	static final String IMEI = "860000000000026";

	@Rule
	public TestServer server = new TestServer();

	@Before
	public void reportAlarms() throws Exception {
		server.addWatch(IMEI, "Amy");
		// Alarms are reported oldest first, and the list shows them newest first, so this one ends
		// up in row 1.
		alarm("2025-03-01 08:15:00", "SOS", "Help at the gate", "North Gate, Park Road", 22.540, 113.930);
		alarm("2025-03-02 17:40:00", "Fall", "The watch fell hard", "Bus stop, River Street", 22.560, 113.950);
	}

	private void alarm(String time, String title, String msg, String geo, double la, double lo) throws Exception {
		// The title is sent under the key litle, and the list shows it as the row title.
		server.report(new JSONObject().put("type", "sos").put("imei", IMEI).put("la", la).put("lo", lo)
				.put("time", time).put("litle", title).put("msg", msg).put("geo", geo));
	}

	/** The SOS list as the map screen's side-menu row opens it, once its rows are in. */
	private static SosListActivity openList() {
		MapMainActivity map = Screens.map(Screens.watchList(), 0);
		map.findViewById(R.id.silding_sosset).performClick();
		SosListActivity list = Screens.next(map, SosListActivity.class);
		waitFor(() -> list.sosList.getAdapter() != null);
		// The list is measured and laid out at a fixed 480 by 800, because a ListView that has
		// never been laid out has no child rows to read.
		list.sosList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.sosList.layout(0, 0, 480, 800);
		return list;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theListShowsEachAlarmsTitleTextAndTime() {
		SosListActivity list = openList();
		assertEquals(list.getString(R.string.sos_toptext), list.titleText.getText().toString());
		ListView rows = list.sosList;
		// Both reported alarms fit on the screen, so each one has its own child view.
		assertEquals(2, rows.getChildCount());
		assertEquals("Fall", text(rows.getChildAt(0), R.id.sos_title));
		assertEquals("The watch fell hard", text(rows.getChildAt(0), R.id.sos_content));
		assertEquals("2025-03-02 17:40:00", text(rows.getChildAt(0), R.id.sos_time));
		assertEquals("SOS", text(rows.getChildAt(1), R.id.sos_title));
		assertEquals("Help at the gate", text(rows.getChildAt(1), R.id.sos_content));
		assertEquals("2025-03-01 08:15:00", text(rows.getChildAt(1), R.id.sos_time));
	}

	/** The alarm of the list's row on its map screen, with the phone at the given point in the given city. */
	private static SosMapActivity openAlarm(SosListActivity list, int row, double la, double lo, String city) {
		Location phone = new Location(LocationManager.GPS_PROVIDER);
		phone.setLatitude(la);
		phone.setLongitude(lo);
		phone.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(address));
		// The row number is passed as both the position and the id of the clicked item.
		list.sosList.performItemClick(list.sosList.getChildAt(row), row, row);
		SosMapActivity sos = Screens.next(list, SosMapActivity.class);
		// The route steps need the phone's position, so the wait ends only once the screen has
		// read the last fix.
		waitFor(() -> sos.myLatLng != null);
		return sos;
	}

	/** Taps the alarm's marker and then the popup's row of that id, and waits for the route. */
	private static void route(SosMapActivity sos, int option) {
		// The alarm's marker must be the first overlay, or the cast throws.
		Marker alarm = (Marker) sos.baiduMap.getOverlays().get(0);
		TrackHistoryTest.tap(sos.mapView, sos.baiduMap, alarm.getPosition());
		sos.baiduMap.getInfoWindow().getView().findViewById(option).performClick();
		waitFor(() -> sos.route != null);
	}

	@Test
	public void anAlarmOnTheMapOffersWalkTransitAndTaxiFromThePhone() {
		SosListActivity list = openList();
		// Row 0 is the later Fall alarm, and its top text reads "Fall(" followed by the watch id
		// and ")".
		SosMapActivity sos = openAlarm(list, 0, 22.550, 113.960, "Shenzhen");
		assertEquals("Fall(" + IMEI + ")", text(sos.getWindow().getDecorView(), R.id.sosmap_top_text));
		assertEquals("2025-03-02 17:40:00", sos.timeText.getText().toString());
		assertEquals("Bus stop, River Street", sos.locationText.getText().toString());
		assertEquals("The watch fell hard", sos.contentText.getText().toString());
		Marker alarm = (Marker) sos.baiduMap.getOverlays().get(0);
		assertEquals(22.560, alarm.getPosition().latitude, 1e-9);
		assertEquals(113.950, alarm.getPosition().longitude, 1e-9);

		route(sos, R.id.mapmain_pop_walk);
		assertEquals(View.VISIBLE, sos.next.getVisibility());
		Polyline line = null;
		// If more than one polyline is present, the last one in overlay order is checked.
		for (Overlay overlay : sos.baiduMap.getOverlays())
			if (overlay instanceof Polyline)
				line = (Polyline) overlay;
		LatLng from = line.getPoints().get(0), to = line.getPoints().get(line.getPoints().size() - 1);
		// The walking route runs from the phone's fix (22.550, 113.960) to the alarm's point
		// (22.560, 113.950).
		assertEquals(22.550, from.latitude, 1e-9);
		assertEquals(113.960, from.longitude, 1e-9);
		assertEquals(22.560, to.latitude, 1e-9);
		assertEquals(113.950, to.longitude, 1e-9);
		// The first next shows a walking step and centres the map on the route's start.
		sos.next.performClick();
		String firstStep = ((TextView) sos.baiduMap.getInfoWindow().getView()).getText().toString();
		assertTrue(firstStep, firstStep.startsWith("Walk"));
		assertEquals(from.latitude, sos.baiduMap.getCenter().latitude, 1e-9);
		// In this route, the following step centres the map on the alarm's point, and pre then
		// returns to the first step's text.
		sos.next.performClick();
		assertEquals(to.latitude, sos.baiduMap.getCenter().latitude, 1e-9);
		sos.pre.performClick();
		assertEquals(firstStep, ((TextView) sos.baiduMap.getInfoWindow().getView()).getText().toString());

		SosMapActivity bus = openAlarm(list, 0, 22.550, 113.960, "Shenzhen");
		// The phone's city comes from the geocoder answer, and transit routes need it.
		assertEquals("Shenzhen", bus.myCity);
		route(bus, R.id.mapmain_pop_transport);
		bus.next.performClick();
		assertTrue(((TextView) bus.baiduMap.getInfoWindow().getView()).getText().toString().startsWith("Ride"));

		SosMapActivity taxi = openAlarm(list, 1, 22.550, 113.960, "Shenzhen");
		// Row 1 is the earlier SOS alarm, at latitude 22.540.
		assertEquals(22.540, ((Marker) taxi.baiduMap.getOverlays().get(0)).getPosition().latitude, 1e-9);
		route(taxi, R.id.mapmain_pop_taxi);
		taxi.next.performClick();
		assertNotNull(taxi.baiduMap.getInfoWindow());
		assertTrue(((TextView) taxi.baiduMap.getInfoWindow().getView()).getText().toString().startsWith("Drive"));
	}
}
