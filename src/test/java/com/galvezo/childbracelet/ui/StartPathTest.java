/*
 * Drives the launch sequence in Robolectric from the guide screen to the splash and then to the
 * sign-in screen. The first test pages the guide to its last page and clicks its button, expecting
 * the splash to start and the guide to finish. It then builds the splash from that intent,
 * advances the main looper two seconds, and builds the sign-in screen from the intent that
 * results. The second test builds the guide twice and relies on state left by the first build, so
 * the second guide forwards straight to the splash.
 */
package com.galvezo.childbracelet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: guide on the first run, then the splash, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Test
	public void firstRunShowsTheGuideThenTheSplashThenSignIn() {
		// The launch depends on the application class, so the test first confirms that Robolectric
		// created MyApplication.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Yindao1Activity guide = Robolectric.buildActivity(Yindao1Activity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewpage);
		// The pager and the viewGroup container both report three, one count for pages and one for
		// children.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) guide.findViewById(R.id.viewGroup)).getChildCount());

		// Index 2 is the last of the three pages, the page whose btn1 leads on.
		pager.setCurrentItem(2);
		Button start = guide.findViewById(R.id.btn1);
		start.performClick();
		// getNextStartedActivity removes the recorded intent, so each later call sees only newer
		// starts.
		Intent splash = shadowOf(guide).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		StartActivity startActivity = Robolectric.buildActivity(StartActivity.class, splash).setup().get();
		// Setup alone starts nothing, so the splash must wait before it moves on.
		assertEquals(null, shadowOf(startActivity).getNextStartedActivity());
		// Two seconds of looper time run the splash's delayed start; with less time, signIn below
		// stays null.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent signIn = shadowOf(startActivity).getNextStartedActivity();
		assertEquals(InputActivity.class.getName(), signIn.getComponent().getClassName());

		InputActivity input = Robolectric.buildActivity(InputActivity.class, signIn).setup().get();
		assertNotNull((EditText) input.findViewById(R.id.input_account));
		assertNotNull((EditText) input.findViewById(R.id.input_pwd));
		// The label is compared as literal English, so the check depends on the default resources.
		assertEquals("Sign in", ((Button) input.findViewById(R.id.input_btn2)).getText().toString());
	}

	@Test
	public void laterRunsGoStraightToTheSplash() {
		// Only the side effect of this first build matters; its activity is thrown away.
		Robolectric.buildActivity(Yindao1Activity.class).setup();
		Yindao1Activity second = Robolectric.buildActivity(Yindao1Activity.class).setup().get();
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(second.isFinishing());
	}
}
