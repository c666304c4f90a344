/*
 * Pairs a user id with a marital status String and its privacy flag. The status is free text and
 * is not checked against any list here.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateUserRelationshipInfo.
 */
public class UserRelationshipInfo {
    String userId;
    String maritalStatus;
    boolean maritalStatusPrivate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public boolean isMaritalStatusPrivate() {
        return maritalStatusPrivate;
    }

    public void setMaritalStatusPrivate(boolean maritalStatusPrivate) {
        this.maritalStatusPrivate = maritalStatusPrivate;
    }
}
