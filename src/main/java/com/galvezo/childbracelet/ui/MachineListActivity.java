/*
 * Lists the signed-in user's bracelet devices under three tabs (all, online and offline) and asks
 * the server for them. onCreate loads the layout, the voice setting and the "datajson" extra, and
 * then initViews wires the tabs and the refresh, search and add buttons. Each onResume parses the
 * user id from that extra and starts a device query whose replies go to the shared
 * MachineListHandler. Tab clicks rebuild the list adapter from the matching list in deviceList,
 * and the back key needs two presses within two seconds to finish.
 */
package com.galvezo.childbracelet.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.adapter.MachineListAdapter;
import com.galvezo.childbracelet.model.DeviceListObj;
import com.galvezo.childbracelet.util.ServerClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MachineListActivity extends BaseActivity implements View.OnClickListener{
	TextView titleText,allTab,onlineTab,offlineTab;
	ImageView searchButton,refreshButton;
	ListView listView;
	MachineListAdapter adapter;
	/**
	 * Tabs in the same order as selectedTab's values: 0 is all, 1 is online, 2 is offline.
	 */
	ArrayList<View> tabs = new ArrayList<View>();
	/**
	 * Time in milliseconds of the last back press that only showed the exit toast; it starts at 0,
	 * so the first press always toasts.
	 */
	private long lastBackPressTime;
	private ArrayList firstList = new ArrayList(); 
	private ArrayList secondList = new ArrayList(); 
	private ArrayList thirdList = new ArrayList(); 
	/**
	 * 0, 1 or 2 for the highlighted tab, set by onClick.
	 */
	int selectedTab = 0;
	Handler handler = new MachineListHandler(this);
	/**
	 * Raw JSON from the "datajson" intent extra, read once in onCreate and parsed again on every
	 * onResume.
	 */
	String dataJson;
	MyApplication app;
	DeviceListObj deviceList;
	ProgressDialog progressDialog;
	LinearLayout addHandlerLayout;
	//初始化控件
	public void initViews()
	{
		titleText = (TextView)findViewById(R.id.top_center_text);
		searchButton = (ImageView)findViewById(R.id.top_left);
		refreshButton = (ImageView)findViewById(R.id.top_right);
		allTab = (TextView)findViewById(R.id.machinelist_all);
		onlineTab = (TextView)findViewById(R.id.machinelist_online);
		offlineTab = (TextView)findViewById(R.id.machinelist_offline);
		listView = (ListView)findViewById(R.id.machinelist_listview);
		addHandlerLayout = (LinearLayout) findViewById(R.id.addHandler_layout);
		// The all tab starts highlighted, matching selectedTab's default of 0.
		allTab.setBackgroundColor(Color.parseColor("#000000"));
		allTab.setTextColor(Color.WHITE);
		
		allTab.setOnClickListener(this);
		onlineTab.setOnClickListener(this);
		offlineTab.setOnClickListener(this);
		
		tabs.add(allTab);tabs.add(onlineTab);tabs.add(offlineTab);
		
		titleText.setText(R.string.machinelist_top_text);
		searchButton.setBackgroundResource(R.drawable.search_btn);
		refreshButton.setBackgroundResource(R.drawable.refresh_img);
		refreshButton.setOnClickListener(new MachineListRefreshListener(this));
		searchButton.setOnClickListener(new OpenMachineSearchListener(this));
		addHandlerLayout.setOnClickListener(new AddDeviceClickListener(this));
	}
	// 修改tab的上的数字
	public void updateCounts(int countall, int onlineall, int offlineall) {
		// Each label is its string resource followed by the count in brackets, so 5 devices gives
		// the all label plus "[5]".
		allTab.setText(getString(R.string.all) + "[" + countall + "]");
		onlineTab.setText(getString(R.string.online) + "[" + onlineall + "]");
		offlineTab
				.setText(getString(R.string.offline) + "[" + offlineall + "]");
	}

	// 请求设备数据
	public void requestDevices() {
		// -1 means no user id is known, and then no query is sent; otherwise replies arrive
		// through handler.
		if (app.getUserId() != -1) {
			ServerClient serverClient = new ServerClient();
			serverClient.startDeviceQuery("30001", app.getUserId(),
					handler, MachineListActivity.this);
		} 
	}
	// 旋转动画
	public void startRefreshAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.drawable.refresh_animation);
		refreshButton.startAnimation(anim);
	}
	//重设选项卡的样式
	public void resetTabColors() {
		allTab.setBackgroundColor(Color.parseColor("#CEC6B3"));
		onlineTab.setBackgroundColor(Color.parseColor("#CEC6B3"));
		offlineTab.setBackgroundColor(Color.parseColor("#CEC6B3"));
		allTab.setTextColor(Color.parseColor("#000000"));
		onlineTab.setTextColor(Color.parseColor("#000000"));
		offlineTab.setTextColor(Color.parseColor("#000000"));
	}
	//对各个tab的点击
	@Override
	public void onClick(View view) {
		// Every tab is first reset to the beige background and black text, then only the clicked
		// one is set to black with white text, so one tab stays highlighted.
		resetTabColors();
		switch (view.getId()) {
		case R.id.machinelist_all:
			selectedTab = 0;
			allTab.setBackgroundColor(Color.parseColor("#000000"));
			allTab.setTextColor(Color.WHITE);
			// Until deviceList holds user devices only the styling changes and the list keeps its
			// current adapter; otherwise a new adapter is built from the full list, with the teams
			// id turned into a string.
			if(deviceList != null && deviceList.getUserDevicesObj() != null){//所有设备
				adapter = new MachineListAdapter(
						deviceList.getUserDevicesObj().getUserEndObjs(),MachineListActivity.this,handler,
						""+deviceList.getUserDevicesObj().getTeamsId());
				listView.setAdapter(adapter);
			}
			break;
		case R.id.machinelist_online:
			selectedTab = 1;
			onlineTab.setBackgroundColor(Color.parseColor("#000000"));
			onlineTab.setTextColor(Color.WHITE);
			if(deviceList != null && deviceList.getUserDevicesObj() != null){//在线设备
				adapter = new MachineListAdapter(
						deviceList.getUserDevicesObj().getUserEndsOnline(),MachineListActivity.this,handler,
						""+deviceList.getUserDevicesObj().getTeamsId());
				listView.setAdapter(adapter);
			}
			break;
		case R.id.machinelist_offline:
			selectedTab = 2;
			offlineTab.setBackgroundColor(Color.parseColor("#000000"));
			offlineTab.setTextColor(Color.WHITE);
			if(deviceList != null && deviceList.getUserDevicesObj() != null){//离线设备
				adapter = new MachineListAdapter(
						deviceList.getUserDevicesObj().getUserEndsOffline(),MachineListActivity.this,handler,
						""+deviceList.getUserDevicesObj().getTeamsId());
				listView.setAdapter(adapter);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_machinelist);
		app = (MyApplication) this.getApplication();
		// The user name stored in "people" names a second preferences file that holds this user's
		// settings. Its "voice" flag, true when unset, is passed to app.setVoiceEnabled.
		SharedPreferences sp=getSharedPreferences("people", MODE_PRIVATE);
       	String username=sp.getString("user_name",null);
		sp = getSharedPreferences(username,MODE_PRIVATE);
		app.setVoiceEnabled(sp.getBoolean("voice", true));
		// Read once here and used later by onResume; initViews runs after setContentView because
		// its findViewById calls need the inflated layout.
		dataJson = getIntent().getStringExtra("datajson");
		initViews();
	}
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag = true;
		if(KeyEvent.KEYCODE_BACK == keyCode){
	        // Example: a first press at time t shows the toast and records t; a second press at
	        // t+1500 gives 1500, not over 2000, so the activity finishes, while one at t+2500 only
	        // toasts again.
	        if(System.currentTimeMillis()-lastBackPressTime > 2*1000){
	            Toast.makeText(this,""+getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
	            lastBackPressTime = System.currentTimeMillis();
	        }
	        else{ 
	        	finish();
	        } 
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		// Returns true for the back key so the default back handling does not also run; other keys
		// go to the superclass.
		return flag;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A "datajson" extra of "0", or none, means there is no data: the counts show zero and no
		// query is made.
		if (dataJson != null && !dataJson.equals("0")) {
			// The raw JSON is kept on the application object; this block runs on each resume, so
			// every return to the screen re-sends the device query when the network is up.
			app.setDataJson(dataJson);
			int userid = 0;
			try {
				// The first element's user_id is stored as the user id, so [{"user_id":12}]
				// selects 12. If parsing throws, userid stays 0 and that value is used in the
				// query below.
				JSONArray jsonarray = new JSONArray(dataJson);
				JSONObject jsonsubobject = jsonarray.getJSONObject(0);
				userid = jsonsubobject.getInt("user_id");
				app.setUserId(userid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (NetworkUtil.isNetworkAvailable(MachineListActivity.this)) {//有网络
				ServerClient serverClient = new ServerClient();
				serverClient.startDeviceQuery("30001", userid,
						handler, MachineListActivity.this);
			} else {//没有网络
				MyApplication.showToast(this,getString(R.string.network_false));
			}
		}else{
			updateCounts(0, 0, 0);
		}
	}
	

}
