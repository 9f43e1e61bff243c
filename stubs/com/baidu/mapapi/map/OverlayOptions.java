package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu description of an overlay; BaiduMap.addOverlay builds the overlay from it.
 */
public abstract class OverlayOptions {

	abstract Overlay build();
}
