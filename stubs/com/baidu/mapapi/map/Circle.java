package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for a Baidu circle: a filled circle of a radius in metres, with an optional stroke.
 */
public class Circle extends Overlay {

	private final LatLng center;
	private final int radius;
	private final int fillColor;
	private final Stroke stroke;

	Circle(LatLng center, int radius, int fillColor, Stroke stroke) {
		this.center = center;
		this.radius = radius;
		this.fillColor = fillColor;
		this.stroke = stroke;
	}

	public LatLng getCenter() {
		return center;
	}

	/** In metres. */
	public int getRadius() {
		return radius;
	}

	public int getFillColor() {
		return fillColor;
	}

	/** Null when the circle has none. */
	public Stroke getStroke() {
		return stroke;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint, MapView view) {
		Point p = projection.toScreenLocation(center);
		float r = projection.metersToPixels(radius);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		canvas.drawCircle(p.x, p.y, r, paint);
		if (stroke != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke.strokeWidth);
			paint.setColor(stroke.color);
			canvas.drawCircle(p.x, p.y, r, paint);
		}
	}
}
