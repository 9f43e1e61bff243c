package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galvezo.childbracelet.R;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The screens a user goes through before a job's own screen, opened through the app's own classes. */
public class Screens {

	/** The demo account's watch list, as the sign-in screen opens it, once its list has arrived. */
	public static MachineListActivity watchList() {
		Intent intent = new Intent().putExtra("datajson", "[{\"user_id\":1}]");
		MachineListActivity list = Robolectric.buildActivity(MachineListActivity.class, intent).setup().get();
		waitFor(() -> list.deviceList != null);
		return list;
	}

	/** The map screen of the watch in the given row of the list. */
	public static MapMainActivity map(MachineListActivity list, int row) {
		ListView rows = list.findViewById(R.id.machinelist_listview);
		rows.getChildAt(row).performClick();
		return next(list, MapMainActivity.class);
	}

	/**
	 * Opens the screen that the given one started, checking that it is of the given class. The given
	 * one goes to the background under it, as on a phone (so its timers and links stop).
	 */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
		}
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(from);
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		instrumentation.callActivityOnStop(from);
		return opened;
	}

	/** Holds a finger on the given row for a second, then lifts it, as a user long-presses it. */
	public static void longPress(ListView rows, int row) {
		View view = rows.getChildAt(row);
		int x = view.getWidth() / 2, y = view.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}
}
