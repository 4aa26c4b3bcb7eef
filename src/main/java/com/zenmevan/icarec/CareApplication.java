/*
 * Screens reach this object by casting getApplication(), so the two stores and Retrofit exist only
 * once onCreate has run. The remaining fields start as null or false and are filled in by the
 * screens as they fetch data or come to the front.
 */
package com.zenmevan.icarec;

import android.app.Application;

import com.zenmevan.icarec.menu.MenuImageBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.preferences.CachingPreferences;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.schedule.ScheduleImageBean;
import com.zenmevan.icarec.sponsor.SponsorBean;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

/** The state that the screens share, and the one Retrofit to the centre's server. */
public class CareApplication extends Application {
	/**
	 * Flags for which screen is in front; SponsorActivity sets sponsorOnTop when it opens.
	 */
	public boolean sponsorOnTop, notificationsOnTop, mainOnTop;
	public PreferenceAccess preferenceAccess;
	public CachingPreferences cachingPreferences;
	public MainNotificationBean[] mainNotificationBeans;
	public MenuImageBean menuImage;
	public ScheduleImageBean scheduleImage;
	public SponsorBean sponsorBean;
	public Retrofit retrofit;

	@Override
	public void onCreate() {
		super.onCreate();
		preferenceAccess = new PreferenceAccess(this);
		cachingPreferences = new CachingPreferences(this);
		// Every HttpUtils path is resolved against this base URL, and Gson maps each JSON answer
		// onto the bean classes.
		retrofit = new Retrofit.Builder()
				.baseUrl(getString(R.string.server_url))
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}
}
