package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for a Baidu polyline: a line through its points.
 */
public class Polyline extends Overlay {

	/**
	 * Fixed once built, unlike Baidu's Polyline, whose setPoints, setWidth and setColor change it.
	 */
	private final List<LatLng> points;
	private final int width;
	private final int color;

	Polyline(List<LatLng> points, int width, int color) {
		this.points = points;
		this.width = width;
		this.color = color;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint, MapView view) {
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			Point p = projection.toScreenLocation(points.get(i));
			if (i == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width);
		paint.setColor(color);
		canvas.drawPath(path, paint);
	}
}
