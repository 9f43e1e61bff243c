/*
 * Registers a new watch from a form of name, SIM number, age, height, weight and IMEI. The IMEI
 * can come from a QR scan in CaptureActivity. A photo from the camera or gallery is sent by
 * onActivityResult to CropImageActivity, then saved and shown, with request codes 1 to 4 linking
 * these steps. The submit button checks the form and hands the values to a SocketRequestThread,
 * whose outcome arrives through the AddHandler built with this activity.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.ImageStore;
import com.example.test.CropImageActivity;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.json.JSONObject;

/**
 * 添加是非操作的类，这里包括了选照片、相机；二维码、网络注册
 */

public class AddActivity extends BaseActivity {

	JSONObject json;

	Button imageButton;

	Button imageButton2;

	Socket socket;

	MyApplication app;

	String ret;

	String msg;

	EditText imeiEdit;

	EditText simEdit;

	EditText ageEdit;

	EditText heightEdit;

	EditText weightEdit;

	EditText nameEdit;

	ProgressDialog progressDialog;

	ProgressBar progressBar;
	/**
	 * Fixed file test.jpg in the public DCIM folder; request 2 crops whatever file is found at
	 * this path.
	 */
	String photoPath = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ "/test.jpg";

	/**
	 * Built during field initialisation with a reference to this activity, so it exists before
	 * onCreate runs.
	 */
	Handler handler = new AddHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes are 1 for a scan result, 2 for a camera photo, 3 for a gallery pick and 4
		// for a cropped image; 2 and 3 both continue the flow with code 4.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				// Both prefixes are read before either is tested; a shorter scan result gives
				// itself as the prefix.
				String code1 = scanResult.substring(0, Math.min(3, scanResult.length()));
				String code2 = scanResult.substring(0, Math.min(6, scanResult.length()));
				Log.d("tag", "code1=" + code1);
				// Example: a scan of "ZG:86012" gives code1 "ZG:", lastIndexOf finds the colon at
				// index 2, and "86012" goes into the IMEI field; a "znaer:" scan is cut after its
				// last colon the same way.
				if (code1.equals("ZG:") || code2.equals("znaer:")) {
					int index = scanResult.lastIndexOf(":");
					scanResult = scanResult.substring(index + 1);
					imeiEdit.setText(scanResult);
				} else {
					Toast.makeText(this, getString(R.string.two_code_unavailable),
							Toast.LENGTH_LONG).show();
				}

			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				File file = new File(photoPath);
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("path", file.getAbsolutePath());
				startActivityForResult(intent, 4);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// 被选中文件的URI
				Uri uri = data.getData();
				// 得到文件的路径
				String[] proj = { MediaStore.Images.Media.DATA };
				// Asks the media provider for the DATA column, which holds the picked image's file
				// path.
				Cursor cursor = this.getContentResolver().query(uri, proj, null,
						null, null);
				// With no row there is no file to crop.
				if (cursor == null || !cursor.moveToFirst()) {
					if (cursor != null) {
						cursor.close();
					}
					break;
				}
				String path = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.MediaColumns.DATA));
				cursor.close();
				File file = new File(path);
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("path", file.getAbsolutePath());
				startActivityForResult(intent, 4);
			}
			break;
		case 4:
			if (data != null) {
				String path = data.getStringExtra("path");
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height, so an 800x600 crop becomes about
				// 200x150, sixteen times fewer pixels.
				options.inSampleSize = 4;
				Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				try {
					ImageStore store = new ImageStore(this);
					// The cropped image is kept under the id "path1" until AddHandler stores it
					// under the new watch's IMEI. A failed save is only logged, and the button
					// still shows the bitmap.
					store.saveImage("path1", bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				imageButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add);
		app = (MyApplication) getApplication();
		imeiEdit = (EditText) findViewById(R.id.add_imei);

		simEdit = (EditText) findViewById(R.id.add_sim);

		ageEdit = (EditText) findViewById(R.id.add_age);

		heightEdit = (EditText) findViewById(R.id.add_CM);

		weightEdit = (EditText) findViewById(R.id.add_KG);

		nameEdit = (EditText) findViewById(R.id.add_name);

		progressBar = (ProgressBar) findViewById(R.id.add_bar);

		imageButton = (Button) findViewById(R.id.add_btnimage);
		imageButton2 = (Button) findViewById(R.id.add_btnimage1);

	}

	/**
	 * Dispatches on the clicked view's id: add_btn3 opens the scanner as request 1, add_btn2
	 * checks and submits the form, add_btn1 closes the screen, and the two image buttons open a
	 * camera or album chooser with different listeners.
	 */
	public void onclick(View v) {
		if (v.getId() == R.id.add_btn3) {
			Intent intent = new Intent();
			intent.setClass(this, CaptureActivity.class);
			// With CLEAR_TOP, a CaptureActivity already running in this task is brought forward
			// and the activities above it are closed, instead of a second one being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.add_btn2) {
			Log.d("tag", "完成");
			String name = nameEdit.getText().toString();
			String age = ageEdit.getText().toString();
			String height = heightEdit.getText().toString();
			String weight = weightEdit.getText().toString();
			String sim = simEdit.getText().toString();
			String im = imeiEdit.getText().toString();

			// Name is checked before SIM, so only the first missing one is reported; age, height
			// and weight are optional.
			if (name.trim().length() == 0) {
				MyApplication.showToast(AddActivity.this, getString(R.string.import_name));
			} else if (sim.trim().length() == 0) {
				MyApplication.showToast(AddActivity.this, getString(R.string.import_handlephonenum));
			} else {
				// Blank optional fields are sent as 0; for example, an empty age with height " 120
				// " gives age1 0 and height1 120 after trimming.
				int age1 = 0;
				int height1 = 0;
				int we1 = 0;
				if (age.trim().length() == 0) {

				} else {
					age1 = Integer.parseInt(age.trim());
				}
				if (height.trim().length() == 0) {

				} else {
					height1 = Integer.parseInt(height.trim());
				}

				if (weight.trim().length() == 0) {

				} else {
					we1 = Integer.parseInt(weight.trim());
				}
				// The dialog is shown before the network check and can be cancelled by the user;
				// without a network it is dismissed again.
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle(getString(R.string.dialog_tip));
				progressDialog.setMessage(getString(R.string.waiting));
				progressDialog.setCancelable(true);
				progressDialog.show();
				// Stays empty unless both the device info and its user-devices object exist;
				// otherwise it is the team id turned into text.
				String teamid = "";
				if (null != app.getDeviceInfo()) {
					if (null != app.getDeviceInfo().getUserDevicesObj()) {
						teamid = app.getDeviceInfo().getUserDevicesObj().getTeamsId() + "";
					}
				}
				Log.i("teamid", teamid);
				if (NetworkUtil.isNetworkAvailable(AddActivity.this)) {
					// The thread gets this activity, the fixed code "00003" and the form values in
					// this order: SIM, age, IMEI, name, weight, height, team id.
					SocketRequestThread registerRequestThread = new SocketRequestThread(
							AddActivity.this, "00003", sim, age1,
							im, name, we1, height1, teamid);
					registerRequestThread.start();
				} else {
					// No thread runs in this branch, so the dialog is closed here before the
					// toast.
					progressDialog.dismiss();
					MyApplication.showToast(AddActivity.this, getString(R.string.network_false));
				}
			}
		} else if (v.getId() == R.id.add_btn1) {
			finish();
		} else if (v.getId() == R.id.add_btnimage) {
			String[] items = new String[] { getString(R.string.camera),
					getString(R.string.photo_album) };
			new AlertDialog.Builder(this)// 新建一个builder对象
					.setTitle(getString(R.string.choose_application_manager))// 包括 设置对话框头，内容，选项
					.setSingleChoiceItems(items, -1,
							new PhotoSourceChooserListener(this)).show();
		} else if (v.getId() == R.id.add_btnimage1) {
			String[] items = new String[] { getString(R.string.camera),
					getString(R.string.photo_album) };
			new AlertDialog.Builder(this)// 新建一个builder对象
					.setTitle(getString(R.string.choose_application_manager))// 包括
																				// 设置对话框头，内容，选项
					.setSingleChoiceItems(items, -1,
							new PhotoPickerClickListener(this)).show();
		}
	}
}
