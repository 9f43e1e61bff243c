/*
 * Edits an existing watch's details. onCreate fills the form from the UserEndObj in the
 * "userEndObj" extra, shows the IMEI as fixed text and loads any photo saved under "/<imei>.jpg".
 * A camera shot (request 2) or gallery pick (request 3) goes through CropImageActivity (request
 * 4), and the result is saved straight to that same key. The submit button checks the form and
 * runs a DeviceUpdateRequestThread, whose outcome reaches the DeviceUpdateResultHandler built with
 * this activity.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.UserEndObj;
import com.galvezo.childbracelet.util.ImageStore;
import com.example.test.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.json.JSONObject;

/**
 * 改编手表信息的活动的类
 */

public class ChangeHandlerActivity extends BaseActivity {

	JSONObject json;

	Button imageButton;

	Button imageButton2;

	Socket socket;

	MyApplication app;

	String ret;

	String msg;

	EditText simEdit;

	EditText ageEdit;

	EditText heightEdit;

	EditText weightEdit;

	EditText nameEdit;

	TextView imeiText;

	String userImei;

	ProgressDialog progressDialog;

	ProgressBar progressBar;

	SharedPreferences prefs;

	/**
	 * Fixed DCIM file test.jpg; request 2 crops whatever is at this path.
	 */
	String photoPath = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ "/test.jpg";

	Handler handler = new DeviceUpdateResultHandler(this);

