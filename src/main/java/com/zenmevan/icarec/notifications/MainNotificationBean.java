/*
 * A notification from the server, as Gson reads it from JSON and writes it to the cache.
 */
package com.zenmevan.icarec.notifications;

public class MainNotificationBean {
	public String title;
	public String message;
	public String date;
	/** Set by NotificationsUtils.updateGroups; not cached. */
	public transient boolean firstOfDate;
}
