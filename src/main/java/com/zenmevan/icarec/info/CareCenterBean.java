/*
 * Centre info from the info call; its name becomes the screen title.
 */
package com.zenmevan.icarec.info;

public class CareCenterBean {
	public String name;
}
