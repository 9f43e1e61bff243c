/*
 * Drives the map screen of one watch (MapMainActivity) through Robolectric. open() registers the
 * watch with TestServer, stores a location report and an online report, sets the phone's last GPS
 * fix and the geocoder's answer, then opens the map from the first watch-list row. It waits until
 * both the watch status and the phone position have arrived. Tests then read the Baidu map's
 * overlays, info window and centre and the screen's text views, click buttons and menu rows, and
 * check the commands the server recorded. The map field keeps the opened screen so the @After
 * method can stop its refresh timer.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.UserEndObj;
import com.galvezo.childbracelet.util.ImageStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The map screen of a watch, opened from the watch list's row, and its sliding menu. */
@RunWith(RobolectricTestRunner.class)
public class MapMainTest {

	/**
	 * The IMEI ties the reports, the watch list row and commands(IMEI) to one watch.
	 */
	static final String IMEI = "861234567890123";

	@Rule
	public TestServer server = new TestServer();

	/**
	 * Set by open() and by the test for a watch with no position; read by stopTimer.
	 */
	private MapMainActivity map;

	@After
	public void stopTimer() {
		// Null when a test failed before any map screen was opened; JUnit runs @After even then.
		if (map != null)
			map.stopRefreshTimer();
	}

	/** The watch reports a position (la, lo) with its battery, type, steps and address. */
	private void report(double la, double lo, int bat, int type, int step, String address, String time) throws Exception {
		// location_type decides the shown source: 1 is shown as dialog_LBS and 0 as dialog_GPS in
		// the first test.
		server.report(new JSONObject().put("type", "location").put("imei", IMEI).put("la", la).put("lo", lo)
				.put("bat", bat).put("location_type", type).put("step", step).put("address", address).put("gpstime", time));
	}

