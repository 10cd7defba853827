/*
 * Pairs a SimRoute with an integer prev, both public and mutable.
 */
package com.ys.domain.database;

public class PortSelector {
	public SimRoute route;
	public int prev;
	public PortSelector(SimRoute route,int prev){
		this.route=route;
		this.prev=prev;
	}
	public PortSelector(){}
}
