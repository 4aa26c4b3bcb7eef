/*
 * Report screen whose layout holds only the shared top bar.
 */
package com.zenmevan.icarec.reports;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;

public class ReportActivity extends TopBarActivity {
	@Override
	public void setContentView() {
		setContentView(R.layout.top_bar);
	}
}
