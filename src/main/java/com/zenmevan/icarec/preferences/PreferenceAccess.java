/*
 * Reads and writes settings in the private SharedPreferences file "settings". The provider id and
 * the first child come from resources when nothing is stored. Child ids and names come from two
 * resource arrays that must line up by index. Every setter uses apply, so the new value can be
 * read at once and is saved to disk later.
 */
package com.zenmevan.icarec.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmevan.icarec.R;

import java.util.Locale;

/** The app's settings; the provider and children come from res/values. */
public class PreferenceAccess {
	private final Context context;
	private final SharedPreferences preferences;

	public PreferenceAccess(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public String getProviderId() {
		// The stored provider id overrides the resource default; the tests store "99" here to
		// reach a provider with no data.
		return preferences.getString("providerId", context.getString(R.string.provider_id));
	}

	public String[] getChildIds() {
		return context.getResources().getStringArray(R.array.child_ids);
	}

	public String[] getChildNames() {
		return context.getResources().getStringArray(R.array.child_names);
	}

	public String getCurrentChildID() {
		// With no stored choice, the first child id is current, so child_ids must hold at least
		// one id.
		return preferences.getString("currentChildId", getChildIds()[0]);
	}

	public void setCurrentChildID(String childId) {
		preferences.edit().putString("currentChildId", childId).apply();
	}

	public String getLang() {
		// Uses only the language code of the device locale, such as en; it is not stored, so it
		// follows the device setting.
		return Locale.getDefault().getLanguage();
	}

	public String getCenterLandLine() {
		// Empty until a landline is stored.
		return preferences.getString("centerLandLine", "");
	}

	public void setCenterLandLine(String centerLandLine) {
		preferences.edit().putString("centerLandLine", centerLandLine).apply();
	}

	public int getAdCount() {
		// 0 until an ad count is stored.
		return preferences.getInt("adCount", 0);
	}

	public void setAdCount(int adCount) {
		preferences.edit().putInt("adCount", adCount).apply();
	}

	public int getAdCounter() {
		// 1 when nothing is stored.
		return preferences.getInt("adCounter", 1);
	}

	public void setAdCounter(int adCounter) {
		preferences.edit().putInt("adCounter", adCounter).apply();
	}
}
