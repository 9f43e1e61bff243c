/*
 * Shows the password-recovery layout and sets up its shared top bar with the back icon and the
 * find-password title. Nothing else is wired here.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvezo.childbracelet.R;

public class FindPwdActivty extends BaseActivity{
	TextView titleText;
	ImageView backButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_findpwd);
		initViews();
	}
	
	public void initViews(){
		titleText = (TextView)findViewById(R.id.top_center_text);
		backButton = (ImageView)findViewById(R.id.top_left);
		
		backButton.setBackgroundResource(R.drawable.top_back_icon);
		titleText.setText(R.string.top_findpwd);
	}
}
