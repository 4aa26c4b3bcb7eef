/*
 * One album from the albums call; Gson fills both fields from the JSON.
 */
package com.zenmevan.icarec.gallery;

public class GalleryAlbumBean {
	public String title;
	public String description;
}
