package com.velvevex.urdu.text.photos.utils;

/**
 * "Time ago" labels of comments and posts.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long before now the moment time was (both in milliseconds): "just now", "5 minutes ago",
     * "an hour ago", "yesterday", "3 days ago"…; a time after now is "just now".
     */
    public static String getTimeAgo(long time, long now) {
        long diff = now - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < 2 * MINUTE) {
            return "a minute ago";
        } else if (diff < HOUR) {
            return diff / MINUTE + " minutes ago";
        } else if (diff < 2 * HOUR) {
            return "an hour ago";
        } else if (diff < DAY) {
            return diff / HOUR + " hours ago";
        } else if (diff < 2 * DAY) {
            return "yesterday";
        }
        return diff / DAY + " days ago";
    }
}
