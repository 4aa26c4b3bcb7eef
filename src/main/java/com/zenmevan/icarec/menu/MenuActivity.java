/*
 * Shows the menu image in the shared image layout. It reads application.menuImage in onCreate, so
 * that must already be fetched when this screen opens.
 */
package com.zenmevan.icarec.menu;

import android.os.Bundle;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;

/** Shows the menu image that MainActivity fetched. */
public class MenuActivity extends TopBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showImage(application.menuImage.image);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.image_activity);
	}
}
