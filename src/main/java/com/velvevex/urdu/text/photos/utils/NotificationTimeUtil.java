package com.velvevex.urdu.text.photos.utils;

import java.util.Calendar;

/**
 * Labels of notification and post times, given the moment and three texts the caller formatted:
 * timeOnly ("at 10:05 AM"), weekdayTime ("Mon, at 10:05 AM") and fullDate ("05 Jan 2020 at 10:05 AM").
 */
public class NotificationTimeUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Under a minute ago "just now", under an hour "N min ago", earlier today "Today " + timeOnly,
     * the day before "Yesterday " + timeOnly, within a week weekdayTime, else fullDate.
     */
    public static String getTimeAgo(long time, String timeOnly, String weekdayTime, String fullDate) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            return diff / MINUTE + " min ago";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        if (!then.before(day)) {
            return "Today " + timeOnly;
        }
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (!then.before(day)) {
            return "Yesterday " + timeOnly;
        }
        day.add(Calendar.DAY_OF_YEAR, -5);
        if (!then.before(day)) {
            return weekdayTime;
        }
        return fullDate;
    }
}
