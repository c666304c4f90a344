package com.velvevex.urdu.text.photos.restmodels;

/**
 * Names the user who signs out; no call sends it.
 */
public class LogOut {

    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
