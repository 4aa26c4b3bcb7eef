/*
 * Shows the sponsor ad image from application.sponsorBean in the shared image layout. It marks
 * itself as on top so that the home screen can tell a return from the ad.
 */
package com.zenmevan.icarec.sponsor;

import android.os.Bundle;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;

/** Shows the sponsor ad. */
public class SponsorActivity extends TopBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Coming back to the home screen from the ad is not counted toward the next one.
		application.sponsorOnTop = true;
		showImage(application.sponsorBean.image);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.image_activity);
	}
}
