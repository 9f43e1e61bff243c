/*
 * Tests the add and edit screens reached from the watch list against a per-test TestServer. The
 * helpers answer the photo chooser, feed the camera, album, crop and scan results back through
 * Robolectric's result shadows, and write blank JPEGs whose size alone matters. The add test
 * checks field validation and the server's refusal, scan prefixes, the kept photo and the new list
 * row. The edit test checks the same for changed fields. Further tests rerun both with split
 * replies, and one stops the server to check the failure toast.
 */
package com.galvezo.childbracelet.ui;

import static com.galvezo.childbracelet.ui.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.test.CropImageActivity;
import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.ImageStore;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a watch and editing one, from the watch list, with the scan and crop screens. */
@RunWith(RobolectricTestRunner.class)
public class WatchEditTest {

	/**
	 * The rule builds a new server for each test, so watches added in one test never appear in
	 * another.
	 */
	@Rule
	public TestServer server = new TestServer();

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Writes a w x h picture to the file, as a camera or the album holds it. */
	static void picture(String path, int w, int h) throws Exception {
		// The screen's photo path may point into a folder that does not exist yet.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			// A blank bitmap serves, because the tests look only at the kept picture's size.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** The kept picture's size: the crop's square at the app's 1/4 scale, 100x100 when no file is kept. */
	static String size(Bitmap kept) {
		return kept.getWidth() + "x" + kept.getHeight();
	}

	/** Picks item `which` of the photo chooser, answers the camera or album with RESULT_OK and runs the crop. */
	static void photo(Activity screen, int which, Intent answer) {
		// The tests pick item 0 with a picture already written to photoPath, and item 1 with an
		// album content URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		// Answering the camera or album request makes the screen start the crop screen next.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, answer);
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		// The cropper's own result code and intent go back to the screen, as they would on a
		// device.
		shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	/** Scans the text with the scan screen that the add screen opens. */
	static void scan(AddActivity add, String text) {
		add.findViewById(R.id.add_btn3).performClick();
		IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// returnResult sets the scanner's result, which is then handed back to the add screen.
		scanner.returnResult(text);
		shadowOf(add).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	@Test
	public void addChecksTheFieldsScansTheImeiKeepsThePhotoAndListsTheWatch() throws Exception {
		MachineListActivity list = Screens.watchList();
		list.addHandlerLayout.performClick();
		AddActivity add = Screens.next(list, AddActivity.class);

		// The checks run in order: a missing name is reported first, then a missing phone number.
		add.findViewById(R.id.add_btn2).performClick();
		assertEquals(add.getString(R.string.import_name), toast());
		add.nameEdit.setText("Tom");
		add.findViewById(R.id.add_btn2).performClick();
		assertEquals(add.getString(R.string.import_handlephonenum), toast());
		add.simEdit.setText("13800000001");
		// The refusal text is fetched from the server with an empty imei rather than written out,
		// because the form has no imei yet.
		String refused = server.send("00003", new JSONObject().put("imei", "")).getString("msg");
		add.findViewById(R.id.add_btn2).performClick();
		waitFor(() -> refused.equals(toast()));
		// A refusal leaves the add screen open.
		assertFalse(add.isFinishing());

		// A URL without an accepted prefix is rejected, and the imei field stays empty.
		scan(add, "http://example.org/860000000000001");
		assertEquals(add.getString(R.string.two_code_unavailable), toast());
		assertEquals("", add.imeiEdit.getText().toString());
		// Resetting makes sure the next toast check sees a new toast and not this one.
		ShadowToast.reset();
		scan(add, "12345"); // shorter than either prefix
		assertEquals(add.getString(R.string.two_code_unavailable), toast());
		// Both the "znaer:" and "ZG:" prefixes are stripped, leaving the 15-digit imei.
		scan(add, "znaer:860000000000009");
		assertEquals("860000000000009", add.imeiEdit.getText().toString());
		scan(add, "ZG:860000000000001");
		assertEquals("860000000000001", add.imeiEdit.getText().toString());

		// The camera picture is 80x40; the crop keeps its 40-pixel square, and at 1/4 scale that
		// becomes 10x10.
		picture(add.photoPath, 80, 40);
		add.findViewById(R.id.add_btnimage).performClick();
		photo(add, 0, null);

		add.ageEdit.setText("6");
		add.findViewById(R.id.add_btn2).performClick();
		waitFor(add::isFinishing);
		assertEquals(add.getString(R.string.add_successful), toast());
		assertEquals("10x10", size(new ImageStore(add).loadImage("/860000000000001.jpg")));

		// The test calls onResume by hand to make the list fetch again.
		list.onResume(); // back on the list
		waitFor(() -> list.listView.getCount() == 1);
		// The watch has no online report, so its row shows the offline icon.
		assertEquals(List.of("Tom-"), WatchListTest.rows(list.listView));
		// The age typed into the form is what the server stored.
		assertEquals(6, server.send("30001", new JSONObject().put("user_id", 1)).getJSONArray("data")
				.getJSONObject(0).getJSONArray("device").getJSONObject(0).getInt("age"));
	}

	@Test
	public void editKeepsAndShowsTheChangesAndThePhoto() throws Exception {
		// TestServer.addWatch stores the number 13900000000, which the edit form must show.
		server.addWatch("860000000000005", "Tom");
		MachineListActivity list = Screens.watchList();
		ChangeHandlerActivity edit = edit(list);
		assertEquals("860000000000005", edit.imeiText.getText().toString());
		assertEquals("13900000000", edit.simEdit.getText().toString());

		// A fake cursor maps the content URI to a DATA column that holds the file path, and the
		// screen reads the album picture from there.
		String album = new File(edit.getCacheDir(), "album.jpg").getPath();
		picture(album, 40, 80);
		Uri uri = Uri.parse("content://album/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(List.of(MediaStore.MediaColumns.DATA));
		cursor.setResults(new Object[][] { { album } });
		shadowOf(edit.getContentResolver()).setCursor(uri, cursor);
		edit.findViewById(R.id.change_btnimage).performClick();
		photo(edit, 1, new Intent().setData(uri));

		// A phone number of only a space is refused in the same way as an empty one.
		edit.simEdit.setText(" ");
		edit.findViewById(R.id.change_btn2).performClick();
		assertEquals(edit.getString(R.string.import_handlephonenum), toast());
		edit.simEdit.setText("13900000001");
		edit.nameEdit.setText("Tommy");
		edit.heightEdit.setText("125");
		edit.findViewById(R.id.change_btn2).performClick();
		waitFor(edit::isFinishing);
		assertEquals(edit.getString(R.string.add_succeed), toast());
		// Saving also updates the device name that the application holds.
		assertEquals("Tommy", ((MyApplication) edit.getApplication()).getDeviceName());
		assertEquals("10x10", size(new ImageStore(edit).loadImage("/860000000000005.jpg")));

		list.onResume(); // back on the list
		waitFor(() -> WatchListTest.rows(list.listView).equals(List.of("Tommy-")));
		JSONObject saved = server.send("30001", new JSONObject().put("user_id", 1)).getJSONArray("data")
				.getJSONObject(0).getJSONArray("device").getJSONObject(0);
		assertEquals(125, saved.getInt("height"));
		assertEquals("13900000001", saved.getString("number"));
	}

	/** Opens the edit screen of the list's first watch. */
	static ChangeHandlerActivity edit(MachineListActivity list) {
		// Item 0 of the long-press chooser is edit; WatchListTest uses item 1 for delete.
		list.listView.getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return Screens.next(list, ChangeHandlerActivity.class);
	}

	/** Replies that come in pieces, as over a slow network, are read whole. */
	@Test
	public void addReadsRepliesInPieces() throws Exception {
		server.server.splitReplies(20);
		addChecksTheFieldsScansTheImeiKeepsThePhotoAndListsTheWatch();
	}

	@Test
	public void editReadsRepliesInPieces() throws Exception {
		server.server.splitReplies(20);
		editKeepsAndShowsTheChangesAndThePhoto();
	}

	@Test
	public void addAndEditSayWhenTheServerCannotBeReached() throws Exception {
		// Both screens are open before the server stops, so both saves meet a refused connection.
		server.addWatch("860000000000005", "Tom");
		MachineListActivity list = Screens.watchList();
		ChangeHandlerActivity edit = edit(list);
		list.addHandlerLayout.performClick();
		AddActivity add = Screens.next(list, AddActivity.class);
		add.nameEdit.setText("Amy");
		add.simEdit.setText("13800000001");
		server.server.stop();

		String failed = add.getString(R.string.server_connection_failed);
		add.findViewById(R.id.add_btn2).performClick();
		waitFor(() -> failed.equals(toast()));
		// A failed connection dismisses the progress dialog and leaves each screen open.
		assertFalse(add.progressDialog.isShowing());
		ShadowToast.reset();
		edit.findViewById(R.id.change_btn2).performClick();
		waitFor(() -> failed.equals(toast()));
		assertFalse(edit.progressDialog.isShowing());
		assertFalse(add.isFinishing() || edit.isFinishing());
	}
}
