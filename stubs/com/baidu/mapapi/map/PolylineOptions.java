package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu description of a polyline. The points are copied when the line is put on
 * the map, so the caller may reuse its list.
 */
public class PolylineOptions extends OverlayOptions {

	private List<LatLng> points = new ArrayList<>();
	private int width = 5;
	private int color = 0xFF000000;

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	@Override
	Overlay build() {
		return new Polyline(new ArrayList<>(points), width, color);
	}
}
