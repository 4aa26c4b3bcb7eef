/*
 * Prepares a notification list for NotificationAdapter by setting the date-heading flags in place
 * and returning the same list.
 */
package com.zenmevan.icarec.notifications;

import java.util.List;

public class NotificationsUtils {
	/** Marks each notification whose date differs from the one before, for a date heading. */
	public static List<MainNotificationBean> updateGroups(List<MainNotificationBean> notifications) {
		String previousDate = null;
		for (MainNotificationBean notification : notifications) {
			// Only neighbours are compared, so the list should be ordered by date. The first row
			// always heads; for example, dates 15, 14, 14 give true, true, false.
			notification.firstOfDate = !notification.date.equals(previousDate);
			previousDate = notification.date;
		}
		return notifications;
	}
}
