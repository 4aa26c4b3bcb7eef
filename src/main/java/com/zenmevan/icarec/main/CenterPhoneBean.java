/*
 * Answer of the phone call, carrying the centre's landline number.
 */
package com.zenmevan.icarec.main;

public class CenterPhoneBean {
	public String centerLandLine;
}
