package com.zenmevan.icarec.sponsor;

/**
 * Ad data from the ad call: a display count and the image URL.
 */
public class SponsorBean {
	public int countToShow;
	public String image;
}
