/*
 * Caches server answers as JSON strings in the private SharedPreferences file "cache". Each entry
 * is keyed by kind, child id and language joined with underscores. storeData serialises any array
 * with Gson, and the load methods read the same key back into a typed array, giving null when
 * nothing is stored.
 */
package com.zenmevan.icarec.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;

/** Keeps the server's answers as JSON, one entry per key, child and language. */
public class CachingPreferences {
	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	public CachingPreferences(Context context) {
		preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	public void storeData(Object[] beans, String key, String childid, String lang) {
		// apply updates the in-memory copy at once and writes to disk in the background, so a load
		// straight after sees the new value.
		preferences.edit().putString(cacheKey(key, childid, lang), gson.toJson(beans)).apply();
	}

	public MainNotificationBean[] loadNotifications(String key, String childid, String lang) {
		return load(key, childid, lang, MainNotificationBean[].class);
	}

	public CareCenterBean[] loadInfo(String key, String childid, String lang) {
		return load(key, childid, lang, CareCenterBean[].class);
	}

	/**
	 * The requested type must match what was stored; Gson matches fields by name and skips
	 * transient ones such as firstOfDate.
	 */
	private <T> T load(String key, String childid, String lang, Class<T> type) {
		return gson.fromJson(preferences.getString(cacheKey(key, childid, lang), null), type);
	}

	private static String cacheKey(String key, String childid, String lang) {
		// For example, key CACHEINFO, child -1 and language en give CACHEINFO_-1_en; a load must
		// use the same three values.
		return key + "_" + childid + "_" + lang;
	}
}
