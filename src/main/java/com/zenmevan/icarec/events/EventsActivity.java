/*
 * Events screen whose layout holds only the shared top bar.
 */
package com.zenmevan.icarec.events;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;

public class EventsActivity extends TopBarActivity {
	@Override
	public void setContentView() {
		setContentView(R.layout.top_bar);
	}
}
