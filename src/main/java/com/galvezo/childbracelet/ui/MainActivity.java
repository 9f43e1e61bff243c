/*
 * Only sets the activity_main layout on top of what BaseActivity already does.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;

import com.galvezo.childbracelet.R;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

	}

}
