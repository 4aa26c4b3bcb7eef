/*
 * Builds the shared top bar for every subclass. It asks the subclass for its layout, then wires up
 * the title, a child picker backed by the child id and name arrays, and a call button. Picking a
 * different child stores its id and then calls onChildChanged, which subclasses override to
 * reload. A subclass that sets centerNameRequested makes each onResume ask the server for the
 * centre info. This repeats until one answer succeeds; that answer is cached and its name becomes
 * the title.
 */
package com.zenmevan.icarec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Base of every screen; its layout holds the top bar: title, child picker, call button. */
public abstract class TopBarActivity extends Activity {
	protected CareApplication application;
	protected Retrofit retrofit;
	protected ProgressDialog mProgressDialog;
	protected String date;
	protected boolean centerNameRequested;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (CareApplication) getApplication();
		// This must run before any findViewById below, because the subclass's layout has to hold
		// the tvCustomTitle, spChild and btnCall views.
		setContentView();
		retrofit = application.retrofit;
		mProgressDialog = new ProgressDialog(this);
		// Today's date as yyyy-MM-dd, fixed when the screen is created; Locale.US keeps the digits
		// ASCII whatever the device language.
		date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		setCustomTitle(getTitle().toString());

		final PreferenceAccess preferenceAccess = application.preferenceAccess;
		final String[] childIds = preferenceAccess.getChildIds();
		Spinner spChild = (Spinner) findViewById(R.id.spChild);
		spChild.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, preferenceAccess.getChildNames()));
		// Selects the stored child. The id and name arrays are matched by position, so they must
		// have the same length and order.
		spChild.setSelection(Arrays.asList(childIds).indexOf(preferenceAccess.getCurrentChildID()));
		spChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Selecting the child that is already current does nothing, including when the
				// spinner reports its initial selection.
				if (!childIds[position].equals(preferenceAccess.getCurrentChildID())) {
					preferenceAccess.setCurrentChildID(childIds[position]);
					onChildChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Opens the dialer with the landline last stored in settings; before one is stored, the
		// URI is just "tel:".
		findViewById(R.id.btnCall).setOnClickListener(
				v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + preferenceAccess.getCenterLandLine()))));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing is fetched unless a subclass has asked for the centre name.
		if (!centerNameRequested)
			return;
		final String currentlang = application.preferenceAccess.getLang();
		HttpUtils api = retrofit.create(HttpUtils.class);
		// Child id -1 asks for the centre rather than a child. The answer is cached under a key
		// such as CACHEINFO_-1_en.
		api.getCenterInfo("-1", application.preferenceAccess.getProviderId(), currentlang).enqueue(new Callback<CareCenterBean[]>() {
			@Override
			public void onResponse(Response<CareCenterBean[]> response) {
				if (response.isSuccess() && response.body().length > 0) {
					application.cachingPreferences.storeData(response.body(), "CACHEINFO", "-1", currentlang);
					setCustomTitle(response.body()[0].name);
					// Cleared only on success, so a failed or empty answer is retried on the next
					// resume.
					centerNameRequested = false;
				}
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
	}

	/**
	 * Picasso loads the image asynchronously into ivImage, so the subclass's layout must contain
	 * that id.
	 */
	protected void showImage(String url) {
		Picasso.with(this).load(url).into((ImageView) findViewById(R.id.ivImage));
	}

	public void setCustomTitle(String title) {
		((TextView) findViewById(R.id.tvCustomTitle)).setText(title);
	}

	public abstract void setContentView();

	/**
	 * Runs after the user picks a different child and its id has been stored; does nothing by
	 * default.
	 */
	protected void onChildChanged() {
	}
}
