/*
 * Tests the watch list against a per-test TestServer holding two watches, Tom online and Amy
 * offline. rows reads each visible row's name and online icon as a short string, and tabs joins
 * the three tab labels with their counts. The tests cover tab filtering, refresh after a
 * server-side change, the double-back exit, name search, opening the map from a row, the
 * long-press chooser, delete with confirmation and a refused delete, and an unknown user id.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.UserEndObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The watch list: rows and tab counts, tabs, refresh, back, search, delete and a row to the map. */
@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

	/**
	 * Tom is added first, so with the all tab showing he is row 0 and Amy row 1.
	 */
	static final String TOM = "860000000000001", AMY = "860000000000002";

	@Rule
	public TestServer server = new TestServer();

	@Before
	public void twoWatchesTomOnline() throws Exception {
		server.addWatch(TOM, "Tom");
		server.addWatch(AMY, "Amy");
		// Only Tom gets an online report; Amy stays offline.
		online(TOM, 1);
	}

	void online(String imei, int online) throws Exception {
		server.report(new JSONObject().put("type", "online").put("imei", imei).put("online", online));
	}

	/** The names the list shows, each with its on/off-line icon: "Tom+" online, "Amy-" offline. */
	static List<String> rows(ListView list) {
		// Idling first lets pending adapter updates reach the rows before they are read.
		ShadowLooper.idleMainLooper();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The background's resource id picks the suffix, and "?" marks an icon that is neither
			// online nor offline.
			int icon = shadowOf(((ImageView) row.findViewById(R.id.machineitem_usericon)).getBackground())
					.getCreatedFromResId();
			rows.add(((TextView) row.findViewById(R.id.machineitem_username)).getText()
					+ (icon == R.drawable.machinelist_on_line ? "+" : icon == R.drawable.machinelist_off_line ? "-" : "?"));
		}
		return rows;
	}

	static String tabs(MachineListActivity list) {
		return list.allTab.getText() + " " + list.onlineTab.getText() + " " + list.offlineTab.getText();
	}

	@Test
	public void listShowsEachWatchWithItsStateAndTheTabCounts() {
		MachineListActivity list = Screens.watchList();
		assertEquals(List.of("Tom+", "Amy-"), rows(list.listView));
		assertEquals("All[2] Online[1] Offline[1]", tabs(list));
	}

	@Test
	public void tabsSwitchRowsRefreshAsksAgainBackTwiceLeaves() throws Exception {
		MachineListActivity list = Screens.watchList();
		list.onlineTab.performClick();
		assertEquals(List.of("Tom+"), rows(list.listView));
		list.offlineTab.performClick();
		assertEquals(List.of("Amy-"), rows(list.listView));

		// Amy goes online only on the server; the offline tab, still selected, empties once
		// refresh brings the new counts.
		online(AMY, 1);
		list.refreshButton.performClick();
		waitFor(() -> tabs(list).equals("All[2] Online[2] Offline[0]"));
		assertEquals(List.of(), rows(list.listView));
		list.allTab.performClick();
		assertEquals(List.of("Tom+", "Amy+"), rows(list.listView));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(list.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		// After 2.1 s, the next back press counts as a first press again and shows the toast.
		Thread.sleep(2100);
		ShadowToast.reset();
		list.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(list.isFinishing());
		assertEquals(list.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		// A second press soon after the first finishes the list.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(list.isFinishing());
	}

	@Test
	public void searchFiltersByNameAndARowOpensTheMap() {
		MachineListActivity list = Screens.watchList();
		list.searchButton.performClick();
		MachineSearchActivity search = Screens.next(list, MachineSearchActivity.class);
		// "o" matches only Tom and "A" only Amy.
		search.searchEdit.setText("o");
		assertEquals(List.of("Tom+"), rows(search.listView));
		search.searchEdit.setText("A");
		assertEquals(List.of("Amy-"), rows(search.listView));
		search.listView.getChildAt(0).performClick();
		Intent map = shadowOf(search).getNextStartedActivity();
		assertEquals(MapMainActivity.class.getName(), map.getComponent().getClassName());
		// The map intent carries the row's UserEndObj under "present_userobj", and the
		// application's current user is set to it.
		assertEquals(AMY, ((UserEndObj) map.getSerializableExtra("present_userobj")).getImei());
		assertEquals(AMY, ((MyApplication) search.getApplication()).getCurrentUser().getImei());
	}

	@Test
	public void aRowOpensTheMapOfThatWatch() {
		MachineListActivity list = Screens.watchList();
		MapMainActivity map = Screens.map(list, 1);
		assertEquals(AMY, ((UserEndObj) map.getIntent().getSerializableExtra("present_userobj")).getImei());
		assertEquals(AMY, ((MyApplication) map.getApplication()).getCurrentUser().getImei());
		assertEquals("Amy", ((MyApplication) map.getApplication()).getDeviceName());
	}

	/** Long press on the row, delete, OK on the confirm dialog. */
	static void delete(MachineListActivity list, int row) {
		list.listView.getChildAt(row).performLongClick();
		// Item 1 of the long-press chooser is delete, which asks for confirmation.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.confirm_delete_handle), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aLongPressReleasedOffersEditOrDeleteAndOpensNoMap() {
		MachineListActivity list = Screens.watchList();
		// Screens.longPress presses and releases the row; the release must not count as a click
		// that opens the map.
		Screens.longPress(list.listView, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void deleteAfterConfirmLeavesTheListARefusalShowsTheServersMessage() throws Exception {
		MachineListActivity list = Screens.watchList();
		delete(list, 0);
		// With Tom deleted, only offline Amy is counted.
		waitFor(() -> tabs(list).equals("All[1] Online[0] Offline[1]"));
		assertEquals(List.of("Amy-"), rows(list.listView));
		assertEquals(1, server.send("30001", new JSONObject().put("user_id", 1)).getJSONArray("data")
				.getJSONObject(0).getJSONArray("device").length());

		// Amy is deleted on the server first, so the repeated call returns the refusal that the
		// app's delete will meet.
		server.send("30000", new JSONObject().put("imei", AMY)); // deleted elsewhere meanwhile
		String refused = server.send("30000", new JSONObject().put("imei", AMY)).getString("msg");
		delete(list, 0);
		waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unknownUserShowsTheServersMessageAndAddAndSearchAskForARefresh() throws Exception {
		String msg = server.send("30001", new JSONObject().put("user_id", 99)).getString("msg");
		// The intent carries user_id 99 in the same datajson form that sign-in passes to the list.
		Intent signedIn = new Intent().putExtra("datajson", "[{\"user_id\":99}]");
		MachineListActivity list = Robolectric.buildActivity(MachineListActivity.class, signedIn).setup().get();
		// deviceList is set once the reply is handled, even when the reply is a refusal.
		waitFor(() -> list.deviceList != null);
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.listView.getCount());
		ShadowToast.reset();
		list.addHandlerLayout.performClick();
		list.searchButton.performClick();
		// With no list loaded, add and search each show a toast and open no screen.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}
}
