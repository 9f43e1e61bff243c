/*
 * Tests the screens reached from the map's side menu: the account page and password change, the
 * settings screen with its push, notification, version and log-out rows, the about and help
 * screens, and offline maps. fromMenu prepares an account (registering a non-demo one through two
 * requests), signs it in, adds a watch, opens that watch's map, clicks one menu row and returns
 * the screen it started. The map is kept in a field so a test can open a second row from it after
 * the first screen closes. The password tests step through each local check, then a server
 * refusal, then a stopped server. The offline tests move looper time forward to drive download
 * progress, pause, resume, delete, and switch tabs.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.AccountTest.signIn;
import static com.galvezo.childbracelet.ui.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The map menu's account page, password change, settings, log-out, about, help and offline maps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The server is built with "2.0", and the version-row test expects that same text inside its
	 * dialog message.
	 */
	@Rule
	public TestServer server = new TestServer("2.0");

	/**
	 * This field is set by fromMenu and lets a test return to the same map screen, as
	 * aboutAndHelpOpenAndClose does.
	 */
	private MapMainActivity map;

	/** Registers the account with the server, signs it in and opens the menu row's screen from a watch's map. */
	private <T extends Activity> T fromMenu(String account, int row, Class<T> screen) throws Exception {
		// The demo account is used without registering. Any other account first asks for a code
		// with 20001, then registers with 00001 using the code the server last issued for that
		// number.
		if (!account.equals("demo")) {
			server.send("20001", new JSONObject().put("number", account));
			server.send("00001", new JSONObject().put("name", account).put("password", "secret1")
					.put("code", server.server.lastCode(account)));
		}
		// The demo account signs in with its own password; every registered account uses
		// "secret1".
		signIn(account, account.equals("demo") ? "123456" : "secret1");
		server.addWatch("860000000000001", "Tom");
		map = Screens.map(Screens.watchList(), 0);
		map.findViewById(row).performClick();
		return Screens.next(map, screen);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the button posted, such as starting a screen,
		// before the caller checks the result.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void accountPageShowsTheSignedInNameAndOpensTheEditor() throws Exception {
		PersonActivity person = fromMenu("13800000002", R.id.silding_userinfo, PersonActivity.class);
		assertEquals("13800000002", text(person, R.id.person_account));
		person.findViewById(R.id.person_pwd).performClick();
		// The editor receives the signed-in account name in its userName field.
		assertEquals("13800000002", Screens.next(person, EditPersonActivity.class).userName);
		person.findViewById(R.id.person_btn1).performClick();
		assertTrue(person.isFinishing());
	}

	@Test
	public void changedPasswordSignsIn() throws Exception {
		PersonActivity person = fromMenu("13800000002", R.id.silding_userinfo, PersonActivity.class);
		person.findViewById(R.id.person_btn2).performClick();
		EditPersonActivity edit = Screens.next(person, EditPersonActivity.class);
		edit.originalPwdEdit.setText("secret1");
		edit.newPwdEdit.setText("secret2");
		edit.confirmPwdEdit.setText("secret2");
		edit.findViewById(R.id.edit_btn2).performClick();
		// The editor finishes only after the server has accepted the change; the success toast is
		// checked afterwards.
		TestServer.waitFor(edit::isFinishing);
		assertEquals(edit.getString(R.string.change_succeed), toast());
		// After the change, signing in with the old password gives null, and signing in with the
		// new one opens the watch list.
		assertNull(signIn("13800000002", "secret1"));
		assertEquals(MachineListActivity.class.getName(), signIn("13800000002", "secret2").getComponent().getClassName());
	}

	@Test
	public void passwordChangeReadsRepliesInPieces() throws Exception {
		// The server is set to split its replies, and the whole password flow is run again, so the
		// client has to join partial reads into one reply.
		server.server.splitReplies(20);
		changedPasswordSignsIn();
	}

	@Test
	public void passwordChangeSaysWhyNothingChanged() throws Exception {
		PersonActivity person = fromMenu("13800000002", R.id.silding_userinfo, PersonActivity.class);
		person.findViewById(R.id.person_btn2).performClick();
		EditPersonActivity edit = Screens.next(person, EditPersonActivity.class);
		View submit = edit.findViewById(R.id.edit_btn2);
		// With every field empty, the first message is comfirm_pwd_null, so the confirm field is
		// checked before the original password.
		submit.performClick();
		assertEquals(edit.getString(R.string.comfirm_pwd_null), toast());
		edit.newPwdEdit.setText("secret2");
		edit.confirmPwdEdit.setText("secret2");
		submit.performClick();
		assertEquals(edit.getString(R.string.original_pwd_null), toast());
		// A wrong original password combined with a mismatched confirm gives double_pwddiff, so
		// the mismatch is caught locally before any request is sent.
		edit.originalPwdEdit.setText("wrong");
		edit.confirmPwdEdit.setText("secret3");
		submit.performClick();
		assertEquals(edit.getString(R.string.double_pwddiff), toast());
		// The progress bar stays hidden, showing that none of the three local refusals reached the
		// server.
		assertEquals(View.INVISIBLE, edit.progressBar.getVisibility());

		// The same change is sent directly with a wrong password to learn the server's refusal
		// text, which the screen must then show word for word.
		String refusal = server.send("10001", new JSONObject().put("name", "13800000002").put("password", "wrong")
				.put("new_password", "secret2")).getString("msg");
		edit.confirmPwdEdit.setText("secret2");
		// The toast is reset so the wait below sees only the toast from this submit.
		ShadowToast.reset();
		submit.performClick();
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(refusal, toast());
		assertFalse(edit.isFinishing());

		// With the server stopped, the submit times out, shows connect_outoftime, and hides the
		// progress bar again.
		server.server.stop();
		ShadowToast.reset();
		submit.performClick();
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(edit.getString(R.string.connect_outoftime), toast());
		assertEquals(View.INVISIBLE, edit.progressBar.getVisibility());
	}

	@Test
	public void pushSwitchStopsAndResumesPushAndIsKeptForTheUser() throws Exception {
		SystemSetActivity settings = fromMenu("13800000002", R.id.silding_systemset, SystemSetActivity.class);
		CheckBox push = settings.findViewById(R.id.sysset_check1);
		// Push starts switched on for a user that has no saved preference.
		assertTrue(push.isChecked());
		push.performClick();
		assertTrue(JPushInterface.isPushStopped(settings));
		// The preference is stored in a file named after the account, under the key "push".
		SharedPreferences user = settings.getSharedPreferences("13800000002", Context.MODE_PRIVATE);
		assertFalse(user.getBoolean("push", true));
		// A freshly built settings screen reads the saved false value, so the choice lasts beyond
		// the screen that made it.
		assertFalse(((CheckBox) Robolectric.buildActivity(SystemSetActivity.class).setup().get()
				.findViewById(R.id.sysset_check1)).isChecked());
		push.performClick();
		assertFalse(JPushInterface.isPushStopped(settings));
		assertTrue(user.getBoolean("push", false));
	}

	@Test
	public void notificationRowFoldsAndUnfolds() throws Exception {
		SystemSetActivity settings = fromMenu("demo", R.id.silding_systemset, SystemSetActivity.class);
		View row = settings.findViewById(R.id.relate1);
		// The first click folds the row's detail away, and the second click brings it back.
		row.performClick();
		assertEquals(View.GONE, settings.findViewById(R.id.relate2).getVisibility());
		row.performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.relate2).getVisibility());
	}

	@Test
	public void versionRowOffersTheVersionTheStartFoundAndOpensItsLink() throws Exception {
		SystemSetActivity settings = fromMenu("demo", R.id.silding_systemset, SystemSetActivity.class);
		settings.findViewById(R.id.sys_version).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog message is version1, then the server's version "2.0", then version2.
		assertEquals(settings.getString(R.string.version1) + "2.0" + settings.getString(R.string.version2),
				shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The positive button opens the server's LINK in a view intent.
		assertEquals(TestServer.LINK, open.getDataString());
	}

	@Test
	public void logOutClearsTheSavedPasswordAndOpensSignIn() throws Exception {
		SystemSetActivity settings = fromMenu("13800000002", R.id.silding_systemset, SystemSetActivity.class);
		settings.findViewById(R.id.sys_cancel).performClick();
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		InputActivity input = Screens.next(settings, InputActivity.class);
		// For a normal account, log-out empties both fields and removes the saved user_name.
		assertEquals("", input.accountEdit.getText().toString());
		assertEquals("", input.pwdEdit.getText().toString());
		assertNull(input.prefs.getString("user_name", null));
	}

	@Test
	public void logOutKeepsTheDemoAccountsPassword() throws Exception {
		SystemSetActivity settings = fromMenu("demo", R.id.silding_systemset, SystemSetActivity.class);
		settings.findViewById(R.id.sys_cancel).performClick();
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		InputActivity input = Screens.next(settings, InputActivity.class);
		// For the demo account, log-out keeps both the account name and its password filled in.
		assertEquals("demo", input.accountEdit.getText().toString());
		assertEquals("123456", input.pwdEdit.getText().toString());
	}

	@Test
	public void aboutAndHelpOpenAndClose() throws Exception {
		AboutWeActivity about = fromMenu("demo", R.id.silding_aboutus, AboutWeActivity.class);
		about.findViewById(R.id.about_btn1).performClick();
		assertTrue(about.isFinishing());
		// Help is opened from the kept map screen after the about screen has finished.
		map.findViewById(R.id.silding_help).performClick();
		HelpMeActivity help = Screens.next(map, HelpMeActivity.class);
		help.findViewById(R.id.help_btn1).performClick();
		assertTrue(help.isFinishing());
	}

	private static String row(ListView list, int id) {
		// Only the first row is read, after pending work has laid it out; the downloads list holds
		// at most one row in these tests.
		ShadowLooper.idleMainLooper();
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}

	private static boolean lit(View tab) {
		// A tab counts as lit only when its background is a ColorDrawable of exactly this colour;
		// any other kind of drawable makes the cast throw.
		return ((ColorDrawable) tab.getBackground()).getColor() == Color.parseColor("#F9844A");
	}

	@Test
	public void offlineMapDownloadsPausesGoesOnAndDeletesACity() throws Exception {
		SystemSetActivity settings = fromMenu("demo", R.id.silding_systemset, SystemSetActivity.class);
		settings.findViewById(R.id.offline_layout).performClick();
		OffLineActivity offline = Screens.next(settings, OffLineActivity.class);
		ArrayList<MKOLSearchRecord> records = offline.offlineMap.getOfflineCityList();
		ExpandableListView cities = offline.findViewById(R.id.offline_listcity);
		// The city list has one group for each record the offline map returns.
		assertEquals(records.size(), cities.getExpandableListAdapter().getGroupCount());
		int province = 0;
		// The loop finds the first record that has child cities, treated here as a province; if no
		// record has any, get throws.
		while (records.get(province).childCities == null)
			province++;
		MKOLSearchRecord city = records.get(province).childCities.get(1);
		cities.expandGroup(province);
		ShadowLooper.idleMainLooper();
		// The child's flat position is only valid after the group has been expanded and the looper
		// has laid out its rows.
		int at = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(province, 1));
		cities.performItemClick(cities.getChildAt(at), at, 1);

		// Picking a city switches the pager to the downloads page and lights its tab.
		assertEquals(1, offline.viewPager.getCurrentItem());
		assertTrue(lit(offline.downTabView));
		ListView downloads = offline.findViewById(R.id.offline_listdown);
		assertEquals(city.cityName, row(downloads, R.id.offline_downName));
		assertEquals(offline.getString(R.string.download_completing), row(downloads, R.id.offline_downstate));
		// One second of looper time takes the download from its starting state to 20%.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("20%", row(downloads, R.id.offline_downratio));

		downloads.getChildAt(0).findViewById(R.id.offline_downstate).performClick();
		// Tapping the state pauses the download: two more seconds leave it at 20%, and the state
		// reads download_continue.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("20%", row(downloads, R.id.offline_downratio));
		assertEquals(offline.getString(R.string.download_continue), row(downloads, R.id.offline_downstate));
		downloads.getChildAt(0).findViewById(R.id.offline_downstate).performClick();
		// Tapping again resumes the download, and five more seconds bring it to 100% with
		// download_complete.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("100%", row(downloads, R.id.offline_downratio));
		assertEquals(offline.getString(R.string.download_complete), row(downloads, R.id.offline_downstate));

		downloads.getChildAt(0).findViewById(R.id.offline_downdelete).performClick();
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, downloads.getAdapter().getCount());
		// After the confirmed delete, the list is empty and the offline map has no update info
		// left.
		assertNull(offline.offlineMap.getAllUpdateInfo());

		int whole = 0;
		// The first record without child cities is clicked as a whole group, and it is downloaded
		// directly.
		while (records.get(whole).childCities != null)
			whole++;
		offline.viewPager.setCurrentItem(0);
		at = cities.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(whole));
		cities.performItemClick(cities.getChildAt(at), at, whole);
		assertEquals(records.get(whole).cityName, row(downloads, R.id.offline_downName));
	}

	@Test
	public void offlineTabsAndPagesMoveTogether() throws Exception {
		SystemSetActivity settings = fromMenu("demo", R.id.silding_systemset, SystemSetActivity.class);
		settings.findViewById(R.id.offline_layout).performClick();
		OffLineActivity offline = Screens.next(settings, OffLineActivity.class);
		assertTrue(lit(offline.cityTabView));
		offline.viewPager.setCurrentItem(1);
		assertTrue(lit(offline.downTabView));
		assertFalse(lit(offline.cityTabView));
		offline.viewPager.setCurrentItem(0);
		assertTrue(lit(offline.cityTabView));
		offline.findViewById(R.id.offline_downlinear).performClick();
		// Each tab's layout moves the pager to its own page, just as moving the pager lights the
		// matching tab.
		assertEquals(1, offline.viewPager.getCurrentItem());
		offline.findViewById(R.id.offline_citylinear).performClick();
		assertEquals(0, offline.viewPager.getCurrentItem());
		offline.findViewById(R.id.offline_top_left).performClick();
		assertTrue(offline.isFinishing());
	}
}
