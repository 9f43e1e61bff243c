/*
 * Exercises the account screens against the TestServer rule: sign-in, the demo button,
 * registration, password reset and the no-network case. The package-private static helpers
 * openSignIn, signIn and toast can also be called from other classes in this package. They wait on
 * what the screens show rather than on timers: the sign-in screen's version check writing
 * ver_latest, and the progress bar hiding once a reply is handled. Registration and reset type in
 * the code the server issued, read back through server.server.lastCode. Toasts come from
 * ShadowToast, which openSignIn resets.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.galvezo.childbracelet.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, demo sign-in, registration and password reset, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Rule
	public TestServer server = new TestServer();

	/** Opens the sign-in screen and waits for its version check. */
	static InputActivity openSignIn() {
		// Drops toasts left by earlier screens, so toast() afterwards reads only what this screen
		// showed.
		ShadowToast.reset();
		// so that the wait below ends with this screen's own version check
		RuntimeEnvironment.getApplication().getSharedPreferences("people", Context.MODE_PRIVATE).edit()
				.remove("ver_latest").commit();
		InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
		waitFor(() -> input.prefs.contains("ver_latest"));
		return input;
	}

	/**
	 * Returns the activity the sign-in started, or null when the server refused and nothing was
	 * started; callers check its class.
	 */
	static Intent signIn(String account, String pwd) {
		InputActivity input = openSignIn();
		input.accountEdit.setText(account);
		input.pwdEdit.setText(pwd);
		// input_btn2 sends the typed account and password; input_btn1 is the demo sign-in used
		// elsewhere.
		input.findViewById(R.id.input_btn2).performClick();
		// the reply's handler hides the bar; a late toast of an earlier screen must not end the wait
		waitFor(() -> input.progressBar.getVisibility() != View.VISIBLE);
		return shadowOf(input).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signInOpensTheWatchListAndKeepsTheAccount() throws Exception {
		Intent list = signIn("demo", "123456");
		assertEquals(MachineListActivity.class.getName(), list.getComponent().getClassName());
		// The watch list gets the server's reply as JSON text in datajson; the first entry's
		// user_id is 1 for the demo account.
		assertEquals(1, new JSONArray(list.getStringExtra("datajson")).getJSONObject(0).getInt("user_id"));
		SharedPreferences people = RuntimeEnvironment.getApplication().getSharedPreferences("people", Context.MODE_PRIVATE);
		assertEquals("demo", people.getString("account", null));
		assertEquals("123456", people.getString("pwd", null));
		// A new sign-in screen fills the account field from the stored account.
		assertEquals("demo", openSignIn().accountEdit.getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		// The same name and bad password are sent straight to the server, so the test compares the
		// screen's toast with the server's own message instead of a fixed text.
		String msg = server.send("00002", new JSONObject().put("name", "demo").put("password", "bad")).getString("msg");
		assertNull(signIn("demo", "bad"));
		assertEquals(msg, toast());
	}

	@Test
	public void demoSignIn() {
		InputActivity input = openSignIn();
		input.findViewById(R.id.input_btn1).performClick();
		waitFor(input::isFinishing);
		assertEquals(MachineListActivity.class.getName(),
				shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		// The demo button stores the demo user name in the screen's preferences.
		assertEquals("demo", input.prefs.getString("user_name", null));
	}

	@Test
	public void registerThenSignIn() {
		LoginActivity register = Robolectric.buildActivity(LoginActivity.class).setup().get();
		register.accountEdit.setText("13800000001");
		register.findViewById(R.id.login_btn2).performClick();
		// One second after a code is requested, the button is disabled and shows a countdown
		// ending in "s".
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(register.submitButton.isEnabled());
		assertTrue(register.submitButton.getText().toString().endsWith("s"));
		// The code is typed only after the server has issued one for this number.
		waitFor(() -> server.server.lastCode("13800000001") != null);

		register.authCodeEdit.setText(server.server.lastCode("13800000001"));
		register.pwdEdit.setText("secret1");
		register.confirmPwdEdit.setText("secret1");
		register.findViewById(R.id.login_btn3).performClick();
		waitFor(register::isFinishing);
		// Success shows the registration toast, and the new account can then sign in.
		assertEquals(register.getString(R.string.regist_succeed), toast());
		assertEquals(MachineListActivity.class.getName(),
				signIn("13800000001", "secret1").getComponent().getClassName());
	}

	@Test
	public void registerWithDifferentPasswordsIsRefused() {
		LoginActivity register = Robolectric.buildActivity(LoginActivity.class).setup().get();
		register.pwdEdit.setText("secret1");
		register.confirmPwdEdit.setText("secret2");
		register.findViewById(R.id.login_btn3).performClick();
		// Mismatched passwords are refused before any request: the toast is shown and the progress
		// bar stays invisible.
		assertEquals(register.getString(R.string.double_pwddiff), toast());
		assertEquals(View.INVISIBLE, register.progressBar.getVisibility());
	}

	@Test
	public void resetPasswordThenSignIn() {
		LookPwdActivity reset = Robolectric.buildActivity(LookPwdActivity.class).setup().get();
		reset.accountEdit.setText("demo");
		reset.findViewById(R.id.look_btn2).performClick();
		waitFor(() -> server.server.lastCode("demo") != null);
		reset.authCodeEdit.setText(server.server.lastCode("demo"));
		reset.pwdEdit.setText("654321");
		reset.confirmPwdEdit.setText("654321");
		reset.findViewById(R.id.look_btn3).performClick();
		waitFor(reset::isFinishing);
		assertEquals(reset.getString(R.string.change_succeed), toast());
		// After the reset, the old password is refused and the new one signs in.
		assertNull(signIn("demo", "123456"));
		assertEquals(MachineListActivity.class.getName(), signIn("demo", "654321").getComponent().getClassName());
	}

	@Test
	public void resetThatCannotReachTheServerStopsItsProgress() {
		LookPwdActivity reset = Robolectric.buildActivity(LookPwdActivity.class).setup().get();
		// With the server stopped the reset request cannot connect; the screen must hide its
		// progress bar and show the time-out toast, not hang.
		server.server.stop();
		reset.findViewById(R.id.look_btn3).performClick();
		waitFor(() -> reset.progressBar.getVisibility() == View.INVISIBLE);
		assertEquals(reset.getString(R.string.connect_outoftime), toast());
	}

	/** Replies that come in pieces, as over a slow network, are read whole. */
	@Test
	public void registerResetAndSignInReadRepliesInPieces() {
		// The server then sends each reply in pieces, and the registration and reset flows are run
		// again unchanged against it.
		server.server.splitReplies(20);
		registerThenSignIn();
		resetPasswordThenSignIn();
	}

	@Test
	public void withoutNetworkSignInSendsNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen warns on opening and again on the sign-in click.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
		assertTrue(ShadowToast.showedToast(input.getString(R.string.network_openagain)));
		ShadowToast.reset();
		input.findViewById(R.id.input_btn2).performClick();
		assertTrue(ShadowToast.showedToast(input.getString(R.string.network_openagain)));
		// Nothing was sent: the progress bar stays invisible and no version check wrote
		// ver_latest.
		assertEquals(View.INVISIBLE, input.progressBar.getVisibility());
		assertFalse(input.prefs.contains("ver_latest"));
	}
}
