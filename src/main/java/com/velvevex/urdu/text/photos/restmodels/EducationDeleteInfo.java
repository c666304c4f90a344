/*
 * Names one education entry by educationId together with its user, as two unchecked Strings that
 * stay null if unset.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of deleteEducationInfo.
 */
public class EducationDeleteInfo {
    String educationId;
    String userId;

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
