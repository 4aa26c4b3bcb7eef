/*
 * Shows the schedule image in the shared image layout. It reads application.scheduleImage in
 * onCreate, so that must already be fetched when this screen opens.
 */
package com.zenmevan.icarec.schedule;

import android.os.Bundle;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;

/** Shows the schedule image that MainActivity fetched. */
public class ScheduleActivity extends TopBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showImage(application.scheduleImage.image);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.image_activity);
	}
}
