/*
 * Drives the watch settings screen (HandleSetActivity) through Robolectric against the TestServer
 * rule. Each test adds a watch, opens its map screen from the watch list, follows the settings
 * menu row, then taps setting items, fills their dialogs and confirms. The helpers use two fields
 * of the activity as a handshake: tap clears dialogView and waits until the screen sets it again,
 * and ok clears ret and waits until an answer sets it. This makes every step wait for its server
 * round trip before the test asserts anything. Saved settings are checked in two ways: reopening
 * the dialog, which reads them back from the server, or sending a command to the server directly.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvezo.childbracelet.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The watch's settings screen (menu row silding_handleset of the map screen), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HandleSetTest {

	/**
	 * The same IMEI is used by addWatch and by every direct server command, so the screen and the
	 * test both address one watch.
	 */
	static final String IMEI = "860000000000001";

	/**
	 * As a JUnit rule, TestServer is set up afresh for each test, so no saved setting leaks from
	 * one test into the next.
	 */
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Adds a watch and opens its settings screen from its map screen's menu once the map has its
	 * first answer; the covered map screen stops, as on a phone (its refresh timer with it).
	 */
	private HandleSetActivity open() throws Exception {
		server.addWatch(IMEI, "Kid");
		MapMainActivity map = Screens.map(Screens.watchList(), 0);
		// The menu row is clicked only once deviceStatusList is set.
		waitFor(() -> map.deviceStatusList != null);
		map.findViewById(R.id.silding_handleset).performClick();
		// Screens.next returns the screen the click started, typed as HandleSetActivity.
		return Screens.next(map, HandleSetActivity.class);
	}

	/** Taps an item and waits for its dialog. */
	private static AlertDialog tap(HandleSetActivity set, int item) {
		// Cleared first so that the wait below cannot be satisfied by the dialog view left over
		// from an earlier tap.
		set.dialogView = null;
		set.findViewById(item).performClick();
		waitFor(() -> set.dialogView != null);
		// The latest AlertDialog is the one this tap just opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps an item and waits for the given toast. */
	private static void tapShows(HandleSetActivity set, int item, String toast) {
		set.findViewById(item).performClick();
		// The wait compares the exact text, so other toasts shown on the way do not end it.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps the open dialog's OK and waits for the server's answer. */
	private static void ok(HandleSetActivity set) {
		// Cleared so that only the answer to this confirmation ends the wait.
		set.ret = null;
		set.confirmButton.performClick();
		waitFor(() -> set.ret != null);
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void type(AlertDialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	private static boolean checked(AlertDialog dialog, int id) {
		return ((CompoundButton) dialog.findViewById(id)).isChecked();
	}

	/**
	 * Sends a command that carries only the watch's imei straight to the server, bypassing the
	 * screen, and returns the JSON reply.
	 */
	private JSONObject watch(String cmd) throws Exception {
		return server.send(cmd, new JSONObject().put("imei", IMEI));
	}

	@Test
	public void familyNumbersAreReadThenSaved() throws Exception {
		HandleSetActivity set = open();
		// The numbers are stored on the server before the dialog opens, so the dialog can only
		// show what it read back: slots 1 and 6 filled, slots 2 to 5 empty.
		server.send("00011", new JSONObject().put("imei", IMEI).put("number1", "13911112222").put("number2", "")
				.put("number3", "").put("number4", "").put("number5", "").put("number6", "13966667777"));
		AlertDialog dialog = tap(set, R.id.hangle_phone);
		assertEquals("13911112222", text(dialog, R.id.phonedialog_phone1));
		assertEquals("13966667777", text(dialog, R.id.phonedialog_phone6));
		// Emptying slot 1 and filling slot 3 checks that an emptied slot is saved as empty rather
		// than keeping its old number.
		type(dialog, R.id.phonedialog_phone1, "");
		type(dialog, R.id.phonedialog_phone3, "13933334444");
		ok(set);
		// The dialog closes once the save has been answered.
		assertFalse(dialog.isShowing());
		// Reopening reads the numbers from the server again, so these checks show what was
		// actually stored.
		dialog = tap(set, R.id.hangle_phone);
		assertEquals("", text(dialog, R.id.phonedialog_phone1));
		assertEquals("13933334444", text(dialog, R.id.phonedialog_phone3));
		assertEquals("13966667777", text(dialog, R.id.phonedialog_phone6));
	}

	@Test
	public void reportIntervalIsReadThenSavedAndAnEmptyOneKeepsTheDialog() throws Exception {
		HandleSetActivity set = open();
		server.send("00013", new JSONObject().put("imei", IMEI).put("interval", 60));
		AlertDialog dialog = tap(set, R.id.hangle_pinlv);
		assertEquals("60", text(dialog, R.id.phonedialog_pinlv1));
		type(dialog, R.id.phonedialog_pinlv1, "");
		// A plain click is used instead of ok(), because the empty value has to leave the dialog
		// open; only that is checked.
		set.confirmButton.performClick();
		assertTrue(dialog.isShowing());
		type(dialog, R.id.phonedialog_pinlv1, "30");
		ok(set);
		// The reopened dialog reads 30 back from the server.
		assertEquals("30", text(tap(set, R.id.hangle_pinlv), R.id.phonedialog_pinlv1));
	}

	@Test
	public void repliesInPiecesAreReadWhole() throws Exception {
		// The server now sends each reply in pieces of 20, and the whole interval test runs again,
		// so the screen has to put a reply together from several reads.
		server.server.splitReplies(20);
		reportIntervalIsReadThenSavedAndAnEmptyOneKeepsTheDialog();
	}

	@Test
	public void workingHoursAreSavedPaddedAndOutOfRangeTimesRefused() throws Exception {
		HandleSetActivity set = open();
		AlertDialog dialog = tap(set, R.id.hangle_time);
		// The fields are typed without padding: 7, 30, 21, 5.
		type(dialog, R.id.time_time1, "7");
		type(dialog, R.id.time_min1, "30");
		type(dialog, R.id.time_time2, "21");
		type(dialog, R.id.time_min2, "5");
		ok(set);
		dialog = tap(set, R.id.hangle_time);
		// Read back, each field has two digits: 7 becomes "07" and 5 becomes "05".
		assertEquals(Arrays.asList("07", "30", "21", "05"), Arrays.asList(text(dialog, R.id.time_time1),
				text(dialog, R.id.time_min1), text(dialog, R.id.time_time2), text(dialog, R.id.time_min2)));
		// Each pair is a field and an out-of-range value for it: hour 24, then minute 60.
		for (int[] bad : new int[][] { { R.id.time_time2, 24 }, { R.id.time_min1, 60 } }) {
			dialog = tap(set, R.id.hangle_time);
			// Reset so the assertion sees only the toast raised by this click.
			ShadowToast.reset();
			type(dialog, bad[0], String.valueOf(bad[1]));
			set.confirmButton.performClick();
			// The toast is checked right after the click, with no wait, so the refusal happens on
			// the spot.
			assertEquals(set.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
		}
		// The server still holds the first save, 07:30 to 21:05, so neither refused value was
		// stored.
		assertEquals("{\"start_timer\":\"07:30\",\"stop_timer\":\"21:05\"}",
				watch("00014").getJSONArray("data").get(0).toString());
	}

	@Test
	public void alarmClockHourMinuteAndDays() throws Exception {
		HandleSetActivity set = open();
		AlertDialog dialog = tap(set, R.id.hangle_clock);
		((Spinner) dialog.findViewById(R.id.time)).setSelection(7);
		((Spinner) dialog.findViewById(R.id.min)).setSelection(5);
		// Spinner selection callbacks are posted to the main looper; idling it lets them run
		// before the day boxes are clicked.
		ShadowLooper.idleMainLooper();
		dialog.findViewById(R.id.check1).performClick();
		dialog.findViewById(R.id.check6).performClick();
		ok(set);
		dialog = tap(set, R.id.hangle_clock);
		assertEquals(7, ((Spinner) dialog.findViewById(R.id.time)).getSelectedItemPosition());
		assertEquals(5, ((Spinner) dialog.findViewById(R.id.min)).getSelectedItemPosition());
		// Only the two boxes that were clicked come back checked.
		assertTrue(checked(dialog, R.id.check1) && checked(dialog, R.id.check6));
		assertFalse(checked(dialog, R.id.check2) || checked(dialog, R.id.check7));

		dialog.findViewById(R.id.check9).performClick();
		ok(set);
		// After check9 is clicked, the server holds the days as seven dash-separated flags,
		// 0-1-1-1-1-1-1.
		assertEquals("0-1-1-1-1-1-1", watch("00024").getJSONArray("data").getJSONObject(0).getString("datetime"));
		dialog = tap(set, R.id.hangle_clock);
		dialog.findViewById(R.id.check10).performClick();
		ok(set);
		dialog = tap(set, R.id.hangle_clock);
		// After check10, all seven day boxes read back checked.
		for (int day : new int[] { R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5, R.id.check6, R.id.check7 })
			assertTrue(checked(dialog, day));
		// The clock is stored without zero padding: 7 and 5 give "7:5".
		assertEquals("7:5", watch("00024").getJSONArray("data").getJSONObject(0).getString("clock"));
	}

	@Test
	public void findTheWatchSendATextAndShutItDown() throws Exception {
		HandleSetActivity set = open();
		tap(set, R.id.hangle_findwatch);
		ok(set);
		// Of the three actions, only the text message takes input, the typed text.
		AlertDialog dialog = tap(set, R.id.hangle_msg);
		type(dialog, R.id.msgdialog_edit1, "come home");
		ok(set);
		tap(set, R.id.hangle_long_distance_shutdown);
		ok(set);
		// commands(IMEI) is the server's ordered record for this watch, so this also checks the
		// order and that nothing else was sent.
		assertEquals(Arrays.asList("find watch", "text come home", "shut down"), server.server.commands(IMEI));
	}

	@Test
	public void aSwitchIsReadThenSaved() throws Exception {
		HandleSetActivity set = open();
		AlertDialog dialog = tap(set, R.id.hangle_phonemonitor);
		// A new watch has this switch off, so the dialog opens labelled monitor_call with close
		// checked.
		assertEquals(set.getString(R.string.monitor_call), text(dialog, R.id.textms));
		assertTrue(checked(dialog, R.id.close));
		dialog.findViewById(R.id.open).performClick();
		ok(set);
		// Reopening reads the saved state, now open and not close.
		dialog = tap(set, R.id.hangle_phonemonitor);
		assertTrue(checked(dialog, R.id.open));
		assertFalse(checked(dialog, R.id.close));
	}

	/** Each of the eight switch dialogs turns on its own switch and no other. */
	@Test
	public void eachSwitchDialogChangesOnlyItsOwnSwitch() throws Exception {
		HandleSetActivity set = open();
		// items and keys are paired by index: item i on the screen is the switch stored as keys[i]
		// in the server's 00018 reply.
		int[] items = { R.id.hangle_phonemonitor, R.id.hangle_btnvoice, R.id.hangle_notesospush,
				R.id.hangle_phonesospush, R.id.hangle_calin_firewall, R.id.hangle_bluetooth,
				R.id.hangle_step_on_off, R.id.hangle_remote_shutdown };
		String[] keys = { "auto_monitor", "key_tone", "sms_alarm", "voice_alarm", "calin_firewall", "bl", "step",
				"remote_shutdown" };
		// Switches are only ever turned on, one per round, so after item i keys 0 to i read 1 and
		// the rest read 0. For example, after i = 2, auto_monitor, key_tone and sms_alarm are 1,
		// and voice_alarm onward are 0.
		for (int i = 0; i < items.length; i++) {
			tap(set, items[i]).findViewById(R.id.open).performClick();
			ok(set);
			// All eight switches are read straight from the server after each save.
			JSONObject switches = watch("00018").getJSONArray("data").getJSONObject(0);
			for (int k = 0; k < keys.length; k++)
				assertEquals("after item " + i + ": " + keys[k], k <= i ? 1 : 0, switches.getInt(keys[k]));
		}
	}

	@Test
	public void serverErrorShowsItsMessageAndNoNetworkSendsNothing() throws Exception {
		HandleSetActivity set = open();
		// Command 30000 is sent to the server directly; the msg in the 00010 reply that follows is
		// the exact text the phone item must toast.
		watch("30000");
		String msg = watch("00010").getString("msg");
		tapShows(set, R.id.hangle_phone, msg);
		// No dialog was opened, so dialogView is still null.
		assertNull(set.dialogView);

		// With the server stopped, the interval item gets no answer and toasts network_false.
		server.server.stop();
		tapShows(set, R.id.hangle_pinlv, set.getString(R.string.network_false));

		ConnectivityManager connectivity = (ConnectivityManager) set.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the check comes before any request: the toast is there at once
		// after the click, and no dialog is shown.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Reset so that getLatestDialog can only see a dialog opened by this click.
		ShadowDialog.reset();
		ShadowToast.reset();
		set.findViewById(R.id.hangle_time).performClick();
		assertEquals(set.getString(R.string.network_openagain), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
