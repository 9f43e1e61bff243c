/*
 * Static parsers that turn server reply strings into model objects. Keys are read with strict
 * getters, so malformed text, a missing key or a value of the wrong type raises JSONException, and
 * every method then returns null. A null result therefore means the reply could not be read, while
 * a readable refusal comes back as an object carrying ret or msg. The list parsers read data only
 * when flag is 1, and parseTeamDevices and both location parsers also return early on a nonzero
 * ret.
 */
package com.galvezo.childbracelet.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galvezo.childbracelet.model.BaseObj;
import com.galvezo.childbracelet.model.DeviceListObj;
import com.galvezo.childbracelet.model.ItemDeviceLocation;
import com.galvezo.childbracelet.model.ItemDeviceObj;
import com.galvezo.childbracelet.model.SafeItemObj;
import com.galvezo.childbracelet.model.SafeListObj;
import com.galvezo.childbracelet.model.SosListObj;
import com.galvezo.childbracelet.model.SosObj;
import com.galvezo.childbracelet.model.UserDevicesObj;
import com.galvezo.childbracelet.model.UserEndObj;

public class ResponseParser {
	/**
	 * Expects data to hold a team object with teams_id, teams_name and a device array, and only
	 * element 0 is read. For example, one device with online 1 ends up in both getUserEndObjs and
	 * getUserEndsOnline.
	 */
	public static DeviceListObj parseTeamDevices(String jsonstr) {
		DeviceListObj deviceListObj = null;
		try {
			deviceListObj = new DeviceListObj();
			UserDevicesObj userDevicesObj = new UserDevicesObj();
			JSONObject obj = new JSONObject(jsonstr);
			// When ret is not 0, only ret and msg are filled; flag and devices keep their defaults.
			if (obj.getInt("ret") != 0) {
				deviceListObj.setRet(obj.getInt("ret"));
				deviceListObj.setMsg(obj.getString("msg"));
				return deviceListObj;
			}
			deviceListObj.setFlag(obj.getInt("flag"));
			if (obj.getInt("flag") != 1) {
				return deviceListObj;
			}
			// An empty data array throws JSONException here, so the whole result becomes null
			// instead of an empty team.
			JSONObject nextObj = obj.getJSONArray("data").getJSONObject(0);
			int teams_id = nextObj.getInt("teams_id");
			String teams_name = nextObj.getString("teams_name");
			userDevicesObj.setTeamsId(teams_id);
			userDevicesObj.setTeamsName(teams_name);
			JSONArray devices = nextObj.getJSONArray("device");
			// Every device must carry all ten keys read below, and one missing key makes the whole
			// method return null.
			for (int i = 0; i < devices.length(); i++) {
				UserEndObj userEndObj = new UserEndObj();
				JSONObject devObj = devices.getJSONObject(i);
				String imei = devObj.getString("imei");
				String name = devObj.getString("name");
				String number = devObj.getString("number");
				int height = devObj.getInt("height");
				int weight = devObj.getInt("weight");
				String serviceDate = devObj.getString("servicedate");
				int online = devObj.getInt("online");
				String blMac =devObj.getString("bl_mac");
				String blSwitch =devObj.getString("bl_switch");
				int age=devObj.getInt("age");
				userEndObj.setImei(imei);
				userEndObj.setName(name);
				userEndObj.setNumber(number);
				userEndObj.setAge(age);
				userEndObj.setHeight(height);
				userEndObj.setWeight(weight);
				userEndObj.setServicedate(serviceDate);
				userEndObj.setOnline(online);
				userEndObj.setBlMac(blMac);
				userEndObj.setBlSwitch(blSwitch);
				userDevicesObj.getUserEndObjs().add(userEndObj);
				// online 1 goes to the online list and 0 to the offline list. Any other value
				// appears only in getUserEndObjs().
				if (devObj.getInt("online") == 1) {
					userDevicesObj.getUserEndsOnline().add(userEndObj);
				} else if (devObj.getInt("online") == 0) {
					userDevicesObj.getUserEndsOffline().add(userEndObj);
				}
			}
			// The team is attached only after every device has parsed. A flag other than 1 returns
			// before this point, leaving no team object set.
			deviceListObj.setUserDevicesObj(userDevicesObj);
		} catch (JSONException e) {
			e.printStackTrace();
			// Dropping the partly filled object means callers never receive a half-built device
			// list.
			deviceListObj = null;
		}
		return deviceListObj;
	}

