/*
 * Drives the safe-zone screens under Robolectric against a TestServer rule. The before-method
 * registers one watch with a location report, gives the phone a last GPS fix and sets one geocoder
 * answer. Each test opens the zone list from the watch's map screen, then adds, edits, deletes or
 * re-centres a zone, and checks both the list rows and the zones the server keeps. Helpers seed
 * zones with request 00007, read them back with 00006, and simulate taps, slider drags and the
 * name dialog. A return to a lower screen is simulated by calling onResume on it, because
 * Screens.next only pauses and stops the screen it leaves.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.model.LatLng;
import com.galvezo.childbracelet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Safe zones, from the map screen's safe-zone button, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SafeZoneTest {

	/**
	 * Every seeded zone, report and lookup uses this one watch id, so the list screen always shows
	 * the zones created in the same test.
	 */
	private static final String IMEI = "860000000000077";

	/**
	 * JUnit 4 builds a new test object for each test method, so each test also gets its own
	 * TestServer instance.
	 */
	@Rule
	public TestServer server = new TestServer();

	/** The child's watch reports (22.54, 113.95); the phone's last fix is in Shenzhen. */
	@Before
	public void childAndPhone() throws Exception {
		server.addWatch(IMEI, "Tom");
		// The child's reported point (22.54, 113.95) is where the add screen centres its first
		// circle, which addAZoneAroundTheChild asserts.
		server.report(new JSONObject().put("type", "location").put("imei", IMEI).put("la", 22.54).put("lo", 113.95));
		// The phone's fix is placed at a different point from the child's, so an assertion can
		// tell which of the two a screen used.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.55);
		fix.setLongitude(114.05);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The locality "Shenzhen" from this answer becomes the map screen's city, which openList
		// waits for and the place search later receives as its nowCity extra.
		geocoder(place("Futian", "Futian, Shenzhen", "Shenzhen", 22.55, 114.05));
	}

	/** What Android's Geocoder answers from now on (the map stand-ins ask it). */
	private static void geocoder(Address... answer) {
		// Each call replaces the whole answer list, so a call with no arguments leaves the
		// geocoder answering with an empty list.
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Arrays.asList(answer));
	}

	private static Address place(String name, String line, String city, double la, double lo) {
		Address a = new Address(Locale.CHINA);
		a.setFeatureName(name);
		a.setAddressLine(0, line);
		a.setLocality(city);
		a.setLatitude(la);
		a.setLongitude(lo);
		return a;
	}

	/** A zone made by another phone of the account. */
	private void zone(String name, double la, double lo, int rad) throws Exception {
		// The add request goes straight to the server, so the zone already exists when the list
		// screen first loads.
		server.send("00007", new JSONObject().put("imei", IMEI).put("name", name).put("la", la).put("lo", lo)
				.put("rad", rad).put("alarmtype", 0));
	}

	/** The zones the server keeps for the watch. */
	private JSONArray zones() throws Exception {
		// Tests read index 0 of this array, which assumes exactly one zone has been seeded.
		return server.send("00006", new JSONObject().put("imei", IMEI)).getJSONArray("data");
	}

	private static SafeZoneActivity openList() {
		MapMainActivity map = Screens.map(Screens.watchList(), 0);
		// The map screen loads its device status and city asynchronously, so the button is clicked
		// only after both have arrived.
		waitFor(() -> map.deviceStatusList != null && map.myCity != null);
		map.findViewById(R.id.mapmain_love_circle).performClick();
		SafeZoneActivity list = Screens.next(map, SafeZoneActivity.class);
		// The list loads behind a progress dialog; once the dialog is hidden, the rows are in the
		// adapter.
		waitFor(() -> !list.progressDialog.isShowing());
		return list;
	}

	/** The screen below comes back when the top one finishes. */
	private static void back(SafeZoneActivity list) {
		// The list is only paused and stopped while the editor is open, so its resume is driven by
		// hand here; the wait lets the reload behind the progress dialog finish before rows are
		// read.
		list.onResume();
		waitFor(() -> !list.progressDialog.isShowing());
	}

	private static void back(SetSafeZoneActivity set) {
		// No wait is needed here, because the next assertion reads the circle straight after the
		// resume.
		set.onResume();
	}

	/** Each row's two lines. */
	private static List<String> rows(ListView list, int first, int second) {
		// Pending main-thread work is run first so the adapter's children are laid out. Only the
		// children attached at that moment are read, not the adapter's full count.
		ShadowLooper.idleMainLooper();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i).findViewById(first)).getText() + ", "
					+ ((TextView) list.getChildAt(i).findViewById(second)).getText());
		return rows;
	}

	private static List<String> rows(SafeZoneActivity list) {
		return rows(list.zoneList, R.id.safezone_item_name, R.id.safezone_item_range);
	}

	private static void assertCircle(SetSafeZoneActivity set, double la, double lo, int radius) {
		// The first overlay must be the zone's circle; if anything else comes first, the cast
		// throws.
		Circle zone = (Circle) set.baiduMap.getOverlays().get(0);
		assertEquals(la, zone.getCenter().latitude, 1e-9);
		assertEquals(lo, zone.getCenter().longitude, 1e-9);
		assertEquals(radius, zone.getRadius());
		// The info window echoes the radius, for example "Radius: 700 m" after the add test's
		// slide.
		assertEquals("Radius: " + radius + " m", ((TextView) set.baiduMap.getInfoWindow().getView()).getText());
	}

	/** A finger down and up on the map, right of and below its centre; returns the point under it. */
	private static LatLng tap(SetSafeZoneActivity set) {
		// The point sits 60 px right of and 80 px below the centre, so the tapped point differs
		// from the circle's starting centre.
		float x = set.mapView.getWidth() / 2f + 60, y = set.mapView.getHeight() / 2f + 80;
		// The expected point is taken from the map projection before the touch, so the caller can
		// compare the new circle centre with it.
		LatLng point = set.baiduMap.getProjection().fromScreenLocation(new Point((int) x, (int) y));
		long now = SystemClock.uptimeMillis();
		set.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger lifts 50 ms after it goes down, so the gesture counts as a short tap rather
		// than a long press.
		set.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		return point;
	}

	private static void slide(SeekBar seek, int progress) {
		seek.setProgress(progress);
		// Calling setProgress alone fires no stop-tracking callback, so it is called by hand. In
		// these tests, 420 settles at 400 and gives a 700 m radius, and 100 gives 400 m, which
		// means the radius is the progress plus 300.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
	}

	/**
	 * The name dialog: each of its six presets fills the field with its own label; then typed text (or
	 * the last preset) and OK.
	 */
	private static void name(SetSafeZoneActivity set, String typed) {
		set.editText.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.setsafe_edit);
		// Each preset's click must copy exactly its own label into the field. After the loop, the
		// field holds the sixth preset's label, and that is what a null typed value keeps.
		for (int preset : new int[] { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6 }) {
			dialog.findViewById(preset).performClick();
			assertEquals(((TextView) dialog.findViewById(preset)).getText().toString(), field.getText().toString());
		}
		if (typed != null)
			field.setText(typed);
		// The confirm button id is used with its spelling as it stands in the layout.
		dialog.findViewById(R.id.setsafe_comfirm).performClick();
	}

	@Test
	public void listShowsEachZonesNameAndRadius() throws Exception {
		zone("Home", 22.54, 113.95, 500);
		zone("School", 22.53, 113.94, 800);
		// The rows follow the order in which the zones were added on the server.
		assertEquals(Arrays.asList("Home, Range: 500 m", "School, Range: 800 m"), rows(openList()));
	}

	@Test
	public void addAZoneAroundTheChild() throws Exception {
		SafeZoneActivity list = openList();
		// The top-right text starts a new zone, not an edit of an existing one.
		list.findViewById(R.id.top_right_text).performClick();
		SetSafeZoneActivity set = Screens.next(list, SetSafeZoneActivity.class);
		// A new zone starts on the child's reported point with a 300 m radius.
		assertCircle(set, 22.54, 113.95, 300);

		slide(set.seekBar, 420);
		assertEquals(400, set.seekBar.getProgress());
		assertCircle(set, 22.54, 113.95, 700);

		// The geocoder now answers a different place, so the tap's reverse lookup shows that
		// place's address line.
		geocoder(place("Lotus Park", "2 Hongli Road, Futian", "Shenzhen", 22.56, 114.06));
		LatLng tapped = tap(set);
		// The circle moves to the tapped point and keeps the radius set by the slider.
		assertCircle(set, tapped.latitude, tapped.longitude, 700);
		assertEquals("2 Hongli Road, Futian", set.locationText.getText().toString());

		// With a null typed value, the name is the sixth preset, whose label is the cram_school
		// string.
		name(set, null);
		assertEquals(set.getString(R.string.cram_school), set.nameText.getText().toString());
		set.confirmText.performClick();
		// The editor finishes only after the server has accepted the save.
		waitFor(set::isFinishing);
		back(list);
		assertEquals(Arrays.asList("Tutoring class, Range: 700 m"), rows(list));
		// The stored centre is the tapped point, not the geocoded place's own coordinates (22.56,
		// 114.06).
		assertEquals(tapped.latitude, zones().getJSONObject(0).getDouble("la"), 1e-9);
		assertEquals(tapped.longitude, zones().getJSONObject(0).getDouble("lo"), 1e-9);
	}

	@Test
	public void editAZoneFromItsRow() throws Exception {
		zone("Home", 22.54, 113.95, 500);
		SafeZoneActivity list = openList();
		list.zoneList.getChildAt(0).performClick();
		SetSafeZoneActivity set = Screens.next(list, SetSafeZoneActivity.class);
		assertCircle(set, 22.54, 113.95, 500);
		// An existing zone opens read-only: the slider is hidden, and the tap below leaves the
		// circle where it was.
		assertEquals(View.GONE, set.seekLayout.getVisibility());
		tap(set);
		assertCircle(set, 22.54, 113.95, 500);

		// The first confirm only switches the editor to edit mode: it shows the slider and
		// relabels the button to set_safe. The second confirm saves.
		set.confirmText.performClick();
		assertEquals(View.VISIBLE, set.seekLayout.getVisibility());
		assertEquals(set.getString(R.string.set_safe), set.confirmText.getText().toString());
		// A progress of 100 gives a radius of 400 m, as the list row then shows.
		slide(set.seekBar, 100);
		set.confirmText.performClick();
		waitFor(set::isFinishing);
		back(list);
		assertEquals(Arrays.asList("Home, Range: 400 m"), rows(list));
	}

	@Test
	public void longPressDeletesAZone() throws Exception {
		zone("Home", 22.54, 113.95, 500);
		zone("School", 22.53, 113.94, 800);
		SafeZoneActivity list = openList();
		// The finger is held on the first row, Home, for a full second.
		Screens.longPress(list.zoneList, 0);
		// Lifting the finger after a long press must not also count as a row click that would open
		// the editor.
		assertEquals(null, shadowOf(list).getNextStartedActivity()); // the release opens no editor
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The list reloads asynchronously after the delete, so the test waits until only one row
		// is left.
		waitFor(() -> rows(list).size() == 1);
		assertEquals(Arrays.asList("School, Range: 800 m"), rows(list));
	}

	@Test
	public void aPlaceSearchedDuringAnEditBecomesThatZonesCentre() throws Exception {
		zone("Home", 22.54, 113.95, 500);
		// The id is kept so the end of the test can prove that the edit updated this zone rather
		// than adding a new one.
		int id = zones().getJSONObject(0).getInt("id");
		SafeZoneActivity list = openList();
		list.zoneList.getChildAt(0).performClick();
		SetSafeZoneActivity set = Screens.next(list, SetSafeZoneActivity.class);
		// Confirm first puts the editor into edit mode before the search button is pressed.
		set.confirmText.performClick();
		set.rightButton.performClick();
		SafeZPoiSearchActivity search = Screens.next(set, SafeZPoiSearchActivity.class);
		// The city passed to the search is the locality that the before-method's geocoder answer
		// gave the map screen.
		assertEquals("Shenzhen", search.getIntent().getStringExtra("nowCity"));

		geocoder(place("Lotus Park", "Hongli Road", "Shenzhen", 22.56, 114.06),
				place("Lotus Hill", "Lianhua Road", "Shenzhen", 22.57, 114.07));
		search.searchEdit.setText("Lotus");
		waitFor(() -> search.resultList.getAdapter() != null);
		assertEquals(Arrays.asList("Lotus Park, Hongli Road", "Lotus Hill, Lianhua Road"),
				rows(search.resultList, R.id.safezone_poiName, R.id.safezone_address));
		// The second result, Lotus Hill, is chosen, and choosing it closes the search.
		search.resultList.getChildAt(1).performClick();
		assertTrue(search.isFinishing());

		back(set);
		// After the resume, the circle sits on Lotus Hill (22.57, 114.07) with a radius of 300 m,
		// not the zone's former 500 m.
		assertCircle(set, 22.57, 114.07, 300);
		name(set, "Grandpa's");
		set.confirmText.performClick();
		waitFor(set::isFinishing);
		back(list);
		assertEquals(Arrays.asList("Grandpa's, Range: 300 m"), rows(list));
		JSONObject zone = zones().getJSONObject(0);
		// The same id is kept, so the search and rename changed the existing zone in place.
		assertEquals(id, zone.getInt("id"));
		assertEquals(22.57, zone.getDouble("la"), 1e-9);
	}

	@Test
	public void aRefusedSaveOrAnUnknownAddressShowsAMessageAndKeepsTheScreen() throws Exception {
		zone("Home", 22.54, 113.95, 500);
		SafeZoneActivity list = openList();
		list.zoneList.getChildAt(0).performClick();
		SetSafeZoneActivity set = Screens.next(list, SetSafeZoneActivity.class);
		// The editor is first put into edit mode so the taps below move the circle.
		set.confirmText.performClick();
		geocoder(place("Lotus Park", "Hongli Road", "Shenzhen", 22.56, 114.06));
		tap(set);
		// An empty geocoder answer makes the next tap's reverse lookup find no address.
		geocoder();
		tap(set);
		assertEquals(set.getString(R.string.get_default), ShadowToast.getTextOfLatestToast());
		// After the failed lookup, the location text keeps the last address that was found.
		assertEquals("Hongli Road", set.locationText.getText().toString());

		// The zone is deleted on the server, and a second delete with the same id captures the
		// message the server gives for a zone that no longer exists; the screen's save must then
		// show that same message.
		JSONObject gone = new JSONObject().put("id", zones().getJSONObject(0).getInt("id")).put("name", "Home");
		server.send("00009", gone);
		String msg = server.send("00008", gone).getString("msg");
		set.confirmText.performClick();
		waitFor(() -> !set.progressDialog.isShowing());
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
		// A refused save leaves the editor open so the user can try again.
		assertFalse(set.isFinishing());
	}
}
