/*
 * Four settable fields naming whose profile to open. They use the same names as Post's userId,
 * userName, fullName and userDisplayPicture, so a caller can copy them over one to one. Being
 * Serializable lets an Intent carry it through putExtra.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;

/**
 * Who a profile screen shows; travels as the extra "info".
 */
public class UserProfileInfo implements Serializable {

    private String userId;
    private String userName;
    private String fullName;
    private String userDisplayPicture;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserDisplayPicture() {
        return userDisplayPicture;
    }

    public void setUserDisplayPicture(String userDisplayPicture) {
        this.userDisplayPicture = userDisplayPicture;
    }
}
