package com.baidu.mapapi.map.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu offline-map manager (a server). The city list comes from the resource
 * offline_cities.txt beside this class. A started download gains 10% every STEP_MILLIS on the main
 * thread, each step reported as TYPE_DOWNLOAD_UPDATE; each city's progress is kept in the app's
 * shared preferences "baidu_offline_maps" (city id -> "ratio:status"), as the SDK keeps its files.
 */
public class MKOfflineMap {

	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 6;
	static final long STEP_MILLIS = 500;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<Integer, DownloadStepTask> running = new HashMap<>();
	private MKOfflineMapListener listener;
	private ArrayList<MKOLSearchRecord> cities;
	private SharedPreferences store;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		store = SDKInitializer.getContext().getSharedPreferences("baidu_offline_maps", Context.MODE_PRIVATE);
		cities = readCities();
		return cities != null;
	}

	/** Pauses every running download. */
	public void destroy() {
		for (Integer cityID : new ArrayList<>(running.keySet()))
			pause(cityID);
		listener = null;
	}

	/** The provinces and cities that can be downloaded, or null when the list can't be read. */
	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return cities;
	}

	public boolean start(int cityID) {
		MKOLUpdateElement element = getUpdateInfo(cityID);
		if (find(cityID) == null || (element != null && element.status == MKOLUpdateElement.FINISHED))
			return false;
		if (running.containsKey(cityID))
			return true;
		save(cityID, element == null ? 0 : element.ratio, MKOLUpdateElement.DOWNLOADING);
		DownloadStepTask task = new DownloadStepTask(this, cityID);
		running.put(cityID, task);
		mainHandler.postDelayed(task, STEP_MILLIS);
		return true;
	}

	public boolean pause(int cityID) {
		DownloadStepTask task = running.remove(cityID);
		if (task == null)
			return false;
		mainHandler.removeCallbacks(task);
		save(cityID, getUpdateInfo(cityID).ratio, MKOLUpdateElement.SUSPENDED);
		return true;
	}

	public boolean remove(int cityID) {
		DownloadStepTask task = running.remove(cityID);
		if (task != null)
			mainHandler.removeCallbacks(task);
		if (!store.contains(String.valueOf(cityID)))
			return false;
		store.edit().remove(String.valueOf(cityID)).apply();
		return true;
	}

	/** The state of a city's download, or null when it was never started (or was removed). */
	public MKOLUpdateElement getUpdateInfo(int cityID) {
		String state = store.getString(String.valueOf(cityID), null);
		MKOLSearchRecord city = find(cityID);
		if (state == null || city == null)
			return null;
		MKOLUpdateElement element = new MKOLUpdateElement();
		element.cityID = cityID;
		element.cityName = city.cityName;
		element.size = city.size;
		element.ratio = Integer.parseInt(state.substring(0, state.indexOf(':')));
		element.status = Integer.parseInt(state.substring(state.indexOf(':') + 1));
		return element;
	}

	/** Every download, by city id; null when there is none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		List<Integer> ids = new ArrayList<>();
		for (String key : store.getAll().keySet())
			ids.add(Integer.valueOf(key));
		Collections.sort(ids);
		ArrayList<MKOLUpdateElement> elements = new ArrayList<>();
		for (int cityID : ids) {
			MKOLUpdateElement element = getUpdateInfo(cityID);
			if (element != null)
				elements.add(element);
		}
		return elements.isEmpty() ? null : elements;
	}

	void step(int cityID) {
		if (!running.containsKey(cityID))
			return;
		int ratio = Math.min(100, getUpdateInfo(cityID).ratio + 10);
		if (ratio == 100)
			running.remove(cityID);
		else
			mainHandler.postDelayed(running.get(cityID), STEP_MILLIS);
		save(cityID, ratio, ratio == 100 ? MKOLUpdateElement.FINISHED : MKOLUpdateElement.DOWNLOADING);
		if (listener != null)
			listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
	}

	private void save(int cityID, int ratio, int status) {
		store.edit().putString(String.valueOf(cityID), ratio + ":" + status).apply();
	}

	private MKOLSearchRecord find(int cityID) {
		if (cities == null)
			return null;
		for (MKOLSearchRecord province : cities) {
			if (province.cityID == cityID)
				return province;
			if (province.childCities != null)
				for (MKOLSearchRecord city : province.childCities)
					if (city.cityID == cityID)
						return city;
		}
		return null;
	}

	/** Lines "id|name|size"; a line starting with a space is a city of the province above. */
	private static ArrayList<MKOLSearchRecord> readCities() {
		InputStream in = MKOfflineMap.class.getResourceAsStream("offline_cities.txt");
		if (in == null)
			return null;
		ArrayList<MKOLSearchRecord> provinces = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] fields = line.trim().split("\\|");
				MKOLSearchRecord record = new MKOLSearchRecord();
				record.cityID = Integer.parseInt(fields[0]);
				record.cityName = fields[1];
				record.size = Integer.parseInt(fields[2]);
				if (!line.startsWith(" ")) {
					provinces.add(record);
					continue;
				}
				MKOLSearchRecord province = provinces.get(provinces.size() - 1);
				if (province.childCities == null)
					province.childCities = new ArrayList<>();
				province.childCities.add(record);
			}
		} catch (IOException e) {
			return null;
		}
		return provinces;
	}
}