	/**
	 * Reads a track reply whose data array holds location points and turns each element into one
	 * ItemDeviceLocation, in array order.
	 */
	public static ItemDeviceObj parseLocationTrack(String jsonstr) {
		ItemDeviceObj itemDeviceObj = null;
		try {
			itemDeviceObj = new ItemDeviceObj();
			JSONObject obj = new JSONObject(jsonstr);
			// Unlike parseTeamDevices, a nonzero ret stores only msg; neither ret nor flag is
			// copied into the result.
			if (obj.getInt("ret") != 0) {
				itemDeviceObj.setMsg(obj.getString("msg"));
				return itemDeviceObj;
			}
			itemDeviceObj.setFlag(obj.getInt("flag"));
			if (obj.getInt("flag") != 1) {
				return itemDeviceObj;
			}
			JSONArray locations = obj.getJSONArray("data");
			for (int i = 0; i < locations.length(); i++) {
				ItemDeviceLocation location = new ItemDeviceLocation();
				JSONObject locObj = locations.getJSONObject(i);
				String gpsTime = locObj.getString("gpstime");
				int type = locObj.getInt("location_type");
				// lo holds the longitude and la the latitude.
				Double lng = locObj.getDouble("lo");
				Double lat = locObj.getDouble("la");
				int speed = locObj.getInt("speed");
				int direction = locObj.getInt("direction");
				int bat = locObj.getInt("bat");
				int signal = locObj.getInt("signal");
				int step = locObj.getInt("step");
				String status = locObj.getString("status");
				String alarm = locObj.getString("alarm");
				String address = locObj.getString("address");
				location.setGpstime(gpsTime);
				location.setLocationType(type);
				location.setLongitude(lng);
				location.setLatitude(lat);
				location.setSpeed(speed);
				location.setDirection(direction);
				location.setBat(bat);
				location.setSignal(signal);
				location.setStep(step);
				location.setStatus(status);
				location.setAlarm(alarm);
				location.setAddress(address);
				itemDeviceObj.getDeviceLocations().add(location);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			itemDeviceObj = null;
		}
		return itemDeviceObj;
	}

	/**
	 * Same layout as parseLocationTrack, but each point must also carry continued and number,
	 * which are copied onto the location. A point lacking either makes the result null.
	 */
	public static ItemDeviceObj parseLocationHistory(String jsonstr) {
		ItemDeviceObj itemDeviceObj = null;
		try {
			itemDeviceObj = new ItemDeviceObj();
			JSONObject obj = new JSONObject(jsonstr);
			if (obj.getInt("ret") != 0) {
				itemDeviceObj.setMsg(obj.getString("msg"));
				return itemDeviceObj;
			}
			itemDeviceObj.setFlag(obj.getInt("flag"));
			if (obj.getInt("flag") != 1) {
				return itemDeviceObj;
			}
			JSONArray locations = obj.getJSONArray("data");
			for (int i = 0; i < locations.length(); i++) {
				JSONObject locObj = locations.getJSONObject(i);

				ItemDeviceLocation location = new ItemDeviceLocation();
				String gpsTime = locObj.getString("gpstime");
				int type = locObj.getInt("location_type");
				Double lng = locObj.getDouble("lo");
				Double lat = locObj.getDouble("la");
				int speed = locObj.getInt("speed");
				int direction = locObj.getInt("direction");
				int bat = locObj.getInt("bat");
				int signal = locObj.getInt("signal");
				int step = locObj.getInt("step");
				String status = locObj.getString("status");
				String alarm = locObj.getString("alarm");
				String address = locObj.getString("address");
				int continued = locObj.getInt("continued");
				int number = locObj.getInt("number");
				location.setGpstime(gpsTime);
				location.setLocationType(type);
				location.setLongitude(lng);
				location.setLatitude(lat);
				location.setSpeed(speed);
				location.setDirection(direction);
				location.setBat(bat);
				location.setSignal(signal);
				location.setStep(step);
				location.setStatus(status);
				location.setAlarm(alarm);
				location.setAddress(address);
				location.setContinued(continued);
				location.setNumber(number);
				itemDeviceObj.getDeviceLocations().add(location);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			itemDeviceObj = null;
		}
		return itemDeviceObj;
	}

	/**
	 * Each data element gives id, name, lo, la, rad and alarmtype for one SafeItemObj, added in
	 * array order.
	 */
	public static SafeListObj parseGeoFences(String jsonstr) {
		SafeListObj listObj = null;
		try {
			listObj = new SafeListObj();
			JSONObject obj = new JSONObject(jsonstr);
			// ret, msg and flag are read before anything is checked, so an error reply lacking
			// flag yields null rather than a result carrying ret and msg. Only flag decides
			// whether data is read.
			int ret = obj.getInt("ret");
			String msg = obj.getString("msg");
			int flag = obj.getInt("flag");
			listObj.setRet(ret);
			listObj.setMsg(msg);
			listObj.setFlag(flag);
			if (obj.getInt("flag") != 1) {
				return listObj;
			}
			JSONArray jArray = obj.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject object = jArray.getJSONObject(i);
				int id = object.getInt("id");
				String name = object.getString("name");
				double longitude = object.getDouble("lo");
				double latitude = object.getDouble("la");
				// getInt truncates a fractional rad, so 150.7 becomes 150.
				int radius = object.getInt("rad");
				int type = object.getInt("alarmtype");
				SafeItemObj safeItem = new SafeItemObj();
				safeItem.setId(id);
				safeItem.setName(name);
				safeItem.setLongitude(longitude);
				safeItem.setLatitude(latitude);
				safeItem.setRadius(radius);
				safeItem.setAlarmType(type);
				listObj.getSafeItemObjs().add(safeItem);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			listObj = null;
		}
		return listObj;
	}

	/**
	 * Returns a BaseObj with ret and msg, or null when the text is not JSON or lacks either key.
	 * The delete tasks report that null as a connection failure.
	 */
	public static BaseObj parseResult(String jsonstr) {
		BaseObj obj = new BaseObj();
		int ret = 0;
		try {
			JSONObject object = new JSONObject(jsonstr);
			ret = object.getInt("ret");
			String msg = object.getString("msg");
			obj.setRet(ret);
			obj.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	/**
	 * Requires ret, msg and flag at the top level. With flag 1, each data element must give imei,
	 * lo, la, time, litle, msg and geo, and becomes one SosObj in array order.
	 */
	public static SosListObj parseSosList(String jsonstr) {
		SosListObj listObj = null;
		try {
			listObj = new SosListObj();
			ArrayList<SosObj> list = new ArrayList<SosObj>();
			SosObj obj = new SosObj();
			JSONObject object = new JSONObject(jsonstr);
			int ret = object.getInt("ret");
			String msg = object.getString("msg");
			int flag = object.getInt("flag");
			listObj.setRet(ret);
			listObj.setMsg(msg);
			listObj.setFlag(flag);
			if (object.getInt("flag") != 1) {
				return listObj;
			}
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject nextobj = array.getJSONObject(i);
				SosObj sosobj = new SosObj();
				String imei = nextobj.getString("imei");
				Double lo = nextobj.getDouble("lo");
				double la = nextobj.getDouble("la");
				String time = nextobj.getString("time");
				// The key is spelled litle; its value fills setTitle.
				String little = nextobj.getString("litle");
				// This per-item msg goes to the SosObj and is separate from the top-level msg
				// stored on listObj.
				String message = nextobj.getString("msg");
				String geo = nextobj.getString("geo");
				sosobj.setImei(imei);
				sosobj.setLongitude(lo);
				sosobj.setLatitude(la);
				sosobj.setTime(time);
				sosobj.setTitle(little);
				sosobj.setMsg(message);
				sosobj.setGeo(geo);
				list.add(sosobj);
			}
			// setSosObjs runs only after the loop, so a flag other than 1 returns without setting
			// any list.
			listObj.setSosObjs(list);
		} catch (JSONException e) {
			e.printStackTrace();
			listObj = null;
		}
		return listObj;
	}

	/**
	 * Reads the same ret and msg pair as parseResult and returns the same outcome for the same
	 * input.
	 */
	public static BaseObj parseStatusResult(String jsonstr) {
		BaseObj obj = new BaseObj();
		int ret = 0;
		try {
			JSONObject object = new JSONObject(jsonstr);
			ret = object.getInt("ret");
			String msg = object.getString("msg");
			obj.setRet(ret);
			obj.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}
}
