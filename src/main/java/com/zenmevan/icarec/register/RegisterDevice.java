/*
 * Sends this device's ANDROID_ID to the server's register endpoint under the stored provider id.
 * register builds the body, takes the shared Retrofit from the application context and enqueues
 * the POST. Both the answer and any failure are ignored, so a registration that fails is not
 * retried here.
 */
package com.zenmevan.icarec.register;

import android.content.Context;
import android.provider.Settings;

import com.zenmevan.icarec.CareApplication;
import com.zenmevan.icarec.main.RegisterBean;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.utils.HttpUtils;

import retrofit2.Callback;
import retrofit2.Response;

/** Registers this device, by its ANDROID_ID, with the stored provider. */
public class RegisterDevice {
	private final Context context;
	private final PreferenceAccess preferenceAccess;

	public RegisterDevice(Context context, PreferenceAccess preferenceAccess) {
		this.context = context;
		this.preferenceAccess = preferenceAccess;
	}

	public void register() {
		RegisterBean registerBean = new RegisterBean();
		registerBean.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The application context must be the CareApplication whose onCreate has built retrofit.
		HttpUtils api = ((CareApplication) context.getApplicationContext()).retrofit.create(HttpUtils.class);
		api.register(preferenceAccess.getProviderId(), registerBean).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Response<Void> response) {
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
	}
}
