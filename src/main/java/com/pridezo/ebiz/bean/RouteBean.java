/*
 * One route option with line, distance, time and walkMun, all as text, set only through the
 * four-argument constructor.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class RouteBean implements Serializable {

	private String routeLine;
	private String routeDistance;
	private String routeTime;
	/**
	 * Has no getter; toString is the only member that reads it.
	 */
	private String walkMun;

	public String getRouteLine() {
		return routeLine;
	}

	public String getRouteDistance() {
		return routeDistance;
	}

	public String getRouteTime() {
		return routeTime;
	}

	public RouteBean(String routeLine, String routeDistance, String routeTime, String walkMun) {
		super();
		this.routeLine = routeLine;
		this.routeDistance = routeDistance;
		this.routeTime = routeTime;
		this.walkMun = walkMun;
	}

	/**
	 * Leaves all four fields null.
	 */
	public RouteBean() {
		super();
	}

	@Override
	public String toString() {
		return "RouteBean [routeLine=" + routeLine + ", routeDistance=" + routeDistance + ", routeTime=" + routeTime + ", walkMun=" + walkMun + "]";
	}


}
