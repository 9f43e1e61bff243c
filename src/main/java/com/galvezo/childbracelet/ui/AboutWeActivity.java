/*
 * Shows the about screen from activity_about_we; onclick closes it when the clicked view's id is
 * about_btn1.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;
import android.view.View;

import com.galvezo.childbracelet.R;

/** 
 * 关于我们模块
 */
public class AboutWeActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_we);
	}

	public void onclick(View v){
		switch (v.getId()) {
		case R.id.about_btn1:
			finish();
			break;

		default:
			break;
		}
	}
}
