/*
 * Holds a single attendance string, read and set through its accessor pair.
 */
package com.zenmevan.icarec.main;

public class PresentBean {
	private String Attend;

	public String getAttend() {
		return Attend;
	}

	public void setAttend(String attend) {
		Attend = attend;
	}
	
	
	
}
