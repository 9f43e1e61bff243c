package com.galvezo.childbracelet.ui;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import server.WatchServer;

/**
 * Starts the server stand-in on a free port of this machine for one test, and points the app at it.
 */
public class TestServer extends ExternalResource {

	public static final String LINK = "http://127.0.0.1/childbracelet.apk";

	public final WatchServer server;

	public TestServer() {
		this("1.0");
	}

	public TestServer(String version) {
		server = new WatchServer(0, version, LINK);
	}

	@Override
	protected void before() throws IOException {
		server.start();
		System.setProperty("childbracelet.server.port", String.valueOf(server.getPort()));
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("childbracelet.server.port");
	}

	/** Sends one request as a client of the server would, and returns the reply. */
	public JSONObject send(String cmd, JSONObject data) throws IOException, JSONException {
		JSONObject request = new JSONObject().put("cmd", cmd).put("data", new JSONArray().put(data));
		try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
			socket.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			in.transferTo(reply);
			return new JSONObject(reply.toString("UTF-8"));
		}
	}

	/** Adds a watch to the demo account's team (user 1), as the add screen sends it. */
	public void addWatch(String imei, String name) throws IOException, JSONException {
		String teamId = send("30001", new JSONObject().put("user_id", 1)).getJSONArray("data")
				.getJSONObject(0).getString("teams_id");
		send("00003", new JSONObject().put("teamid", teamId).put("name", name).put("age", 8)
				.put("number", "13900000000").put("height", 130).put("weight", 30).put("imei", imei));
	}

	/** Feeds what a watch reports, e.g. {"type":"location","imei":..,"lo":..,"la":..}. */
	public JSONObject report(JSONObject report) throws IOException, JSONException {
		return send("report", report);
	}

	/** Runs the main looper until the condition holds: the app's network threads post to it. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
