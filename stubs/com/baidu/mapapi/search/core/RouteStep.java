package com.baidu.mapapi.search.core;

/**
 * Stand-in for one step of a Baidu route: where it begins and what to do there.
 */
public class RouteStep {

	private final RouteNode entrance;
	private final String instructions;

	protected RouteStep(RouteNode entrance, String instructions) {
		this.entrance = entrance;
		this.instructions = instructions;
	}

	public RouteNode getEntrace() {
		return entrance;
	}

	public String getInstructions() {
		return instructions;
	}
}
