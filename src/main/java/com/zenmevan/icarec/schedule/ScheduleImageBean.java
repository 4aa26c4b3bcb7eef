/*
 * Answer of the schedule call, holding the URL of the image that ScheduleActivity loads.
 */
package com.zenmevan.icarec.schedule;

public class ScheduleImageBean {
	public String image;
}
