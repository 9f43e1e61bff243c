/*
 * Registration takes two requests. login_btn2 starts AuthCodeCountDownTimer on that same button
 * and sends "20001" with only the user name to ask for a code, without a network check. login_btn3
 * checks the network and that the two passwords match, shows the progress bar and sends "00001".
 * Both requests go through RegisterRequestThread, and login_btn1 closes the screen.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

import java.net.Socket;

import org.json.JSONObject;

/**
 * Account registration form with account, auth code, password and confirmation fields. Results arrive
 * through RegisterResultHandler.
 */
public class LoginActivity extends BaseActivity {
	
	/**
	 * Created at construction with this activity, before onCreate runs.
	 */
	Handler handler = new RegisterResultHandler(this);
	EditText accountEdit;
	EditText authCodeEdit;
	EditText pwdEdit;
	EditText confirmPwdEdit;
	Button submitButton;
	ProgressBar progressBar;
	Socket socket;
	String userName;
	String pwd;
	String comfirmPwd;
	String authCode;
	String ret;
	String msg;
	String flag;
	String code;
	JSONObject json;

	public void initViews() {
		accountEdit = (EditText) findViewById(R.id.login_edit1);
		authCodeEdit = (EditText) findViewById(R.id.login_edit2);
		pwdEdit = (EditText) findViewById(R.id.login_edit3);
		confirmPwdEdit = (EditText) findViewById(R.id.login_edit4);
		submitButton = (Button) findViewById(R.id.login_btn2);
		progressBar = (ProgressBar) findViewById(R.id.login_bar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	public void onclick(View v) {

		Intent intent = new Intent();

		// These locals shadow the fields of the same names, so this method leaves the fields
		// unset.
		String pwd = pwdEdit.getText().toString();
		String comfirmPwd = confirmPwdEdit.getText().toString();
		String authCode = authCodeEdit.getText().toString();
		String userName = accountEdit.getText().toString();
		if (R.id.login_btn1 == v.getId()) {
			this.finish();
		} else if (R.id.login_btn2 == v.getId()) {
			// submitButton holds login_btn2, the code-request button. The timer receives it along
			// with this activity.
			AuthCodeCountDownTimer countDownTimer = new AuthCodeCountDownTimer(
					submitButton, this);
			countDownTimer.start();
			RegisterRequestThread requestThread = new RegisterRequestThread(
					this, "20001", userName, null, null, null);
			requestThread.start();
		} else if (R.id.login_btn3 == v.getId()) {
			new NetworkUtil();
			if (NetworkUtil.isNetworkAvailable(v.getContext())) {
				// Only equality is checked, so two empty passwords pass and are sent, and so do an
				// empty code or account.
				if (!pwd.equals(comfirmPwd)) {
					Toast.makeText(this, getString(R.string.double_pwddiff),
							Toast.LENGTH_LONG).show();
				} else {
					if (pwd.equals(comfirmPwd)) {
						progressBar.setVisibility(View.VISIBLE);
						// "00001" sends pwd, authCode and userName, with the first slot null. That is
						// the reverse of the code request, which fills only the first slot.
						RegisterRequestThread registerRequestThread = new RegisterRequestThread(
								this, "00001", null, pwd, authCode, userName);
						registerRequestThread.start();
					}
				}
			} else {
				Toast.makeText(this, getString(R.string.network_openagain),
						Toast.LENGTH_LONG).show();

			}
		}
	}
}
