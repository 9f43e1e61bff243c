/*
 * Drives the app's handling of SOS push broadcasts and the settings' alarm-sound switch under
 * Robolectric. setUp signs in with the demo button, adds a watch on the test server, and registers
 * the sos.mp3 asset with ShadowMediaPlayer so that a player pointed at it can prepare and play.
 * Its create listener keeps the newest player in the shared player field. Each test calls push,
 * which broadcasts an alarm as JSON and idles the main looper. It then checks the overlay window
 * found through the window manager shadow, that player's state, and the activity the alarm
 * started.
 */
package cn.jpush.android.api;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.SosObj;
import com.galvezo.childbracelet.ui.InputActivity;
import com.galvezo.childbracelet.ui.MapMainActivity;
import com.galvezo.childbracelet.ui.Screens;
import com.galvezo.childbracelet.ui.SosMapActivity;
import com.galvezo.childbracelet.ui.SystemSetActivity;
import com.galvezo.childbracelet.ui.TestServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * SOS alarms pushed to the app (util/MyJPushReceiver) and the alarm-sound switch of the settings;
 * in this package to read the silence time that the JPush stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlarmTest {

	/**
	 * Device id the watch is added under in setUp; push puts the same value in every alarm's imei,
	 * and the second test reads it back from the SosObj the map screen gets.
	 */
	private static final String IMEI = "860000000000007";

	@Rule
	public TestServer server = new TestServer();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Last MediaPlayer the app created, set by the create listener in setUp; JUnit builds a new
	 * instance per test, so it starts null, and the third test relies on it staying null when a
	 * silenced alarm creates no player.
	 */
	private MediaPlayer player;
	@Before
	public void signInWithAWatch() throws Exception {
		// Signs in with the demo button, but only after the sign-in screen's version check has
		// written ver_latest into the people preferences, so the click is not raced by that check.
		InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
		SharedPreferences people = app.getSharedPreferences("people", Context.MODE_PRIVATE);
		waitFor(() -> people.contains("ver_latest"));
		input.findViewById(R.id.input_btn1).performClick();
		waitFor(input::isFinishing);
		// Takes the watch-list intent started by the sign-in off the queue, so later
		// getNextStartedActivity calls in the tests see only what the alarm started; the null
		// check in the first test depends on this.
		shadowOf(input).getNextStartedActivity();
		server.addWatch(IMEI, "Tom");
		// the package's descriptors differ on each open: the sound is known by its place in the package
		DataSource.setFileDescriptorTransform((fd, offset) -> "package@" + offset);
		// The asset is registered as 3000 ms long with no preparation delay, under the data-source
		// name the transform above builds from its offset, so the app's player for this asset
		// prepares instead of failing.
		AssetFileDescriptor sos = app.getAssets().openFd("sos.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sos.getFileDescriptor(), sos.getStartOffset(),
				sos.getLength()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Called for every player the app creates; each call overwrites the field, so the last one
		// wins.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
	}

	@After
	public void resetDescriptors() {
		// The descriptor transform and media infos are static, so they are cleared here or they
		// would reach tests that run later.
		DataSource.reset();
	}

	/** Sends the push broadcast as the push service delivers it, with the alarm in its extra. */
	private JSONObject push(String action, String alarm) throws Exception {
		// Of these fields the tests read back msg, imei, la and time; alarm is the only one the
		// callers vary, "1" or "0".
		JSONObject sos = new JSONObject().put("flag", 1).put("imei", IMEI).put("lo", 113.32).put("la", 23.13)
				.put("time", "2024-05-01 08:30:00").put("litle", "Tom").put("msg", "Tom needs help")
				.put("geo", "Tianhe Road").put("alarm", alarm);
		// The JSON goes into JPushInterface.EXTRA_EXTRA as a string, with the package name added
		// as the intent's category.
		app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, sos.toString()));
		// sendBroadcast only queues delivery on the main looper; idling runs the receiver and what
		// it posts before the caller looks at windows or started activities.
		ShadowLooper.idleMainLooper();
		return sos;
	}

	/** The alarm window on the screen, or null. */
	private View alarmWindow() {
		// Activity windows are also in this list; only the alarm's view has a window_dialogClose
		// button, so the first view holding one is returned, and null means no alarm is showing.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews())
			if (view.findViewById(R.id.window_dialogClose) != null)
				return view;
		return null;
	}

	private static String text(View window, int id) {
		return ((TextView) window.findViewById(id)).getText().toString();
	}

	private static SosObj openedAlarm() {
		// Each call consumes one intent from the application's queue; the intent must target
		// SosMapActivity, and its sosObj extra is the alarm handed to that screen.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SosMapActivity.class.getName(), intent.getComponent().getClassName());
		return (SosObj) intent.getSerializableExtra("sosObj");
	}

	@Test
	public void sosPushShowsTheAlarmAndLoopsItsSoundUntilClosed() throws Exception {
		Screens.watchList();
		JSONObject sos = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1");
		View window = alarmWindow();
		assertEquals(app.getString(R.string.jpush_dialogtitle), text(window, R.id.dialog_texttitle));
		assertEquals(sos.getString("msg"), text(window, R.id.dialog_textView));
		// The alarm is an overlay window of type TYPE_APPLICATION_OVERLAY, added outside any
		// activity.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				((WindowManager.LayoutParams) window.getLayoutParams()).type);
		// The sound was registered as 3000 ms long, so after 7 seconds a player that plays once
		// would have completed; still playing proves it loops.
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		assertTrue(player.isPlaying());

		window.findViewById(R.id.window_dialogClose).performClick();
		assertNull(alarmWindow());
		// Closing releases the player, which the shadow reports as State.END, besides removing the
		// window.
		assertEquals(State.END, ((ShadowMediaPlayer) Shadow.extract(player)).getState());
		// Close starts nothing; setUp already took the sign-in's intent, so any intent here would
		// come from the alarm.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void lookAndTheOpenedNotificationShowTheAlarmOnTheSosMap() throws Exception {
		Screens.watchList();
		JSONObject sos = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1");
		// Look removes the window, stops the sound and opens the SOS map with the pushed alarm.
		alarmWindow().findViewById(R.id.window_dialoglook).performClick();
		assertNull(alarmWindow());
		assertFalse(player.isPlaying());
		SosObj shown = openedAlarm();
		assertEquals(sos.getString("imei"), shown.getImei());
		// Delta 0: the latitude must arrive exactly as pushed.
		assertEquals(sos.getDouble("la"), shown.getLatitude(), 0);

		// A notification the user opened goes straight to the SOS map with the alarm's time and
		// shows no window.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1");
		assertEquals(sos.getString("time"), openedAlarm().getTime());
		assertNull(alarmWindow());

		// An alarm flag of "0" shows no window.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "0");
		assertNull(alarmWindow());
	}

	@Test
	public void alarmSoundSwitchSilencesPushesAndTheSosSoundForTheUser() throws Exception {
		// Reaches the settings through the map of the first watch in the list.
		MapMainActivity map = Screens.map(Screens.watchList(), 0);
		map.findViewById(R.id.silding_systemset).performClick();
		SystemSetActivity settings = Screens.next(map, SystemSetActivity.class);
		CheckBox voice = settings.findViewById(R.id.sysset_check2);
		// Sound is on at first, so one click turns it off.
		assertTrue(voice.isChecked());
		voice.performClick();
		// Off means a silence period of 0:00 to 23:59 set on the push library, voice=false in the
		// demo preferences, and the application's flag cleared.
		assertArrayEquals(new int[] { 0, 0, 23, 59 }, JPushInterface.silenceTime);
		assertFalse(app.getSharedPreferences("demo", Context.MODE_PRIVATE).getBoolean("voice", true));
		assertFalse(((MyApplication) app).isVoiceEnabled());

		// A silenced alarm still shows its window but creates no player.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1");
		assertTrue(alarmWindow() != null);
		assertNull(player);
		alarmWindow().findViewById(R.id.window_dialogClose).performClick();

		// Returning to the watch list must not turn the sound back on; the settings' checkbox is
		// then clicked again.
		Screens.watchList();
		assertFalse(((MyApplication) app).isVoiceEnabled());
		voice.performClick();
		// On again clears the silence period to all zeros, and the next alarm plays.
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, JPushInterface.silenceTime);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1");
		assertTrue(player.isPlaying());
	}
}
