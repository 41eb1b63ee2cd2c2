/*
 * Creates one shared Gson on first request and returns that same instance afterwards.
 */
package com.dorvevan.dqccc.utils;

import com.google.gson.Gson;

public class GsonHelper {
	private static Gson defaultGson;

	public static Gson defaultGson() {
		if (defaultGson == null) {
			defaultGson = new Gson();
		}
		return defaultGson;
	}
}
