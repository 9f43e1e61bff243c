/*
 * Shows the signed-in user's name from the "people" shared preferences, using user_name when it is
 * stored and account otherwise. Tapping the password text goes to EditPersonClickListener, and the
 * back button uses BackClickListener.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvezo.childbracelet.R;

public class PersonActivity extends BaseActivity{
	
	Button backButton;
	TextView accountText;
	TextView pwdText;
	SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		accountText=(TextView) findViewById(R.id.person_account);
		pwdText=(TextView) findViewById(R.id.person_pwd);
		prefs=getSharedPreferences("people", Context.MODE_APPEND);
		String account=prefs.getString("account", null);
		String userName=prefs.getString("user_name", null);
		Log.d("tag",account+"="+userName);
		if(userName==null){
			accountText.setText(account);
		}
		else{
			accountText.setText(userName);
		}
		backButton=(Button) findViewById(R.id.person_btn1);
		pwdText.setOnClickListener(new EditPersonClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
	}

	
	//Opens the edit screen with the current account and password
	public void onclick(View v){
		// Only the person_btn2 view reacts; the shown account and password texts are sent as the
		// "yh" and "pwd" extras, and the new screen slides in from the right.
		if(v.getId()==R.id.person_btn2){
			Intent intent=new Intent();
			intent.setClass(PersonActivity.this, EditPersonActivity.class);
			intent.putExtra("yh", accountText.getText().toString());
			intent.putExtra("pwd", pwdText.getText().toString());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
}
