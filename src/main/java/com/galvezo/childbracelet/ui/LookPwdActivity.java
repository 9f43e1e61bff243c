/*
 * Password reset takes two requests through LookPwdRequestThread. look_btn2 starts
 * AuthCodeCountDownTimer on that button and sends "20002" with only the user name, without a
 * network check. look_btn3, when online and the two passwords match, shows the progress bar and
 * sends "10010". look_btn1 closes the screen.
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
 * Password recovery form with account, auth code and a new password entered twice. Results arrive
 * through ChangePwdResultHandler.
 */
public class LookPwdActivity extends BaseActivity {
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
	String myCode;
	JSONObject json;

	/**
	 * Created during construction with this activity, before onCreate runs.
	 */
	Handler handler = new ChangePwdResultHandler(this);

	public void initViews() {
		accountEdit = (EditText) findViewById(R.id.look_edit1);
		authCodeEdit = (EditText) findViewById(R.id.look_edit2);
		pwdEdit = (EditText) findViewById(R.id.look_edit3);
		confirmPwdEdit = (EditText) findViewById(R.id.look_edit4);
		submitButton = (Button) findViewById(R.id.look_btn2);
		progressBar = (ProgressBar) findViewById(R.id.look_bar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_pwd);
		initViews();
	}

	public void onclick(View v) {
		Intent intent = new Intent();

		// These locals shadow the fields of the same names, which this method leaves unset.
		String pwd = pwdEdit.getText().toString();
		String comfirmPwd = confirmPwdEdit.getText().toString();
		String authCode = authCodeEdit.getText().toString();
		String userName = accountEdit.getText().toString();
		if (R.id.look_btn1 == v.getId()) {
			this.finish();
		} else if (R.id.look_btn2 == v.getId()) {
			// submitButton is look_btn2, so the countdown runs on the button that was just tapped.
			AuthCodeCountDownTimer countDownTimer = new AuthCodeCountDownTimer(
					submitButton, this);
			countDownTimer.start();
			LookPwdRequestThread requestThread = new LookPwdRequestThread(this,
					"20002", userName, null, null, null);
			requestThread.start();
		} else if (R.id.look_btn3 == v.getId()) {
			new NetworkUtil();
			if (NetworkUtil.isNetworkAvailable(v.getContext())) {
				// Only equality is checked. For example "" and "" pass, and an empty code or
				// account is sent as it is.
				if (!pwd.equals(comfirmPwd)) {
					Toast.makeText(this, getString(R.string.double_pwddiff),
							Toast.LENGTH_LONG).show();
				} else {
					progressBar.setVisibility(View.VISIBLE);
					// "10010" sends pwd, authCode and userName, with the first slot null.
					LookPwdRequestThread lookPwdRequestThread = new LookPwdRequestThread(
							this, "10010", null, pwd, authCode, userName);
					lookPwdRequestThread.start();
				}
			} else {
				Toast.makeText(this, getString(R.string.network_openagain),
						Toast.LENGTH_LONG).show();

			}
		}
	}
}
