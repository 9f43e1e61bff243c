/*
 * Lets the user search the device list passed in by the caller. onCreate reads the serializable
 * "deviceListObj" extra and keeps its full user end list in devices. initViews then binds the
 * views, starts filteredDevices empty, and hands this activity to the back-button listener and to
 * the text watcher on the search field, which work on its fields.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.adapter.SimpleMachineListAdapter;
import com.galvezo.childbracelet.model.DeviceListObj;
import com.galvezo.childbracelet.model.UserEndObj;

import java.util.ArrayList;

public class MachineSearchActivity extends BaseActivity {
	TextView titleText;
	ImageView backButton;
	AutoCompleteTextView searchEdit;
	ListView listView;
	Handler handler = new MachineSearchHandler(this);
	SimpleMachineListAdapter adapter;
	//初始化控件
	public void initViews()
	{
		titleText = (TextView)findViewById(R.id.top_center_text);
		backButton = (ImageView)findViewById(R.id.top_left);
		searchEdit = (AutoCompleteTextView)findViewById(R.id.machinesearch_edit);
		listView = (ListView)findViewById(R.id.machinesearch_listview);
		filteredDevices = new ArrayList();
		titleText.setText(R.string.machinesearch_top_text);
		backButton.setBackgroundResource(R.drawable.back_icon);
		backButton.setOnClickListener(new CloseMachineSearchListener(this));
		searchEdit.addTextChangedListener(new MachineSearchTextWatcher(this));
	}
	ArrayList<UserEndObj> devices,filteredDevices;
	DeviceListObj deviceList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_machinesearch);
		// The extra must be present with user devices set, because its getters are called straight
		// away; devices is filled before initViews attaches the text watcher.
		deviceList = (DeviceListObj) this.getIntent().getSerializableExtra("deviceListObj");
		devices = deviceList.getUserDevicesObj().getUserEndObjs();
		initViews();
	}
}
