package com.reyun.sdk;

import android.content.Context;

/**
 * Stand-in for Reyun's TrackingIO analytics service: nothing is sent; the key and channel it was
 * started with are kept and printed.
 */
public class TrackingIO {
	public static String appKey;
	public static String channelId;

	/**
	 * Unlike Reyun's SDK, no tracking starts here.
	 */
	public static void initWithKeyAndChannelId(Context context, String key, String channel) {
		appKey = key;
		channelId = channel;
		System.out.println("TrackingIO.initWithKeyAndChannelId " + key + " " + channel);
	}
}
