/*
 * Lists the safe zones for the current user's device. onCreate reads an ItemDeviceLocation from
 * the intent and wires the title bar: the back icon and the right-hand text with
 * SafeZoneAddListener. Each onResume shows a progress dialog and, when the network is available,
 * calls ServerClient.startSafeAreaList with the user's IMEI and this activity's SafeZoneHandler.
 */
package com.galvezo.childbracelet.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.adapter.SafeZoneAdapter;
import com.galvezo.childbracelet.model.ItemDeviceLocation;
import com.galvezo.childbracelet.model.SafeListObj;
import com.galvezo.childbracelet.util.ServerClient;

public class SafeZoneActivity extends BaseActivity{
	TextView titleRightText;
	TextView titleCenterText;
	ImageView backButton;
	ListView zoneList;
	SafeListObj zoneInfo;
	ItemDeviceLocation deviceLocation;
	MyApplication appContext;
	Handler handler=new SafeZoneHandler(this);
	ProgressDialog progressDialog;
	
	SafeZoneAdapter zoneAdapter;

	public void initViews(){
		titleCenterText=(TextView) findViewById(R.id.top_center_text);
		backButton=(ImageView) findViewById(R.id.top_left);
		zoneList=(ListView) findViewById(R.id.safezone_list);
		titleRightText=(TextView) findViewById(R.id.top_right_text);
		
		titleCenterText.setText(R.string.safezone_toptext);
		titleRightText.setText(R.string.safezone_topright);
		backButton.setBackgroundResource(R.drawable.back_icon);
		backButton.setOnClickListener(new SafeZoneBackListener(this));
		titleRightText.setOnClickListener(new SafeZoneAddListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safezone);
		appContext=(MyApplication) getApplication();
		// The extra is null when the intent lacks it, and casting null is allowed.
		deviceLocation=(ItemDeviceLocation) getIntent().getSerializableExtra("itemDeviceLocation");
		initViews();
	}


	/**
	 * Runs on every return to this screen, so the zone list is reloaded after adding or editing. A
	 * new cancelable dialog is shown each time (closed at once without a network).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		progressDialog=new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.dialog_tip));
		progressDialog.setMessage(getString(R.string.getting_data));
		progressDialog.setCancelable(true);
		progressDialog.show();
		if(NetworkUtil.isNetworkAvailable(this)){
			ServerClient serverClient=new ServerClient();
			// The request gets the IMEI, the handler and this activity; the dialog is not
			// dismissed on this path.
			serverClient.startSafeAreaList("00006", appContext.getCurrentUser().getImei(), handler, this);
		}else{
			progressDialog.dismiss();
			 MyApplication.showToast(this, getString(R.string.network_false));
		}
	}
}
