package com.galvezo.childbracelet.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.galvezo.childbracelet.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start under Robolectric, the host: it launches the launcher activity and follows the
 * screens a user goes through, printing what each one shows: the guide, the splash, the sign-in screen,
 * and the watch list after signing in with the demo account against the server stand-in, which it starts
 * on this machine. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Rule
	public TestServer server = new TestServer();

	@Test
	public void start() {
		Yindao1Activity guide = Robolectric.buildActivity(Yindao1Activity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewpage);
		for (int i = 0; i < guide.pages.size(); i++) {
			pager.setCurrentItem(i, false);
			System.out.println("== Yindao1Activity, page " + (i + 1));
			print(guide.pages.get(i), "  ");
		}
		guide.findViewById(R.id.btn1).performClick();
		StartActivity splash = Screens.next(guide, StartActivity.class);
		show(splash);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		InputActivity signIn = Screens.next(splash, InputActivity.class);
		TestServer.waitFor(() -> signIn.prefs.contains("ver_latest"));
		show(signIn);
		System.out.println("-- sign in with the demo account");
		signIn.findViewById(R.id.input_btn1).performClick();
		TestServer.waitFor(signIn::isFinishing);
		MachineListActivity list = Screens.next(signIn, MachineListActivity.class);
		TestServer.waitFor(() -> list.deviceList != null);
		show(list);
	}

	static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: view instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (shown.length() > 0) {
				System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