	String data;
	/**
	 * Set in onCreate to "/" plus the IMEI; both the photo load there and the save after cropping
	 * use it.
	 */
	String imagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Uses the same request codes as the add screen: 1 scan, 2 camera, 3 gallery, 4 crop.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				// Example: "znaer:8601" gives code2 "znaer:", and the text after the last colon,
				// "8601", becomes the IMEI text.
				String code1 = scanResult.substring(0, 3);
				String code2 = scanResult.substring(0, 6);
				Log.d("tag", "code1=" + code1);
				if (code1.equals("ZG:") || code2.equals("znaer:")) {
					int index = scanResult.lastIndexOf(":");
					scanResult = scanResult.substring(index + 1);
					imeiText.setText(scanResult);
				} else {
					Toast.makeText(this, getString(R.string.two_code_unavailable), Toast.LENGTH_LONG)
							.show();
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
				// Reads the picked image's file path from the media provider's DATA column.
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
			// Unlike the add screen, the cropped result is used only with RESULT_OK, and the
			// button shows the new image only after the save has succeeded.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String path = data.getStringExtra("path");
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, so a 600x600 crop comes out at
					// about 150x150.
					options.inSampleSize = 4;
					Bitmap bitmap = BitmapFactory.decodeFile(path, options);
					try {
						ImageStore store = new ImageStore(this);
						// Overwrites the watch's stored photo at once, so it is kept even if the
						// edit is never submitted.
						store.saveImage(imagePath, bitmap);
						imageButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("tag", "addd");
		setContentView(R.layout.activity_changehandler);
		app = (MyApplication) getApplication();
		// The extra must hold a UserEndObj; its age, height and weight are turned into text with +
		// "".
		UserEndObj obj = (UserEndObj) this.getIntent()
				.getSerializableExtra("userEndObj");
		imeiText = (TextView) findViewById(R.id.change_imei);
		imeiText.setText(obj.getImei());
		simEdit = (EditText) findViewById(R.id.change_sim);
		simEdit.setText(obj.getNumber());
		ageEdit = (EditText) findViewById(R.id.change_age);
		ageEdit.setText(obj.getAge() + "");
		heightEdit = (EditText) findViewById(R.id.change_CM);
		heightEdit.setText(obj.getHeight() + "");
		weightEdit = (EditText) findViewById(R.id.change_KG);
		weightEdit.setText(obj.getWeight() + "");
		nameEdit = (EditText) findViewById(R.id.change_name);
		nameEdit.setText(obj.getName());
		progressBar = (ProgressBar) findViewById(R.id.change_bar);
		imageButton = (Button) findViewById(R.id.change_btnimage);
		imageButton2 = (Button) findViewById(R.id.change_btnimage1);
		prefs = getSharedPreferences("people", MODE_APPEND);
		userImei = obj.getImei();
		imagePath = "/" + userImei + ".jpg";
		Log.d("tag", "ac=" + userImei);
		// A saved photo replaces the button background; otherwise the layout's own background
		// stays.
		if (new ImageStore(this).hasImage(imagePath)) {
			Bitmap bitmap = new ImageStore(this).loadImage(imagePath);

			imageButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
			if (bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Dispatches on the clicked view's id: change_btn2 checks and submits, change_btn1 closes, the
	 * two image buttons open a camera or album chooser with different listeners, and change_btn3
	 * does nothing.
	 */
	public void onclick(View v) {
		if (v.getId() == R.id.change_btn3) {
			// 扫码按钮在此界面不做处理
		} else if (v.getId() == R.id.change_btn2) {
			Log.d("tag", "完成");
			String name = nameEdit.getText().toString();
			String age = ageEdit.getText().toString();
			String height = heightEdit.getText().toString();
			String weight = weightEdit.getText().toString();
			String sim = simEdit.getText().toString();
			// Normally the IMEI onCreate set; only a scan result handled as request 1 replaces it.
			String im = imeiText.getText().toString();

			// Name is checked before SIM, so only the first missing one is reported; age, height
			// and weight may be blank.
			if (name.trim().length() == 0) {
				MyApplication.showToast(ChangeHandlerActivity.this, getString(R.string.import_name));
			} else if (sim.trim().length() == 0) {
				MyApplication.showToast(ChangeHandlerActivity.this, getString(R.string.import_handlephonenum));
			} else {
				// Blank fields become 0; for example, a blank weight with age "7" gives we1 0 and
				// age1 7.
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
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle(getString(R.string.dialog_tip));
					progressDialog.setMessage(getString(R.string.waiting));
					progressDialog.setCancelable(true);
					progressDialog.show();
					// Empty unless the device info and its user-devices object both exist; then it
					// is the team id as text.
					String teamid = "";
					if (null != app.getDeviceInfo()) {
						if (null != app.getDeviceInfo().getUserDevicesObj()) {
							teamid = app.getDeviceInfo().getUserDevicesObj().getTeamsId() + "";
						}
					}
					Log.i("teamid", teamid);
					// The update goes through DeviceUpdateRequestThread with the same first
					// argument as the add screen.
					if (NetworkUtil.isNetworkAvailable(ChangeHandlerActivity.this)) {
						DeviceUpdateRequestThread updateThread = new DeviceUpdateRequestThread(
								ChangeHandlerActivity.this,
								"00003", sim, age1, im, name, we1,
								height1, teamid);
						updateThread.start();
					} else {
						// No thread runs here, so the dialog is closed before the network toast.
						progressDialog.dismiss();
						MyApplication.showToast(ChangeHandlerActivity.this, getString(R.string.network_false));
					}
			}
		} else if (v.getId() == R.id.change_btn1) {
			// Closes without sending, though a newly cropped photo has already been saved.
			finish();
		} else if (v.getId() == R.id.change_btnimage) {
			String[] items = new String[] { getString(R.string.camera), getString(R.string.photo_album) };
			new AlertDialog.Builder(this)// 新建一个builder对象
					.setTitle(getString(R.string.choose_application_manager))// 包括 设置对话框头，内容，选项
					.setSingleChoiceItems(items, -1, new PhotoPickListener(this))
					.show();
		} else if (v.getId() == R.id.change_btnimage1) {
			String[] items = new String[] { getString(R.string.camera), getString(R.string.photo_album) };
			new AlertDialog.Builder(this)// 新建一个builder对象
					.setTitle(getString(R.string.choose_application_manager))// 包括 设置对话框头，内容，选项
					.setSingleChoiceItems(items, -1,
							new PhotoPickDialogListener(this)).show();
		}
	}
}
