package server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One safe zone of a watch, as 00006 lists it and 00007/00008/00009 make, change and delete it.
 */
class Zone {
	final int id;
	final String imei;
	String name;
	double lo, la;
	int rad, alarmtype;

	Zone(int id, String imei) {
		this.id = id;
		this.imei = imei;
	}

	JSONObject toJson() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("name", name);
		o.put("lo", lo);
		o.put("la", la);
		o.put("rad", rad);
		o.put("alarmtype", alarmtype);
		return o;
	}
}
