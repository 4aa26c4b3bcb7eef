/*
 * Gallery album screen whose layout holds only the shared top bar.
 */
package com.zenmevan.icarec.gallery;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;

public class GalleryAlbumActivity extends TopBarActivity {
	@Override
	public void setContentView() {
		setContentView(R.layout.top_bar);
	}
}
