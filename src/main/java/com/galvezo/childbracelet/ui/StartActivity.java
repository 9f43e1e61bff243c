/*
 * Splash screen: onCreate shows the start layout without a title bar and posts message 1 to a
 * StartHandler with a 2000 ms delay, so that handler decides where to go next.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.galvezo.childbracelet.R;

/**
*  
*	进入程序2秒后进入登陆界面/自动登陆
*	
*/
public class StartActivity extends BaseActivity {
	private long startTime = 0;
	Handler handler = new StartHandler(StartActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		handler.sendEmptyMessageDelayed(1, 2000);
		
	}

}
