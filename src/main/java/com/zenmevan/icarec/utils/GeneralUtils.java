/*
 * Small helpers for activities: a connectivity check and a dialog announcing an update.
 */
package com.zenmevan.icarec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zenmevan.icarec.R;

public class GeneralUtils {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, and this method then returns
		// false.
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Tells that an update is out; its button opens the app's store page. */
	public static void showUpdatePopup(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.update_message)
				.setPositiveButton(R.string.update, (dialog, which) -> activity.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
				.show();
	}
}
