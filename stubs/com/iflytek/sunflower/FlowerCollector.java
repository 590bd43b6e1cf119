package com.iflytek.sunflower;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for iflytek Sunflower's FlowerCollector analytics: nothing is sent; each event is kept
 * (as "eventId {params}") and printed.
 */
public class FlowerCollector {
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	/**
	 * Unlike Sunflower's, the event is only kept and printed.
	 */
	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		String event = eventId + " " + params;
		events.add(event);
		System.out.println("FlowerCollector.onEvent " + event);
	}
}
