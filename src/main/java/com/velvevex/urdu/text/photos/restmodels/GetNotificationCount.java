package com.velvevex.urdu.text.photos.restmodels;

/**
 * Body of getNotificationCount: the user whose unread notifications are counted.
 */
public class GetNotificationCount {
    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
