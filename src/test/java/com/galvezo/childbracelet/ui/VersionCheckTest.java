/*
 * Tests the start-up version check against a server that offers version 2.0. Opening sign-in
 * raises the update dialog, stores the offered version in prefs, and its positive button starts an
 * ACTION_VIEW intent for TestServer.LINK. The second test repeats the first with the server
 * splitting its replies into pieces.
 */
package com.galvezo.childbracelet.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvezo.childbracelet.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The version check at start, against a server that offers a newer version. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	/**
	 * The "2.0" becomes the version that the server offers.
	 */
	@Rule
	public TestServer server = new TestServer("2.0");

	@Test
	public void newerVersionAsksToUpdateAndOpensTheLink() {
		InputActivity input = AccountTest.openSignIn();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(input.getString(R.string.is_to_update), shadowOf(dialog).getMessage().toString());
		// The offered version is stored as the float 2.0, so an exact match is required.
		assertEquals(2.0f, input.prefs.getFloat("ver_latest", 0), 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the button click posted before the started intent is read.
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(input).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(TestServer.LINK, open.getDataString());
	}

	@Test
	public void aReplyInPiecesIsReadWhole() {
		// splitReplies is set before the sign-in screen opens, because the check runs at start.
		server.server.splitReplies(20);
		newerVersionAsksToUpdateAndOpensTheLink();
	}
}
