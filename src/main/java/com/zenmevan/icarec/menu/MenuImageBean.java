/*
 * Answer of the menu call, holding the URL of the image that MenuActivity loads.
 */
package com.zenmevan.icarec.menu;

public class MenuImageBean {
	public String image;
}
