package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu's overlayutil sample code (in no SDK artifact), written here: puts a group of overlays on a
 * BaiduMap, takes them off again and fits the map to them.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	final BaiduMap baiduMap;
	private final List<Overlay> overlays = new ArrayList<>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** The overlays of this group. */
	public abstract List<OverlayOptions> getOverlayOptions();

	public void addToMap() {
		removeFromMap();
		for (OverlayOptions options : getOverlayOptions())
			overlays.add(baiduMap.addOverlay(options));
	}

	public void removeFromMap() {
		for (Overlay overlay : overlays)
			overlay.remove();
		overlays.clear();
	}

	/** Centres and zooms the map so that every marker and line point of the group shows. */
	public void zoomToSpan() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker)
				builder.include(((Marker) overlay).getPosition());
			else if (overlay instanceof Polyline)
				for (LatLng point : ((Polyline) overlay).getPoints())
					builder.include(point);
		}
		LatLngBounds bounds = builder.build();
		if (bounds != null)
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
	}

	/** A tap on one of this group's markers is taken (true); others are not. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return overlays.contains(marker);
	}
}
