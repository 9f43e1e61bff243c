package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map projection: a linear one around the map centre (at the view's
 * centre), 256 * 2^zoom pixels for 360 degrees, the same both ways.
 */
public class Projection {

	private final LatLng center;
	private final double scale;
	private final int centerX, centerY;

	Projection(LatLng center, float zoom, int width, int height) {
		this.center = center;
		this.scale = 256 * Math.pow(2, zoom) / 360;
		this.centerX = width / 2;
		this.centerY = height / 2;
	}

	public Point toScreenLocation(LatLng point) {
		return new Point((int) Math.round(centerX + (point.longitude - center.longitude) * scale),
				(int) Math.round(centerY - (point.latitude - center.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(center.latitude - (point.y - centerY) / scale,
				center.longitude + (point.x - centerX) / scale);
	}

	/** Pixels for a distance in metres (about 111 km to a degree). */
	float metersToPixels(double meters) {
		return (float) (meters / 111320.0 * scale);
	}
}
