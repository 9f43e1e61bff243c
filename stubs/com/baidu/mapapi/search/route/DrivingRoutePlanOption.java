package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu driving route request.
 */
public class DrivingRoutePlanOption {

	public enum DrivingPolicy {
		ECAR_DIS_FIRST
	}

	PlanNode from;
	PlanNode to;
	DrivingPolicy policy;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	/** Kept only: there is one route between two points. */
	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		this.policy = policy;
		return this;
	}
}
