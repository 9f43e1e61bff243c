/*
 * Shows the help layout, and onclick closes the screen when the clicked view is help_btn1,
 * ignoring any other view.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;
import android.view.View;

import com.galvezo.childbracelet.R;

public class HelpMeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_me);
	}

	public void onclick(View v) {
		if (R.id.help_btn1 == v.getId()) {
			this.finish();
		}
	}

}
