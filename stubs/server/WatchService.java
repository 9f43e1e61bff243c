package server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State and answers of the watch server stand-in (see WatchServer): users, their watches, settings,
 * reports, zones and SMS codes, in memory only. Every app command and every report is one call of
 * handle(), under one lock.
 */
class WatchService {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] WEATHER = { "pm25", "temperature", "temp", "wind", "weather", "airquality" };

	private final String version, link;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Watch> watches = new LinkedHashMap<String, Watch>();
	private final Map<Integer, Zone> zones = new LinkedHashMap<Integer, Zone>();
	// weather by city + "|" + date, from steps reports
	private final Map<String, JSONObject> weather = new HashMap<String, JSONObject>();
	// number -> {purpose, code}: one code per number, the last one made
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 1, nextZoneId = 1;

	WatchService(String version, String link) {
		this.version = version;
		this.link = link;
		addUser("demo", "123456", "");
	}

	synchronized String lastCode(String number) {
		String[] c = codes.get(number);
		return c == null ? null : c[1];
	}

	synchronized List<String> commands(String imei) {
		Watch w = watches.get(imei);
		return w == null ? new ArrayList<String>() : new ArrayList<String>(w.commands);
	}

	synchronized JSONObject handle(JSONObject request) {
		try {
			String cmd = request.getString("cmd");
			if (cmd.equals("00030")) {
				JSONObject v = new JSONObject();
				v.put("ver", version);
				v.put("link", link);
				return reply("ok", 1, new JSONArray().put(v));
			}
			if (cmd.equals("report")) {
				return report(request.getJSONArray("data"));
			}
			return command(cmd, request.getJSONArray("data").getJSONObject(0));
		} catch (IllegalArgumentException e) {
			return fail(e.getMessage());
		} catch (JSONException e) {
			return fail("bad request");
		}
	}

	private JSONObject command(String cmd, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		switch (cmd) {
		case "20001": {
			String number = text(d, "number");
			if (users.containsKey(number))
				throw new IllegalArgumentException("account already exists");
			sendCode(number, "register");
			return reply("code sent", 0, out);
		}
		case "00001": {
			String name = text(d, "name"), password = text(d, "password");
			checkCode(name, "register", text(d, "code"));
			if (users.containsKey(name))
				throw new IllegalArgumentException("account already exists");
			if (password.isEmpty())
				throw new IllegalArgumentException("missing password");
			codes.remove(name);
			addUser(name, password, name);
			return reply("registered", 0, out);
		}
		case "00002": {
			User u = users.get(text(d, "name"));
			if (u == null || !u.password.equals(text(d, "password")))
				throw new IllegalArgumentException("wrong name or password");
			return reply("ok", 1, out.put(new JSONObject().put("user_id", u.id)));
		}
		case "10001": {
			User u = users.get(text(d, "name"));
			if (u == null || !u.password.equals(text(d, "password")))
				throw new IllegalArgumentException("wrong name or password");
			String password = text(d, "new_password");
			if (password.isEmpty())
				throw new IllegalArgumentException("missing new_password");
			u.password = password;
			return reply("password changed", 0, out);
		}
		case "20002": {
			String number = text(d, "number");
			if (!users.containsKey(number))
				throw new IllegalArgumentException("unknown account");
			sendCode(number, "reset");
			return reply("code sent", 0, out);
		}
		case "10010": {
			String name = text(d, "name"), password = text(d, "password");
			User u = users.get(name);
			if (u == null)
				throw new IllegalArgumentException("unknown account");
			checkCode(name, "reset", text(d, "code"));
			if (password.isEmpty())
				throw new IllegalArgumentException("missing password");
			codes.remove(name);
			u.password = password;
			return reply("password changed", 0, out);
		}
		case "30001": {
			int id = whole(d, "user_id");
			User u = null;
			for (User each : users.values())
				if (each.id == id)
					u = each;
			if (u == null)
				throw new IllegalArgumentException("unknown user");
			JSONArray devices = new JSONArray();
			for (Watch w : watches.values())
				if (w.teamId == u.teamId)
					devices.put(w.toJson());
			JSONObject team = new JSONObject();
			team.put("teams_id", u.teamId);
			team.put("teams_name", u.teamName);
			team.put("device", devices);
			return reply("ok", 1, out.put(team));
		}
		case "00003":
			return saveWatch(d);
		case "30000": {
			Watch w = watch(d);
			watches.remove(w.imei);
			zones.values().removeIf(z -> z.imei.equals(w.imei));
			return reply("deleted", 0, out);
		}
		case "00004": {
			Watch w = watch(d);
			if (!w.points.isEmpty())
				out.put(w.points.get(w.points.size() - 1));
			return reply("ok", out.length() > 0 ? 1 : 0, out);
		}
		case "00005":
			return history(watch(d), text(d, "date"));
		case "00020":
			return toWatch(watch(d), "locate now");
		case "00022":
			return toWatch(watch(d), "call " + text(d, "number"));
		case "00016":
			return toWatch(watch(d), "find watch");
		case "00017":
			return toWatch(watch(d), "text " + text(d, "text"));
		case "00021":
			return toWatch(watch(d), "shut down");
		case "00006": {
			Watch w = watch(d);
			for (Zone z : zones.values())
				if (z.imei.equals(w.imei))
					out.put(z.toJson());
			// flag 1 even when empty, so that the app's list is rebuilt after the last delete
			return reply("ok", 1, out);
		}
		case "00007": {
			Zone z = new Zone(nextZoneId, watch(d).imei);
			fillZone(z, d);
			zones.put(nextZoneId++, z);
			return reply("zone added", 0, out);
		}
		case "00008": {
			fillZone(zone(d), d);
			return reply("zone changed", 0, out);
		}
		case "00009": {
			zones.remove(zone(d).id);
			return reply("zone deleted", 0, out);
		}
		case "00010": {
			Watch w = watch(d);
			JSONObject o = new JSONObject();
			for (int i = 0; i < 6; i++)
				o.put("number" + (i + 1), w.numbers[i]);
			return reply("ok", 1, out.put(o));
		}
		case "00011": {
			Watch w = watch(d);
			String[] numbers = new String[6];
			for (int i = 0; i < 6; i++)
				numbers[i] = text(d, "number" + (i + 1));
			System.arraycopy(numbers, 0, w.numbers, 0, 6);
			return reply("ok", 0, out);
		}
		case "00012": {
			Watch w = watch(d);
			if (w.interval != null)
				out.put(new JSONObject().put("interval", w.interval.intValue()));
			return reply("ok", out.length() > 0 ? 1 : 0, out);
		}
		case "00013": {
			Watch w = watch(d);
			w.interval = whole(d, "interval");
			return reply("ok", 0, out);
		}
		case "00014": {
			Watch w = watch(d);
			if (w.startTimer != null)
				out.put(new JSONObject().put("start_timer", w.startTimer).put("stop_timer", w.stopTimer));
			return reply("ok", out.length() > 0 ? 1 : 0, out);
		}
		case "00015": {
			Watch w = watch(d);
			String start = text(d, "start_timer"), stop = text(d, "stop_timer");
			w.startTimer = start;
			w.stopTimer = stop;
			return reply("ok", 0, out);
		}
		case "00018": {
			Watch w = watch(d);
			JSONObject o = new JSONObject();
			for (int i = 0; i < Watch.SWITCHES.length; i++)
				o.put(Watch.SWITCHES[i], w.switches[i]);
			return reply("ok", 1, out.put(o));
		}
		case "00019": {
			Watch w = watch(d);
			int[] values = new int[Watch.SWITCHES.length];
			for (int i = 0; i < values.length; i++)
				values[i] = whole(d, Watch.SWITCHES[i]);
			System.arraycopy(values, 0, w.switches, 0, values.length);
			return reply("ok", 0, out);
		}
		case "00023": {
			Watch w = watch(d);
			String datetime = text(d, "datetime"), clock = text(d, "clock");
			w.datetime = datetime;
			w.clock = clock;
			return reply("ok", 0, out);
		}
		case "00024": {
			Watch w = watch(d);
			return reply("ok", 1, out.put(new JSONObject().put("datetime", w.datetime).put("clock", w.clock)));
		}
		case "00025":
			return stepsAndWeather(d);
		case "00026": {
			Watch w = watch(d);
			for (int i = w.alarms.size() - 1; i >= 0; i--)
				out.put(w.alarms.get(i));
			return reply("ok", out.length() > 0 ? 1 : 0, out);
		}
		case "00028": {
			Watch w = watch(d);
			String mac = text(d, "bl_mac"), on = text(d, "bl_switch");
			w.blMac = mac;
			w.blSwitch = on;
			return reply("ok", 0, out);
		}
		default:
			throw new IllegalArgumentException("unknown command");
		}
	}

	/** 00003: adds a watch to team teamid, or updates the watch of that imei (teamid may be ""). */
	private JSONObject saveWatch(JSONObject d) throws JSONException {
		String imei = text(d, "imei");
		if (imei.isEmpty())
			throw new IllegalArgumentException("missing imei");
		String teamid = d.optString("teamid", "");
		String name = text(d, "name"), number = text(d, "number");
		int age = whole(d, "age"), height = whole(d, "height"), weight = whole(d, "weight");
		User owner = null;
		for (User u : users.values())
			if (String.valueOf(u.teamId).equals(teamid))
				owner = u;
		Watch w = watches.get(imei);
		if (owner == null && (w == null || !teamid.isEmpty()))
			throw new IllegalArgumentException("unknown team");
		if (w != null && owner != null && w.teamId != owner.teamId)
			throw new IllegalArgumentException("watch belongs to another user");
		String msg = w == null ? "watch added" : "watch changed";
		if (w == null) {
			w = new Watch(imei, owner.teamId, LocalDate.now().toString());
			watches.put(imei, w);
		}
		w.name = name;
		w.number = number;
		w.age = age;
		w.height = height;
		w.weight = weight;
		return reply(msg, 0, new JSONArray());
	}

	/** 00005: the day's points in time order, with number (1, 2, ...) and continued (minutes to the next point). */
	private JSONObject history(Watch w, String date) throws JSONException {
		List<JSONObject> day = new ArrayList<JSONObject>();
		for (JSONObject p : w.points)
			if (p.getString("gpstime").startsWith(date + " "))
				day.add(p);
		JSONArray out = new JSONArray();
		for (int i = 0; i < day.size(); i++) {
			JSONObject p = new JSONObject(day.get(i).toString());
			long minutes = 0;
			if (i + 1 < day.size())
				minutes = java.time.Duration.between(time(p.getString("gpstime")),
						time(day.get(i + 1).getString("gpstime"))).toMinutes();
			p.put("continued", (int) minutes);
			p.put("number", i + 1);
			out.put(p);
		}
		return reply("ok", out.length() > 0 ? 1 : 0, out);
	}

	/** 00025: the watch's steps of the date, and the weather of the city (the app's, else the one reported that day). */
	private JSONObject stepsAndWeather(JSONObject d) throws JSONException {
		String date = text(d, "date");
		try {
			LocalDate.parse(date);
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException("date must be yyyy-MM-dd");
		}
		Watch w = watch(d);
		JSONObject day = w.steps.get(date);
		String city = d.optString("city", "");
		if (city.isEmpty() && day != null)
			city = day.getString("city");
		JSONObject sky = weather.get(city + "|" + date);
		JSONObject o = new JSONObject();
		o.put("step", day == null ? "0" : day.getString("step"));
		o.put("mileage", day == null ? "0" : day.getString("mileage"));
		o.put("calorie", day == null ? "0" : day.getString("calorie"));
		for (String key : WEATHER) {
			o.put(key, sky == null ? "" : sky.getString(key));
			if (key.equals("weather"))
				o.put("city", city);
		}
		return reply("ok", 1, new JSONArray().put(o));
	}

	/**
	 * What the watches report: every element is checked first and the report is kept only if all
	 * are good; an element for an IMEI that no user added (00003) refuses the whole report.
	 */
	private JSONObject report(JSONArray items) throws JSONException {
		List<Watch> to = new ArrayList<Watch>();
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject d = items.getJSONObject(i);
			String type = text(d, "type");
			Watch w = watches.get(text(d, "imei"));
			if (w == null)
				throw new IllegalArgumentException("unknown watch " + d.getString("imei"));
			JSONObject o = new JSONObject();
			o.put("type", type);
			if (type.equals("location")) {
				String gpstime = optText(d, "gpstime", LocalDateTime.now().format(TIME));
				time(gpstime);
				o.put("gpstime", gpstime);
				o.put("location_type", optWhole(d, "location_type"));
				o.put("lo", real(d, "lo"));
				o.put("la", real(d, "la"));
				for (String key : new String[] { "speed", "direction", "bat", "signal", "step" })
					o.put(key, optWhole(d, key));
				o.put("status", optText(d, "status", "0"));
				o.put("alarm", optText(d, "alarm", "0"));
				o.put("address", optText(d, "address", ""));
			} else if (type.equals("sos")) {
				o.put("imei", w.imei);
				o.put("lo", real(d, "lo"));
				o.put("la", real(d, "la"));
				o.put("time", optText(d, "time", LocalDateTime.now().format(TIME)));
				o.put("litle", optText(d, "litle", ""));
				o.put("msg", optText(d, "msg", ""));
				o.put("geo", optText(d, "geo", ""));
			} else if (type.equals("steps")) {
				String date = optText(d, "date", LocalDate.now().toString());
				try {
					LocalDate.parse(date);
				} catch (DateTimeParseException e) {
					throw new IllegalArgumentException("date must be yyyy-MM-dd");
				}
				o.put("date", date);
				o.put("step", text(d, "step"));
				o.put("mileage", optText(d, "mileage", "0"));
				o.put("calorie", optText(d, "calorie", "0"));
				o.put("city", optText(d, "city", ""));
				for (String key : WEATHER)
					o.put(key, optText(d, key, ""));
			} else if (type.equals("online")) {
				o.put("online", whole(d, "online"));
			} else {
				throw new IllegalArgumentException("unknown report type " + type);
			}
			to.add(w);
			kept.add(o);
		}
		for (int i = 0; i < kept.size(); i++) {
			Watch w = to.get(i);
			JSONObject o = kept.get(i);
			String type = (String) o.remove("type");
			if (type.equals("location")) {
				insertByTime(w.points, o, "gpstime");
			} else if (type.equals("sos")) {
				insertByTime(w.alarms, o, "time");
			} else if (type.equals("steps")) {
				w.steps.put(o.getString("date"), o);
				if (!o.getString("city").isEmpty())
					weather.put(o.getString("city") + "|" + o.getString("date"), o);
			} else {
				w.online = o.getInt("online");
			}
		}
		return reply("kept " + kept.size(), 0, new JSONArray());
	}

	private static void insertByTime(List<JSONObject> list, JSONObject o, String key) throws JSONException {
		int at = list.size();
		while (at > 0 && list.get(at - 1).getString(key).compareTo(o.getString(key)) > 0)
			at--;
		list.add(at, o);
	}

	private JSONObject toWatch(Watch w, String what) {
		w.commands.add(what);
		System.out.println("to watch " + w.imei + ": " + what);
		return reply("sent", 0, new JSONArray());
	}

	private void fillZone(Zone z, JSONObject d) {
		String name = text(d, "name");
		double lo = real(d, "lo"), la = real(d, "la");
		int rad = whole(d, "rad"), alarmtype = whole(d, "alarmtype");
		z.name = name;
		z.lo = lo;
		z.la = la;
		z.rad = rad;
		z.alarmtype = alarmtype;
	}

	private void addUser(String name, String password, String phone) {
		int id = nextUserId++;
		users.put(name, new User(id, name, password, phone, id));
	}

	private void sendCode(String number, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(number, new String[] { purpose, code });
		System.out.println("SMS to " + number + ": " + purpose + " code " + code);
	}

	private void checkCode(String number, String purpose, String code) {
		String[] c = codes.get(number);
		if (c == null || !c[0].equals(purpose) || !c[1].equals(code))
			throw new IllegalArgumentException("wrong code");
	}

	private Watch watch(JSONObject d) {
		Watch w = watches.get(text(d, "imei"));
		if (w == null)
			throw new IllegalArgumentException("unknown watch");
		return w;
	}

	private Zone zone(JSONObject d) {
		Zone z = zones.get(whole(d, "id"));
		if (z == null)
			throw new IllegalArgumentException("unknown zone");
		return z;
	}

	private static LocalDateTime time(String text) {
		try {
			return LocalDateTime.parse(text, TIME);
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException("time must be yyyy-MM-dd HH:mm:ss");
		}
	}

	private static String text(JSONObject d, String key) {
		if (!d.has(key) || d.isNull(key))
			throw new IllegalArgumentException("missing " + key);
		return d.optString(key);
	}

	private static String optText(JSONObject d, String key, String fallback) {
		return d.has(key) ? text(d, key) : fallback;
	}

	private static int whole(JSONObject d, String key) {
		text(d, key);
		try {
			return d.getInt(key);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key + " must be a number");
		}
	}

	private static int optWhole(JSONObject d, String key) {
		return d.has(key) ? whole(d, key) : 0;
	}

	private static double real(JSONObject d, String key) {
		text(d, key);
		try {
			return d.getDouble(key);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key + " must be a number");
		}
	}

	private static JSONObject reply(String msg, int flag, JSONArray data) {
		JSONObject o = new JSONObject();
		try {
			o.put("ret", 0);
			o.put("msg", msg);
			o.put("flag", flag);
			o.put("data", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	static JSONObject fail(String msg) {
		JSONObject o = reply(msg, 0, new JSONArray());
		try {
			o.put("ret", 1);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}
}
