package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's attribution config (an outside analytics service): keeps the app token and
 * environment it is given.
 */
public class AdjustConfig {
	public static final String ENVIRONMENT_PRODUCTION = "production";

	public final Context context;
	public final String appToken;
	public final String environment;

	/**
	 * Unlike Adjust's, no check of token or environment.
	 */
	public AdjustConfig(Context context, String appToken, String environment) {
		this.context = context;
		this.appToken = appToken;
		this.environment = environment;
	}
}
