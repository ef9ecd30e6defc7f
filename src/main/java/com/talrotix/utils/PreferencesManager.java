package com.talrotix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The app's settings, kept in its default SharedPreferences.
public class PreferencesManager {

	private static final String SHOW_ABOUT = "showAbout";

	private final SharedPreferences preferences;

	private PreferencesManager(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static PreferencesManager getInstance(Context context) {
		return new PreferencesManager(context);
	}

	// Whether the about dialog shows at launch; on until the user turns it off.
	public boolean isShowAbout() {
		return preferences.getBoolean(SHOW_ABOUT, true);
	}

	public void setShowAbout(boolean showAbout) {
		preferences.edit().putBoolean(SHOW_ABOUT, showAbout).commit();
	}
}
