/*
 * Settings screen. onCreate looks up the stored user name in the "people" preferences and opens a
 * preferences file named after it. It sets the push and voice checkboxes from that file, then
 * attaches listeners for the two switches, the expandable section, the version row, going offline
 * and logging out. initViews must run before these steps because it binds every view they use.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

/**
*  
*	实现设置当中的各个属性设置
*	
*/
public class SystemSetActivity extends BaseActivity {
	ImageView backButton;
	TextView titleText,cancelText;
	CheckBox pushCheck,voiceCheck;
	RelativeLayout offlineLayout,relateOneLayout,relateTwoLayout,versionLayout;
	ImageView arrowImage;
	LinearLayout sysLayout;
	String link;
	String versionMessage;
	MyApplication app;
	
	SharedPreferences peoplePrefs;
	SharedPreferences userSettings,userPrefs;
	SharedPreferences.Editor prefsEditor;
	
	float currentVersion,latestVersion;
	/**
	 * Also reads the user's file and sets both checkboxes with a default of false. onCreate then
	 * sets them again with a default of true, so a key that was never stored shows as checked.
	 */
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.top_left);
		titleText = (TextView) findViewById(R.id.top_center_text);
		offlineLayout = (RelativeLayout)findViewById(R.id.offline_layout);
		backButton.setBackgroundResource(R.drawable.top_back_icon);
		titleText.setText(R.string.systemset_toptext);
		pushCheck = (CheckBox) findViewById(R.id.sysset_check1);
		voiceCheck = (CheckBox) findViewById(R.id.sysset_check2);
		peoplePrefs = getSharedPreferences("people",Context.MODE_APPEND);
		// The file name is the stored "user_name"; when none is stored, getString returns null as
		// the name.
		userSettings = getSharedPreferences(peoplePrefs.getString("user_name", null),Context.MODE_APPEND);
		pushCheck.setChecked(userSettings.getBoolean("push", false));
		voiceCheck.setChecked(userSettings.getBoolean("voice", false));
		relateOneLayout = (RelativeLayout)findViewById(R.id.relate1);
		relateTwoLayout = (RelativeLayout)findViewById(R.id.relate2);
		versionLayout = (RelativeLayout) findViewById(R.id.sys_version);
		sysLayout = (LinearLayout) findViewById(R.id.sys_lin);
		arrowImage = (ImageView)findViewById(R.id.arr_img);
		cancelText = (TextView) findViewById(R.id.sys_cancel);
		backButton.setOnClickListener(new FinishClickListener(this));
		offlineLayout.setOnClickListener(new OfflineClickListener(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemset);
		app = (MyApplication)getApplication();
		peoplePrefs = getSharedPreferences("people",Context.MODE_PRIVATE);
		userPrefs = getSharedPreferences(peoplePrefs.getString("user_name", null),Context.MODE_PRIVATE);
		// The editor is kept in a field for the listeners that receive this activity; nothing is
		// written in this class.
		prefsEditor = userPrefs.edit();
		initViews();
		// Same as setChecked(userPrefs.getBoolean("push", true)); the voice block below works the
		// same way.
		if(userPrefs.getBoolean("push", true)){
			pushCheck.setChecked(true);
		}else {
			pushCheck.setChecked(false);
		}
		if(userPrefs.getBoolean("voice", true)){
			voiceCheck.setChecked(true);
		}else {
			voiceCheck.setChecked(false);
		}
		// Listeners are attached after the saved states are restored, so restoring them does not
		// trigger the listeners.
		pushCheck.setOnCheckedChangeListener(new PushSwitchListener(this));
		voiceCheck.setOnCheckedChangeListener(new VoiceSwitchListener(this));
		relateOneLayout.setOnClickListener(new ArrowToggleListener(this));
		versionLayout.setOnClickListener(new VersionCheckListener(this));
		
		/**
		 * 退出登录
		 */
		cancelText.setOnClickListener(new LogoutClickListener(this));
	
		
		
	}
	
	

}
