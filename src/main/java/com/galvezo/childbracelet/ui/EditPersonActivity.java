/*
 * Changes the signed-in user's password. onclick either closes the screen with a slide transition
 * or, when the network is up and the three fields pass local checks, shows the progress bar and
 * starts EditPersonRequestThread with command "10001", the old password, the new password and the
 * user name from the launching intent. Replies come back through EditPersonHandler, which is built
 * with this activity.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

import java.net.Socket;

import org.json.JSONObject;

public class EditPersonActivity extends BaseActivity {

	/**
	 * Created while the activity object is constructed, before onCreate, so it exists before any
	 * request thread starts.
	 */
	Handler handler = new EditPersonHandler(this);
	JSONObject json;
	ProgressBar progressBar;
	Socket socket;
	String pwd;
	String userName;
	String ret;
	String msg;
	EditText originalPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_person);
		Intent intent = getIntent();
		pwd = intent.getStringExtra("pwd");
		// The user name comes from the "yh" extra. If that extra is absent the value stays null
		// and is passed to the thread as null.
		userName = intent.getStringExtra("yh");
		originalPwdEdit = (EditText) findViewById(R.id.edit_yuan);
		newPwdEdit = (EditText) findViewById(R.id.edit_xin1);
		confirmPwdEdit = (EditText) findViewById(R.id.edit_xin2);
		progressBar=(ProgressBar) findViewById(R.id.edit_bar);
	}

	public void onclick(View v) {
		String pwd1 = newPwdEdit.getText().toString();
		String pwd2 = confirmPwdEdit.getText().toString();
		String oldPwd = originalPwdEdit.getText().toString();
		if (R.id.edit_btn1 == v.getId()) {
			this.finish();
			// Called right after finish() so the slide animation replaces the default closing
			// transition.
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else if (R.id.edit_btn2 == v.getId()) {
			new NetworkUtil();
			if (NetworkUtil.isNetworkAvailable(v.getContext())) {
				// All three fields must be non-empty and the two new entries equal. For example
				// "old", "abc", "abc" passes, while "old", "abc", "abd" does not.
				if (pwd1.equals(pwd2) && oldPwd.length() > 0
						&& pwd2.length() > 0 && pwd1.length() > 0) {
					progressBar.setVisibility(View.VISIBLE);
					EditPersonRequestThread thread = new EditPersonRequestThread(this,
							"10001", oldPwd,
							pwd2, userName);
					thread.start();
				} else {
					// Only one toast is shown, for the first failing rule in this order: mismatch,
					// empty confirmation, empty original password.
					if (!pwd1.equals(pwd2)) {
						Toast.makeText(this, getString(R.string.double_pwddiff),
								Toast.LENGTH_LONG).show();
					} else {
						if (pwd2.length() == 0) {
							Toast.makeText(this,
									getString(R.string.comfirm_pwd_null),
									Toast.LENGTH_LONG).show();
						} else {
							if (oldPwd.length() == 0) {
								Toast.makeText(this,
										getString(R.string.original_pwd_null),
										Toast.LENGTH_LONG).show();
							} else {
								if (pwd1.length() == 0) {
									Toast.makeText(this,
											getString(R.string.new_pwd_null),
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}

			} else {
				Toast.makeText(this, getString(R.string.network_openagain),
						Toast.LENGTH_LONG).show();

			}

		}
	}
}
