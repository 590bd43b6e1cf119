package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution service: no tracking is sent. It keeps the config it was
 * started with and counts resumes and pauses, and prints each call.
 */
public class Adjust {
	public static AdjustConfig config;
	public static int resumes;
	public static int pauses;

	/**
	 * Unlike Adjust's SDK, starts no tracking; keeps the config.
	 */
	public static void onCreate(AdjustConfig adjustConfig) {
		config = adjustConfig;
		System.out.println("Adjust.onCreate " + adjustConfig.appToken + " " + adjustConfig.environment);
	}

	public static void onResume() {
		resumes++;
	}

	public static void onPause() {
		pauses++;
	}
}
