package com.velvevex.urdu.text.photos.models;

/**
 * A notification of the signed-in user; notification_type is "follow", "like", "comment" or "comment_reply".
 */
public class Notification {

    private String _id;
    private String postId;
    private String userId;
    private String fullName;
    private String userDisplayPicture;
    private String date;
    private String notification_type;
    private String status;
    private boolean followed;

    public String get_id() {
        return _id;
    }

    /** The post liked or commented on; none for a follow. */
    public String getPostId() {
        return postId;
    }

    /** The user who liked, commented, replied or followed. */
    public String getUserId() {
        return userId;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
