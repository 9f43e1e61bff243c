/*
 * Tests the bracelet screen, the map's link icon, the BluetoothLeService1 service and the
 * lost-bracelet alarm, with the adapter, GATT clients and media player simulated by Robolectric
 * shadows. setUp enables LE and the adapter, adds a watch on the server and registers the alarm
 * sound so players for it can play. Screens start the service with intents that deliver hands to
 * one ServiceController, while inRange changes the manager's connected devices and fires the open
 * GATT client's callback. bound sets the server's copy of the bind and watch reads it back.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.BluetoothLeService1;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/** The anti-loss bracelet: its screen, binding, the phone's Bluetooth, the guard, the link and the map's link. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

	/**
	 * Device id of the watch added in setUp; every bind request and the server's refusal check use
	 * it.
	 */
	private static final String IMEI = "860000000000009";
	/**
	 * Address of the bracelet: the one bound on the server, the one the scan reports, and the one
	 * whose GATT clients openLink walks.
	 */
	private static final String MAC = "C0:11:22:33:44:55";

	@Rule
	public TestServer server = new TestServer();

	private Application app;
	private BluetoothManager manager;
	private BluetoothAdapter adapter;
	/**
	 * Controller of the single service instance; null until deliver first has an intent for it,
	 * which the last test checks to prove no service was started.
	 */
	private ServiceController<BluetoothLeService1> link;
	/**
	 * Every player the app created, in creation order; the alarm test takes the last one.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Declares LE support so the screen takes its normal path; the last test clears it to
		// reach the no-LE branch.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager.getAdapter();
		shadowOf(adapter).setEnabled(true);
		server.addWatch(IMEI, "Tom");
		// the alarm sound: assets/sos.mp3, known to the media shadow by its place in the package
		DataSource.setFileDescriptorTransform((fd, offset) -> "package@" + offset);
		AssetFileDescriptor sos = app.getAssets().openFd("sos.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sos.getFileDescriptor(), sos.getStartOffset(),
				sos.getLength()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Binds the bracelet to the watch on the server, as an earlier bind left it. */
	private void bound(String on) throws Exception {
		// bl_switch is "ON" or "OFF": the guard's state that the map and screen read from the
		// server when they open.
		server.send("00028", new JSONObject().put("imei", IMEI).put("bl_mac", MAC).put("bl_switch", on));
	}

	/** The watch as the server keeps it. */
	private JSONObject watch() throws Exception {
		// Takes the first device of the first entry of user 1's reply, and returns the server's
		// current bl_mac and bl_switch for it.
		return server.send("30001", new JSONObject().put("user_id", 1)).getJSONArray("data").getJSONObject(0)
				.getJSONArray("device").getJSONObject(0);
	}

	/**
	 * Gives the service the intents the screens started it with since the last call, as the system
	 * does. A screen reuses one intent: started twice with the same extras, it is given once.
	 */
	private void deliver() {
		// Keyed by object identity, so two equal but distinct intents are both delivered, while
		// the same object seen again with unchanged extras is skipped.
		Map<Intent, String> seen = new IdentityHashMap<>();
		Intent order;
		while ((order = shadowOf(app).getNextStartedService()) != null) {
			String extras = String.valueOf(order.getExtras());
			// put returns the extras string recorded for this object before, or null the first
			// time; the test is false only for an unchanged repeat, so that repeat is not
			// delivered.
			if (!extras.equals(seen.put(order, extras))) {
				if (order.getIntExtra("order", -1) == 1) {
					// the app's own disconnect drops the phone's link to the bracelet
					ShadowBluetoothManager.reset();
				}
				if (link == null) {
					// Created once and reused for every later intent, as the system keeps one
					// running service.
					link = Robolectric.buildService(BluetoothLeService1.class).create();
				}
				link.withIntent(order).startCommand(0, 0);
			}
		}
		// Runs what the service posted while handling the intents.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The bracelet comes into range or leaves it: the phone's GATT state, then the open link's callback. */
	private void inRange(boolean in) {
		BluetoothDevice bracelet = adapter.getRemoteDevice(MAC);
		if (in) {
			// The manager's connected-device list is what the app sees when it asks the manager;
			// the callback below is what an already open link hears.
			shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, bracelet);
		} else {
			ShadowBluetoothManager.reset();
		}
		BluetoothGatt gatt = openLink();
		// With no open GATT client only the manager's state changes; no callback fires.
		if (gatt != null) {
			if (in) {
				shadowOf(gatt).notifyConnection(MAC);
			} else {
				shadowOf(gatt).notifyDisconnection(MAC);
			}
		}
		idle();
	}

	/** The service's GATT client to the bracelet that is not closed, if any. */
	private BluetoothGatt openLink() {
		BluetoothGatt open = null;
		// Keeps the last client that is not closed; null when none was opened or all were closed.
		for (BluetoothGatt gatt : shadowOf(adapter.getRemoteDevice(MAC)).getBluetoothGatts()) {
			if (!shadowOf(gatt).isClosed()) {
				open = gatt;
			}
		}
		return open;
	}

	private MapMainActivity map() {
		// Opens the first watch's map, then hands the service the intents that opening started.
		MapMainActivity map = Screens.map(Screens.watchList(), 0);
		deliver();
		return map;
	}

	private BlueToothActivity1 open(MapMainActivity map) {
		map.findViewById(R.id.mapmain_connectenable).performClick();
		BlueToothActivity1 screen = Screens.next(map, BlueToothActivity1.class);
		deliver();
		return screen;
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void confirm() {
		// Presses the positive button of the newest dialog, then delivers any service intent the
		// press started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		deliver();
	}

	/** The system tells the app that the phone's Bluetooth changed state. */
	private void adapterTurns(int state) {
		// The broadcast only reports the change; callers turning the adapter on set the shadow's
		// state first so the two agree.
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
		idle();
		deliver();
	}

	/** The alarm window over the screens, if shown. */
	private View alarm() {
		// Only the alarm window holds a dialog_texttitle view; null when no alarm is shown.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
				.getViews()) {
			if (view.findViewById(R.id.dialog_texttitle) != null) {
				return view;
			}
		}
		return null;
	}

	/** The running scan finds another device and, twice, the bracelet; returns the screen's list. */
	private ListView scanFinds(BlueToothActivity1 screen) {
		// The screen must already be scanning, since the callback is taken from the running scan.
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
		BluetoothDevice other = ShadowBluetoothDevice.newInstance("C0:11:22:33:44:66");
		shadowOf(other).setName("Speaker");
		BluetoothDevice bracelet = adapter.getRemoteDevice(MAC);
		shadowOf(bracelet).setName("ZG009");
		// An unrelated device, then the bracelet twice with a stronger signal the second time; the
		// first scan test expects one row showing the bracelet's address.
		scan.onLeScan(other, -60, new byte[0]);
		scan.onLeScan(bracelet, -50, new byte[0]);
		scan.onLeScan(bracelet, -40, new byte[0]);
		ListView list = screen.findViewById(R.id.bluetooth_lv);
		// Lays out the adapter's rows so getChildAt returns them.
		shadowOf(list).populateItems();
		return list;
	}

	/** Taps the list's first bracelet and confirms the bind. */
	private void bindFirst(ListView list) {
		list.getChildAt(0).findViewById(R.id.bluetooth_listitemlayout).performClick();
		confirm();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void screenShowsBluetoothAndTheBoundBracelet() throws Exception {
		// Bound with the guard on and connected before the screen opens, so it shows the bound row
		// with the connected text and hides the scan list.
		bound("ON");
		inRange(true);
		BlueToothActivity1 screen = open(map());
		assertEquals(screen.getString(R.string.bluetooth_blueopen), text(screen, R.id.bluetooth_toptitle));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bluetooth_itemlayout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.bluetooth_lv).getVisibility());
		assertEquals("Tom", text(screen, R.id.bluetooth_title));
		assertEquals(screen.getString(R.string.bluetooth_connectinghandle), text(screen, R.id.bluetooth_content));
	}

	@Test
	public void scanListsTheBraceletsAndBindsOneOnTheServer() throws Exception {
		BlueToothActivity1 screen = open(map());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bluetooth_lv).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.bluetooth_itemlayout).getVisibility());
		// With nothing bound the screen shows the bind dialog and the scan list instead of the
		// bound row.
		assertEquals(screen.getString(R.string.bluetooth_bindagain),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// After this confirm a scan must be running, since scanFinds takes its callback.
		screen.findViewById(R.id.bluetooth_buttomBtn).performClick();
		confirm();
		ListView list = scanFinds(screen);
		assertEquals(1, list.getChildCount());
		assertEquals(MAC, text(list.getChildAt(0), R.id.bluetooth_itemtext2));

		bindFirst(list);
		// The bind reply is handled asynchronously; once its success toast shows, the server must
		// hold the address with the guard on.
		waitFor(() -> screen.getString(R.string.bluetooth_bindsuccess).equals(toast()));
		assertEquals(MAC, watch().getString("bl_mac"));
		assertEquals("ON", watch().getString("bl_switch"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bluetooth_itemlayout).getVisibility());
		assertEquals(screen.getString(R.string.bluetooth_bluetoothconnecting), text(screen, R.id.bluetooth_content));
		// Delivers the intent the bind started before the bracelet connects, so the service opens
		// the link that inRange then reports as connected.
		deliver();
		inRange(true);
		assertEquals(screen.getString(R.string.bluetooth_connectinghandle), text(screen, R.id.bluetooth_content));
	}

	@Test
	public void turnsThePhonesBluetoothOffAndOn() throws Exception {
		bound("ON");
		inRange(true);
		BlueToothActivity1 screen = open(map());
		// Tapping the top row while on turns the adapter off at once; the app's off handling runs
		// only when the state broadcast arrives.
		screen.findViewById(R.id.bluetooth_itemtop).performClick();
		assertFalse(adapter.isEnabled());
		assertEquals(screen.getString(R.string.bluetooth_blueclose), text(screen, R.id.bluetooth_toptitle));
		adapterTurns(BluetoothAdapter.STATE_OFF);
		assertEquals(screen.getString(R.string.bluetooth_blueclosed), toast());
		// Turning off leaves no open GATT client to the bracelet.
		assertNull(openLink());

		screen.findViewById(R.id.bluetooth_itemtop).performClick();
		// While off, the tap asks the system through ACTION_REQUEST_ENABLE; a cancelled answer
		// shows the failure toast and the next tap asks again.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(screen.getString(R.string.bluetooth_openDefeat), toast());
		screen.findViewById(R.id.bluetooth_itemtop).performClick();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
				shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
		// The adapter is set on before the broadcast; the screen then shows on, the link restarts
		// and connects once the bracelet is in range.
		shadowOf(adapter).setEnabled(true);
		adapterTurns(BluetoothAdapter.STATE_ON);
		assertEquals(screen.getString(R.string.bluetooth_openOk), toast());
		assertEquals(screen.getString(R.string.bluetooth_blueopen), text(screen, R.id.bluetooth_toptitle));
		assertEquals(screen.getString(R.string.bluetooth_bluetoothconnecting), text(screen, R.id.bluetooth_content));
		inRange(true);
		assertEquals(screen.getString(R.string.bluetooth_connectinghandle), text(screen, R.id.bluetooth_content));
	}

	@Test
	public void guardSwitchesOffAndOnAndLeavingSendsIt() throws Exception {
		bound("ON");
		inRange(true);
		BlueToothActivity1 screen = open(map());
		View guard = screen.findViewById(R.id.bluetooth_itemlayout);
		// The first tap switches the guard off: after delivery no GATT client is open and the lost
		// link raises no alarm.
		guard.performClick();
		assertEquals(screen.getString(R.string.bluetooth_closedhandle), text(screen, R.id.bluetooth_content));
		deliver();
		assertNull(openLink());
		assertNull(alarm());
		// The second tap switches it on again and the link reconnects; the third leaves it off.
		guard.performClick();
		assertEquals(screen.getString(R.string.bluetooth_bluetoothconnecting), text(screen, R.id.bluetooth_content));
		deliver();
		inRange(true);
		assertEquals(screen.getString(R.string.bluetooth_connectinghandle), text(screen, R.id.bluetooth_content));
		guard.performClick();
		deliver();

		// Leaving writes bl_switch OFF to the server and keeps bl_mac.
		screen.findViewById(R.id.bluetooth_back).performClick();
		waitFor(screen::isFinishing);
		assertEquals("OFF", watch().getString("bl_switch"));
		assertEquals(MAC, watch().getString("bl_mac"));
	}

	@Test
	public void lostBraceletSoundsTheAlarmUntilClosedAndLookOpensTheList() throws Exception {
		bound("ON");
		inRange(true);
		open(map());
		// Losing the bracelet with the guard on shows the alarm window and starts its sound.
		inRange(false);
		View alarm = alarm();
		assertEquals(app.getString(R.string.bluetooth_dialogtitle), text(alarm, R.id.dialog_texttitle));
		MediaPlayer player = players.get(players.size() - 1);
		assertTrue(shadowOf(player).isReallyPlaying());
		// The sound was registered as 1000 ms, so still playing after 2500 ms proves it loops;
		// close stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(shadowOf(player).isReallyPlaying());
		alarm.findViewById(R.id.window_dialogClose).performClick();
		assertNull(alarm());
		assertFalse(shadowOf(player).isReallyPlaying());

		// A second loss shows a new alarm; look opens the watch list with datajson holding only
		// user_id 1.
		inRange(true);
		inRange(false);
		alarm().findViewById(R.id.window_dialoglook).performClick();
		assertNull(alarm());
		Intent list = shadowOf(app).getNextStartedActivity();
		assertEquals(MachineListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("[{\"user_id\":1}]", list.getStringExtra("datajson"));
	}

	@Test
	public void mapKeepsTheLinkAndShowsItsState() throws Exception {
		bound("ON");
		MapMainActivity map = map();
		View icon = map.findViewById(R.id.mapmain_connectenable);
		inRange(true);
		// The map toasts the connected text when the link comes up and switches the icon between
		// connectenable_on and connectenable_off as the bracelet comes and goes.
		assertEquals(map.getString(R.string.bluetooth_connectinghandle), toast());
		assertEquals(R.drawable.connectenable_on, shadowOf(icon.getBackground()).getCreatedFromResId());
		inRange(false);
		assertEquals(R.drawable.connectenable_off, shadowOf(icon.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theSystemRestartsTheKilledLinkWithoutAnIntent() throws Exception {
		bound("ON");
		map();
		// Destroys the service the map started and creates a fresh one, as the system does after
		// killing it.
		link.destroy();
		link = Robolectric.buildService(BluetoothLeService1.class).create();
		// A restarted service gets a null intent; it must cope and return START_STICKY, which asks
		// the system to restart it again if killed.
		assertEquals(Service.START_STICKY, link.get().onStartCommand(null, 0, 2));
	}

	@Test
	public void leavingUnchangedFinishesAtOnceAndTheBackKeyWaitsForTheSync() throws Exception {
		bound("ON");
		MapMainActivity map = map();
		BlueToothActivity1 screen = open(map);
		screen.findViewById(R.id.bluetooth_back).performClick();
		// With nothing changed, back finishes at once without a server call.
		assertTrue(screen.isFinishing());

		BlueToothActivity1 again = open(map);
		// After the guard is switched, the back key does not finish at once; the screen finishes
		// later, and by then the server holds OFF.
		again.findViewById(R.id.bluetooth_itemlayout).performClick();
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(again.isFinishing());
		waitFor(again::isFinishing);
		assertEquals("OFF", watch().getString("bl_switch"));
	}

	@Test
	public void bindTheServerRefusesOrCannotTakeLeavesTheBraceletUnbound() throws Exception {
		BlueToothActivity1 screen = open(map());
		confirm();
		ListView list = scanFinds(screen);
		// After the request sent with code 30000 for this watch, a direct bind gets a refusal; its
		// msg is the text the screen must toast.
		server.send("30000", new JSONObject().put("imei", IMEI));
		String refusal = server.send("00028", new JSONObject().put("imei", IMEI).put("bl_mac", MAC)
				.put("bl_switch", "ON")).getString("msg");
		bindFirst(list);
		waitFor(() -> refusal.equals(toast()));
		assertEquals(View.GONE, screen.findViewById(R.id.bluetooth_itemlayout).getVisibility());

		// With the server stopped the bind cannot connect and shows the connection-failed toast;
		// in both cases the bound row stays hidden.
		server.server.stop();
		bindFirst(list);
		waitFor(() -> screen.getString(R.string.server_connection_failed).equals(toast()));
		assertEquals(View.GONE, screen.findViewById(R.id.bluetooth_itemlayout).getVisibility());
	}

	@Test
	public void noLinkWithTheGuardOffAndNoScreenWithoutLe() throws Exception {
		bound("OFF");
		MapMainActivity map = map();
		// With the guard off the map starts no service, so deliver never creates the controller.
		assertNull(link);
		BlueToothActivity1 screen = open(map);
		assertEquals(screen.getString(R.string.bluetooth_closedhandle), text(screen, R.id.bluetooth_content));
		assertNull(openLink());

		// Without LE support a newly opened screen toasts that Bluetooth cannot be used and hides
		// both the top row and the bound row.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		screen = open(map);
		assertEquals(screen.getString(R.string.bluetooth_bluetoothCannot), toast());
		assertEquals(View.GONE, screen.findViewById(R.id.bluetooth_itemtop).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.bluetooth_itemlayout).getVisibility());
	}
}
