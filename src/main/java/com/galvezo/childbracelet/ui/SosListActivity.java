/*
 * Shows the SOS alarm list for the current user's device. initViews sets up the title bar, the
 * back button and the item click listener. It then shows a progress dialog and calls
 * ServerClient.startAlarmList with the user's IMEI and this activity's SosListHandler.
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
import com.galvezo.childbracelet.model.SosListObj;
import com.galvezo.childbracelet.util.ServerClient;

public class SosListActivity extends BaseActivity{
	ImageView backButton;
	TextView titleText;
	ListView sosList;
	SosListObj sosItem;
	MyApplication appContext;
	ProgressDialog progressDialog;
	Handler handler=new SosListHandler(this);
	
	public void initViews(){
		backButton=(ImageView) findViewById(R.id.top_left);
		titleText=(TextView) findViewById(R.id.top_center_text);
		sosList=(ListView) findViewById(R.id.sos_listview);
		
		backButton.setBackgroundResource(R.drawable.top_back_icon);
		titleText.setText(R.string.sos_toptext);
		backButton.setOnClickListener(new SosListBackListener(this));
		sosList.setOnItemClickListener(new SosItemClickListener(this));
		progressDialog=new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.dialog_tip));
		progressDialog.setMessage(getString(R.string.bluetooth_waiting));
		// The dialog is shown before the request starts and is not dismissed here.
		progressDialog.show();
		ServerClient serverClient=new ServerClient();
		serverClient.startAlarmList("00026", appContext.getCurrentUser().getImei(), handler, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soslist);
		// Must be set before initViews, which reads the current user's IMEI from it.
		appContext=(MyApplication) getApplication();
		
		initViews();
	}
}
