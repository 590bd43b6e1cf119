/*
 * Carries one event name plus either up to three loose arguments or an array. ZEventCenter routes
 * it to listeners by that name, and constructor fields left unset stay null.
 */
package com.velnolix.body.event;

public class ZEvent {
	public String name;
	public Object[] args;
	public Object arg;
	public Object arg1;
	public Object arg2;
	
	public ZEvent(String name) {
		this.name = name;
	}
	public ZEvent(String name, Object[] args) {
		this.name = name;
		this.args = args;
	}
	public ZEvent(String name, Object arg) {
		this.name = name;
		this.arg = arg;
	}
	public ZEvent(String name, Object arg, Object arg1) {
		this.name = name;
		this.arg = arg;
		this.arg1 = arg1;
	}
	public ZEvent(String name, Object arg, Object arg1, Object arg2) {
		this.name = name;
		this.arg = arg;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
}
