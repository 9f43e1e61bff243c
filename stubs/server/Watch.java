package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One watch of the stand-in: what 00003 gives (name, SIM number, age, height, weight), what the
 * watch reports (online, position points, SOS alarms, daily steps), its settings (00010-00024) and
 * its Bluetooth bracelet (00028).
 */
class Watch {
	static final String[] SWITCHES = { "auto_monitor", "key_tone", "sms_alarm", "voice_alarm",
			"calin_firewall", "bl", "step", "remote_shutdown" };

	final String imei;
	final int teamId;
	String name, number, servicedate;
	int age, height, weight;
	int online;
	String blMac = "0", blSwitch = "OFF";

	// settings; interval and working hours stay null until the app sets them
	final String[] numbers = { "", "", "", "", "", "" };
	Integer interval;
	String startTimer, stopTimer;
	String datetime = "0-0-0-0-0-0-0", clock = "null:null";
	final int[] switches = new int[SWITCHES.length];

	// reports, kept in the order of gpstime / time
	final List<JSONObject> points = new ArrayList<JSONObject>();
	final List<JSONObject> alarms = new ArrayList<JSONObject>();
	final Map<String, JSONObject> steps = new HashMap<String, JSONObject>();
	String lastCity = "";
	// what the app asked the watch to do (00016, 00017, 00020, 00021, 00022)
	final List<String> commands = new ArrayList<String>();

	Watch(String imei, int teamId, String servicedate) {
		this.imei = imei;
		this.teamId = teamId;
		this.servicedate = servicedate;
	}

	JSONObject toJson() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("imei", imei);
		o.put("name", name);
		o.put("number", number);
		o.put("height", height);
		o.put("weight", weight);
		o.put("servicedate", servicedate);
		o.put("online", online);
		o.put("bl_mac", blMac);
		o.put("bl_switch", blSwitch);
		o.put("age", age);
		return o;
	}
}
