/*
 * Login screen. onCreate stores the screen size in the application, fills the account and password
 * from the "people" preferences, and starts VersionCheckThread when online. onclick either starts
 * LoginRequestThread with command "00002", using a fixed demo account or the typed credentials, or
 * opens the registration screen (LoginActivity) or the recovery screen (LookPwdActivity). Login
 * replies go to LoginResultHandler.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

import java.net.Socket;

import org.json.JSONObject;

public class InputActivity extends BaseActivity {
	TextView demoLoginButton;
	EditText accountEdit;
	EditText pwdEdit;
	SharedPreferences prefs;
	ProgressBar progressBar;
	JSONObject json;
	Socket socket;
	String account;
	String pwd;
	String ret;
	String msg;
	String flag;
	String data;
	String userName;
	String link;
	Handler handler = new LoginResultHandler(this);


	/**
	 * Reads the installed versionName and parses it as a float, so "1.5" gives 1.5f. A name such
	 * as "1.2.3" throws NumberFormatException. If the package lookup fails, packageInfo keeps its
	 * earlier value, which is null on a first call, and the return line throws.
	 */
	public float getVersion() {
		try {
			packageManager = this.getPackageManager();
			packageInfo = packageManager.getPackageInfo(this.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Float.parseFloat(packageInfo.versionName);
	}

	/**
	 * Built when the activity object is created, before onCreate, from the root of external
	 * storage.
	 */
	String apkPath = Environment.getExternalStorageDirectory() + "/load10.apk";
	float version;
	PackageManager packageManager;
	PackageInfo packageInfo;

	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setProgressBarVisibility(false);
		setContentView(R.layout.activity_input);
		progressBar = (ProgressBar) findViewById(R.id.input_bar);
		accountEdit = (EditText) findViewById(R.id.input_account);
		pwdEdit = (EditText) findViewById(R.id.input_pwd);
		app = (MyApplication) getApplication();
		// The screen height and width are stored. HandleSetActivity sizes its
		// dialogs from these, so this screen must run before that one.
		app.setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());
		app.setScreenWidth(getWindowManager().getDefaultDisplay().getWidth());
		prefs = getSharedPreferences("people", Context.MODE_APPEND);
		// Both values default to null when nothing was saved, and setText(null) leaves the field
		// empty.
		String acc = prefs.getString("account", null);
		String pas = prefs.getString("pwd", null);
		accountEdit.setText(acc);
		pwdEdit.setText(pas);
		new NetworkUtil();
		if (NetworkUtil.isNetworkAvailable(this)) {
			VersionCheckThread versionCheckThread = new VersionCheckThread(this);
			versionCheckThread.start();
		} else {
			Toast.makeText(this, getString(R.string.network_openagain),
					Toast.LENGTH_LONG).show();
		}

		demoLoginButton = (TextView) findViewById(R.id.input_btn1);
		// setOnClickListener replaces any listener the view already had, including one set by an
		// onClick attribute in the layout. Taps on input_btn1 therefore go to
		// DemoLoginClickListener.
		demoLoginButton.setOnClickListener(new DemoLoginClickListener(this));

	}

	public void onclick(View v) {
		// Read on every click, even for the buttons that only open another screen.
		account = accountEdit.getText().toString();
		pwd = pwdEdit.getText().toString();
		Intent intent = new Intent();
		if (R.id.input_btn1 == v.getId()) {
			new NetworkUtil();
			if (NetworkUtil.isNetworkAvailable(v.getContext())) {
				progressBar.setVisibility(View.VISIBLE);
				// The arguments are command, password, account. Here that means the demo account
				// "demo" with password "123456", in the same order as the typed login below.
				LoginRequestThread loginRequestThread = new LoginRequestThread(
						this, "00002", "123456", "demo");
				loginRequestThread.start();
			} else {
				Toast.makeText(this, getString(R.string.network_openagain),
						Toast.LENGTH_LONG).show();

			}
		} else if (R.id.input_btn2 == v.getId()) {
			new NetworkUtil();
			if (NetworkUtil.isNetworkAvailable(v.getContext())) {
				progressBar.setVisibility(View.VISIBLE);
				LoginRequestThread loginRequestThread = new LoginRequestThread(
						this, "00002", pwd, account);
				loginRequestThread.start();
			} else {
				Toast.makeText(this, getString(R.string.network_openagain),
						Toast.LENGTH_LONG).show();

			}

		} else if (R.id.input_btn3 == v.getId()) {
			intent.setClass(InputActivity.this, LoginActivity.class);
			InputActivity.this.startActivity(intent);
		} else if (R.id.input_btn4 == v.getId()) {
			intent.setClass(InputActivity.this, LookPwdActivity.class);
			InputActivity.this.startActivity(intent);
		}
	}
}
