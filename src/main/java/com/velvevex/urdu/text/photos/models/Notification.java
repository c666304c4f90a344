package com.velvevex.urdu.text.photos.models;

/**
 * A notification of the signed-in user; notification_type is "follow", "like", "comment" or "comment_reply".
 */
public class Notification {

    private String _id;
    private String fullName;
    private String userDisplayPicture;
    private String date;
    private String notification_type;
    private String status;
    private boolean followed;

    public String get_id() {
        return _id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserDisplayPicture() {
        return userDisplayPicture;
    }

    public String getDate() {
        return date;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public String getStatus() {
        return status;
    }

    public boolean isFollowed() {
        return followed;
    }
}
