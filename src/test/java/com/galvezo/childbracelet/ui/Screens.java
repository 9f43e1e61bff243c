package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.ListView;

import com.galvezo.childbracelet.R;

import org.robolectric.Robolectric;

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
}
