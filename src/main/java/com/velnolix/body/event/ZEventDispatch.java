/*
 * Single-method callback that receives a ZEvent from ZEventCenter.
 */
package com.velnolix.body.event;

/**
 * A listener registered with ZEventCenter under an event name.
 */
public interface ZEventDispatch {
	void Changed(ZEvent event);
}