	/** The phone's own fix, and what Android's Geocoder answers for any point from now on. */
	private static void phoneAt(double la, double lo, String street, String city) {
		Context app = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(la);
		fix.setLongitude(lo);
		fix.setTime(System.currentTimeMillis());
		// Robolectric's LocationManager shadow returns this as the phone's last GPS fix.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.US);
		address.setAddressLine(0, street);
		address.setLocality(city);
		// Every geocoder lookup, for any point, returns this one address until the next phoneAt
		// replaces it.
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Arrays.asList(address));
	}

	/** The watch "Tom" at 22.54, 114.06, the phone at 22.53, 114.05; the map opened from the list. */
	private MapMainActivity open() throws Exception {
		server.addWatch(IMEI, "Tom");
		report(22.54, 114.06, 75, 1, 1234, "Park Road 5", "2024-05-01 08:30:00");
		// Marks the watch online; the title then shows the name followed by mapmain_online.
		server.report(new JSONObject().put("type", "online").put("imei", IMEI).put("online", 1));
		// The city is "Shenzhen" plus the app's city string, and the step screen later receives it
		// as nowCity.
		phoneAt(22.53, 114.05, "Phone Street 1", "Shenzhen" + RuntimeEnvironment.getApplication().getString(R.string.city));
		map = Screens.map(Screens.watchList(), 0);
		// Waits for myLatLng as well as the watch status, since the route test starts its lines at
		// the phone's position.
		waitFor(() -> map.deviceStatusList != null && map.myLatLng != null);
		return map;
	}

	private static List<Marker> markers(MapMainActivity map) {
		List<Marker> markers = new ArrayList<>();
		// Only markers are collected; polylines and other overlays are skipped.
		for (Overlay overlay : map.baiduMap.getOverlays())
			if (overlay instanceof Marker)
				markers.add((Marker) overlay);
		return markers;
	}

	private static void assertAt(double la, double lo, LatLng point) {
		// A tolerance of 1e-9 treats coordinates as equal up to floating-point rounding.
		assertEquals(la, point.latitude, 1e-9);
		assertEquals(lo, point.longitude, 1e-9);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view and waits for a toast. */
	private static String toastAfter(View view) {
		// Reset so that the wait ends only on a toast raised by this click.
		ShadowToast.reset();
		view.performClick();
		waitFor(() -> toast() != null);
		return toast();
	}

	/** A tap on the map view at the point. */
	private static void tap(MapMainActivity map, LatLng point) {
		// The map's projection turns the coordinate into screen pixels, so the touch lands on
		// whatever is drawn there.
		Point p = map.baiduMap.getProjection().toScreenLocation(point);
		// A single ACTION_UP at the projected pixel is dispatched to the map view.
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	/** Opens the screen the click starts, checking its class. */
	private static <T extends Activity> T opens(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		return Screens.next(from, screen);
	}

	@Test
	public void showsTheChildsPositionOnOpeningThenEveryRefresh() throws Exception {
		MapMainActivity map = open();
		assertEquals("Tom" + map.getString(R.string.mapmain_online), text(map, R.id.mapmain_top_text));
		// There is exactly one marker, the child's, at its reported point.
		Marker child = markers(map).get(0);
		assertEquals(1, markers(map).size());
		assertAt(22.54, 114.06, child.getPosition());
		assertEquals(R.drawable.mapmain_location, child.getIcon().getResourceId());
		// Battery 75 shows battery4; the later report of 25 shows battery2.
		assertEquals(R.drawable.battery4, shadowOf(map.batteryIcon.getBackground()).getCreatedFromResId());
		assertEquals("2024-05-01 08:30:00", text(map, R.id.mapmain_time));
		assertEquals(map.getString(R.string.dialog_LBS), text(map, R.id.mapmain_type));
		assertEquals("Park Road 5", text(map, R.id.mapmain_location));
		assertEquals("1234" + map.getString(R.string.step), text(map, R.id.mapmain_stepcount));

		// the watch moves: MapRefreshTimerTask asks 00004 again after 10 s (then every 30 s)
		report(22.55, 114.07, 25, 0, 2000, "School Lane 9", "2024-05-01 09:00:00");
		// Waits until a refresh has moved the marker to the new report.
		waitFor(() -> markers(map).get(0).getPosition().latitude == 22.55);
		assertAt(22.55, 114.07, markers(map).get(0).getPosition());
		assertEquals(R.drawable.battery2, shadowOf(map.batteryIcon.getBackground()).getCreatedFromResId());
		assertEquals("2024-05-01 09:00:00", text(map, R.id.mapmain_time));
		assertEquals(map.getString(R.string.dialog_GPS), text(map, R.id.mapmain_type));
		assertEquals("School Lane 9", text(map, R.id.mapmain_location));
		assertEquals("2000" + map.getString(R.string.step), text(map, R.id.mapmain_stepcount));
	}

	@Test
	public void locateNowAsksTheWatchOrShowsTheServersRefusal() throws Exception {
		MapMainActivity map = open();
		View locate = map.findViewById(R.id.mapmain_current_location);
		// The first press toasts mapmain_locaioncall, and the server records exactly one "locate
		// now".
		assertEquals(map.getString(R.string.mapmain_locaioncall), toastAfter(locate));
		assertEquals(Arrays.asList("locate now"), server.server.commands(IMEI));

		// After 30000 is sent directly, the 00020 reply carries a msg, and the next locate press
		// must toast that same text.
		server.send("30000", new JSONObject().put("imei", IMEI));
		String refusal = server.send("00020", new JSONObject().put("imei", IMEI)).getString("msg");
		assertEquals(refusal, toastAfter(locate));
	}

	/** Remote listen: the number typed in the dialog; OK without a number sends nothing. */
	private static void listen(MapMainActivity map, String number) {
		// Reset so that the caller can tell whether this OK raised any toast.
		ShadowToast.reset();
		map.findViewById(R.id.mapmain_recall_listion).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted by the OK click before the caller checks toasts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void remoteListenCallsTheNumberGiven() throws Exception {
		MapMainActivity map = open();
		// A number of two spaces counts as none: no toast and no command.
		listen(map, "  ");
		assertNull(toast());
		listen(map, "13812345678");
		waitFor(() -> toast() != null);
		assertEquals(map.getString(R.string.mapmain_phonecall), toast());
		// Only the second number reached the server, as "call" followed by the number.
		assertEquals(Arrays.asList("call 13812345678"), server.server.commands(IMEI));
	}

	@Test
	public void withoutNetworkLocateAndListenSendNothing() throws Exception {
		MapMainActivity map = open();
		ConnectivityManager connectivity = (ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network, both actions toast network_false, and the empty command list
		// shows that neither reached the server.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(map.getString(R.string.network_false), toastAfter(map.findViewById(R.id.mapmain_current_location)));
		// listen() idles the looper, so the toast is checked without waiting.
		listen(map, "13812345678");
		assertEquals(map.getString(R.string.network_false), toast());
		assertEquals(Arrays.asList(), server.server.commands(IMEI));
	}

	@Test
	public void aWatchWithoutPositionShowsNoDataAndNoSafeZones() throws Exception {
		// The watch is added with no report, so the server has no position for it.
		server.addWatch(IMEI, "Tom");
		ShadowToast.reset();
		map = Screens.map(Screens.watchList(), 0);
		waitFor(() -> map.deviceStatusList != null);
		// The first answer brings the mapmain_nocontent toast, and no marker is drawn.
		assertEquals(map.getString(R.string.mapmain_nocontent), toast());
		assertEquals(0, markers(map).size());
		map.findViewById(R.id.mapmain_love_circle).performClick();
		// The safe-zone button starts no screen when there is no position.
		assertNull(shadowOf(map).getNextStartedActivity());
		ShadowToast.reset();
		map.findViewById(R.id.mapmain_childlocation).performClick();
		assertEquals(map.getString(R.string.mapmain_nocontent), toast());
		assertEquals(0, markers(map).size());
	}

	@Test
	public void myPositionShowsThePhonesFixAndAddressThenBackToTheChild() throws Exception {
		MapMainActivity map = open();
		// The new fix and address are set before the press, so the screen must read them when
		// pressed.
		phoneAt(22.50, 114.00, "Phone Street 7", "Shenzhen");
		map.findViewById(R.id.mapmain_mylocation).performClick();
		waitFor(() -> "Phone Street 7".equals(text(map, R.id.mapmain_location)));
		assertEquals(1, markers(map).size());
		assertAt(22.50, 114.00, markers(map).get(0).getPosition());
		// The phone is drawn as the only marker, with the ic_radiobutton_checked icon and the map
		// centred on it, and the time row is made invisible.
		assertEquals(R.drawable.ic_radiobutton_checked, markers(map).get(0).getIcon().getResourceId());
		assertAt(22.50, 114.00, map.baiduMap.getCenter());
		assertEquals(View.INVISIBLE, map.findViewById(R.id.mapmain_time).getVisibility());
		// the phone moves: the next fix, 2 s later, is followed
		phoneAt(22.51, 114.01, "Phone Street 9", "Shenzhen");
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("Phone Street 9", text(map, R.id.mapmain_location));
		assertAt(22.51, 114.01, markers(map).get(0).getPosition());

		// Back to the child: after three seconds of looper time, the phone marker is replaced by
		// the child's, with its address and a visible time row.
		map.findViewById(R.id.mapmain_childlocation).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(1, markers(map).size());
		assertAt(22.54, 114.06, markers(map).get(0).getPosition());
		assertEquals(R.drawable.mapmain_location, markers(map).get(0).getIcon().getResourceId());
		assertEquals("Park Road 5", text(map, R.id.mapmain_location));
		assertEquals(View.VISIBLE, map.findViewById(R.id.mapmain_time).getVisibility());
	}

	@Test
	public void routeFromThePhoneToTheChildWalkTransitTaxi() throws Exception {
		MapMainActivity map = open();
		// modes and verbs are paired by index: walk begins its steps with "Walk", transport with
		// "Ride", taxi with "Drive".
		int[] modes = { R.id.mapmain_pop_walk, R.id.mapmain_pop_transport, R.id.mapmain_pop_taxi };
		String[] verbs = { "Walk", "Ride", "Drive" };
		for (int i = 0; i < modes.length; i++) {
			map.findViewById(R.id.mapmain_childlocation).performClick();
			// Tapping the child's marker opens the info window that holds the three mode buttons.
			tap(map, new LatLng(22.54, 114.06));
			map.baiduMap.getInfoWindow().getView().findViewById(modes[i]).performClick();
			// Choosing a mode closes the info window.
			assertNull(map.baiduMap.getInfoWindow());
			// The route has arrived once the first overlay is a Polyline.
			waitFor(() -> !map.baiduMap.getOverlays().isEmpty() && map.baiduMap.getOverlays().get(0) instanceof Polyline);
			List<LatLng> line = ((Polyline) map.baiduMap.getOverlays().get(0)).getPoints();
			// The line runs from the phone at 22.53, 114.05 to the child at 22.54, 114.06.
			assertAt(22.53, 114.05, line.get(0));
			assertAt(22.54, 114.06, line.get(line.size() - 1));
			assertEquals(View.VISIBLE, map.findViewById(R.id.next).getVisibility());

			// next steps forward: step one heads north and centres on the phone at 22.53, 114.05;
			// step two heads east and centres on 22.54, 114.05, the corner between the two points.
			// pre returns to step one with the same text.
			map.findViewById(R.id.next).performClick();
			String first = ((TextView) map.baiduMap.getInfoWindow().getView()).getText().toString();
			assertTrue(first, first.startsWith(verbs[i] + " north"));
			assertAt(22.53, 114.05, map.baiduMap.getCenter());
			map.findViewById(R.id.next).performClick();
			assertTrue(((TextView) map.baiduMap.getInfoWindow().getView()).getText().toString().startsWith(verbs[i] + " east"));
			assertAt(22.54, 114.05, map.baiduMap.getCenter());
			map.findViewById(R.id.pre).performClick();
			assertEquals(first, ((TextView) map.baiduMap.getInfoWindow().getView()).getText().toString());
		}
	}

	@Test
	public void sideIconsFoldAndUnfoldAndOpenTheirScreens() throws Exception {
		MapMainActivity map = open();
		int[] icons = { R.id.mapmain_current_location, R.id.mapmain_recall_listion, R.id.mapmain_love_circle,
				R.id.mapmain_connectenable, R.id.mapmain_history_location };
		// The collect button toggles all five side icons; one second of looper time lets the
		// change finish before visibility is checked.
		map.findViewById(R.id.mapmain_collect).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (int id : icons)
			assertEquals(View.GONE, map.findViewById(id).getVisibility());
		map.findViewById(R.id.mapmain_collect).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (int id : icons)
			assertEquals(View.VISIBLE, map.findViewById(id).getVisibility());

		// nowCity carries the phone's city as geocoded in open().
		assertEquals("Shenzhen" + map.getString(R.string.city), opens(map, R.id.mapmain_stepimg, RememberStepActivity.class).getIntent().getStringExtra("nowCity"));
		opens(map, R.id.mapmain_connectenable, BlueToothActivity1.class);
		opens(map, R.id.mapmain_history_location, MapHistoryActivity.class);
		Intent zones = opens(map, R.id.mapmain_love_circle, SafeZoneActivity.class).getIntent();
		// The safe-zone screen receives the child's location, latitude 22.54.
		assertEquals(22.54, ((com.galvezo.childbracelet.model.ItemDeviceLocation) zones.getSerializableExtra("itemDeviceLocation")).getLatitude(), 1e-9);

		map.findViewById(R.id.mapmain_top_left).performClick();
		// The top-left button finishes the map screen.
		assertTrue(map.isFinishing());
	}

	@Test
	public void backClosesTheMenuFirstThenLeaves() throws Exception {
		MapMainActivity map = open();
		map.findViewById(R.id.mapmain_top_right).performClick();
		assertTrue(map.slidingMenu.isMenuShowing());
		// The first back closes the menu without leaving; only the second finishes the screen.
		map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(map.slidingMenu.isMenuShowing());
		assertFalse(map.isFinishing());
		map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(map.isFinishing());
	}

	@Test
	public void menuShowsTheWatchAndOpensItsScreens() throws Exception {
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// A 40 by 40 bitmap is saved under "/" + IMEI + ".jpg" before opening, and a width of 40
		// shows the menu uses that image.
		new ImageStore(RuntimeEnvironment.getApplication()).saveImage("/" + IMEI + ".jpg", photo);
		MapMainActivity map = open();
		map.findViewById(R.id.mapmain_top_right).performClick();
		assertEquals(View.VISIBLE, map.findViewById(R.id.silding_userinfo).getVisibility());
		assertEquals("Tom", text(map, R.id.baseactivty_username));
		assertEquals(40, ((BitmapDrawable) map.findViewById(R.id.right_img).getBackground()).getBitmap().getWidth());

		opens(map, R.id.silding_userinfo, PersonActivity.class);
		opens(map, R.id.silding_systemset, SystemSetActivity.class);
		opens(map, R.id.silding_handleset, HandleSetActivity.class);
		opens(map, R.id.silding_sosset, SosListActivity.class);
		opens(map, R.id.silding_aboutus, AboutWeActivity.class);
		opens(map, R.id.silding_help, HelpMeActivity.class);
		ChangeHandlerActivity change = opens(map, R.id.right_img, ChangeHandlerActivity.class);
		// The photo opens ChangeHandlerActivity with a UserEndObj carrying this watch's imei.
		assertEquals(IMEI, ((UserEndObj) change.getIntent().getSerializableExtra("userEndObj")).getImei());
	}
}
