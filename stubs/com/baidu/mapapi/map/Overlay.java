package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for a Baidu map overlay: something put on a BaiduMap that the map view draws.
 */
public abstract class Overlay {

	BaiduMap map;

	public void remove() {
		if (map != null)
			map.removeOverlay(this);
	}

	abstract void draw(Canvas canvas, Projection projection, Paint paint, MapView view);
}
